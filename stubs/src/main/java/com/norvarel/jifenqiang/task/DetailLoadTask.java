/*
 * Stands in for the offer wall SDK's detail request: one app from the local server
 * (GET /wall/detail?id=N). The handler gets what WHAT with the app as obj, or null when the server
 * has no such app or is not reached.
 */
package com.norvarel.jifenqiang.task;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.norvarel.jifenqiang.request.AppListRequest;

import org.json.JSONObject;

public class DetailLoadTask implements Runnable {

    public static final int WHAT = 0x5002;

    private final Handler handler;
    private final int softId;

    public DetailLoadTask(Context context, Handler handler, int softId, int adZone, int currId, int madType) {
        this.handler = handler;
        this.softId = softId;
    }

    public void run() {
        Message msg = handler.obtainMessage(WHAT);
        try {
            JSONObject o = AppListRequest.get("/wall/detail?id=" + softId);
            msg.obj = o.optInt("error") == 0 ? AppListRequest.parse(o.getJSONObject("app")) : null;
        } catch (Exception e) {
            msg.obj = null;
        }
        handler.sendMessage(msg);
    }
}
