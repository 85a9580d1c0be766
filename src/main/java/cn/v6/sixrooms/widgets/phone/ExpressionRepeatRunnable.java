/*
 * Fires the selection for the keyboard's repeatIndex, then posts the keyboard's repeatRunnable
 * again 300 ms later. It keeps repeating until that same runnable is removed from the handler.
 */
package cn.v6.sixrooms.widgets.phone;

class ExpressionRepeatRunnable implements Runnable {
	final ExpressionKeyboard keyboard;

	ExpressionRepeatRunnable(ExpressionKeyboard expressionkeyboard) {
		keyboard = expressionkeyboard;
	}

	@Override
	public void run() {
		if (keyboard.selectListener != null) {
			keyboard.selectListener.onSelected(keyboard.repeatIndex); 
		}
		keyboard.handler.postDelayed(keyboard.repeatRunnable, 300L);
	}
}
