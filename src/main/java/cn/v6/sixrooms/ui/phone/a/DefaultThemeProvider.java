/*
 * InputThemeProvider built from a DialogTheme. Only the inflated layout differs between
 * COMMON_THEME and FULL_SCREEN_THEME; both themes return the same drawables and colors. Each
 * getter switches on the theme and leaves 0 for any value it does not handle. A new theme constant
 * therefore needs a case in every getter, or it will return resource id 0.
 */
package cn.v6.sixrooms.ui.phone.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.v6.sixrooms.R;

public class DefaultThemeProvider implements InputThemeProvider {

	private LayoutInflater inflater;
	private DialogTheme theme;

	public DefaultThemeProvider(Context context, DialogTheme theme) {
		this.theme = theme;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getContentView() {
		int resId = 0;
		switch (theme) {
		case COMMON_THEME:
			resId = R.layout.input_dialog;
			break;
		case FULL_SCREEN_THEME:
			resId = R.layout.input_dialog_full_screen;
			break;

		default:
			break;
		}

		// Inflated with no parent, so the root's layout params are not resolved here;
		// BaseInputDialog sets the window width and height itself.
		return inflater.inflate(resId, null);
	}

	@Override
	public int getExpressionDrawable() {
		int drawable = 0;
		switch (theme) {
		case COMMON_THEME:
			drawable = R.drawable.rooms_third_expression_white;
			break;
		case FULL_SCREEN_THEME:
			drawable = R.drawable.rooms_third_expression_white;
			break;

		default:
			break;
		}
		return drawable;
	}

	@Override
	public int getKeyboardDrawable() {
		int drawable = 0;
		switch (theme) {
		case COMMON_THEME:
			drawable = R.drawable.rooms_third_room_keyboard;
			break;
		case FULL_SCREEN_THEME:
			drawable = R.drawable.rooms_third_room_keyboard;
			break;

		default:
			break;
		}
		return drawable;
	}

	@Override
	public int getTextColor() {
		int res = 0;
		switch (theme) {
		case COMMON_THEME:
			res = R.color.red_pay_text;
			break;
		case FULL_SCREEN_THEME:
			res = R.color.red_pay_text;
			break;

		default:
			break;
		}
		return res;
	}

	@Override
	public int getHintColor() {
		int res = 0;
		switch (theme) {
		case COMMON_THEME:
			res = R.color.darkgray;
			break;
		case FULL_SCREEN_THEME:
			res = R.color.darkgray;
			break;

		default:
			break;
		}
		return res;
	}
}
