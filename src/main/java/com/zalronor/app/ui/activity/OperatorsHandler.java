/*
 * Handles the carrier query result on the handler's thread. Success closes the operators screen,
 * and failure keeps it open with a short toast showing the returned message.
 */
package com.zalronor.app.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import alvoVan.max.request.CarrierQuery;

/**
 * 运营商查询消息处理函数
 */
final class OperatorsHandler extends Handler {

  final HBOperatorsActivity activity;

  OperatorsHandler(HBOperatorsActivity hboperatorsactivity) {

    activity = hboperatorsactivity;
  }

  @Override
  public final void handleMessage(Message message) {

    super.handleMessage(message);

    switch (message.what) {

      case 0x1594 :

        CarrierQuery resp = (CarrierQuery) message.obj;

        if (resp.isSuccess()) {

          activity.finish();

        } else {

          Toast.makeText(activity, resp.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

  }

}
