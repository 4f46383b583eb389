/*
 * Pauses the adapter's image loader while the list is being dragged or flung. When the list comes
 * to rest, it loads the visible rows plus a margin and resumes.
 */
package com.soldafen;

import android.widget.AbsListView;

final class ScrollListener implements AbsListView.OnScrollListener {
	final ShowBoxAdapter adapter;
	ScrollListener(ShowBoxAdapter adapter) {
		this.adapter = adapter;
	}
	
	//滑动状态变化
	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
			adapter.imageLoader.pause();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Example: first 15, last 22, count 20 gives endIndex 19 and loadRange(5, 29). The
			// start can go negative and the end can pass count - 1, since the clamp is applied
			// before adding 10.
			int startIndex = adapter.activity.adapter.listView.getFirstVisiblePosition() - 10;
			int endIndex = adapter.activity.adapter.listView.getLastVisiblePosition();
			if (endIndex >= adapter.getCount()) {
				endIndex = adapter.getCount() - 1;
			}
			adapter.imageLoader.loadRange(startIndex, endIndex + 10);
			adapter.imageLoader.resume();
			break;
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			adapter.imageLoader.pause();
			break;
		default:
			break;
		}
	}
	
	//滑动过程中
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
