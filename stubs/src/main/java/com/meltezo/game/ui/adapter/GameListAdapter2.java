/*
 * Stands in for the game centre's adapter of the zone's games: a row (tagged with the game's code)
 * with its name, text and download button; a tap on the row opens the game's detail.
 */
package com.meltezo.game.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltezo.game.base.ResourceHelper;
import com.meltezo.game.controller.download.DownloadTaskManager;
import com.meltezo.game.model.GameItem;
import com.meltezo.game.ui.GameDetailActivity;
import com.meltezo.game.ui.view.ProgressButton;

import java.util.List;

public class GameListAdapter2 extends BaseAdapter {
    private final Activity activity;
    private final List games;
    private final View.OnClickListener downloadListener;

    public GameListAdapter2(Activity activity, List games, View.OnClickListener downloadListener) {
        this.activity = activity;
        this.games = games;
        this.downloadListener = downloadListener;
    }

    public int getCount() {
        return games.size();
    }

    public Object getItem(int position) {
        return games.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    private int id(String name) {
        return ResourceHelper.getIdentifier(activity, "id", name);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView : activity.getLayoutInflater().inflate(
                ResourceHelper.getIdentifier(activity, "layout", "weldatia_00_game_list_item"), parent, false);
        final GameItem game = (GameItem) games.get(position);
        row.setTag(game.getGameCd());
        ((TextView) row.findViewById(id("tv_game_item_name"))).setText(game.getGameName());
        ((TextView) row.findViewById(id("tv_game_item_brief"))).setText(game.getBrief());
        ProgressButton button = (ProgressButton) row.findViewById(id("btn_game_item_download"));
        button.setTag(game);
        button.setEnabled(true);
        button.cancelDown();
        button.setText(Labels.of(activity, new DownloadTaskManager(activity), game));
        button.setOnClickListener(downloadListener);
        row.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, GameDetailActivity.class).putExtra("gameCd", game.getGameCd()));
            }
        });
        return row;
    }
}
