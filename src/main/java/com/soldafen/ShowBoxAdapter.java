/*
 * Binds the list of AdItem objects to row views in the points list. The constructor attaches the
 * scroll listener and image loader to the ListView. It also registers a DownloadReceiver for two
 * actions on the activity's context. getView reuses row views through an ItemViewHolder stored as
 * the view tag and starts an image load for items with no bitmap yet. findItem locates an item and
 * its index by package name.
 */
package com.soldafen;

import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ShowBoxAdapter extends BaseAdapter {
	final PointsActivity activity;
	/**
	 * The constructor replaces this with the caller's list, so the adapter and caller share one
	 * list object.
	 */
	List<AdItem> items = new ArrayList<AdItem>();
	/**
	 * Overwritten on every getView call, so it only refers to the row bound last.
	 */
	ItemViewHolder holder;
	ListView listView;
	ImageLoader imageLoader;
	ImageCallback imageCallback = new ImageCallbackImpl(this);
	AbsListView.OnScrollListener scrollListener = new ScrollListener(this);

	public ShowBoxAdapter(PointsActivity activity, List<AdItem> items, ListView listView) {
		this.activity = activity;
		this.items = items;
		this.listView = listView;
		this.imageLoader = new ImageLoader(activity.context,
				activity.documentDirPath);
		// Without this listener the loader is never paused or told which range to load.
		this.listView.setOnScrollListener(scrollListener);
		
		//注册广播接收者
		activity.receiver = new DownloadReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("lmg.ixa.phk");
		filter.addAction("nwi.kty.lbj");
		activity.context.registerReceiver(activity.receiver, filter);
	}

	/**
	 * 根据包名找到某个ad
	 */
	public final AdItem findItem(String name) {
		// The first item with this package name wins. Its index is written to position. Returns
		// null when nothing matches.
		AdItem ad = null;
		// Starting at -1 makes the first increment give 0, so position matches the list index: a
		// match on the third item sets position 2.
		int i = -1;
		for (Iterator<AdItem> it = items.iterator(); it.hasNext();) {
			ad = it.next();
			i++;
			if (ad.packageName.equals(name)) {
				ad.position = i;
				return ad;
			}
		}
		return null;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		AdItem item = items.get(position);
		// This holder is used only when a new view is inflated; a recycled view replaces it with
		// the holder from its tag.
		holder = new ItemViewHolder(this);

		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					ResourceLookup.getLayoutResId(activity.context,
							"zmg_show_box_item"), null);
			holder.iconView = ((ImageView) convertView
					.findViewById(ResourceLookup.getIdResId(activity.context,
							"zmg_show_box_item_imageview")));
			holder.actionButton = ((Button) convertView
					.findViewById(ResourceLookup.getIdResId(activity.context,
							"zmg_show_box_item_button")));
			holder.pointView = ((TextView) convertView
					.findViewById(ResourceLookup.getIdResId(activity.context,
							"zmg_show_box_item_point")));
			holder.titleView = ((TextView) convertView
					.findViewById(ResourceLookup.getIdResId(activity.context,
							"zmg_show_box_title")));
			holder.infoLayout = ((LinearLayout) convertView
					.findViewById(ResourceLookup.getIdResId(activity.context,
							"zmg_show_box_linearLayout0")));
			holder.sizeView = ((TextView) convertView
					.findViewById(ResourceLookup.getIdResId(activity.context,
							"zmg_show_box_size")));
			holder.versionView = ((TextView) convertView
					.findViewById(ResourceLookup.getIdResId(activity.context,
							"zmg_show_box_version")));
			holder.memoView = ((TextView) convertView
					.findViewById(ResourceLookup.getIdResId(activity.context,
							"zmg_show_box_shortMemo")));
			holder.progressLayout = ((LinearLayout) convertView
					.findViewById(ResourceLookup.getIdResId(activity.context,
							"zmg_show_box_linearLayout1")));
			holder.subtitleView = ((TextView) convertView
					.findViewById(ResourceLookup.getIdResId(activity.context,
							"zmg_show_box_title1")));
			holder.percentView = ((TextView) convertView
					.findViewById(ResourceLookup.getIdResId(activity.context,
							"zmg_show_box_percentage")));
			holder.progressBar = ((ProgressBar) convertView
					.findViewById(ResourceLookup.getIdResId(activity.context,
							"zmg_show_box_progressBar")));
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}
		
		// ImageCallbackImpl finds the row through this tag, so it must be set before the load
		// starts.
		holder.iconView.setTag(position);
		// The placeholder is shown until the callback delivers the bitmap.
		if (item.bitmap == null) {
			holder.iconView.setImageBitmap(activity.icon);
			imageLoader.load(position, item.imageUrl, imageCallback);
		} else {
			holder.iconView.setImageBitmap(item.bitmap);
		}

		holder.actionButton.setText(item.buttonText);
		holder.pointView.setText(item.point + activity.appName);
		holder.pointView.setVisibility(item.pointVisibility);
		holder.infoLayout.setVisibility(item.infoVisibility);
		holder.titleView.setText(item.title);
		holder.sizeView.setText(activity.helper.decodeHexString("E5A4A7E5B0tuxwjc8F3A")
				+ item.size);
		holder.versionView.setText(activity.helper.decodeHexString("tuxwjcE78988E69CAC3A")
				+ item.version);
		holder.memoView.setText(item.memo);
		holder.progressLayout.setVisibility(item.progressVisibility);
		holder.progressBar.setProgress(item.progress);
		// The subtitle shows the title with hasPoint and a fixed text plus appName without it.
		if (activity.hasPoint)
			holder.subtitleView.setText(item.title);
		else {
			holder.subtitleView.setText(activity.helper.decodeHexString("E4B88BE8BDBDE5AE8CE68890E9A9ACE4B88AE5AE89E8A385E58DB3E5tuxwjc8FAFE88EB7E5BE97")
					+ activity.appName);
		}
		holder.percentView.setText(item.percent);

		// Tags are reset on every bind so a recycled row does not keep values from its previous
		// item.
		holder.actionButton.setTag(item.link);
		holder.infoLayout.setTag(item.imageUrl);
		holder.progressLayout.setTag(item.memo);
		holder.progressBar.setTag(item.packageName);
		holder.percentView.setTag(item.title);
		// A new listener is made per bind so it carries this row's item and position.
		holder.actionButton.setOnClickListener(new DownloadClickListener(this, item, position));
		return convertView;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns null and getItemId returns 0 for every position; callers use the items list
		// directly.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}
}
