/*
 * A stack-trace text plus a time in milliseconds, stored under "stack" and "time"; fromJson gives
 * a null trace and a time of 0 when those keys are absent.
 */
package com.ralvibex.analytics.data;

import org.json.JSONException;
import org.json.JSONObject;

/*
	一次崩溃：堆栈和时间
*/

public class CrashRecord {
	public final String stackTrace;
	public final long time;

	public CrashRecord(String stackTrace, long time) {
		this.stackTrace = stackTrace;
		this.time = time;
	}

	JSONObject toJson() throws JSONException {
		return new JSONObject().put("stack", stackTrace).put("time", time);
	}

	static CrashRecord fromJson(JSONObject json) {
		return new CrashRecord(json.optString("stack", null), json.optLong("time"));
	}
}
