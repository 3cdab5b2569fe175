/*
 * Stands in for the game centre's handler of the header's ads: shows the ads loaded (what 1).
 */
package com.meltezo.game.ui.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

class DownloadHandler extends Handler {
    private final HeaderView header;

    DownloadHandler(HeaderView header) {
        super(Looper.getMainLooper());
        this.header = header;
    }

    @Override
    public void handleMessage(Message msg) {
        header.showAd((List) msg.obj);
    }
}
