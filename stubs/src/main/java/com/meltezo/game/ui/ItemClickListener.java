/*
 * Stands in for the game centre's screenshot of the game detail: opens the screenshots at that one.
 */
package com.meltezo.game.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
    private final GameDetailActivity activity;

    ItemClickListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.startActivity(new Intent(activity, GameSnopshotActivity.class)
                .putStringArrayListExtra("imgUrls", activity.tagList).putExtra("postion", position));
    }
}
