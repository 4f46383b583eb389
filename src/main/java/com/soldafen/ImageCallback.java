/*
 * Receives the loaded icon for a list position, or a request to show a placeholder when loading
 * failed.
 */
package com.soldafen;

import android.graphics.Bitmap;

// 图片加载完成的回调
interface ImageCallback {
	void showPlaceholder(Integer position);

	void setImage(Integer position, Bitmap bitmap);
}
