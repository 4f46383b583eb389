/*
 * load first decodes the cache file named from the URL's hash; on a miss it queues the request and
 * starts one daemon worker the first time one is needed. The worker waits while paused or idle,
 * drops requests outside the current range, and downloads and decodes the rest. Every answer is
 * posted to the main thread through Request.run, and a null bitmap means a placeholder. The queue,
 * pause flag and range are shared under the loader's own monitor.
 */
package com.soldafen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;

/**
 * Loads list icons from a file cache in dir, downloading missing ones on one worker thread. Its
 * answers reach the callback on the main thread.
 */
final class ImageLoader {
	private final Handler handler;
	private final File dir;
	private final LinkedList<Request> queue = new LinkedList<Request>();
	private boolean paused = false;
	private int rangeStart = 0;
	private int rangeEnd = Integer.MAX_VALUE;
	private Thread worker;

	ImageLoader(Context context, String dir) {
		this.handler = new Handler(context.getMainLooper());
		this.dir = new File(dir);
	}

	void load(Integer position, String url, ImageCallback callback) {
		Request request = new Request(position, url, callback);
		// Decoded on the caller's thread; a missing or undecodable file gives null and falls
		// through to the queue.
		Bitmap cached = BitmapFactory.decodeFile(request.file.getPath());
		if (cached != null) {
			request.answer(cached);
			return;
		}
		synchronized (this) {
			queue.add(request);
			if (worker == null) {
				worker = new Thread() {
					@Override
					public void run() {
						work();
					}
				};
				worker.setDaemon(true);
				worker.start();
			}
			// Wakes the worker if it is waiting on an empty queue.
			notifyAll();
		}
	}

	// 滑动时暂停下载
	synchronized void pause() {
		paused = true;
	}

	synchronized void resume() {
		paused = false;
		notifyAll();
	}

	// 只下载这个范围内的位置，其余的丢弃，再次显示时重新请求
	synchronized void loadRange(int start, int end) {
		rangeStart = start;
		rangeEnd = end;
	}

	private void work() {
		try {
			while (true) {
				Request request;
				synchronized (this) {
					while (paused || queue.isEmpty()) {
						wait();
					}
					request = queue.removeFirst();
					// The range is inclusive at both ends. A dropped request is never answered, so
					// its row keeps what it showed until load is called again.
					if (request.position < rangeStart || request.position > rangeEnd) {
						continue;
					}
				}
				// The download runs outside the lock, so load, pause and resume are not blocked
				// during network I/O.
				request.answer(request.download());
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private final class Request implements Runnable {
		final Integer position;
		final String url;
		final ImageCallback callback;
		final File file;
		Bitmap bitmap;

		Request(Integer position, String url, ImageCallback callback) {
			this.position = position;
			this.url = url;
			this.callback = callback;
			// The cache name is the URL's hash in hex; a hash of 255, for example, gives "ff.img".
			this.file = new File(dir, Integer.toHexString(url.hashCode()) + ".img");
		}

		Bitmap download() {
			try {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(file);
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
				out.close();
				in.close();
				return BitmapFactory.decodeFile(file.getPath());
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		void answer(Bitmap bitmap) {
			this.bitmap = bitmap;
			handler.post(this);
		}

		@Override
		public void run() {
			if (bitmap != null) {
				callback.setImage(position, bitmap);
			} else {
				callback.showPlaceholder(position);
			}
		}
	}
}
