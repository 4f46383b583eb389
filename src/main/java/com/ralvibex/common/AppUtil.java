/*
 * Builds the analytics file name for each app from its package name.
 */
package com.ralvibex.common;

import android.content.Context;

/*
	应用相关的工具方法
*/

public class AppUtil {
	// 统计数据保存的私有文件名，每个应用一个
	public static String getStoreFileName(Context context) {
		return "ralvibex_" + context.getPackageName();
	}
}
