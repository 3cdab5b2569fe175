/*
 * Stands in for the game centre's ad request of the header. The ad service is not rebuilt: it
 * answers no ads (what 1, an empty list).
 */
package com.meltezo.game.controller.net.background;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.meltezo.game.controller.data.AdRepository;

import java.util.List;

public class AdLoadTask extends AsyncTask<Void, Void, List> {
    private final Context context;
    private final Handler handler;

    public AdLoadTask(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    protected List doInBackground(Void... params) {
        return new AdRepository(context).getAds();
    }

    @Override
    protected void onPostExecute(List ads) {
        handler.obtainMessage(1, ads).sendToTarget();
    }
}
