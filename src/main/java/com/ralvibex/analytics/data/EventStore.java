/*
 * Holds unsent analytics data in five groups: custom events, page events grouped by page
 * identifier, counters, crashes and reports. Items arrive through the add methods or merge, are
 * counted together by size, and are written to or read from one JSONObject with one key per group.
 * readJson appends, so a store that already holds items keeps them and gains the ones it reads.
 * Page groups keep their first-insertion order through the LinkedHashMap.
 */
package com.ralvibex.analytics.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
	尚未发送的统计数据
*/

public class EventStore {
	private final ArrayList<EventData> events = new ArrayList<EventData>();
	// 页面事件按页面标识分组
	private final LinkedHashMap<String, ArrayList<Event>> pages = new LinkedHashMap<String, ArrayList<Event>>();
	private final ArrayList<Counter> counters = new ArrayList<Counter>();
	private final ArrayList<CrashRecord> crashes = new ArrayList<CrashRecord>();
	private final ArrayList<Report> reports = new ArrayList<Report>();

	public int size() {
		// Counts items, not groups: two pages holding three events each add 6, not 2.
		int n = events.size() + counters.size() + crashes.size() + reports.size();
		for (ArrayList<Event> list : pages.values()) {
			n += list.size();
		}
		return n;
	}

	public boolean hasData() {
		return size() > 0;
	}

	public void addEventData(EventData e) {
		events.add(e);
	}

	public void addPageEvent(String identifier, Event e) {
		// Creates a page's list on first use, so this path never leaves an empty list in the map.
		ArrayList<Event> list = pages.get(identifier);
		if (list == null) {
			list = new ArrayList<Event>();
			pages.put(identifier, list);
		}
		list.add(e);
	}

	public void addCounter(Counter counter) {
		counters.add(counter);
	}

	public void addCrash(CrashRecord crash) {
		crashes.add(crash);
	}

	public void addReport(Report report) {
		reports.add(report);
	}

	public void merge(EventStore other) {
		events.addAll(other.events);
		// Goes through addPageEvent, so the events of a page present in both stores join the
		// existing list instead of replacing it; the other store is not changed.
		for (Map.Entry<String, ArrayList<Event>> entry : other.pages.entrySet()) {
			for (Event e : entry.getValue()) {
				addPageEvent(entry.getKey(), e);
			}
		}
		counters.addAll(other.counters);
		crashes.addAll(other.crashes);
		reports.addAll(other.reports);
	}

	public void clear() {
		events.clear();
		pages.clear();
		counters.clear();
		crashes.clear();
		reports.clear();
	}

	public void writeJson(JSONObject json) throws JSONException {
		JSONArray array = new JSONArray();
		for (EventData e : events) array.put(e.toJson());
		json.put("events", array);
		JSONObject pageJson = new JSONObject();
		// Each page becomes one key of the "pages" object, and its value is an array of that
		// page's events in insertion order.
		for (Map.Entry<String, ArrayList<Event>> entry : pages.entrySet()) {
			array = new JSONArray();
			for (Event e : entry.getValue()) array.put(e.toJson());
			pageJson.put(entry.getKey(), array);
		}
		json.put("pages", pageJson);
		array = new JSONArray();
		for (Counter c : counters) array.put(c.toJson());
		json.put("counters", array);
		array = new JSONArray();
		for (CrashRecord c : crashes) array.put(c.toJson());
		json.put("crashes", array);
		array = new JSONArray();
		for (Report r : reports) array.put(r.toJson());
		json.put("reports", array);
	}

	// 读入 writeJson 写出的数据，追加到已有数据之后
	public void readJson(JSONObject json) {
		JSONArray array = json.optJSONArray("events");
		// A missing group key leaves that group untouched, because the null check sits in the loop
		// condition.
		for (int i = 0; array != null && i < array.length(); i++) {
			events.add(EventData.fromJson(array.optJSONObject(i)));
		}
		JSONObject pageJson = json.optJSONObject("pages");
		if (pageJson != null) {
			for (Iterator<String> it = pageJson.keys(); it.hasNext();) {
				String key = it.next();
				array = pageJson.optJSONArray(key);
				for (int i = 0; array != null && i < array.length(); i++) {
					// Each page's events go through addPageEvent, so they are appended to any
					// events already held for that identifier.
					addPageEvent(key, Event.fromJson(array.optJSONObject(i)));
				}
			}
		}
		array = json.optJSONArray("counters");
		for (int i = 0; array != null && i < array.length(); i++) {
			counters.add(Counter.fromJson(array.optJSONObject(i)));
		}
		array = json.optJSONArray("crashes");
		for (int i = 0; array != null && i < array.length(); i++) {
			crashes.add(CrashRecord.fromJson(array.optJSONObject(i)));
		}
		array = json.optJSONArray("reports");
		for (int i = 0; array != null && i < array.length(); i++) {
			reports.add(Report.fromJson(array.optJSONObject(i)));
		}
	}
}
