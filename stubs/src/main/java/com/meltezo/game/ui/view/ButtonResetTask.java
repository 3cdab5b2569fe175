/*
 * Stands in for the game centre's reset of the header's ad button after a download starts: enabled
 * again, labelled with the game's state.
 */
package com.meltezo.game.ui.view;

import android.view.View;

import com.meltezo.game.model.AdItem;
import com.meltezo.game.util.ActivityUtil;

class ButtonResetTask implements Runnable {
    private final HeaderView header;
    private final View button;
    private final AdItem ad;

    ButtonResetTask(HeaderView header, View button, AdItem ad) {
        this.header = header;
        this.button = button;
        this.ad = ad;
    }

    public void run() {
        button.setEnabled(true);
        ActivityUtil.bindDownloadButton(header.activity, header.downloadButton, ad.getGame(), header.downloadTaskManager,
                header.taobiTextView);
    }
}
