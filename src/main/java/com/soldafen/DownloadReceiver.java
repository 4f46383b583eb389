/*
 * Updates the matching row from the download broadcasts. A progress broadcast sets the percent and
 * shows the progress bar. The completion broadcast sets 100%, switches back to the info view and
 * opens the system installer for the saved file. Packages the adapter does not list are ignored.
 */
package com.soldafen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

// 显示下载进度，下载完成后打开安装界面
final class DownloadReceiver extends BroadcastReceiver {
	final ShowBoxAdapter adapter;

	DownloadReceiver(ShowBoxAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		AdItem item = adapter.findItem(intent.getStringExtra("package"));
		if (item == null) {
			return;
		}
		boolean done = "nwi.kty.lbj".equals(intent.getAction());
		item.progress = done ? 100 : intent.getIntExtra("percent", 0);
		item.percent = item.progress + "%";
		item.progressVisibility = done ? View.GONE : View.VISIBLE;
		item.infoVisibility = done ? View.VISIBLE : View.GONE;
		adapter.notifyDataSetChanged();
		if (done) {
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(new File(intent.getStringExtra("path"))),
					"application/vnd.android.package-archive");
			// Needed because the receiver's context may not be an Activity.
			install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(install);
		}
	}
}
