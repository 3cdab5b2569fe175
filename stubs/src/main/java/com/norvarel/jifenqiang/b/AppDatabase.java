/*
 * Stands in for the offer wall SDK's database of the apps on trial that JiFenQiangService checks:
 * one row an app (id, package, name, state, start of the trial).
 */
package com.norvarel.jifenqiang.b;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.norvarel.jifenqiang.model.AppInfo;

import java.util.ArrayList;

public class AppDatabase extends SQLiteOpenHelper {

    public AppDatabase(Context context) {
        super(context, "jifenqiang_apps.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE apps (appId INTEGER PRIMARY KEY, packageName TEXT, appName TEXT, state INTEGER, startTime INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList queryAll() {
        ArrayList list = new ArrayList();
        Cursor c = getReadableDatabase().query("apps", null, null, null, null, null, null);
        while (c.moveToNext()) {
            AppInfo info = new AppInfo();
            info.appId = info.softId = c.getInt(0);
            info.packageName = c.getString(1);
            info.appName = c.getString(2);
            info.state = c.getInt(3);
            info.startTime = c.getLong(4);
            list.add(info);
        }
        c.close();
        return list;
    }

    public void insert(AppInfo info) {
        ContentValues v = new ContentValues();
        v.put("appId", info.appId);
        v.put("packageName", info.packageName);
        v.put("appName", info.appName);
        v.put("state", info.state);
        v.put("startTime", info.startTime);
        getWritableDatabase().insertWithOnConflict("apps", null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void setFinished(int appId) {
        ContentValues v = new ContentValues();
        v.put("state", 2);
        getWritableDatabase().update("apps", v, "appId=?", new String[] {String.valueOf(appId)});
    }

    public void delete(int appId) {
        getWritableDatabase().delete("apps", "appId=?", new String[] {String.valueOf(appId)});
    }
}
