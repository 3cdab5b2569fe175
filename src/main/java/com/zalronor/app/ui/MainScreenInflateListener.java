/*
 * Sets up the news panel when its ViewStub inflates. It records the view on the screen, stops
 * touches from passing through, shows the panel once the view processes posted work and fills in
 * the news text. It also attaches two click handlers that open the fill screen.
 */
package com.zalronor.app.ui;

import com.zalronor.app.R;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

final class MainScreenInflateListener implements ViewStub.OnInflateListener {
   final MainScreenHandler handler;
   final String text;

   MainScreenInflateListener(MainScreenHandler mh, String text) {
      this.handler = mh;
      this.text = text;
   }

   public final void onInflate(ViewStub stub, View inflated) {
      // Stored so that later news results reuse this view instead of inflating the stub again.
      this.handler.screen.newsView = inflated;
      inflated.setOnTouchListener(new TouchConsumer(this));
      inflated.post(new ShowViewRunnable(this, inflated));
      ((TextView)inflated.findViewById(R.id.news_text)).setText(this.text.trim());
      inflated.findViewById(R.id.news_text).setOnClickListener(new ChargeOneClickListener(this, inflated));
      inflated.findViewById(R.id.news_charge).setOnClickListener(new ChargeTwoClickListener(this, inflated));
   }
}
