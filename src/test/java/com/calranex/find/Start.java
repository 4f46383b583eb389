/*
 * A Robolectric test run as a start command: it launches the activity the app's package declares
 * for the launcher, waits for the keyword flow to fill, prints the title and the visible texts of
 * the view tree depth first, and saves the drawn window as a PNG.
 */
package com.calranex.find;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.StandIns;

/**
 * The start command: starts the stand-ins, launches the app as the launcher would and prints
 * what its home screen shows; the screen is written to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		StandIns.start();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Resolving the launcher intent finds the home activity from the manifest, so its class is
		// loaded by name rather than named in this code.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
		launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> home = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
		Activity activity = Robolectric.buildActivity(home, launcher).setup().get();
		// The hot keywords show once the feed's thread has read them.
		AppTests.waitFor(() -> ((ViewGroup) activity.findViewById(R.id.KeywordsFlow01)).getChildCount() > 0);
		// A further second lets the keyword animation end before the screen is drawn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		View root = activity.getWindow().getDecorView();
		System.out.println("== " + activity.getTitle() + " ==");
		print(root);
		// The bitmap takes the decor view's laid-out size.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and FileOutputStream throws if the target
		// folder does not exist.
		try (OutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen written to target/start.png");
	}

	private static void print(View view) {
		// Invisible and gone views are skipped, along with all their children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// EditText is tested first because it is also a TextView; for it the hint is printed, and
		// other TextViews are printed only when their text is not empty.
		if (view instanceof EditText) {
			System.out.println("[" + view.getClass().getSimpleName() + "] " + ((EditText) view).getHint());
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
