/*
 * DialogFragment base that shows a title-less, full-window dialog with a transparent window
 * background, so a subclass's own layout draws everything visible.
 */
package cn.v6.sixrooms.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DialogBase extends DialogFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setStyle must be called before the dialog is built, so it sits in onCreate.
		setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Clearing the window background lets a partly transparent layout show what lies behind
		// the dialog.
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		return super.onCreateView(inflater, container, savedInstanceState);
	}

}
