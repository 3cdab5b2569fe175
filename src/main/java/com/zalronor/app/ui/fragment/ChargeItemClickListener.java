package com.zalronor.app.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.zalronor.app.fill.HBFillListApp;
import com.zalronor.app.util.ActivityLauncher;

import alvoVan.max.data.model.charge.ChargeItem;

/**
 * A recharge offer tapped: the recharge list, for the account itself unless the page says otherwise.
 */
final class ChargeItemClickListener implements View.OnClickListener {
    final ChargeFragment fragment;
    final ChargeItem item;

    ChargeItemClickListener(ChargeFragment fragment, ChargeItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        Bundle extras = new Bundle();
        extras.putBoolean("CHARGE_SELF", fragment.showSelf);
        ActivityLauncher.launch(fragment.context, HBFillListApp.class, extras);
    }
}
