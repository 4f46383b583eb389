/*
 * A custom event with a type, label, category, use count and value. toJson writes the count under
 * the short key "uses", which fromJson must match; fromJson reads absent strings as null and
 * absent numbers as 0.
 */
package com.ralvibex.analytics.data;

import org.json.JSONException;
import org.json.JSONObject;

/*
	自定义事件
*/

public class EventData {
	public final String type;
	public final String label;
	public final String category;
	public final int numberOfUses;
	public final long value;

	public EventData(String type, String label, String category, int numberOfUses, long value) {
		this.type = type;
		this.label = label;
		this.category = category;
		this.numberOfUses = numberOfUses;
		this.value = value;
	}

	JSONObject toJson() throws JSONException {
		return new JSONObject().put("type", type).put("label", label).put("category", category)
				.put("uses", numberOfUses).put("value", value);
	}

	static EventData fromJson(JSONObject json) {
		return new EventData(json.optString("type", null), json.optString("label", null),
				json.optString("category", null), json.optInt("uses"), json.optLong("value"));
	}
}
