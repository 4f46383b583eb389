/*
 * Shows paged results of a keyword search. It starts the native search, and every second a worker
 * thread posts message 1001 to a main-thread handler that reloads the current page of 20 rows from
 * the database. The four buttons jump to the first, previous, next or last page and post the same
 * message for an immediate refresh. nPage, nTotal, nLastSize and nLastPage are shared by the
 * buttons and the handler, and onDestroy stops the worker and frees the native handle.
 */
package bps.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.soldafen.PromoManager;
import com.calranex.find.BpsSQLiteHelper;
import com.calranex.find.DetailItemActivity;
import com.calranex.find.ListItemAdapter;
import com.calranex.find.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class SearchResultActivity extends Activity {
	String strKeyWord;
	WorkThread workthread;
	
	BpsCoreSearch bpsSearch;	  
	long bpsHandle;
	
	ListItemAdapter adapter;
	ListView list;
	TextView indextotal;	
	private BpsSQLiteHelper sql;
	
	private int nPage=0;//记录当前页数
	private int nTotal=0;//记录总共页数
	private int nLastSize=0;//用于刷新
	private int nLastPage=0;
	
	
	
	/**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏   
        setContentView(R.layout.search_result);
        
         onAddBar();
        
        //创建数据
        sql = BpsSQLiteHelper.getInstance(this);
        
                
        //得到父窗口传来的数据
        Intent it=this.getIntent();
        // The keyword comes from the launching intent's KeyWord extra and is used both to start
        // the native search and in every database query.
        strKeyWord=it.getStringExtra("KeyWord");
        
        //显示搜索关键字，正在搜索中...
        TextView text= (TextView)findViewById(R.id.TextView01);
        text.setText("正在搜索："+strKeyWord+"...");
        
        
        	
		list=(ListView)findViewById(R.id.ListView01);
		adapter=new ListItemAdapter(this);
		list.setAdapter(adapter);		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The detail screen gets the name, url, size and source of the clicked row from
				// the adapter's current page data.
				Intent it=new Intent();
				it.setClass(SearchResultActivity.this, DetailItemActivity.class);
				it.putExtra("Name", adapter.getName(position));
				it.putExtra("Url",adapter.getUrl(position));
				it.putExtra("Size", adapter.getSize(position));
				it.putExtra("Res",adapter.getResource(position));
				startActivity(it);
				
			}
		});
	
										
		//初始化搜索
		System.loadLibrary("bps");
		bpsSearch=new BpsCoreSearch(this, strKeyWord);
		bpsHandle=bpsSearch.create(bpsSearch);			
		bpsSearch.initServerList(getAssets());
		bpsSearch.startSearch(strKeyWord, 0);
        
		

		
        
        Button btn1= (Button)findViewById(R.id.Button01);
        btn1.setOnClickListener(new OnClickListener(){
       	 public void onClick(View arg0) {
       		 nPage=1;
       		 sendMessageToHandler(1001, 0);
       	 }
        });
        
        Button btn2= (Button)findViewById(R.id.Button02);
        btn2.setOnClickListener(new OnClickListener(){
       	 public void onClick(View arg0) {       		 
       		 nPage--;
       		 if(nPage<1) nPage=1;
       		 sendMessageToHandler(1001, 0);
       	 }
        });
                     
        indextotal=(TextView)findViewById(R.id.TextView02);
        
        Button btn3= (Button)findViewById(R.id.Button03);
        btn3.setOnClickListener(new OnClickListener(){
       	 public void onClick(View arg0) {
       		nPage++;
       		// Next page is clamped to nTotal. With no results yet nTotal is 0, so nPage becomes 0,
       		// and the handler resets it to 1 once results appear.
       		if(nPage>nTotal) nPage=nTotal;
     		 sendMessageToHandler(1001, 0);
       	 }
        });
        
        Button btn4= (Button)findViewById(R.id.Button04);
        btn4.setOnClickListener(new OnClickListener(){
       	 public void onClick(View arg0) {
       		 nPage=nTotal;
       		 sendMessageToHandler(1001, 0);
       	 }
        });

        
		workthread=new WorkThread();
		workthread.begin();
		    
    }


    @Override
    protected void onStart() {
		super.onStart();
		
        //检查关键性的文件是否存在，不存在则直接退出
        File documentDir = new File(this.getFilesDir().getParent()+"/Document");
        if(!documentDir.exists()){  
        	this.finish();
        } else if(PromoManager.adsEnabled){
        	if(!documentDir.exists()){
        		this.finish();
        	}
        } 

	}

    private void onAddBar(){
		//添加广告处理
		PromoManager.addFloatButton(this, 3, "  更多精品游戏  ", Gravity.CENTER_HORIZONTAL);


    }
    
    
    @Override
    protected void onDestroy() {
    	// The worker is stopped before the native handle is freed. Clearing the flag only ends its
    	// loop after the current one-second sleep.
    	workthread.end();
    	bpsSearch.destory(bpsHandle);
    	super.onDestroy();
    }
    
    
    
    
    
    
  //刷新搜索结果列表
  //**************************************************************************************    
  Handler msghandler=new Handler(){
  	
  	@Override
  	public void handleMessage(Message msg){

  		int nMsgId=msg.what;
  		switch(nMsgId){
  		case 1001:
  			
  			//刷新列表数据
			int nSamllTotoal=(int)sql.getSearchResultCount(strKeyWord);
			// Page 0 means nothing is shown yet; it moves to 1 as soon as at least one result is
			// stored.
			if((nSamllTotoal>0)&&(nPage==0)) nPage=1;//有资源数
			int n1=(nSamllTotoal/20);
			int n2=nSamllTotoal%20;
			// Pages hold 20 rows: 45 results give 2 full pages plus 5 left over, so nTotal is 3,
			// while 40 results give exactly 2.
			nTotal=n1+(n2>0 ? 1: 0);
			
			String strTip="第"+ nPage +"页/共"+nTotal+"页";
			indextotal.setText(strTip);
			
			ArrayList<HashMap<String, Object>> vlist=sql.getSearchResult(strKeyWord, nPage, 20);  				
			//数据和页数都没有变化时不刷新列表
			int nSize=vlist.size();
			// If the fetched row count and the page both match the last refresh, the adapter keeps
			// its data and the list is not redrawn.
			if((nSize==nLastSize)&&(nPage==nLastPage)) break;

			
			adapter.SetListData(vlist);
			adapter.notifyDataSetChanged();
			
			nLastSize=nSize;
			nLastPage=nPage;
			
  			break;
  		
  		default: break;
  		}
  		
  		
  	}
	};
       
      
  public void sendMessageToHandler( int what, int arg1) {
  	// obtainMessage binds the message to msghandler, so sendToTarget delivers it on the handler's
  	// thread even when called from the worker.
  	Message message = msghandler.obtainMessage();
  	
  	message.what = what;
  	message.arg1 = arg1;
  	message.sendToTarget();
  }
    
    
  
  
  //显示列表相关
  //**********************************************************************************************
  class WorkThread extends Thread {
  	
  	boolean bRuning=false;

  	
  	public void begin()
  	{
  		bRuning=true;
  		this.start();
  	}
  	
  	public void end()
  	{
  		bRuning=false;
  	}
  	
  	

  	public void run() {
  		super.run();
  		try {
  			// Each pass calls saveResult and asks for a list refresh, then sleeps 1000 ms, until
  			// end clears bRuning; an interrupt also ends the loop.
  			while(this.bRuning){
  				bpsSearch.saveResult();
  				sendMessageToHandler(1001, 0);
  				sleep(1000);
  			}
  		} 
  		catch (InterruptedException e) {
  				e.printStackTrace();
  		}
  	}  
  }
  
  
  

}
