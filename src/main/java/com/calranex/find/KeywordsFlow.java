package com.calranex.find;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Shows the fed keywords as clickable texts spread over the view, flying in when shown.
 */
public class KeywordsFlow extends FrameLayout {
	/**
	 * Keyword i takes COLORS[i % 5], so the colours repeat every five keywords.
	 */
	private static final int[] COLORS = { Color.rgb(51, 181, 229), Color.rgb(255, 187, 51),
			Color.rgb(153, 204, 0), Color.rgb(255, 68, 68), Color.rgb(170, 102, 204) };

	/**
	 * Length of each fly-in animation in milliseconds; it stays 0 until setDuration is called.
	 */
	private long duration;
	private OnClickListener itemClickListener;
	private final List<String> keywords = new ArrayList<String>();
	private final Random random = new Random();

	public KeywordsFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setOnItemClickListener(OnClickListener listener) {
		itemClickListener = listener;
	}

	/** Drops the keywords fed so far. */
	public void rubKeywords() {
		keywords.clear();
	}

	public void feedKeyword(String keyword) {
		keywords.add(keyword);
	}

	/**
	 * Replaces the keywords on show by the fed ones. Style 1 flies them in from the left and right
	 * edges, any other grows them out from their centres.
	 */
	public void go2Show(int animType) {
		// Only the keywords in the list at this call are shown, and the list is kept, so calling
		// again shows them all anew.
		removeAllViews();
		for (int i = 0; i < keywords.size(); i++) {
			TextView text = new TextView(getContext());
			text.setText(keywords.get(i));
			// The size is drawn from 16 to 23 sp again on every show.
			text.setTextSize(16 + random.nextInt(8));
			text.setTextColor(COLORS[i % COLORS.length]);
			// Every keyword shares this one listener, which gets the clicked TextView as its view.
			text.setOnClickListener(itemClickListener);
			// Where the keyword stands across the row, as a share of the free width.
			text.setTag(random.nextFloat());
			addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			Animation animation;
			if (animType == 1) {
				// Even keywords start one parent width to the left and odd ones one width to the
				// right, then slide to their laid-out place.
				animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, (i % 2 == 0) ? -1 : 1,
						Animation.RELATIVE_TO_PARENT, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
			} else {
				animation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
			}
			animation.setDuration(duration);
			text.startAnimation(animation);
		}
	}

	/**
	 * One row each, spread from top to bottom.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Every child must carry the Float tag set in go2Show, or the cast below fails.
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			// The tag scales the free width; e.g. view 500 px, child 100 px, tag 0.25 gives x =
			// 100. A child wider than the view gets x = 0.
			int x = (int) ((Float) child.getTag() * Math.max(0, right - left - child.getMeasuredWidth()));
			// Rows split the height evenly; e.g. 4 children in 400 px start at 0, 100, 200 and
			// 300.
			int y = i * (bottom - top) / count;
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
		}
	}
}
