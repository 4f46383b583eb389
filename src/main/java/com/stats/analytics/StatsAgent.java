/*
 * Static entry points that share one AnalyticsManager: onResume starts a timer keyed by the
 * context's class name, onPause turns that timer and its cached params into a page event and
 * writes pending data, and onError sends uncaught crashes to the same manager.
 */
package com.stats.analytics;

import android.content.Context;

import com.ralvibex.analytics.AnalyticsManager;
import com.ralvibex.analytics.CrashHandler;
import com.ralvibex.analytics.CrashReporter;

/*
	统计接口，应用内共用一个 AnalyticsManager
*/

public class StatsAgent {

	private static final AnalyticsManager manager = new AnalyticsManager();
	private static final CrashHandler crashHandler = new CrashHandler();

	// 捕获未处理的异常并记录
	public static void onError(Context context) {
		crashHandler.setReporter(new CrashReporter(manager));
		crashHandler.register(context);
	}

	// 页面开始计时，计时器以页面类名命名
	public static void onResume(Context context) {
		manager.startTimer(context.getClass().getName());
	}

	// 记录页面停留时间并保存
	public static void onPause(Context context) {
		String name = context.getClass().getName();
		manager.addPageEvent(name, name, manager.takeParams(name), manager.getElapsed(name));
		manager.persistPending(context);
	}
}
