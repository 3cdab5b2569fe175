/*
 * Image-load callback that sets a blurred copy of the loaded drawable as the target view's
 * background. The drawable is turned into a bitmap, blurred and turned back into a drawable; a
 * null drawable only logs a debug line.
 */
package alvoVan.max.voip;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.zalronor.app.contacts.DrawableCallback;
import com.zalronor.app.util.ImageUtil;
import com.zalronor.app.util.Logger;

import zalronor.max.voip.VoipService;

final class ImageLoadCallback implements DrawableCallback
{
    final VoipService service;
    final ImageView view;

    ImageLoadCallback(VoipService service, ImageView view)
    {
        this.service = service;
        this.view = view;
    }


    @Override
    public final void onDrawableLoaded(Object blurTimes, String url, Drawable drawable)
    {
        if(drawable != null)
            view.setBackgroundDrawable(ImageUtil.toDrawable(ImageUtil.blur(ImageUtil.toBitmap(drawable))));
        else
            Logger.debug("null ==== drawable");
    }
}
