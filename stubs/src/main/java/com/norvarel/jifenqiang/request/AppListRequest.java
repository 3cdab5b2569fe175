/*
 * Stands in for the offer wall SDK's list request: one page of the wall's apps from the local
 * server (GET <server of the settings>/wall/list?page=N, JSON). The handler gets what WHAT with the
 * page's apps as obj and the wall's template (14, 12, 31 cards, 21 grid, 11 list) as arg2 (an empty list past the last page, null when the server is not reached).
 */
package com.norvarel.jifenqiang.request;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.norvarel.jifenqiang.model.AppInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import alvoVan.max.db.UserDataStore;

public class AppListRequest implements Runnable {

    public static final int WHAT = 0x5001;

    private final Handler handler;
    private final String page;

    public AppListRequest(Context context, Handler handler, String page) {
        this.handler = handler;
        this.page = page;
    }

    /** The wall's server: the app's main server setting. */
    public static String host() {
        return UserDataStore.getSystemValue("vMastDomain");
    }

    public static JSONObject get(String path) throws Exception {
        InputStream in = new URL(host() + path).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0;) {
            out.write(b, 0, n);
        }
        in.close();
        return new JSONObject(out.toString("UTF-8"));
    }

    public static AppInfo parse(JSONObject o) {
        AppInfo info = new AppInfo();
        info.appId = info.softId = o.optInt("id");
        info.packageName = o.optString("package");
        info.appName = o.optString("name");
        info.brief = info.description = o.optString("brief");
        info.howTo = "下载并安装" + info.appName + "，打开体验即可";
        info.apkFileName = o.optString("file");
        info.apkUrl = host() + "/files/" + info.apkFileName;
        info.appSize = (o.optLong("size") + 1023) / 1024 + "KB";
        info.rebate = info.signReward = o.optString("rebate");
        info.rebates = info.extraRebates = new String[] {"", info.rebate};
        return info;
    }

    public void run() {
        Message msg = handler.obtainMessage(WHAT);
        msg.arg1 = Integer.parseInt(page);
        try {
            JSONObject answer = get("/wall/list?page=" + page);
            msg.arg2 = answer.optInt("template", 14);
            JSONArray list = answer.getJSONArray("list");
            ArrayList apps = new ArrayList();
            for (int i = 0; i < list.length(); i++) {
                apps.add(parse(list.getJSONObject(i)));
            }
            msg.obj = apps;
        } catch (Exception e) {
            msg.obj = null;
        }
        handler.sendMessage(msg);
    }
}
