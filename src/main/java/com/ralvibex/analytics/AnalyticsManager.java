/*
 * Collects analytics records in one in-memory EventStore and moves them to and from a file. The
 * add methods append to the store under the object's lock, persistPending merges the store into
 * the file's contents and empties it, and loadPending merges the file back into the store. Timers
 * and cached parameter maps are kept per identifier, and takeParams keeps or removes an
 * identifier's parameters depending on its timer's count.
 */
package com.ralvibex.analytics;

import android.content.Context;
import android.util.Log;

import com.ralvibex.analytics.data.Counter;
import com.ralvibex.analytics.data.CrashRecord;
import com.ralvibex.analytics.data.Event;
import com.ralvibex.analytics.data.EventData;
import com.ralvibex.analytics.data.EventStore;
import com.ralvibex.analytics.data.Report;
import com.ralvibex.common.AppUtil;

import java.util.HashMap;

import org.json.JSONObject;

/*
	处理与统计数据相关的业务工作
 
*/


public class AnalyticsManager {

	private EventStore store = new EventStore();
	private HashMap<String,Timer> timers = new HashMap<String,Timer>();
	private HashMap<String,HashMap<String,String>> params = new HashMap<String,HashMap<String,String>>();
	/**
	 * exceedsThreshold is true only when the store size is strictly above this value, so with 10
	 * it takes 11 items.
	 */
	private int threshold = 10;



	public void setThreshold(int t) {
		threshold = t;
	}




	public int getCount() {
		return store.size();
	}
	public boolean exceedsThreshold() {
		return store.size() > threshold;
	}


	public void startTimer(String key) {

		// Restarting an existing key reuses its Timer and only resets its time.
		if ( timers.containsKey(key) ) {
			Timer t = timers.get(key);
			t.setTime(System.currentTimeMillis());
		}
		else {
			Timer t = new Timer(key);
			t.setTime(System.currentTimeMillis());
			timers.put(key,t);
		}
	}

	public long getElapsed(String key) {
		return timers.containsKey(key) ? timers.get(key).getTime() : -1;
	}


	public void cacheParams( String identifier, HashMap<String,String> map ) {
		// The first map cached for an identifier wins; later maps are ignored until takeParams
		// removes it.
		if ( !params.containsKey(identifier) ) {
			params.put(identifier,map);
		}
	}

	public HashMap<String,String>takeParams(String identifier) {
		// While the identifier's timer reports a count above 0, the parameters stay cached for
		// later calls. Otherwise they are removed and returned, or null if none were cached.
		if ( timers.containsKey(identifier) && timers.get(identifier).getCount() > 0 ) {
			return params.get(identifier);
		} else {
			return params.remove(identifier);
		}
	}




	public synchronized void addEvent(String type, String label, String category, long value, int numberOfUses) {

		EventData e = new EventData(type,label,category,numberOfUses,value);
		store.addEventData(e);




	}

	public synchronized void addPageEvent(String identifier, String name, HashMap<String,String> params, long value) {

		Event e = new Event(name,params,value);
		store.addPageEvent(identifier,e);

	}


	public synchronized void addCounter(Counter counter) {

		store.addCounter(counter);

	}


	public synchronized void addCrash(CrashRecord crash) {

		store.addCrash(crash);

	}


	public synchronized void addReport(Report report) {

		store.addReport(report);

	}




	public boolean hasPendingData() {
		return store.hasData();
	}



	public void persistPending(Context context) {

		if ( getCount() > 0 ) {


			String f = AppUtil.getStoreFileName(context);

			// The file is read outside the lock; only the merge into the loaded copy and the
			// clearing of the live store hold it.
			JSONObject backup = StoreIo.load(context,f);

			EventStore temp = new EventStore();
			if ( backup != null ) {
				temp.readJson(backup);
			}

			synchronized(this) {
				temp.merge(store);
				store.clear();
			}

			StoreIo.save(context,temp,f);

		}

	}

	public void loadPending(Context context) {

		String f = AppUtil.getStoreFileName(context);

		JSONObject pending = StoreIo.load(context,f);

		if ( pending == null || pending.length() == 0 ) {
			return;
		}
		else {
			EventStore temp = new EventStore();
			temp.readJson(pending);
			synchronized(this) {
				store.merge(temp);
			}
		}



	}




	public synchronized JSONObject toJson() {
		
		JSONObject json = null;
		
		try {
			json = new JSONObject();
			store.writeJson(json);
		}
		catch( Exception e){
			Log.d("eguzkn","",e);
			json = null;
		}
		
		return json;

	}

	public synchronized void clear() {
		store.clear();
	}

}
