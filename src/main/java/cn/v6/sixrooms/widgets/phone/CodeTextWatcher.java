/*
 * Keeps the dialog's confirm view enabled only while the code field holds exactly six characters,
 * checking again after every edit.
 */
package cn.v6.sixrooms.widgets.phone;

import android.text.Editable;
import android.text.TextWatcher;

class CodeTextWatcher implements TextWatcher {
	final CodeVerifyDialog dialog;

	CodeTextWatcher(CodeVerifyDialog dialog) {
		this.dialog = dialog;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	public void afterTextChanged(Editable s) {
		if (s.length() == 6) {
			dialog.okButton.setClickable(true);
			dialog.okButton.setEnabled(true);
		} else {
			dialog.okButton.setClickable(false);
			dialog.okButton.setEnabled(false);
		}
	}
}
