/*
 * Dialog that takes in the back key by reporting it as handled, so back never closes it; all other
 * keys take the default path.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

/**
 * 屏蔽返回键的基础dialog
 */
public class BaseDialog extends Dialog {

	public BaseDialog(Context context) {
		super(context);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
	}

	
}
