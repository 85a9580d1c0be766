/*
 * The two input states reported through PanelCallback.onInputModeChanged.
 */
package cn.v6.sixrooms.ui.phone.a;

public enum InputMode{EXPRESSION_KEYBOARD, TEXT_KEYBOARD}
