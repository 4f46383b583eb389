/*
 * Shows one search result passed in through the intent extras Name, Size, Url and Res, and lets
 * the user hand its URL to another installed download app. The button inserts the URL, file name
 * and download type into that app's content provider; if the resolver rejects the URI, a toast is
 * shown instead. On every start the activity closes itself when the Document folder beside the
 * app's files directory is missing.
 */
package com.calranex.find;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.soldafen.PromoManager;

import java.io.File;

public class DetailItemActivity extends Activity {

	/**
	 * The authority belongs to another application; ContentResolver.insert throws
	 * IllegalArgumentException for an unknown URI, which the click handler catches.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://com.xunlei.downloadprovider/downloads");
	
	public static final String _ID = "_ID";
	public static final String URL = "URL";
	public static final String FILE_NAME = "FILE_NAME";
	public static final String DESTINATION = "DESTINATION";
	public static final String MIMETYPE = "MIMETYPE";
	public static final String CREATE_TIME = "CREATE_TIME";
	public static final String START_TIME = "START_TIME";
	public static final String COMPLETE_TIME = "COMPLETE_TIME";
	public static final String CURRENT_BYTES = "CURRENT_BYTES";
	public static final String TOTAL_BYTES = "TOTAL_BYTES";
	public static final String TASK_STATE = "TASK_STATE";
	public static final String ERROR_CODE = "ERROR_CODE";
	public static final String COOKIES = "COOKIES";
	public static final String SPEED = "SPEED";

	public static final String DOWNLOAD_TYPE = "DOWNLOAD_TYPE";

	/**
	 * Values for the DOWNLOAD_TYPE column; the click handler sends EMULE_DOWNLOAD.
	 */
	public static final int HTTP_DOWNLOAD=0;
	public static final int BT_DOWNLOAD=1;
	public static final int EMULE_DOWNLOAD=4;
	
	public String strName;
	public String strUrl;

	@Override
	protected void onStart() {
		super.onStart();
		// getFilesDir().getParent() is the app's data directory, so this looks for a Document
		// folder beside files.
		File documentDir = new File(
				getFilesDir().getParent() +"/Document");
		if (!documentDir.exists()) {
			finish();
		} else if (PromoManager.adsEnabled) {
			if (!documentDir.exists()) {
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.detail_item);
		
		Intent intent = getIntent();
		// These keys match the search-result maps; a missing extra gives null, which setText shows
		// as empty text.
		strName = intent.getStringExtra("Name");
		String strSize = intent.getStringExtra("Size");
		strUrl = intent.getStringExtra("Url");
		String strResource = intent.getStringExtra("Res");
		
		TextView label;
		label = (TextView) findViewById(R.id.TextView01);
		label.setText(strName);
		label = (TextView) findViewById(R.id.TextView02);
		label.setText(strSize);
		label = (TextView) findViewById(R.id.TextView03);
		label.setText(strResource);
		
		EditText editText;
		editText = (EditText) findViewById(R.id.EditText01);
		editText.setText(strUrl);
		
		Button button;
		button = (Button) findViewById(R.id.Button01);
		button.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					ContentValues values = new ContentValues();
					values.put(URL, strUrl);
					values.put(FILE_NAME, strName);
					values.put(DOWNLOAD_TYPE, EMULE_DOWNLOAD); //emule
					// Only IllegalArgumentException is caught here, so any other exception from
					// the provider propagates out of onClick.
					getContentResolver().insert(CONTENT_URI, values);
					
				} catch (IllegalArgumentException e) {
					Toast.makeText(DetailItemActivity.this, "无法自动下载，请先安装手机迅雷！", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
