package com.zalronor.app.ui.fragment;

import android.os.Handler;
import android.os.Message;

import alvoVan.max.project.im.MaxApplication;
import alvoVan.max.request.AccountInfoRequest;
import alvoVan.max.request.ChargeListRequest;

/**
 * The charge page's messages: 5792 (ChargeListRequest) lists the recharge offers, 5856
 * (AccountInfoRequest) shows the account above them.
 */
final class ChargeHandler extends Handler {
    final ChargeFragment fragment;

    ChargeHandler(ChargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 5792:
                ChargeListRequest request = (ChargeListRequest) msg.obj;
                if (request.isSuccess()) {
                    fragment.pendingRequest = request;
                    fragment.items = request.getItems();
                    fragment.headerLayout.removeAllViews();
                    fragment.renderItems(fragment.headerLayout, fragment.items);
                }
                break;
            case 5856:
                AccountInfoRequest account = (AccountInfoRequest) msg.obj;
                if (account.isSuccess()) {
                    MaxApplication.getInstance().setAccount(account);
                    fragment.showUserInfo();
                }
                break;
        }
    }
}
