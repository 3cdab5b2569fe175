/*
 * Decides whether to reconnect IM from a network state code carried in arg1. For code 1 it
 * reconnects only when DeviceIdUtil reports no connection while the mobile network's detailed
 * state is CONNECTED; any other code reconnects directly.
 */
package com.zalronor.app.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.zalronor.app.main.HBMainScreen;
import com.zalronor.app.util.Logger;

import alvoVan.max.common.device.DeviceIdUtil;

public final class NetworkStateHandler extends Handler {
    final HBMainScreen screen;

    public NetworkStateHandler(HBMainScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void handleMessage(Message message) {
        int state = message.arg1;
        Logger.log("当前处于什么网络状态====>" + state);
        switch(state) {
            case 1:
                // Code 1 is logged as an unknown state, so the mobile network is queried directly
                // instead of trusting DeviceIdUtil.
                if(!DeviceIdUtil.isConnected()) {
                    NetworkInfo networkInfo = ((ConnectivityManager)this.screen.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                    // getNetworkInfo can return null; detailedState then stays null and no
                    // reconnect happens.
                    NetworkInfo.DetailedState detailedState = networkInfo == null ? null : networkInfo.getDetailedState();
                    Logger.log("未知网络状态====>" + detailedState + " || " + NetworkInfo.DetailedState.CONNECTED);
                    if(detailedState != null && detailedState.equals(NetworkInfo.DetailedState.CONNECTED)) {
                        HBMainScreen.reconnectIm(this.screen);
                    }
                }
                break;
            // Every code other than 1, including 0, reconnects unconditionally.
            default:
                HBMainScreen.reconnectIm(this.screen);
        }

        super.handleMessage(message);
    }
}
