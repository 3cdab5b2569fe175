// Stand-in for the ad SDK's network image view (com.evnotor.ubk.sdk). No image is fetched: an
// address shows as a solid placeholder, and the listener hears whether the address changed; a view
// with no address reports an error.
package com.evnotor.ubk.sdk.base.net.ubk.toolbox;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.evnotor.ubk.sdk.base.net.ubk.UbkError;

public class NetworkImageView extends ImageView {
	public interface ImageDownFinishListener {
		void onResponse(Boolean isChanged);

		void onErrorResponse(UbkError error);
	}

	private String url;
	private ImageDownFinishListener listener;

	public NetworkImageView(Context context) {
		super(context);
	}

	public void setmImageDownFinish(ImageDownFinishListener listener) {
		this.listener = listener;
	}

	public void setImageUrl(String url, ImageLoader loader) {
		boolean changed = !TextUtils.equals(this.url, url);
		this.url = url;
		if (TextUtils.isEmpty(url)) {
			setImageDrawable(null);
			if (listener != null) {
				listener.onErrorResponse(new UbkError("no image address"));
			}
			return;
		}
		setImageDrawable(new ColorDrawable(0xFF2E7D32));
		if (listener != null) {
			listener.onResponse(changed);
		}
	}
}
