/*
 * A page event made of a name, optional string parameters and a long value, converted to and from
 * JSON.
 */
package com.ralvibex.analytics.data;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/*
	页面事件：名称、参数和停留时间
*/

public class Event {
	public final String name;
	public final HashMap<String, String> params;
	public final long value;

	public Event(String name, HashMap<String, String> params, long value) {
		this.name = name;
		this.params = params;
		this.value = value;
	}

	JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject().put("name", name).put("value", value);
		// Null params write no "params" key, and fromJson then restores null rather than an empty
		// map, so a round trip keeps that difference.
		if (params != null) {
			json.put("params", new JSONObject(params));
		}
		return json;
	}

	static Event fromJson(JSONObject json) {
		HashMap<String, String> params = null;
		JSONObject p = json.optJSONObject("params");
		if (p != null) {
			params = new HashMap<String, String>();
			for (Iterator<String> it = p.keys(); it.hasNext();) {
				String key = it.next();
				// optString turns non-string values, such as numbers, into their text form.
				params.put(key, p.optString(key));
			}
		}
		return new Event(json.optString("name", null), params, json.optLong("value"));
	}
}
