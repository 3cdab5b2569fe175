/*
 * Text watcher for the register screen. It enlarges the phone field's text to 20 while the field
 * holds input and shrinks it to 15 when the field is empty.
 */
package com.zalronor.app.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalronor.app.acc.UserRegisterApp;

public final class FieldTextWatcher implements TextWatcher {
    final UserRegisterApp registerApp;

    public FieldTextWatcher(UserRegisterApp app) {
        registerApp = app;
    }

    @Override
    public final void afterTextChanged(Editable editable) {

    }

    @Override
    public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {

    }

    @Override
    public final void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Reads the phone field itself rather than the changed sequence passed in, so the size
        // always follows the phone field's content.
        if (!registerApp.phoneEdit.getText().toString().equals("")) {
            registerApp.phoneEdit.setTextSize(20F);
            return;
        } else {
            registerApp.phoneEdit.setTextSize(15F);
            return;
        }
    }
}
