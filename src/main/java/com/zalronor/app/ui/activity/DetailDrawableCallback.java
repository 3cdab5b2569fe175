/*
 * Shows the news detail image once it has loaded. It also caches the image under its key for later
 * lookups.
 */
package com.zalronor.app.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.zalronor.app.R;
import com.zalronor.app.util.DrawableLoadListener;

import alvoVan.max.project.im.MaxApplication;

final class DetailDrawableCallback
  implements DrawableLoadListener
{
  final HBNewsDetailActivity activity;

  DetailDrawableCallback(HBNewsDetailActivity hbNewsDetailActivity)
  {
    this.activity = hbNewsDetailActivity;
  }

  @Override
  public final void onDrawableLoaded(Drawable d, String key)
  {
    // A null drawable leaves the image view untouched and caches nothing.
    if (d != null)
    {
      View v = activity.findViewById(R.id.imageView);
      v.setVisibility(View.VISIBLE);
      v.setBackgroundDrawable(d);
      MaxApplication.getInstance().drawableCache.put(key, d);
    }
  }
}
