/*
 * Main-looper handler with no message cases, used as the main-thread handler for the phone
 * observer and account removal.
 */
package com.zalronor.app.contact;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ContactEventHandler extends Handler {

  ContactEventHandler(final Looper looper) {
    super(looper);
  }

  @Override
  public final void handleMessage(final Message msg) {
    // 不处理任何消息
    switch (msg.what) {
    }
  }
}
