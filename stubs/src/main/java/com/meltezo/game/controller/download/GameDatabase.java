/*
 * Stands in for the game centre's database: the download tasks (t_download) and the games
 * installed through it (t_mygame).
 */
package com.meltezo.game.controller.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class GameDatabase extends SQLiteOpenHelper {

    public GameDatabase(Context context) {
        super(context, "weldatia_games.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE t_download (gameCd TEXT PRIMARY KEY, appName TEXT, packageName TEXT, downloadUrl TEXT,"
                + " iconUrl TEXT, versionName TEXT, state INTEGER, installState INTEGER, reportState INTEGER,"
                + " activeDialog TEXT, totalSize INTEGER, downloadedSize INTEGER)");
        db.execSQL("CREATE TABLE t_mygame (appCd TEXT PRIMARY KEY, appName TEXT, iconUrl TEXT, versionName TEXT,"
                + " packageName TEXT, downloadUrl TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
