/*
 * Robolectric tests of the search results screen, reached the way a user reaches it: search types
 * a keyword into the home screen's box, clicks the button and builds the results activity from the
 * intent the home screen started. The tests check paging through 45 results with the page buttons,
 * a keyword with no match, the hand-off from a result to the detail screen and its
 * content-provider insert, and that both screens finish when started without going through
 * startHome.
 */
package bps.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calranex.find.AppTests;
import com.calranex.find.BpsSQLiteHelper;
import com.calranex.find.DetailItemActivity;
import com.calranex.find.FindSeed;
import com.calranex.find.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {
	private ActivityController<SearchResultActivity> results;

	@After
	public void stopWorker() {
		// Every test sets results, either in search or directly, before this runs, so it is not
		// null here.
		results.destroy();
	}

	/** Searches from the home screen's box, as a user does. */
	private SearchResultActivity search(String keyword) throws Exception {
		FindSeed home = AppTests.startHome().get();
		((EditText) home.findViewById(R.id.EditText01)).setText(keyword);
		home.findViewById(R.id.Button01).performClick();
		// getNextStartedActivity takes the intent queued by the click, so the results screen sees
		// the keyword extra the home screen put in it.
		results = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		final SearchResultActivity activity = results.get();
		// The page label stays empty until the results are counted; waitFor idles the main looper
		// meanwhile so that the label's update can run.
		AppTests.waitFor(() -> text(activity, R.id.TextView02).length() > 0);
		return activity;
	}

	private static String text(SearchResultActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void click(SearchResultActivity activity, int id) {
		activity.findViewById(id).performClick();
		// Idling runs the work the click posted on the main thread before the caller checks the
		// page.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertPage(SearchResultActivity activity, String page, int rows) {
		assertEquals(page, text(activity, R.id.TextView02));
		assertEquals(rows, ((ListView) activity.findViewById(R.id.ListView01)).getAdapter().getCount());
	}

	@Test
	public void resultsArePagedTwentyAPage() throws Exception {
		SearchResultActivity activity = search("让子弹飞 cd");
		assertEquals("正在搜索：让子弹飞 cd...", text(activity, R.id.TextView01));
		assertEquals(45, BpsSQLiteHelper.getInstance(activity).getSearchResultCount("让子弹飞 cd"));
		// 45 results at 20 a page give 3 pages, and the last page holds 45 - 40 = 5 rows.
		assertPage(activity, "第1页/共3页", 20);
		click(activity, R.id.Button03);
		assertPage(activity, "第2页/共3页", 20);
		click(activity, R.id.Button03);
		// This third Button03 click comes on the last page and leaves the screen there.
		click(activity, R.id.Button03);
		assertPage(activity, "第3页/共3页", 5);
		click(activity, R.id.Button01);
		// Button01 followed by Button02 brings the screen back to page 1, and Button04 then jumps
		// to the last page.
		click(activity, R.id.Button02);
		assertPage(activity, "第1页/共3页", 20);
		click(activity, R.id.Button04);
		assertPage(activity, "第3页/共3页", 5);
	}

	@Test
	public void keywordWithoutMatchShowsNoPage() throws Exception {
		SearchResultActivity activity = search("不存在的电影");
		// With no match, both the page number and the page total are 0.
		assertPage(activity, "第0页/共0页", 0);
	}

	@Test
	public void detailHandsTheLinkToTheDownloadApp() throws Exception {
		SearchResultActivity activity = search("IP MAN cd2");
		shadowOf((ListView) activity.findViewById(R.id.ListView01)).performItemClick(0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		DetailItemActivity detail = Robolectric.buildActivity(DetailItemActivity.class, intent).setup().get();
		String name = "叶问.Ip.Man.2008.CD2.rmvb";
		// The expected link joins the file name, the size and the hash into an ed2k file link.
		String url = "ed2k://|file|" + name + "|400000002|7841E5CFC9A9F72DF408EC53F866CD81|/";
		assertEquals(name, ((TextView) detail.findViewById(R.id.TextView01)).getText().toString());
		assertEquals("400000002", ((TextView) detail.findViewById(R.id.TextView02)).getText().toString());
		assertEquals("2", ((TextView) detail.findViewById(R.id.TextView03)).getText().toString());
		assertEquals(url, ((EditText) detail.findViewById(R.id.EditText01)).getText().toString());

		detail.findViewById(R.id.Button01).performClick();
		// The detail screen's Button01 inserts one row holding the link, the file name and
		// download type 4.
		ShadowContentResolver.InsertStatement insert = shadowOf(detail.getContentResolver()).getInsertStatements().get(0);
		assertEquals(DetailItemActivity.CONTENT_URI, insert.getUri());
		ContentValues values = insert.getContentValues();
		assertEquals(url, values.getAsString(DetailItemActivity.URL));
		assertEquals(name, values.getAsString(DetailItemActivity.FILE_NAME));
		assertEquals(Integer.valueOf(4), values.getAsInteger(DetailItemActivity.DOWNLOAD_TYPE));
	}

	@Test
	public void screensCloseWithoutTheAdSdksFolder() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("KeyWord", "功夫");
		// The intent is built here rather than coming from a home screen started by startHome; the
		// screen finishes during setup, and so does a detail screen built with no intent.
		results = Robolectric.buildActivity(SearchResultActivity.class, intent).setup();
		assertTrue(results.get().isFinishing());
		assertTrue(Robolectric.buildActivity(DetailItemActivity.class).setup().get().isFinishing());
	}
}
