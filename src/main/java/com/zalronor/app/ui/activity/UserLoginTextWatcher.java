/*
 * Resizes the alias input on every text change, using larger text whenever it holds any
 * characters.
 */
package com.zalronor.app.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalronor.app.acc.UserLoginApp;

public final class UserLoginTextWatcher implements TextWatcher {
    final UserLoginApp activity;
    
    public UserLoginTextWatcher(UserLoginApp userLoginApp) {
        this.activity = userLoginApp;
    }


    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The size comes from aliasEdit's current text, not the s argument: 20 when the field has
        // any character and 15 when it is empty.
        if (!activity.aliasEdit.getText().toString().equals("")) {
            activity.aliasEdit.setTextSize(20.0f);
        } else {
            activity.aliasEdit.setTextSize(15.0f);
        }
    }
}
