/*
 * Plain holder for one ad: first the fields from the server, then the list-row state that
 * DownloadReceiver updates during a download. percent starts empty, so no text shows before
 * progress arrives.
 */
package com.soldafen;

import android.graphics.Bitmap;

// 一条广告
final class AdItem {
	String imageUrl;
	String title;
	String size;
	String version;
	String memo;
	int point;
	String packageName;
	String link;
	int pointType;
	int showType;
	int secondOpen;
	int pushShowType;
	String detail;
	String pictureUrl;
	String pictureUrl2;
	// 以下是界面状态
	int infoVisibility;
	int progressVisibility;
	int pointVisibility;
	String buttonText;
	Bitmap bitmap;
	int position;
	int progress;
	String percent = "";
}
