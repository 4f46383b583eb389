/*
 * Robolectric tests of the home screen's hot keywords: which titles show first and after a swipe,
 * how a keyword click or the search button starts a search, when the feed is read again rather
 * than taken from the database, and that a failed fetch leaves the list empty but is tried again
 * on the next launch. shown lists the keyword flow's texts in child order.
 */
package com.calranex.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import bps.search.SearchResultActivity;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.StandIns;

@RunWith(RobolectricTestRunner.class)
public class FindSeedTest {
	// The sample feed's titles, trimmed, without its empty one and the channel's title.
	static final List<String> TITLES = Arrays.asList("让子弹飞", "唐山大地震", "非诚勿扰", "赤壁", "叶问",
			"功夫", "无间道", "英雄", "霸王别姬", "大话西游", "活着", "投名状");

	static List<String> shown(FindSeed home) {
		KeywordsFlow flow = (KeywordsFlow) home.findViewById(R.id.KeywordsFlow01);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < flow.getChildCount(); i++) {
			texts.add(((TextView) flow.getChildAt(i)).getText().toString());
		}
		return texts;
	}

	@Test
	public void startShowsTheFeedsFirstTenTitlesAndStoresThem() throws Exception {
		FindSeed home = AppTests.startHome().get();
		assertEquals(TITLES.subList(0, 10), shown(home));
		// All 12 titles come back, because the stored list is shorter than the 20 asked for.
		assertEquals(TITLES, home.dbHelper.getHotkeys(1, 20));
	}

	@Test
	public void swipeOutwardsShowsTheNextPage() throws Exception {
		FindSeed home = AppTests.startHome().get();
		// The screen's centre is (160, 235); the finger moves away from it.
		home.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 240, 0));
		// Between the down and up events, the distance from the centre grows from 5 to 65 pixels.
		home.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 160, 300, 0));
		assertEquals(TITLES.subList(10, 12), shown(home));
	}

	@Test
	public void keywordClickAndSearchButtonStartTheSearch() throws Exception {
		FindSeed home = AppTests.startHome().get();
		KeywordsFlow flow = (KeywordsFlow) home.findViewById(R.id.KeywordsFlow01);
		// Child 4 holds the fifth title in TITLES; clicking it fills the box and starts the
		// search.
		flow.getChildAt(4).performClick();
		EditText box = (EditText) home.findViewById(R.id.EditText01);
		assertEquals("叶问", box.getText().toString());
		Intent search = shadowOf(home).getNextStartedActivity();
		assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("叶问", search.getStringExtra("KeyWord"));

		box.setText("功夫 hustle");
		home.findViewById(R.id.Button01).performClick();
		search = shadowOf(home).getNextStartedActivity();
		assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
		assertEquals("功夫 hustle", search.getStringExtra("KeyWord"));
	}

	@Test
	public void feedIsReadOnlyWhenTheStoredDateIsNotToday() throws Exception {
		FindSeed home = AppTests.startHome().get();
		BpsSQLiteHelper db = home.dbHelper;
		db.updateHotkeys(Arrays.asList("旧一", "旧二"));
		db.updateTime();
		// Stored keywords whose update time is today are shown on a relaunch instead of the feed's
		// titles.
		assertEquals(Arrays.asList("旧一", "旧二"), shown(AppTests.launchHome().get()).subList(0, 2));

		ContentValues yesterday = new ContentValues();
		yesterday.put("KEY", "UpdateTime");
		yesterday.put("VALUE", "2000-0-1");
		// An update time that is not today makes the next launch read the feed again.
		db.db.replace("CONFIG", null, yesterday);
		assertEquals(TITLES.subList(0, 10), shown(AppTests.launchHome().get()));
	}

	@Test
	public void failedFetchIsTriedAgainOnTheNextStart() throws Exception {
		StandIns.start();
		String port = System.getProperty("http.proxyPort");
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		// The port of a socket that was just closed has no listener, so the feed fetch through the
		// proxy fails.
		System.setProperty("http.proxyPort", Integer.toString(closed.getLocalPort()));
		try {
			assertEquals(Arrays.asList(), shown(AppTests.startHome().get()));
		} finally {
			// The proxy port is put back even when the assertion fails, so later launches reach
			// the feed.
			System.setProperty("http.proxyPort", port);
		}
		// launchHome keeps the database, so the titles shown here come from a new fetch.
		assertEquals(TITLES.subList(0, 10), shown(AppTests.launchHome().get()));
	}
}
