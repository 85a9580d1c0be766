/*
 * Supplies the input dialog's layout view, button icons and hint colors.
 */
package cn.v6.sixrooms.ui.phone.a;

import android.view.View;

/**
 * 输入对话框的布局与资源提供者
 */
public interface InputThemeProvider {           

	public View getContentView();

	public int getExpressionDrawable();

	public int getKeyboardDrawable();
	
	/**
	 * Used for the hint color while the user is muted.
	 */
	public int getTextColor();

	public int getHintColor();

}
