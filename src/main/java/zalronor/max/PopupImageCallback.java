package zalronor.max;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zalronor.app.util.AsyncImageLoader;
import com.zalronor.app.util.ImageUtils;

/**
 * Puts the push popup's picture in once it is loaded.
 */
final class PopupImageCallback implements AsyncImageLoader.ImageCallback {
	final ImageView picView;

	PopupImageCallback(ImageView picView) {
		this.picView = picView;
	}

	@Override
	public void imageLoaded(Drawable drawable, String url) {
		picView.setImageBitmap(ImageUtils.adjustBitmap(ImageUtils.drawableToBitmap(drawable)));
	}
}
