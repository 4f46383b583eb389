/*
 * Forwards error messages to Android's Log.e under the same tag.
 */
package com.ralvibex.common;

/*
	日志输出
*/

public class Log {
	public static void e(String tag, String msg) {
		android.util.Log.e(tag, msg);
	}
}
