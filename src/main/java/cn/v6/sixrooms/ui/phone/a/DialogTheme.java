/*
 * The chat input dialog's looks: the common one and the full-screen one (DefaultThemeProvider).
 */
package cn.v6.sixrooms.ui.phone.a;

public enum DialogTheme {
	COMMON_THEME, FULL_SCREEN_THEME
}
