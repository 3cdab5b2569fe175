/*
 * Stands in for the game centre's adapter of the header's recommended games: a cell (tagged with
 * the game's code) whose body opens the detail and whose button downloads.
 */
package com.meltezo.game.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meltezo.game.base.ResourceHelper;
import com.meltezo.game.controller.download.DownloadTaskManager;
import com.meltezo.game.model.GameItem;
import com.meltezo.game.ui.view.ProgressButton;

import java.util.ArrayList;
import java.util.List;

public class GameGridAdapter extends BaseAdapter {
    private final Activity activity;
    private final List games;
    private final View.OnClickListener listener;

    public GameGridAdapter(Activity activity, List games, View.OnClickListener listener) {
        this.activity = activity;
        this.games = games == null ? new ArrayList() : games;
        this.listener = listener;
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
        return ResourceHelper.getResourceId(activity, "id", name);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View cell = convertView != null ? convertView : activity.getLayoutInflater().inflate(
                ResourceHelper.getResourceId(activity, "layout", "weldatia_00_recommend_item"), parent, false);
        GameItem game = (GameItem) games.get(position);
        cell.setTag(game.getGameCd());
        View body = cell.findViewById(id("rl_gamelist"));
        body.setTag(game);
        body.setOnClickListener(listener);
        ((TextView) cell.findViewById(id("tv_game_item_name"))).setText(game.getGameName());
        ProgressButton button = (ProgressButton) cell.findViewById(id("btn_recommend_game_item_download"));
        button.setTag(game);
        button.setEnabled(true);
        button.cancelDown();
        button.setText(Labels.of(activity, new DownloadTaskManager(activity), game));
        button.setOnClickListener(listener);
        return cell;
    }
}
