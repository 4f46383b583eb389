/*
 * Receives image-loader results for list rows. It finds the row by the Integer position tag that
 * getView puts on the icon, then sets the placeholder or the loaded bitmap.
 */
package com.soldafen;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

final class ImageCallbackImpl implements ImageCallback {
	final ShowBoxAdapter adapter;
	ImageCallbackImpl(ShowBoxAdapter adapter) {
		this.adapter = adapter;
	}
	
	//显示默认图片的回调函数
	@Override
	public final void showPlaceholder(Integer position) {
		// Returns null once the row has scrolled out of view, and then nothing is set.
		View view = adapter.activity.adapter.listView.findViewWithTag(position);
		if (view != null) {
			ImageView imageView = (ImageView) view
					.findViewById(ResourceLookup.getIdResId(
							adapter.activity.context, "zmg_show_box_item_imageview"));
			imageView.setImageBitmap(adapter.activity.icon);
		}
	}
	
	//显示图片的回调函数
	@Override
	public final void setImage(Integer position, Bitmap bitmap) {
		View view = adapter.activity.adapter.listView.findViewWithTag(position);
		if (view != null) {
			ImageView imageView = (ImageView) view
					.findViewById(ResourceLookup.getIdResId(
							adapter.activity.context, "zmg_show_box_item_imageview"));
			imageView.setImageBitmap(bitmap);
			// Storing the bitmap lets getView reuse it instead of loading again.
			adapter.activity.adapter.items.get(position).bitmap = bitmap;
		}
	}
}
