/*
 * Builds a confirmation dialog with a title, content, one or two buttons and a check box, passing
 * clicks to listeners set by the caller. The constructor inflates the layout, finds the views,
 * applies the button and gravity modes and then wires clicks, so the text setters work right after
 * construction. Confirm and cancel call the DialogClickListener and then always dismiss. A check
 * box click only reports the new state and leaves the dialog open.
 */
package cn.v6.sixrooms.common;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.R;

public class ImprovedDialog extends Dialog implements android.view.View.OnClickListener {
	private TextView titleView;
	private TextView contentView;
	private TextView cancelButton;
	private TextView okButton;
	private DialogClickListener listener;
	private int buttonMode;
	private int contentGravity;
	private ImageView verticalLine;
	private CheckBox checkBox;
	private CheckBoxListener checkBoxListener;
	
	/**
	 * requestFeature must come before setContentView or the platform throws. buttonMode and
	 * contentGravity are stored first because initViews reads them.
	 */
	public ImprovedDialog(Context context, int theme,int buttonMode,int contentGravity) {
		super(context, theme);
		this.buttonMode=buttonMode;
		this.contentGravity = contentGravity;
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_dialog_improved);
		initViews();
		setClickListeners();
		// Tapping outside does not close the dialog, but the back key still can, and that calls
		// neither listener method.
		setCanceledOnTouchOutside(false);
	}
	
	/**
	 *
	 *所有的点击事件在这里注册
	 */
	private void setClickListeners(){
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		checkBox.setOnClickListener(this);
	}

	public ImprovedDialog(Context context, int buttonMode,int contentGravity) {
		this(context, R.style.ImprovedDialog,buttonMode,contentGravity);
		// In landscape the window goes fullscreen and hides the status bar; only this constructor
		// does this, not the themed one.
		if(getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 *初始化界面ui
	 */
	private void initViews(){
		titleView = (TextView) findViewById(R.id.title);
		contentView = (TextView) findViewById(R.id.content);
		cancelButton = (TextView) findViewById(R.id.cancel);
		okButton = (TextView) findViewById(R.id.ok);
		checkBox = (CheckBox) findViewById(R.id.id_check_box);
		verticalLine = (ImageView) findViewById(R.id.onePxLineVertical);
		//为1时只保留确定按钮，隐藏取消按钮和竖线
		if(buttonMode == 1){
			cancelButton.setVisibility(View.GONE);
			verticalLine.setVisibility(View.GONE);
			okButton.setBackgroundResource(R.drawable.rooms_third_dialog_center_button_selecter);
		}
		// contentGravity 2 left-aligns the content; any other value keeps the layout's own
		// gravity.
		if(contentGravity == 2){
			contentView.setGravity(Gravity.LEFT);
		}
	}

	public void setTitleText(CharSequence text){
		titleView.setText(text);
	}

	public void setContentText(CharSequence text){
		contentView.setText(text);
	}

	public void setOkText(CharSequence text) {
		okButton.setText(text);
	}
	
	public void setCancelText(CharSequence text){
		cancelButton.setText(text);
	}

	/**
	 * 点击的事件
	 */
	@Override
	public void onClick(View v) {
		// Listeners run before dismiss, so they run while the dialog is still showing.
		switch (v.getId()) {
			case R.id.cancel:
				if (listener!=null) {
					listener.onCancel();
				}
				dismiss();
				break;
			case R.id.ok:
				if (listener!=null) {
					listener.onConfirm();
				}
				dismiss();
				break;
			case R.id.id_check_box:
				if (checkBoxListener != null) {
					// isChecked already holds the new value, because a CheckBox toggles itself
					// before click listeners run.
					checkBoxListener.onCheckedChanged(checkBox.isChecked());
				}
				break;
		}
	}


	public void setDialogListener(DialogClickListener l) {
		listener =l;
	}

}
