package com.calranex.find;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stubs.StandIns;

/**
 * Starts the app as the launcher does, with the stand-ins running, and waits for worker threads.
 */
public final class AppTests {

	/** The home screen, started on a new database, with the hot keywords on show. */
	public static ActivityController<FindSeed> startHome() throws Exception {
		StandIns.start();
		// The helper is a process-wide singleton; each test's app gets its own database.
		Field instance = BpsSQLiteHelper.class.getDeclaredField("mInstance");
		instance.setAccessible(true);
		// The previous test's helper is closed before it is dropped, so its database handle is not
		// left open.
		if (instance.get(null) != null) {
			((BpsSQLiteHelper) instance.get(null)).close();
		}
		instance.set(null, null);
		return launchHome();
	}

	public static ActivityController<FindSeed> launchHome() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ActivityController<FindSeed> home = Robolectric.buildActivity(FindSeed.class, launcher).setup();
		// The first page is shown once the feed's thread, if any, has ended; it moves nPage on.
		Field page = FindSeed.class.getDeclaredField("nPage");
		page.setAccessible(true);
		waitFor(() -> page.getInt(home.get()) > 1);
		// Lets the keyword animation end; the clock then stands where a device's uptime would.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return home;
	}

	/** Runs the main looper until the condition holds, while worker threads go on. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// 10_000_000_000 ns is a 10-second limit; nanoTime cannot jump with the wall clock.
		long end = System.nanoTime() + 10_000_000_000L;
		// A condition already true returns at once, without sleeping.
		while (!condition.call()) {
			if (System.nanoTime() > end) {
				throw new AssertionError("timed out");
			}
			// The sleep lets worker threads run; idling then delivers what they posted to the main
			// looper.
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
