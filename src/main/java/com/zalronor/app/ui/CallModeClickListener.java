/*
 * Updates the panel's working callMode when one of three call-mode options is tapped, then redraws
 * their checked state with refreshCallMode. Nothing is saved here; CallModeConfirmListener
 * persists the choice.
 */
package com.zalronor.app.ui;

import com.zalronor.app.call.MaxVoipDialPanel;
import android.view.View;

import com.zalronor.app.R;

/**
 * 回拨方式选择窗的 radio 点击处理：切换 callMode 并刷新 radio 选中态
 */
public final class CallModeClickListener implements View.OnClickListener {
    final MaxVoipDialPanel panel;

    public CallModeClickListener(MaxVoipDialPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.callus /*2131492984*/:
                this.panel.callMode = 273;
                break;
            case R.id.callyou /*2131492986*/:
                this.panel.callMode = 274;
                break;
            case R.id.backcall /*2131492988*/:
                this.panel.callMode = 275;
                break;
        }
        // This runs for any ID, so an unknown view leaves callMode as it was but still triggers a
        // refresh.
        MaxVoipDialPanel.refreshCallMode(this.panel);
    }
}
