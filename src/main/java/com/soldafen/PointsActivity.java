/*
 * onCreate derives the app data and document paths, reads a boolean extra from its intent, takes
 * the app's label and icon, shows an empty ListView and starts AdListTask on a new thread. The
 * handler is created during construction on the main thread, so it runs there: message 0 builds
 * the ShowBoxAdapter over allItems, and message 1 shows a failure toast. A receiver, when one is
 * set, is unregistered in onDestroy.
 */
package com.soldafen;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * The offer wall: a list of the ad server's apps, loaded by AdListTask on a thread.
 */
public class PointsActivity extends Activity {
	Context context;
	AppHelper helper = new AppHelper();
	String appDataDir;
	String documentDirPath;
	String recordDirPath;
	String installedListPath;
	String installedPackages = "";
	boolean hasPoint;
	String serverUrl = PromoManager.SERVER;
	String deviceId;
	String appName;
	Bitmap icon;
	List<AdItem> installedItems = new ArrayList<AdItem>();
	List<AdItem> notInstalledItems = new ArrayList<AdItem>();
	List<AdItem> allItems = new ArrayList<AdItem>();
	ShowBoxAdapter adapter;
	BroadcastReceiver receiver;
	ListView listView;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// The adapter is created only here, once the list data is ready, so adapter stays
				// null until message 0 arrives.
				adapter = new ShowBoxAdapter(PointsActivity.this, allItems, listView);
				listView.setAdapter(adapter);
			} else if (msg.what == 1) {
				Toast.makeText(context, "列表加载失败，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		appDataDir = PromoManager.getAppDataDir(this);
		documentDirPath = PromoManager.getDocumentDir(this);
		recordDirPath = documentDirPath;
		installedListPath = documentDirPath + "packages";
		hasPoint = getIntent().getBooleanExtra(AppHelper.decodeHexString("6973476F6E65506F696tuxwjcE74"), false);
		appName = getApplicationInfo().loadLabel(getPackageManager()).toString();
		icon = BitmapFactory.decodeResource(getResources(), getApplicationInfo().icon);
		listView = new ListView(this);
		setContentView(listView);
		new Thread(new AdListTask(this)).start();
	}

	@Override
	protected void onDestroy() {
		// Guarded because receiver is null unless one was set, and unregistering a receiver that
		// was never registered throws IllegalArgumentException.
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}
}
