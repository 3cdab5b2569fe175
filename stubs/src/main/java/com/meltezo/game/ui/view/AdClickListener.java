/*
 * Stands in for the game centre's tap on an ad's picture: does what the ad's button does.
 */
package com.meltezo.game.ui.view;

import android.view.View;

class AdClickListener implements View.OnClickListener {
    private final HeaderView header;

    AdClickListener(HeaderView header) {
        this.header = header;
    }

    public void onClick(View v) {
        header.downloadButton.setTag(((View) v.getParent()).getTag());
        header.onClick(header.downloadButton);
    }
}
