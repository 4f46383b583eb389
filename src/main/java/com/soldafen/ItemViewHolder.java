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
	TextView nameView;
	TextView sizeView;
	LinearLayout infoLayout;
	TextView progressView;
	TextView statusView;
	TextView titleView;
	LinearLayout progressLayout;
	TextView speedView;
	TextView percentView;
	ProgressBar progressBar;

	ItemViewHolder(ShowBoxAdapter adapter) {
		this.adapter = adapter;
	}
}
