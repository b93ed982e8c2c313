/*
 * Enables RegisterActivity's registerButton only while codeInput holds text, and dims its
 * background otherwise. It reads codeInput directly rather than the changed text s, so the result
 * is the same whichever field it is attached to.
 */
package com.solravia.parkingpay.center;

import android.text.Editable;
import android.text.TextWatcher;

class RegisterTextWatcher implements TextWatcher {
    final RegisterActivity activity;

    RegisterTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.activity.codeInput.getText().toString().length() > 0) {
            this.activity.registerButton.setEnabled(true);
            // An alpha of 255 is fully opaque; the 125 used below makes the disabled button about
            // half transparent.
            this.activity.registerButton.getBackground().setAlpha(255);
        } else {
            this.activity.registerButton.setEnabled(false);
            this.activity.registerButton.getBackground().setAlpha(125);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
