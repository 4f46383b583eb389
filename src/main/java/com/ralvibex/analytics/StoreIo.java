/*
 * Reads and writes the analytics data file in app-private storage as UTF-8 JSON: save serialises
 * an EventStore through writeJson, and load parses a file back into a JSONObject.
 */
package com.ralvibex.analytics;

import android.content.Context;

import com.ralvibex.analytics.data.EventStore;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

/*
	统计数据文件的读写
*/

class StoreIo {

	// 文件不存在或无法读取时返回 null
	static JSONObject load(Context context, String file) {
		try {
			InputStream in = context.openFileInput(file);
			try {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				return new JSONObject(out.toString("UTF-8"));
			} finally {
				in.close();
			}
		} catch (Exception e) {
			return null;
		}
	}

	static void save(Context context, EventStore store, String file) {
		try {
			JSONObject json = new JSONObject();
			store.writeJson(json);
			// The file is opened only after the JSON is built, so a failing writeJson leaves the
			// old file as it was; MODE_PRIVATE replaces earlier content.
			OutputStream out = context.openFileOutput(file, Context.MODE_PRIVATE);
			try {
				out.write(json.toString().getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (Exception e) {
			com.ralvibex.common.Log.e("eguzkn", "save failed: " + e);
		}
	}
}
