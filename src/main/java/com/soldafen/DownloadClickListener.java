/*
 * Handles a tap on an ad row. An installed app is launched directly; otherwise its file is fetched
 * on a new thread into the activity's document folder. The download sends broadcasts carrying the
 * package name whenever the percent changes and once at the end, and DownloadReceiver turns these
 * into row updates and the install screen.
 */
package com.soldafen;

import android.content.Intent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Opens an installed app; otherwise downloads its file into Document on a thread, broadcasting
 * the progress and the end.
 */
final class DownloadClickListener implements View.OnClickListener {
	final ShowBoxAdapter adapter;
	final AdItem item;
	final int position;

	DownloadClickListener(ShowBoxAdapter adapter, AdItem item, int position) {
		this.adapter = adapter;
		this.item = item;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		PointsActivity activity = adapter.activity;
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage(item.packageName);
		if (launch != null) {
			// 已安装，直接打开
			activity.startActivity(launch);
			return;
		}
		new Thread() {
			@Override
			public void run() {
				download();
			}
		}.start();
	}

	private void download() {
		PointsActivity activity = adapter.activity;
		File file = new File(activity.documentDirPath, item.packageName + ".apk");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(item.link).openConnection();
			// getContentLength returns -1 when the server sends no length, and the percent then
			// stays 0 until the completion broadcast.
			long total = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			long done = 0;
			int lastPercent = -1;
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
				done += n;
				// For example, 3,000 of 12,000 bytes gives 25. A broadcast goes out only when this
				// integer changes, so a download sends at most about 101 of them.
				int percent = total > 0 ? (int) (done * 100 / total) : 0;
				if (percent != lastPercent) {
					lastPercent = percent;
					activity.context.sendBroadcast(new Intent("lmg.ixa.phk")
							.putExtra("package", item.packageName).putExtra("percent", percent));
				}
			}
			out.close();
			in.close();
			activity.context.sendBroadcast(new Intent("nwi.kty.lbj")
					.putExtra("package", item.packageName).putExtra("path", file.getPath()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
