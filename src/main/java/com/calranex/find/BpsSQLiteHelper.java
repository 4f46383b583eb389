/*
 * Keeps a local SQLite store named "bps" at version 1, with three tables: key/value config, search
 * results keyed by MD4, and numbered hot keywords. getInstance shares one object whose constructor
 * opens the writable database into db, and every read and write below goes through that handle.
 * Hot keywords and search results are written with replace, so a row with an existing primary key
 * is overwritten rather than duplicated. Pages are read back with limit/offset, where page 1
 * starts at offset 0. The UpdateTime config row holds a year-month-day string that isNeedUpdate
 * compares with today to decide whether the hot keywords should be fetched again.
 */
package com.calranex.find;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class BpsSQLiteHelper extends SQLiteOpenHelper {
	/**
	 * Set on the first getInstance call and returned by every later one.
	 */
	private static BpsSQLiteHelper mInstance;
	ArrayList<ContentValues> m_recvData = new ArrayList<ContentValues>();
	SQLiteDatabase db;

	public BpsSQLiteHelper(Context context) {
		super(context, "bps", null, 1);
		// Opening the database here runs onCreate when the file is new, so the tables exist before
		// any method below uses db.
		db = this.getWritableDatabase();
	}
	
	/**
	 * Later calls return the first instance, whatever context they pass. It keeps the application
	 * context, not the activity that asked first.
	 */
	public static BpsSQLiteHelper getInstance(Context context){
	      if(null == mInstance){
	    	  mInstance = new BpsSQLiteHelper(context.getApplicationContext());
	      }
	      return mInstance;
	}

	/**
	 * SQLiteOpenHelper calls this only when the database file is first created; IF NOT EXISTS
	 * leaves any existing table untouched.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuffer sb = new StringBuffer();
		// config table
		sb.append("CREATE TABLE IF NOT EXISTS ").append("CONFIG").append("(").
			append("KEY").append(" TEXT PRIMARY KEY,").
			append("VALUE").append(" TEXT").
			append(");");
		db.execSQL(sb.toString());
		// search result table
		sb = new StringBuffer();
		// MD4 is the primary key, so the same file found under two keywords keeps only the KEYWORD
		// written last; TIME takes its default each time replace inserts the row.
		sb.append("CREATE TABLE IF NOT EXISTS ").append("SEARCH_RESULT").append("(").
			append("KEYWORD").append(" TEXT,").
			append("NAME").append(" TEXT,").
			append("MD4").append(" TEXT PRIMARY KEY,").
			append("SIZE").append(" TEXT,").
			append("RESOURCE").append(" INTEGER,").
			append("URL").append(" TEXT,").
			append("TIME").append(" DATATIME DEFAULT CURRENT_TIMESTAMP").
			append(");");
		db.execSQL(sb.toString());
		// hot keyword table
		sb = new StringBuffer();
		// NO is the 1-based list position from updateHotkeys, so a new list overwrites rows 1..n
		// and leaves any higher-numbered rows from a longer earlier list in place.
		sb.append("CREATE TABLE IF NOT EXISTS ").append("HOT_KEYWORD").append("(").
			append("NO").append(" INTEGER PRIMARY KEY,").
			append("NAME").append(" TEXT,").
			append("TYPE").append(" INTEGER").
			append(");");
		db.execSQL(sb.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	public void updateHotkeys(List<String> vlist){
		for (int i = 0; i < vlist.size(); i++) {
			String strHotKey = vlist.get(i);
			ContentValues values = new ContentValues();
			// Example: a list of three names writes rows NO 1, 2 and 3 in list order.
			values.put("NO", i+1);
			values.put("NAME", strHotKey);
			values.put("TYPE", 1);
			
			db.replace("HOT_KEYWORD", null, values);
		}
	}
	
	public List<String> getHotkeys(int nPage, int nCount){
		ArrayList<String> hotkeys = new ArrayList<String>();
		// Offset is (nPage-1)*nCount; page 2 with 10 per page skips 10 rows and returns rows 11 to
		// 20.
		Cursor c = db.rawQuery("select * from HOT_KEYWORD limit ? offset ?", 
				new String[]{Integer.toString(nCount),Integer.toString((nPage-1)*nCount)});
		while (c.moveToNext()) {
			// Column 1 is NAME, following the NO, NAME, TYPE order of the create statement.
			String strName = c.getString(1);
			hotkeys.add(strName);	
		}
		c.close();
		return hotkeys; 

	}
	
	public void updateKeySearchResult(String keyword, HashMap<String, Object> map){
		ContentValues values = new ContentValues();
		values.put("KEYWORD", keyword);
		values.put("NAME", (String)map.get("Name"));
		values.put("MD4", (String)map.get("Md4"));
		values.put("SIZE", (String)map.get("Size"));
		// Res must be a decimal string, because Integer.parseInt throws NumberFormatException
		// otherwise and nothing is written.
		values.put("RESOURCE", Integer.parseInt((String)map.get("Res")));
		values.put("URL", (String)map.get("Url"));
		
		db.replace("SEARCH_RESULT", null, values);
	}
	
	public ArrayList<HashMap<String, Object>> getSearchResult(String keyword, int nPage, int nCount){
		Cursor c = db.rawQuery("select * from SEARCH_RESULT where KEYWORD=? limit ? offset ?", 
				new String[]{keyword,Integer.toString(nCount),Integer.toString((nPage-1)*nCount)});
		ArrayList<HashMap<String, Object>> vlist = new ArrayList<HashMap<String, Object>>();
		
		while (c.moveToNext()) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// Indexes follow the create order (KEYWORD 0, NAME 1, MD4 2, SIZE 3, RESOURCE 4, URL
			// 5); Res comes back as a string, the same map shape the update methods take.
			map.put("Name", c.getString(1));
			map.put("Md4", c.getString(2));
			map.put("Size", c.getString(3));
			map.put("Res", c.getString(4));
			map.put("Url", c.getString(5));
			vlist.add(map);
		}
		c.close();
		return vlist;
	}
	
	public long getSearchResultCount(String keyword){
		Cursor c = db.rawQuery("select count(*) from SEARCH_RESULT where KEYWORD=?", 
				new String[]{keyword});
		long nCount = 0;
		// count(*) always yields one row, so a keyword with no results returns 0.
		if(c.moveToFirst()) {
			nCount = c.getLong(0);
		}
		c.close();
		return nCount;
	}
	
	public void updateSearchResult(String keyword, ArrayList<HashMap<String, Object>> vlist){
		for (int i = 0; i < vlist.size(); i++) {
			ContentValues values = new ContentValues();
			values.put("KEYWORD", keyword);
			values.put("NAME", (String)vlist.get(i).get("Name"));
			values.put("MD4", (String)vlist.get(i).get("Md4"));
			values.put("SIZE", (String)vlist.get(i).get("Size"));
			// An item whose Res does not parse throws out of the loop, so the items before it stay
			// written and the rest are not.
			values.put("RESOURCE", Integer.parseInt((String)vlist.get(i).get("Res")));
			values.put("URL", (String)vlist.get(i).get("Url"));
			
			db.replace("SEARCH_RESULT", null, values);
		}
	}
	
	/**
	 * Starts at 1, so a database with no UpdateTime row reports that an update is needed, and so
	 * does a stored date other than today's.
	 */
	public int isNeedUpdate(){
		int nFlag = 1;
		Cursor c = db.rawQuery("select VALUE from CONFIG where KEY='UpdateTime'", null);
		Calendar c2 = Calendar.getInstance();
		String strCurTime = "";
		strCurTime += c2.get(Calendar.YEAR);
		strCurTime += "-";
		// Calendar.MONTH is zero-based, so January is stored as 0; updateTime builds the same
		// format, so both strings still match on the same day.
		strCurTime += c2.get(Calendar.MONTH);
		strCurTime += "-";
		strCurTime += c2.get(Calendar.DAY_OF_MONTH);
		if(c.moveToFirst())
		{
			String strTime = c.getString(0);
			// A NULL VALUE reads back as null, and equals then returns false, leaving the flag at
			// 1.
			if(strCurTime.equals(strTime))
			{
				nFlag = 0;
			}
		}
		c.close();
		return nFlag;
	}
	
	public void updateTime(){
		ContentValues values = new ContentValues();
		values.put("KEY", "UpdateTime");
		Calendar c = Calendar.getInstance();
		String strCurTime = "";
		strCurTime += c.get(Calendar.YEAR);
		strCurTime += "-";
		strCurTime += c.get(Calendar.MONTH);
		strCurTime += "-";
		strCurTime += c.get(Calendar.DAY_OF_MONTH);
		values.put("VALUE", strCurTime);
		// KEY is the primary key, so replace keeps exactly one UpdateTime row.
		db.replace("CONFIG", null, values);
	}
}
