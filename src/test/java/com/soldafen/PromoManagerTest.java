/*
 * Robolectric tests of the ad features inside the search app: the folder and client info written
 * at start, the back-key dialog and the search screen button that open the offer wall, the wall's
 * list taken from the server or its cache, failure toasts, image loading paused during flings, and
 * the item button that downloads and installs an app or opens one already installed. startApp
 * starts the home screen before each test and shares its data directory through dataDir.
 */
package com.soldafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import bps.search.SearchResultActivity;

import com.calranex.find.AppTests;
import com.calranex.find.FindSeed;
import com.calranex.find.R;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PromoManagerTest {
	private static final String POINT_KEY = "6973476F6E65506F696tuxwjcE74";
	private FindSeed home;
	private String dataDir;

	/** Starts the app and waits for the ad SDK's client info. */
	@Before
	public void startApp() throws Exception {
		home = AppTests.startHome().get();
		// The app's data directory, ending in a slash so that file names can be appended directly.
		dataDir = home.getFilesDir().getParent() + "/";
		// The client info file appears once the startup fetch has written it; waitFor gives up
		// after its timeout.
		AppTests.waitFor(() -> new File(dataDir + "2F436C69656E742E637tuxwjc4").isFile());
	}

	/** Opens the offer wall and runs the main thread one task at a time until the list or a toast shows. */
	private PointsActivity openWall() throws Exception {
		PointsActivity wall = Robolectric.buildActivity(PointsActivity.class).setup().get();
		// Running one task at a time lets the loop stop as soon as rows are laid out or a toast is
		// shown, so a failed load also returns.
		while (wall.listView.getChildCount() == 0 && ShadowToast.shownToastCount() == 0) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		return wall;
	}

	private static View row(PointsActivity wall, int position) {
		// getChildAt counts only the children in view, so the adapter position is shifted by the
		// first visible one: position 3, with position 1 at the top, is child 2.
		return wall.listView.getChildAt(position - wall.listView.getFirstVisiblePosition());
	}

	private static String text(View row, String id) {
		return ((TextView) row.findViewById(ResourceLookup.getIdResId(row.getContext(), id))).getText().toString();
	}

	private static Bitmap icon(View row) {
		ImageView view = (ImageView) row.findViewById(ResourceLookup.getIdResId(row.getContext(), "zmg_show_box_item_imageview"));
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	private void writeCache(int version, String list) {
		// Writes the list cache: a version line, then the list hex-encoded between fixed markers.
		AppHelper.writeTextFile(dataDir + "2tuxwjcF5F32742E636E", "tuxwjc76657273696F6E3D" + version + "\n"
				+ "3C4A6F736E496E666Ftuxwjc3E" + AppHelper.toHex(list) + "3C2F4A6F736E496E66tuxwjc6F3E");
	}

	@Test
	public void startMakesTheFolderAndStoresTheClientInfo() throws Exception {
		assertTrue(new File(dataDir + "Document").isDirectory());
		String served = new String(Files.readAllBytes(Paths.get(System.getProperty("stubs.dir"), "data", "client.json")), "UTF-8");
		// The stored client info is the hex form of the client.json served from the stubs data
		// folder.
		assertEquals(AppHelper.toHex(served), AppHelper.readFileText(dataDir + "2F436C69656E742E637tuxwjc4"));
		assertTrue(PromoManager.adsEnabled);
	}

	@Test
	public void backAndFloatButtonOpenTheOfferWall() throws Exception {
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Clicking the dialog's positive button starts the offer wall with the POINT_KEY extra set
		// to false.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent wall = shadowOf(home).getNextStartedActivity();
		assertEquals(PointsActivity.class.getName(), wall.getComponent().getClassName());
		assertTrue(wall.hasExtra(POINT_KEY));
		assertFalse(wall.getBooleanExtra(POINT_KEY, true));

		((EditText) home.findViewById(R.id.EditText01)).setText("功夫");
		home.findViewById(R.id.Button01).performClick();
		ActivityController<SearchResultActivity> search = Robolectric.buildActivity(SearchResultActivity.class,
				shadowOf(home).getNextStartedActivity()).setup();
		List<View> found = new ArrayList<View>();
		search.get().getWindow().getDecorView().findViewsWithText((ArrayList<View>) found, "更多精品游戏", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		assertEquals(PointsActivity.class.getName(), shadowOf(search.get()).getNextStartedActivity().getComponent().getClassName());
		// This test built the search screen itself, so it also ends it.
		search.destroy();
	}

	@Test
	public void wallListsTheServersAdsThenLoadsTheirLogos() throws Exception {
		PointsActivity wall = openWall();
		// The server's list has three ads; the first row shows its title, its short memo and its
		// points text.
		assertEquals(3, wall.adapter.getCount());
		View row = row(wall, 0);
		assertEquals("连连看", text(row, "zmg_show_box_title"));
		assertEquals("经典益智小游戏", text(row, "zmg_show_box_shortMemo"));
		assertEquals("10种子搜索", text(row, "zmg_show_box_item_point"));
		// Until its logo arrives, the row shows the wall's shared icon; once the loader sets the
		// item's bitmap, a fresh look at row 0 shows that bitmap.
		assertSame(wall.icon, icon(row));
		AppTests.waitFor(() -> wall.allItems.get(0).bitmap != null);
		assertSame(wall.allItems.get(0).bitmap, icon(row(wall, 0)));
		assertEquals(0xFFF08214, wall.allItems.get(0).bitmap.getPixel(1, 1));
	}

	@Test
	public void listIsReadFromTheCacheUntilTheClientVersionChanges() throws Exception {
		// The first opening loads from the server; the cache is then overwritten at version 1 with
		// a one-item list.
		openWall();
		writeCache(1, "[{\"tuxwjc7469746Ctuxwjc65\":\"缓存里的游戏\",\"61707050616tuxwjc36B616765\":\"com.demo.cached\"}]");
		PointsActivity wall = openWall();
		// The cache's version 1 is accepted, so the wall shows the cached item.
		assertEquals(1, wall.adapter.getCount());
		assertEquals("缓存里的游戏", text(row(wall, 0), "zmg_show_box_title"));

		// Rewriting the client info with the value 2 makes the wall drop the cache and show the
		// server's three ads.
		AppHelper.writeTextFile(dataDir + "2F436C69656E742E637tuxwjc4", AppHelper.toHex("{\"636C69656E7456657tuxwjc2\":2}"));
		assertEquals(3, openWall().adapter.getCount());
	}

	@Test
	public void badListShowsAToast() throws Exception {
		// An empty list counts as a failure: a toast shows and the cache file is deleted.
		writeCache(1, "[]");
		openWall();
		assertEquals("列表加载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(dataDir + "2tuxwjcF5F32742E636E").exists());

		// Clearing the toasts is needed, because openWall would otherwise stop at once on the
		// earlier toast.
		ShadowToast.reset();
		writeCache(1, "[{\"tuxwjc7469746Ctuxwjc65\":]");
		// Unparsable JSON gives the same toast, leaves the adapter unset and also deletes the
		// cache.
		PointsActivity wall = openWall();
		assertEquals("列表加载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
		assertEquals(null, wall.adapter);
		assertFalse(new File(dataDir + "2tuxwjcF5F32742E636E").exists());
	}

	@Test
	public void flingPausesTheImageLoaderAndIdleResumesIt() throws Exception {
		PointsActivity wall = openWall();
		final List<Integer> answered = new ArrayList<Integer>();
		ImageCallback record = new ImageCallback() {
			public void showPlaceholder(Integer position) {
				answered.add(position);
			}

			public void setImage(Integer position, Bitmap bitmap) {
				answered.add(position);
			}
		};
		// A fling pauses the loader, so a logo requested now gets no answer even after 500 ms and
		// an idle main looper.
		wall.adapter.scrollListener.onScrollStateChanged(wall.listView, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
		wall.adapter.imageLoader.load(1, "http://ad.soldafen.com/logo/new.png", record);
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(answered.isEmpty());
		// Going idle resumes the loader, and the pending request is answered once, by a
		// placeholder or an image.
		wall.adapter.scrollListener.onScrollStateChanged(wall.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		AppTests.waitFor(() -> answered.size() == 1);
	}

	@Test
	public void buttonDownloadsWithProgressThenInstallsOrOpensAnInstalledApp() throws Exception {
		PointsActivity wall = openWall();
		// The first row's button starts a download of that ad's app into the wall's document
		// folder, saved under its package name.
		row(wall, 0).findViewById(ResourceLookup.getIdResId(wall, "zmg_show_box_item_button")).performClick();
		File file = new File(wall.documentDirPath, "com.demo.puzzle.apk");
		// Runs the main thread's tasks one at a time until the first progress has arrived.
		AdItem item = wall.allItems.get(0);
		// Running single tasks lets the test see the row in mid-download, before the install
		// starts.
		while (item.percent.isEmpty()) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		// A freshly built row shows the progress layout with a percentage and hides the other
		// layout.
		View row = wall.adapter.getView(0, null, wall.listView);
		assertEquals(View.VISIBLE, row.findViewById(ResourceLookup.getIdResId(wall, "zmg_show_box_linearLayout1")).getVisibility());
		assertEquals(View.GONE, row.findViewById(ResourceLookup.getIdResId(wall, "zmg_show_box_linearLayout0")).getVisibility());
		assertTrue(text(row, "zmg_show_box_percentage").endsWith("%"));
		// Once the download ends, an install intent for the APK file is started, and the file
		// holds the 20000 bytes served.
		AppTests.waitFor(() -> shadowOf(wall).peekNextStartedActivity() != null);
		Intent install = shadowOf(wall).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(file.getPath(), install.getData().getPath());
		assertEquals(20000, file.length());

		// Registering a package with a launcher activity makes the second ad's app count as
		// installed, so its button opens the app instead of downloading it.
		PackageInfo chess = new PackageInfo();
		chess.packageName = "com.demo.chess";
		shadowOf(wall.getPackageManager()).installPackage(chess);
		ComponentName main = new ComponentName("com.demo.chess", "com.demo.chess.Main");
		shadowOf(wall.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(wall.getPackageManager()).addIntentFilterForActivity(main, launcher);
		row(wall, 1).findViewById(ResourceLookup.getIdResId(wall, "zmg_show_box_item_button")).performClick();
		assertEquals(main, shadowOf(wall).getNextStartedActivity().getComponent());
	}
}
