/*
 * Stands in for the game centre's store of the download tasks (t_download): a task by game code or
 * address, by package or state.
 */
package com.meltezo.game.controller.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class DownloadTaskManager {
    private final Context context;
    private final GameDatabase db;

    public DownloadTaskManager(Context context) {
        this.context = context;
        this.db = new GameDatabase(context);
    }

    private List<DownloadTask> query(String where, String... args) {
        List<DownloadTask> list = new ArrayList<DownloadTask>();
        Cursor c = db.getReadableDatabase().query("t_download", null, where, args, null, null, null);
        while (c.moveToNext()) {
            DownloadTask t = new DownloadTask();
            t.context = context;
            t.gameCd = c.getString(0);
            t.appName = c.getString(1);
            t.packageName = c.getString(2);
            t.downloadUrl = c.getString(3);
            t.iconUrl = c.getString(4);
            t.versionName = c.getString(5);
            t.state = c.getInt(6);
            t.installState = c.getInt(7);
            t.reportState = c.getInt(8);
            t.activeDialog = c.getString(9);
            t.totalSize = c.getLong(10);
            t.downloadedSize = c.getLong(11);
            list.add(t);
        }
        c.close();
        return list;
    }

    private DownloadTask first(String where, String arg) {
        List<DownloadTask> list = query(where, arg);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The task of a game code or of a download address. */
    public DownloadTask getTask(String key) {
        return key == null ? null : first("gameCd=? OR downloadUrl=?", key, key);
    }

    private DownloadTask first(String where, String a, String b) {
        List<DownloadTask> list = query(where, a, b);
        return list.isEmpty() ? null : list.get(0);
    }

    public DownloadTask findByPackageName(String packageName) {
        return first("packageName=?", packageName);
    }

    public List<DownloadTask> findByDownloadState(int state) {
        return query("state=?", String.valueOf(state));
    }

    /** Tasks not downloaded yet (downloading or paused). */
    public int countUnfinished() {
        return query("state=1 OR state=3").size();
    }

    public void update(DownloadTask t) {
        ContentValues v = new ContentValues();
        v.put("gameCd", t.gameCd);
        v.put("appName", t.appName);
        v.put("packageName", t.packageName);
        v.put("downloadUrl", t.downloadUrl);
        v.put("iconUrl", t.iconUrl);
        v.put("versionName", t.versionName);
        v.put("state", t.state);
        v.put("installState", t.installState);
        v.put("reportState", t.reportState);
        v.put("activeDialog", t.activeDialog);
        v.put("totalSize", t.totalSize);
        v.put("downloadedSize", t.downloadedSize);
        db.getWritableDatabase().insertWithOnConflict("t_download", null, v, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateInstallState(String packageName, int installState) {
        ContentValues v = new ContentValues();
        v.put("installState", installState);
        db.getWritableDatabase().update("t_download", v, "packageName=?", new String[] {packageName});
    }

    /** A new task for a game, or its stored one. */
    DownloadTask obtain(String gameCd, String packageName, String url, String name, String icon, String version) {
        DownloadTask t = getTask(gameCd);
        if (t == null) {
            t = new DownloadTask();
            t.context = context;
            t.gameCd = gameCd;
            t.packageName = packageName;
            t.downloadUrl = url;
            t.appName = name;
            t.iconUrl = icon;
            t.versionName = version;
        }
        return t;
    }
}
