package com.zalronor.app.view;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

/**
 * The picture of a push message: 101 shows its place while it loads, 102 (from
 * ImageDownloadThread, with the picture) shows it.
 */
final class ImageHandler extends Handler {
	final MaxPushDialog dialog;
	final ImageView imageView;

	ImageHandler(MaxPushDialog dialog, ImageView imageView) {
		this.dialog = dialog;
		this.imageView = imageView;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 101) {
			((View) imageView.getParent()).setVisibility(View.VISIBLE);
		} else if (msg.what == 102) {
			((View) imageView.getParent()).setVisibility(View.VISIBLE);
			imageView.setBackgroundDrawable((Drawable) msg.obj);
		}
	}
}
