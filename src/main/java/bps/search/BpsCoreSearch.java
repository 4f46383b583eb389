/*
 * Collects search hits passed to searchResult as maps and writes them to the database under the
 * search keyword, while native methods create the search object, load the server list from assets,
 * start the search and release it. The expected order is create, initServerList, startSearch, then
 * destory with the handle that create returned.
 */
package bps.search;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.SystemClock;

import com.calranex.find.BpsSQLiteHelper;

import java.util.ArrayList;
import java.util.HashMap;

//搜索结果的类
public class BpsCoreSearch{
	private static BpsCoreSearch mInstance=null;//单一实例
	
	long nTickCount=0;//记录搜索上次更新的时间戳
	byte[] lock=new byte[1];
	int n=0;
	private BpsSQLiteHelper sql;
	private String keyword;
	ArrayList<HashMap<String, Object>> listResult;//记录搜索结果
	
	/**
	 * @param context 上下文
	 */
	public BpsCoreSearch(Context context, String strKeyWord){
		sql = BpsSQLiteHelper.getInstance(context);
		keyword = strKeyWord;		
		listResult = new ArrayList<HashMap<String,Object>>();//生成动态数组 
	}
	
	/**
	*@param context 上下文
	*@return 返回实例
	*/
	public static BpsCoreSearch getInstance(Context context, String strKeyWord)
	{
		// Later calls return the first instance and ignore their context and keyword arguments.
		if(mInstance==null)
		{		
			mInstance=new BpsCoreSearch(context, strKeyWord);						
		}
		return mInstance;
	}
	
	
	//搜索结果回调
	public void searchResult(String strMd4, String strName, String strSize, int nRes, String strUrl)
	{
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("Md4", strMd4);//添加Md4			
		map.put("Name",strName);//添加文件名
		map.put("Size",strSize);//添加大小
		map.put("Res",Integer.toString(nRes));//添加文件源
		map.put("Url",strUrl);//添加链接
		listResult.add(map);//添加列表项
		
		long nTime=SystemClock.uptimeMillis();
		// Flushes once uptime is more than 200 ms past nTickCount; the buffered rows are then
		// written for the keyword and the list is cleared so no row is written twice.
		if(nTime-nTickCount>200)
		{
			sql.updateSearchResult(keyword, listResult);
			listResult.clear();
		}
	}
	
	
	//保存搜索结果，目前为空实现
	public void saveResult()
	{
	}
	
	
	
	//初始化配置
	public native void initServerList(AssetManager am);
	
	//创建对象，返回对象地址
	public native long create(BpsCoreSearch obj);
	
	//正式开始搜索
	public native void startSearch(String strKeyWord, int nType);//搜索
	
	//释放对象
	public native void destory(long handle);
	
	
	
	
}
