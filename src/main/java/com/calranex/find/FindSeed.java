/*
 * Main screen with a keyword box, a search button and a KeywordsFlow cloud of hot keywords; a
 * search or a tapped keyword opens SearchResultActivity with the extra KeyWord. When isNeedUpdate
 * reports no list for today, a background thread reads a GBK-encoded RSS feed, parses it with
 * RSSHandler, stores the keywords and the date, and then posts message 2001. The same message is
 * posted at once when no fetch is needed, and msghandler turns it into the first page on the main
 * thread. nPage walks pages 1 to 5 of ten keywords, and a swipe toward or away from the screen
 * centre shows the next page with a different animation.
 */
package com.calranex.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import bps.search.SearchResultActivity;

import com.stats.analytics.StatsAgent;
import com.soldafen.PromoManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class FindSeed extends Activity {
	/**
	 * Squared distance from the screen centre where the last touch went down, compared with the
	 * release point.
	 */
	private float fR;
	BpsSQLiteHelper dbHelper;
	private EditText etKeyWord;
	private KeywordsFlow keywordsFlow;
	/**
	 * Page of hot keywords to show next, cycling from 1 to 5 in showCurrentHotkeys.
	 */
	private int nPage = 0;
	/**
	 * Filled by the SAX parse on the fetch thread; its hot keys are read only after parse returns.
	 */
	RSSHandler handler = new RSSHandler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bps_dlg);
		StatsAgent.onError(this);
		this.onBegin();
		dbHelper = BpsSQLiteHelper.getInstance(this);

		etKeyWord = (EditText) findViewById(R.id.EditText01);

		Button searchButton = (Button) findViewById(R.id.Button01);
		searchButton.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(FindSeed.this, SearchResultActivity.class);
				intent.putExtra("KeyWord", etKeyWord.getText().toString());
				startActivity(intent);
			}
		});

		keywordsFlow = (KeywordsFlow) findViewById(R.id.KeywordsFlow01);
		keywordsFlow.setDuration(800);

		keywordsFlow.setOnItemClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v instanceof TextView) {
					String keyword = ((TextView) v).getText().toString();
					Intent intent = new Intent();
					intent.setClass(FindSeed.this, SearchResultActivity.class);
					etKeyWord.setText(keyword);
					intent.putExtra("KeyWord", keyword);
					startActivity(intent);
				}
			}
		});

		// Set before any message is posted, so the first display reads page 1.
		nPage = 1;
		if (dbHelper.isNeedUpdate() == 1) {
			// The main thread may not use the network, so the feed is read on its own thread, which
			// posts the first page when it ends.
			new Thread() {
				@Override
				public void run() {
					URLConnection conn = null;
					try {
						URL url = new URL("http://top.baidu.com/rss_xml.php?p=movie");
						conn = url.openConnection();
						conn.connect();
						HttpURLConnection httpConnection = (HttpURLConnection) conn;
						if (httpConnection.getResponseCode() == 200) {
							InputStream in = conn.getInputStream();
							SAXParserFactory spf = SAXParserFactory.newInstance();
							// do not resolve external entities from the downloaded feed
							spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
							spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
							SAXParser sp = spf.newSAXParser();
							InputStreamReader isr = new InputStreamReader(in, "GBK");
							InputSource is = new InputSource(isr);
							sp.parse(is, handler);

							handler.makeHotKeys();
							// Hot keys and the date are written only after a 200 response and a full
							// parse. Any exception leaves the old rows in place, and the next start
							// reads the feed again.
							dbHelper.updateHotkeys(handler.getHotKeys());
							dbHelper.updateTime();
						}
					} catch (MalformedURLException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (conn != null) {
							((HttpURLConnection) conn).disconnect();
						}
					}
					// Posted after the finally block, even when an exception was caught, so the
					// cloud still shows whatever rows the database already holds.
					sendMessageToHandler(2001, 0);
				}
			}.start();
		} else {
			sendMessageToHandler(2001, 0);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatsAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatsAgent.onPause(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void onBegin() {
		PromoManager.showOrLoadAd(this, 76, 5, "  更多精品游戏  ", 1, false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The event still goes to super, so the default back handling follows.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			PromoManager.showAdList(this, null);
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// widthPixels / 2 is integer division before the float math; example: on a 480x800
			// screen a touch at (240, 300) gives 0 + 100*100 = 10000.
			fR = (x - dm.widthPixels / 2) * (x - dm.widthPixels / 2)
					+ (y - dm.heightPixels / 2) * (y - dm.heightPixels / 2);
			break;
		case MotionEvent.ACTION_UP:
			float fNewR = (x - dm.widthPixels / 2)
					* (x - dm.widthPixels / 2) + (y - dm.heightPixels / 2)
					* (y - dm.heightPixels / 2);
			// 25 compares squared distances, not pixels; ending farther from the centre calls
			// showCurrentHotkeys(0) (go2Show(2)), ending nearer calls showCurrentHotkeys(1)
			// (go2Show(1)).
			if (fNewR - fR > 25) {
				showCurrentHotkeys(0);
			}
			if (fR - fNewR > 25) {
				showCurrentHotkeys(1);
			}
			break;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Created with the activity on the main thread, so the showCurrentHotkeys call for 2001
	 * touches views on the UI thread even when the fetch thread sends it.
	 */
	Handler msghandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 2001:
				showCurrentHotkeys(0);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * arg1 is set from p, but handleMessage reads only what.
	 */
	public void sendMessageToHandler(int w, int p) {
		Message message = msghandler.obtainMessage();
		message.what = w;
		message.arg1 = p;
		message.sendToTarget();
	}

	public void showCurrentHotkeys(int nFlag) {
		// Old words are cleared first; a page with fewer than ten rows shows only those.
		keywordsFlow.rubKeywords();
		List<String> hkList = dbHelper.getHotkeys(nPage, 10);
		for (int i = 0; i < hkList.size(); i++) {
			keywordsFlow.feedKeyword(hkList.get(i));
		}
		if (nFlag == 0) {
			keywordsFlow.go2Show(2);
		} else {
			keywordsFlow.go2Show(1);
		}
		nPage++;
		// After page 5 the counter wraps, so pages 1 to 5 (up to 50 keywords) repeat in turn.
		if (nPage > 5)
			nPage = 1;
	}
}
