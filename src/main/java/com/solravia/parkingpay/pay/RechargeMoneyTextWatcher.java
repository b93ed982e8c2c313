/*
 * Keeps the recharge amount field in a valid form while the user types, and decides whether the
 * sure button is enabled. Each change copies the trimmed text to the activity's moneyText and
 * enlarges and bolds non-empty text. It also rewrites the field when there are too many decimals,
 * a lone point or a leading zero. Each rewrite calls setText, which runs this method again on the
 * new text.
 */
package com.solravia.parkingpay.pay;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;

import com.solravia.parkingpay.R;

class RechargeMoneyTextWatcher implements TextWatcher {
    
    final RechargeMoneyActivity activity;
    
    RechargeMoneyTextWatcher( RechargeMoneyActivity activity) {
      this.activity = activity;
    }

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		activity.moneyText = s.toString().trim();
        if (activity.moneyText != null) {
            if (activity.moneyText.length() != 0) {
            	activity.moneyEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            	activity.moneyEdit.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                
                // keep at most two decimal places
                if ((s.toString().contains(".")) && (s.length() - 1 - s.toString().indexOf(".") > 2)) {
                    // For example, "12.345" has three digits after the point at index 2, so it is
                    // cut to its first 5 characters, "12.34".
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    activity.moneyEdit.setText(s);
                    activity.moneyEdit.setSelection(s.length());
                }
                if (activity.moneyText.equals(".")) {
                    // A lone "." becomes "0.", with the cursor placed after the point.
                    s = "0" + s;
                    activity.moneyEdit.setText(s);
                    activity.moneyEdit.setSelection(2);
                }
                
                // no leading zero unless followed by the decimal point
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // For example, "05" is reset to "0" and the method returns, leaving the button
                    // state to the nested call made by setText; "0.5" is kept.
                    if (!s.toString().substring(1, 2).equals(".")) {
                    	activity.moneyEdit.setText(s.subSequence(0, 1));
                    	activity.moneyEdit.setSelection(1);
                        return;
                    }
                }
                
                // Zero values and text ending in a point disable the button: "0." and "0.00" stay
                // disabled, while "0.5" or "50" enable it.
                if (activity.moneyText.equals("0")
                        || activity.moneyText.equals("0.0")
                        || activity.moneyText.equals("0.00")
                        || activity.moneyText.endsWith(".")) {
                    activity.sureButton.setEnabled(false);
                    activity.sureButton.setBackgroundResource(R.drawable.bg_button_unclick);
                    activity.sureButton.setTextColor(activity.getResources().getColor(R.color.unclick));
                } else {
                    activity.sureButton.setEnabled(true);
                    activity.sureButton.setTextColor(activity.getResources().getColor(R.color.white));
                    activity.sureButton.setBackgroundResource(R.drawable.bg_button_red);
                }
            } else {
            	// Empty text disables the button and returns the field to 16sp normal type.
            	activity.sureButton.setEnabled(false);
            	activity.sureButton.setBackgroundResource(R.drawable.bg_button_unclick);
            	activity.sureButton.setTextColor(activity.getResources().getColor(R.color.unclick));
            	activity.moneyEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            	activity.moneyEdit.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
	
	
}
