/*
 * Keeps the box empty while the activity's speakState is 1 by clearing any text the moment it
 * appears.
 */
package cn.v6.sixrooms.ui.phone.a;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Dialog TextWatcher
 */
class InputTextWatcher implements TextWatcher {
    final ChatInputDialog dialog;

    InputTextWatcher(ChatInputDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (dialog.activity.speakState == 1 && !TextUtils.isEmpty(s.toString())) {
            // setText("") calls onTextChanged again with empty text, and the isEmpty check ends
            // the recursion there.
            dialog.inputEdit.setText("");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
