package cn.v6.sixrooms.widgets.phone;

import android.text.Editable;
import android.text.TextWatcher;

class CodeTextWatcher implements TextWatcher {
	final CodeVerifyDialog dialog;

	CodeTextWatcher(CodeVerifyDialog dialog) {
		this.dialog = dialog;
	}

	public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

	}

	public void afterTextChanged(Editable arg0) {
		if (arg0.length() == 6) {
			dialog.okButton.setClickable(true);
			dialog.okButton.setEnabled(true);
		} else {
			dialog.okButton.setClickable(false);
			dialog.okButton.setEnabled(false);
		}
	}
}
