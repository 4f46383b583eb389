/*
 * Groups the child views of one ad row, from the icon and action button to the progress widgets,
 * with the adapter that owns the row.
 */
package com.soldafen;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

// 列表项中的控件
final class ItemViewHolder {
	final ShowBoxAdapter adapter;
	ImageView iconView;
	Button actionButton;
	TextView pointView;
	TextView titleView;
	LinearLayout infoLayout;
	TextView sizeView;
	TextView versionView;
	TextView memoView;
	LinearLayout progressLayout;
	TextView subtitleView;
	TextView percentView;
	ProgressBar progressBar;

	ItemViewHolder(ShowBoxAdapter adapter) {
		this.adapter = adapter;
	}
}
