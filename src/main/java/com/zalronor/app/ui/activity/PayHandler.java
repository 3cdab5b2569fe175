/*
 * Handler on the WeChat pay screen. It receives the result of the order request, closes the
 * loading dialog and, if the server returned order info, starts PrepayTask to get a prepay id.
 * Otherwise it shows the server's message.
 */
package com.zalronor.app.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.zalronor.app.util.DialogUtil;
import com.zalronor.app.util.MessageDialog;
import alvoVan.max.request.WechatPayRequest;

final class PayHandler extends Handler {
    final WxPayActivity payActivity;

    PayHandler(WxPayActivity activity) {
        payActivity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        try {
            switch (message.what) {
            case 5761:
                DialogUtil.dismiss(payActivity.loadingDialog);
                WechatPayRequest orderRequest = (WechatPayRequest) message.obj;
                if (orderRequest.isSuccess()) {
                    // A successful request without order info is treated like a failure: its
                    // message is shown and no prepay task starts.
                    payActivity.orderInfo = orderRequest.notifyInfo;
                    if (payActivity.orderInfo != null) {
                        (new PrepayTask(payActivity, (byte) 0)).execute(new Void[0]);
                    } else {
                        new MessageDialog(payActivity, orderRequest.getMessage());
                    }
                } else {
                    new MessageDialog(payActivity, orderRequest.getMessage());
                }
                break;
            }
        } catch (Exception e) {
            DialogUtil.dismiss(payActivity.loadingDialog);
            e.printStackTrace();
        }
    }
}
