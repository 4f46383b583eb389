/*
 * A named long value with JSON conversion; fromJson maps a missing name to null and a missing or
 * non-numeric value to 0.
 */
package com.ralvibex.analytics.data;

import org.json.JSONException;
import org.json.JSONObject;

/*
	计数器
*/

public class Counter {
	public final String name;
	public final long value;

	public Counter(String name, long value) {
		this.name = name;
		this.value = value;
	}

	JSONObject toJson() throws JSONException {
		return new JSONObject().put("name", name).put("value", value);
	}

	static Counter fromJson(JSONObject json) {
		return new Counter(json.optString("name", null), json.optLong("value"));
	}
}
