/*
 * Keeps the withdraw amount field in money form as the user types and enables the confirm button
 * only for a nonzero amount. Only onTextChanged does any work.
 */
package com.solravia.parkingpay.center;

import android.text.Editable;
import android.text.TextWatcher;

class WithdrawAmountWatcher implements TextWatcher {
	final WithdrawActivity activity;

	WithdrawAmountWatcher(WithdrawActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		activity.amountText = s.toString().trim();
		if (activity.amountText == null)
			return;
		// Empty input disables the button and dims it to alpha 125 of 255.
		if (activity.amountText.length() == 0) {
			activity.sureButton.setEnabled(false);
			activity.sureButton.getBackground().setAlpha(125);
			return;
		}
		// Keep at most two digits after the decimal point
		if (s.toString().contains(".")) {
			// Digits after the point equal length minus 1 minus the point's index. For example,
			// "3.456" has 3, so it is cut to "3.45" with the cursor at the end.
			if (s.length() - 1 - s.toString().indexOf(".") > 2) {
				s = s.toString().subSequence(0,
						s.toString().indexOf(".") + 3);
				activity.amountEdit.setText(s);
				activity.amountEdit.setSelection(s.length());
			}
		}
		// A lone "." becomes "0." with the cursor after it.
		if (activity.amountText.substring(0).equals(".")) {
			s = "0" + s;
			activity.amountEdit.setText(s);
			activity.amountEdit.setSelection(2);
		}

		// A leading zero not followed by a point, such as "05", is cut back to "0".
		if (s.toString().startsWith("0")
				&& s.toString().trim().length() > 1
				&& !s.toString()
						.substring(1, 2).equals(".")) {
			activity.amountEdit
					.setText(s.subSequence(0, 1));
			activity.amountEdit.setSelection(1);
			return;
		}

		// "0", "0.0", "0.00" and a trailing point such as "12." keep the button disabled. Any
		// other input enables it at full alpha.
		if (activity.amountText.equals("0")
				|| activity.amountText.equals("0.0")
				|| activity.amountText.equals("0.00")
				|| activity.amountText.endsWith(".")) {
			activity.sureButton.setEnabled(false);
			activity.sureButton.getBackground().setAlpha(125);
			return;
		} else {
			activity.sureButton.setEnabled(true);
			activity.sureButton.getBackground().setAlpha(255);
		}
	}
}
