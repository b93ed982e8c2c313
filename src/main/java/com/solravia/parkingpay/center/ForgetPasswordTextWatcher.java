/*
 * Keeps the confirm button in step with the verification-code field: after any change it enables
 * the button at full background alpha 255 when the field holds text, and disables it at alpha 125
 * when the field is empty.
 */
package com.solravia.parkingpay.center;

import android.text.Editable;
import android.text.TextWatcher;

class ForgetPasswordTextWatcher
  implements TextWatcher
{
  final ForgetPasswordActivity activity;

  ForgetPasswordTextWatcher(ForgetPasswordActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void afterTextChanged(Editable s)
  {
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    // The text is read from codeEdit rather than from s, so the result follows the code field even
    // if this watcher is attached to another field.
    String codestr = this.activity.codeEdit.getText().toString();
    if (codestr.length() > 0) {
      this.activity.sureButton.setEnabled(true);
      this.activity.sureButton.getBackground().setAlpha(255);
    } else {
      this.activity.sureButton.setEnabled(false);
      this.activity.sureButton.getBackground().setAlpha(125);
    }
  }
}
