/*
 * Saves the panel's current callMode under "call_mode" in the panel's preferences, copies it into
 * the static MaxApplication.callMode, updates the mode label and closes the dialog.
 */
package com.zalronor.app.ui;

import com.zalronor.app.call.MaxVoipDialPanel;
import android.content.SharedPreferences;
import android.view.View;

import alvoVan.max.project.im.MaxApplication;

/**
 * 回拨方式选择窗的确认按钮：把当前回拨方式持久化到 SharedPreferences
 */
public final class CallModeConfirmListener implements View.OnClickListener {
    final MaxVoipDialPanel panel;

    public CallModeConfirmListener(MaxVoipDialPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens until DialPadClickListener has created the dialog.
        if (this.panel.callModeDialog != null) {
            SharedPreferences.Editor editor = this.panel.prefs.edit();
            editor.putInt("call_mode", this.panel.callMode);
            // commit writes synchronously, so the value is stored before the static copy is set
            // and the dialog closes.
            editor.commit();
            MaxApplication.callMode = this.panel.callMode;
            this.panel.updateCallModeText();
            this.panel.callModeDialog.dismiss();
        }
    }
}
