/*
 * Robolectric tests of AnalyticsManager and crash reporting, read back from the store file: page
 * time recorded when the home screen pauses, crashes stored and handed to the earlier handler, the
 * event threshold, params kept while a timer runs, and persist and load merging with the file.
 */
package com.ralvibex.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.calranex.find.AppTests;
import com.calranex.find.FindSeed;
import com.ralvibex.common.AppUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	private JSONObject storeFile() {
		// Returns null when no store file has been written yet, as the first persist of an empty
		// manager shows.
		return StoreIo.load(context, AppUtil.getStoreFileName(context));
	}

	@Test
	public void pageTimeIsStoredWhenTheHomeScreenPauses() throws Exception {
		ActivityController<FindSeed> home = AppTests.startHome();
		Thread.sleep(300);
		home.pause();
		// Pages are keyed by the activity's class name; one pause gives one entry whose value,
		// after the 300 ms sleep, is at least 300.
		JSONArray page = storeFile().getJSONObject("pages").getJSONArray(FindSeed.class.getName());
		assertEquals(1, page.length());
		assertTrue(page.getJSONObject(0).getLong("value") >= 300);
	}

	@Test
	public void uncaughtExceptionIsStoredAndHandedOn() throws Exception {
		Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
		final List<Throwable> before = new ArrayList<Throwable>();
		// The recording handler is set before the app starts, so the crash handler is installed on
		// top of it.
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> before.add(ex));
		try {
			AppTests.startHome();
			// A second start registers again; the handler stays one.
			AppTests.launchHome();
			RuntimeException crash = new RuntimeException("boom");
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
			// Although registration ran twice, the crash reaches the earlier handler exactly once.
			assertEquals(1, before.size());
			assertSame(crash, before.get(0));
			JSONArray crashes = storeFile().getJSONArray("crashes");
			assertEquals(1, crashes.length());
			assertTrue(crashes.getJSONObject(0).getString("stack").contains("RuntimeException: boom"));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(original);
		}
	}

	@Test
	public void thresholdIsStrictlyGreater() {
		AnalyticsManager manager = new AnalyticsManager();
		manager.setThreshold(2);
		manager.addEvent("t", "l", "c", 1, 1);
		manager.addEvent("t", "l", "c", 1, 1);
		// With a threshold of 2, two events do not exceed it and the third one does.
		assertFalse(manager.exceedsThreshold());
		manager.addEvent("t", "l", "c", 1, 1);
		assertTrue(manager.exceedsThreshold());
	}

	@Test
	public void paramsStayWhileTheTimerRunsAndAreTakenOtherwise() {
		AnalyticsManager manager = new AnalyticsManager();
		HashMap<String, String> params = new HashMap<String, String>();
		manager.cacheParams("timed", params);
		manager.cacheParams("untimed", params);
		manager.startTimer("timed");
		assertSame(params, manager.takeParams("timed"));
		// While the timer runs, taking the params leaves them in place, and the same map comes
		// back each time.
		assertSame(params, manager.takeParams("timed"));
		assertSame(params, manager.takeParams("untimed"));
		// Without a timer, the first take removes the params, so the second take gives null.
		assertNull(manager.takeParams("untimed"));
	}

	@Test
	public void persistMergesWithTheFileAndEmptiesMemory() throws Exception {
		AnalyticsManager first = new AnalyticsManager();
		first.persistPending(context);
		// Persisting with nothing pending writes no file.
		assertNull(storeFile());
		first.addEvent("open", "a", "c", 1, 1);
		first.persistPending(context);

		AnalyticsManager second = new AnalyticsManager();
		second.addEvent("open", "b", "c", 2, 2);
		second.persistPending(context);
		// Persisting empties memory and appends to the events already in the file, oldest first.
		assertEquals(0, second.getCount());
		JSONArray events = storeFile().getJSONArray("events");
		assertEquals(2, events.length());
		assertEquals("a", events.getJSONObject(0).getString("label"));
		assertEquals("b", events.getJSONObject(1).getString("label"));

		second.loadPending(context);
		// Loading brings both stored events back into memory.
		assertEquals(2, second.getCount());
	}

	@Test
	public void loadWithoutAFileLeavesTheStore() {
		AnalyticsManager manager = new AnalyticsManager();
		manager.addEvent("open", "a", "c", 1, 1);
		manager.loadPending(context);
		// No store file exists in a fresh test, so the event in memory stays.
		assertEquals(1, manager.getCount());
	}
}
