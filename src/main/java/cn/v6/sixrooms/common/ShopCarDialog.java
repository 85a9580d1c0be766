/*
 * Confirmation dialog with an icon beside its content, a title, and OK and cancel buttons,
 * reporting clicks to a ShopCarDialogListener. The constructor inflates the layout, finds the
 * views and wires clicks, so the text and icon setters work right after construction. Both buttons
 * notify the listener if one is set, then always dismiss. Tapping outside does not close the
 * dialog.
 */
package cn.v6.sixrooms.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.R;

public class ShopCarDialog extends Dialog implements android.view.View.OnClickListener {
	private TextView titleView;
	private TextView contentView;
	private TextView cancelButton;
	private TextView okButton;
	private ImageView iconView;
	
	private ShopCarDialogListener listener;
	
	public ShopCarDialog(Context context, int theme) {
		super(context, theme);
		// Must run before setContentView, or the platform throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.phone_dialog_shop_car);
		initViews();
		setClickListeners();
		setCanceledOnTouchOutside(false);
	}

	private void setClickListeners(){
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
	}

	public ShopCarDialog(Context context) {
		// Uses the same ImprovedDialog style as ImprovedDialog, but adds no landscape fullscreen
		// flag.
		this(context, R.style.ImprovedDialog);
	}
	
	private void initViews(){
		iconView = (ImageView) findViewById(R.id.iv_toTheLeftOf_content);
		titleView = (TextView) findViewById(R.id.title);
		contentView = (TextView) findViewById(R.id.content);
		cancelButton = (TextView) findViewById(R.id.cancel);
		okButton = (TextView) findViewById(R.id.ok);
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
			if (listener!=null) {
				listener.onConfirm();
			}
			dismiss();
			break;
		default:
			break;
		}
	}

	public void setDialogListener(ShopCarDialogListener l) {
		listener =l;
	}
	
	public void setIconResource(int resId) {
		// resId must name a drawable resource; it replaces the icon set by the layout.
		iconView.setImageResource(resId);
	}
}
