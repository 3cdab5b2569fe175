/*
 * Stands in for the game centre's store of the games installed through the game centre (t_mygame).
 */
package com.meltezo.game.controller.mygame;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meltezo.game.controller.download.GameDatabase;

import java.util.ArrayList;
import java.util.List;

public class LocalGameRepository {
    private final GameDatabase db;

    public LocalGameRepository(Context context) {
        db = new GameDatabase(context);
    }

    public void save(MyGameInfo g) {
        ContentValues v = new ContentValues();
        v.put("appCd", g.appCd);
        v.put("appName", g.appName);
        v.put("iconUrl", g.iconUrl);
        v.put("versionName", g.versionName);
        v.put("packageName", g.packageName);
        v.put("downloadUrl", g.downloadUrl);
        db.getWritableDatabase().insertWithOnConflict("t_mygame", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void execSql(String sql, Object[] args) {
        db.getWritableDatabase().execSQL(sql, args);
    }

    /** The packages of the games installed through the game centre. */
    public List<String> packages() {
        List<String> list = new ArrayList<String>();
        Cursor c = db.getReadableDatabase().rawQuery("select packageName from t_mygame", null);
        while (c.moveToNext()) {
            list.add(c.getString(0));
        }
        c.close();
        return list;
    }
}
