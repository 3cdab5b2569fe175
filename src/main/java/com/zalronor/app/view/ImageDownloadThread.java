package com.zalronor.app.view;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.io.InputStream;
import java.net.URL;

/** Fetches a push message's picture, keeps it in the app's picture cache and hands it to the handler (102). */
final class ImageDownloadThread extends Thread {
	final MaxPushDialog dialog;
	final String url;
	final Handler handler;

	ImageDownloadThread(MaxPushDialog dialog, String url, Handler handler) {
		this.dialog = dialog;
		this.url = url;
		this.handler = handler;
	}

	@Override
	public void run() {
		try {
			InputStream in = new URL(url).openStream();
			Drawable image = Drawable.createFromStream(in, url);
			in.close();
			if (image != null) {
				dialog.app.drawableCache.put(url, image);
				handler.obtainMessage(102, image).sendToTarget();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
