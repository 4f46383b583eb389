/*
 * A name with a text value, stored under "name" and "value"; fromJson turns either missing key
 * into null.
 */
package com.ralvibex.analytics.data;

import org.json.JSONException;
import org.json.JSONObject;

/*
	报告项
*/

public class Report {
	public final String name;
	public final String value;

	public Report(String name, String value) {
		this.name = name;
		this.value = value;
	}

	JSONObject toJson() throws JSONException {
		return new JSONObject().put("name", name).put("value", value);
	}

	static Report fromJson(JSONObject json) {
		return new Report(json.optString("name", null), json.optString("value", null));
	}
}
