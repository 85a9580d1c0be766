/*
 * Shows a dialog with a text field and gives its trimmed input to an InputDialogListener, which
 * decides whether the dialog closes. Cancel always dismisses. OK passes the input to onConfirm, or
 * calls onEmptyInput when the trimmed text is empty, and dismisses only if that call returns true.
 * show and dismiss are overridden to notify the listener before the platform call.
 */
package cn.v6.sixrooms.common;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.R;

public class InputDialog extends Dialog implements android.view.View.OnClickListener {
	private TextView titleView;
	private TextView contentView;
	private TextView cancelButton;
	private TextView okButton;
	private InputDialogListener listener;
	private int buttonMode;
	private int contentGravity;
	private ImageView verticalLine;
	private EditText inputView;

	public InputDialog(Context context, int theme,int buttonMode,int contentGravity) {
		super(context, theme);
		this.buttonMode=buttonMode;
		this.contentGravity = contentGravity;
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_dialog_improved_sofa);
		initViews();
		setClickListeners();
		setCanceledOnTouchOutside(false);
	}

	private void setClickListeners(){
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	public InputDialog(Context context, int buttonMode,int contentGravity) {
		this(context,R.style.ImprovedDialogInput, buttonMode,contentGravity);
		Window window = this.getWindow();
		// A window animation resource of 0 removes the window's enter and exit animations.
		window.setWindowAnimations(0);
	}

	private void initViews(){
		titleView = (TextView) findViewById(R.id.title);
		contentView = (TextView) findViewById(R.id.content);
		cancelButton = (TextView) findViewById(R.id.cancel);
		okButton = (TextView) findViewById(R.id.ok);
		inputView = (EditText) findViewById(R.id.et_num);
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


	public void setContentText(CharSequence text){
		contentView.setText(text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel:
			if (listener!=null) {
				listener.onCancel();
			}
			dismiss();
			break;
		case R.id.ok:
			// Without a listener isDismiss stays false, so OK leaves the dialog open.
			boolean isDismiss = false;
			if (listener!=null) {
				// Example: "  " trims to empty and goes to onEmptyInput, while " 12 " reaches
				// onConfirm as "12".
				String inputText = getInputText();
				if (TextUtils.isEmpty(inputText)) {
					isDismiss = listener.onEmptyInput();
				} else {
					isDismiss = listener.onConfirm(inputText);
				}
			}
			if (isDismiss) {
				dismiss();
			}
			break;
		default:
			break;
		}
	}

	public void setDialogListener(InputDialogListener l) {
		listener =l;
	}
	
	public String getInputText() {
		return inputView.getText().toString().trim();
	}
	
	@Override  
    public void dismiss() {  
        // Every close made through dismiss reaches onDismiss, including the cancel button, a
        // confirmed OK and the back key, whose cancel calls dismiss.
        if (listener!=null) {
        	listener.onDismiss();
		}
        super.dismiss();  
    }
	
	@Override  
    public void show() {  
        if (listener!=null) {
        	// onShow runs before super.show, so the window is not yet on screen when the listener
        	// runs.
        	listener.onShow();
		}
        super.show();  
    }
}
