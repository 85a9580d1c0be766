/*
 * Handles the delayed messages that ChatInputDialog and LayoutChangeListener post. what 17
 * refreshes the activity, what 6 lets the user speak again, and what 9 finishes opening the
 * expression panel after the keyboard has hidden.
 */
package cn.v6.sixrooms.ui.phone.a;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ChatInputHandler extends Handler {
    final ChatInputDialog dialog;

    ChatInputHandler(ChatInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 17:
                if (dialog.activity != null)
                    dialog.activity.refreshAfterInput();
                break;
			case 6:
				dialog.activity.canSpeak = true;
				break;
			// Ends the toggle by clearing expressionPending, showing the panel, attaching the
			// button listener again and switching to the keyboard icon.
			case 9:
				dialog.expressionPending = false;
				dialog.expressionKeyboard.setVisibility(View.VISIBLE);
				dialog.expressionButton.setOnClickListener(dialog);
				dialog.expressionButton.setBackgroundResource(dialog.theme.getKeyboardDrawable());
				break;
			default:
				break;
		}


    }
}
