package com.zalronor.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.support.v4.content.LocalBroadcastManager;

import com.zalronor.app.bean.AudioMessage;
import com.zalronor.app.bean.TextMessage;
import com.zalronor.app.main.HBMainScreen;
import com.zalronor.app.util.AudioPlayTask;
import com.zalronor.app.util.Logger;

import alvoVan.max.response.LoginResponse;
import alvoVan.max.response.TextMessageResponse;
import alvoVan.max.socket.ImSocket;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImMessageReceiver extends BroadcastReceiver {
    final HBMainScreen screen;

    public ImMessageReceiver(HBMainScreen screen) {
        this.screen = screen;
    }

    private boolean started;

    /** Starts receiving what the IM socket reads (once; HBMainScreen.onCreate and a login, 4641). */
    public final void start() {
        if(!this.started) {
            this.started = true;
            IntentFilter filter = new IntentFilter("IM_ACTION");
            filter.addAction("com.bon.depressedchat.MSG_RECEIVE_ACTION");
            LocalBroadcastManager.getInstance(this.screen).registerReceiver(this, filter);
        }
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String[] parts;
        String type;
        if(intent.getAction().equals("IM_ACTION")) {
            Message message;
            (message = new Message()).what = intent.getIntExtra("flag", 0);
            Logger.log("通讯录消息" + message.what);
            message.obj = intent;
            this.screen.handler.sendMessage(message);
        } else if(intent.getAction().equals("com.bon.depressedchat.MSG_RECEIVE_ACTION")) {
            String extra = intent.getStringExtra("MSG_EXTRA");
            int count = (parts = extra.split("\u0000")).length;

            for(int index = 0; index < count; ++index) {
                String part;
                try {
                    Log.e("IM", "receiveMsg:" + (part = parts[index]).trim());
                    JSONObject json = new JSONObject(part.trim());
                    type = json.getString("TYPE");
                    Log.e("IM", "messageType：" + type);
                    if("ack".equals(type)) {
                        if((new LoginResponse(json)).isSuccess()) {
                            ImSocket.getInstance().setPaused(true);
                            this.screen.handler.sendEmptyMessage(10003);
                        }
                    } else if("push.message".equals(type)) {
                        TextMessageResponse response;
                        if(!TextUtils.isEmpty((response = new TextMessageResponse(json)).getAudioUrl())) {
                            AudioMessage audioMessage = new AudioMessage(response.getFrom(), response.getAudioUrl());
                            (new AudioPlayTask(this.screen.handler, audioMessage)).start();
                        } else {
                            TextMessage textMessage = new TextMessage(response.getFrom(), response.getMsgText());
                            this.screen.handler.obtainMessage(11, textMessage).sendToTarget();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
