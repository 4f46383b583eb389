/*
 * Turns a throwable into a CrashRecord holding its printed stack trace and the current time in
 * milliseconds, hands it to the AnalyticsManager, and asks the manager to persist its pending data
 * at once.
 */
package com.ralvibex.analytics;

import android.content.Context;

import com.ralvibex.analytics.data.CrashRecord;

import java.io.PrintWriter;
import java.io.StringWriter;

/*
	记录崩溃信息并保存
*/

public class CrashReporter {

	private final AnalyticsManager manager;

	public CrashReporter(AnalyticsManager manager) {
		this.manager = manager;
	}

	public void reportCrash(Context context, Throwable ex) {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		manager.addCrash(new CrashRecord(trace.toString(), System.currentTimeMillis()));
		// 进程可能马上结束，所以立即写入文件
		manager.persistPending(context);
	}
}
