package com.zalronor.app.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class FieldTextWatcher implements TextWatcher {
    final UserRegisterApp registerApp;

    FieldTextWatcher(UserRegisterApp app) {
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
        if (!registerApp.phoneInput.getText().toString().equals("")) {
            registerApp.phoneInput.setTextSize(20F);
            return;
        } else {
            registerApp.phoneInput.setTextSize(15F);
            return;
        }
    }
}
