/*
 * showOrLoadAd creates the document folder and fetches this app's client info on a background
 * thread. It stores that info hex-encoded and sets adsEnabled once it arrives, while it adds the
 * float button at once. The float button opens PointsActivity, and showAdList shows a two-button
 * dialog whose cancel choice goes to the caller's listener. Every path comes from the app data
 * directory, which is the parent of the files directory.
 */
package com.soldafen;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import java.io.File;

/**
 * Entry of the ad SDK: prepares its folders and client info, and opens the offer wall from a
 * float button or a dialog.
 */
public class PromoManager {
	static final String SERVER = "http://ad.soldafen.com/";
	public static boolean adsEnabled = false;

	// 应用的数据目录，以分隔符结尾
	static String getAppDataDir(Context context) {
		// The separator at the end lets later names be appended directly.
		return context.getFilesDir().getParent() + File.separator;
	}

	static String getDocumentDir(Context context) {
		return getAppDataDir(context) + "Document" + File.separator;
	}

	public static void showOrLoadAd(Activity activity, final int appId, int style, String text,
			int gravity, boolean flag) {
		final Context context = activity.getApplicationContext();
		// mkdirs also creates missing parent folders and simply returns false if the folder
		// already exists.
		new File(getDocumentDir(context)).mkdirs();
		new Thread() {
			@Override
			public void run() {
				// 取得本应用的客户端信息，十六进制保存，AdListTask 读取
				String info = AppHelper.fetchUrl(SERVER + "client.jsp?appId=" + appId
						+ AppHelper.getRequestParams(context), "UTF-8");
				if (info.length() > 0) {
					AppHelper.writeTextFile(getAppDataDir(context)
							+ AppHelper.decodeHexString("2F436C69656E742E637tuxwjc4"), AppHelper.toHex(info));
					// Set only after a non-empty reply, so a failed fetch writes no file and
					// leaves the flag false.
					adsEnabled = true;
				}
			}
		}.start();
		addFloatButton(activity, style, text, gravity);
	}

	// 在页面底部加一个打开积分墙的按钮
	public static void addFloatButton(final Activity activity, int style, String text, int gravity) {
		Button button = new Button(activity);
		button.setText(text);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(activity, PointsActivity.class));
			}
		});
		activity.addContentView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | gravity));
	}

	// 退出时的推荐对话框，确定打开积分墙，取消交给调用者
	public static void showAdList(Activity activity, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(activity)
				.setMessage("更多精品游戏，去看看吧！")
				.setPositiveButton("去看看", new StartActivityListener(activity, new AppHelper()))
				.setNegativeButton("退出", listener)
				.show();
	}
}
