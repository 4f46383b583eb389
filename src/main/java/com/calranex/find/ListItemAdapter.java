/*
 * Adapter that lists one page of search-result maps, showing Name, Size and Res in an inflated
 * list_item for each row. First, Prev, Next and Last only clear the rows and move mIndex; new rows
 * arrive only through SetListData. getIndex and getTotal turn the zero-based mIndex and mCount
 * into one-based numbers and report 0 while no rows are loaded.
 */
package com.calranex.find;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ListItemAdapter extends BaseAdapter { 

    Context mContext; //此对象主要是用来得到Layout对象的，从而得到list的条目
    public static final int pagesize=20; 
    int mIndex; //纪录当前页的位置
    int mCount;	//最多不能超过这个值
    ArrayList<HashMap<String,Object>> list; //存放文字信息    
    
    public int getIndex()
    {
    	// Example: mIndex 2 with rows loaded gives 3; an empty list gives 0 whatever mIndex holds.
    	return (list.size() == 0) ? 0 : mIndex+1;
    }
    
    public int getTotal()
    {
    	return (list.size() == 0) ? 0 : mCount+1;
    }
    
    public String getName(int nPos)
    {
    	return (String) list.get(nPos).get("Name");
    }
    
    public String getSize(int nPos)
    {
    	return (String) list.get(nPos).get("Size");
    }
    
    public String getResource(int nPos)
    {
    	return (String) list.get(nPos).get("Res");
    }
    
    public String getUrl(int nPos)
    {
    	return (String) list.get(nPos).get("Url");
    }
    
    public ListItemAdapter(Context context) {
        this.mContext = context;
                      
	    //初始化数据
	    list = new ArrayList<HashMap<String,Object>>();
    	mIndex = 0;
    } 
    
    public void First() {
    	list.clear();
    	mIndex = 0;
    }
    
    public void Prev() {
    	list.clear(); 
    	mIndex -= 1;
    }
    
    public void Next() {
    	list.clear(); 
    	mIndex += 1;
    }
    
    public void Last() {
    	list.clear();
    	// Once rows are set after this, getIndex reports 10000.
    	mIndex = 9999;
    }
    
    public void SetListData(ArrayList<HashMap<String,Object>> pl) {
    	// Keeps the caller's list object itself, so later changes to it show here after the list
    	// view is refreshed.
    	list = pl;
    }

    @Override 
    public int getCount() {
        //在这里，将集合的大小返回
        return (list == null) ? 0 : list.size(); 
    } 

    @Override 
    public Object getItem(int position) { 
        // Returns the position rather than the row map; row fields are read through getName and
        // the other getters.
        return position; 
    } 

    @Override 
    public long getItemId(int position) { 
        return position; 
    } 

    @Override 
    public View getView(int position, View convertView, ViewGroup parent) { 
        //这里主要是完成各个Item条目的布局文件,这里采用的是list_item.xml 
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_item,null); 
        TextView tv_name = (TextView) view.findViewById(R.id.name); 
        tv_name.setText((String) list.get(position).get("Name")); 
        TextView tv_size = (TextView) view.findViewById(R.id.size); 
        tv_size.setText((String) list.get(position).get("Size")); 
        TextView tv_resource = (TextView) view.findViewById(R.id.resource); 
        tv_resource.setText((String) list.get(position).get("Res"));
        return view;
    } 
}
