/*
 * Turns press actions into repeated selections. Down fires once and schedules the repeat runnable
 * after 1000 ms, and that runnable then fires every 300 ms; up stops it. Action 2 fires a single
 * selection without scheduling anything.
 */
package cn.v6.sixrooms.widgets.phone;

/**
 * 按下时触发一次并开始连续触发，抬起时停止
 */
class ExpressionKeyListener implements ExpressionActionListener {
	final ExpressionKeyboard keyboard;

	ExpressionKeyListener(ExpressionKeyboard expressionkeyboard) {
		keyboard = expressionkeyboard;
	}

	@Override
	public void onSelectedIndex(int action) {
		switch (action) {
		case 0:
			if (keyboard.selectListener != null)
				keyboard.selectListener.onSelected(keyboard.repeatIndex); 
			keyboard.handler.postDelayed(keyboard.repeatRunnable, 1000L);
			break;

		case 1:
			// Removing the same runnable object cancels both the first 1000 ms delay and any
			// pending 300 ms repeat.
			keyboard.handler.removeCallbacks(keyboard.repeatRunnable);
			break;

		case 2:
			if (keyboard.selectListener != null)
				keyboard.selectListener.onSelected(keyboard.repeatIndex); 
			break;
		}
	}
}
