package cn.v6.sixrooms.common;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import cn.v6.sixrooms.R;

/**
 * 对话框管理类
 */
public class DialogFactory {

	private Context context;

	/**
	 * 创建一个对话框管理类
	 * @param context
	 */
	public DialogFactory(Context context) {
		this.context = context;
	}

	/**
	 * @param postions 传递给回调
	 * @param title 对话框标题
	 * @param content 对话框中显示的内容
	 * @param cancelText 取消按钮上面的文字
	 * @param confirmText 确定按钮上面的文字
	 * @param callback 回调
	 * @return 一个对话框
	 */
	public Dialog createDialogWithButtons(int postions, String title,
			String content, String cancelText, String confirmText,
			DialogCallback callback) {
		Dialog dialog = null;
		if (TextUtils.isEmpty(confirmText)) {
			dialog = createTwoButtonDialog(postions, title, content, cancelText,
					callback);
		} else if (TextUtils.isEmpty(cancelText)) {
			dialog = createTwoButtonDialog(postions, title, content,
					confirmText, callback);
		} else {
			ImprovedDialog improvedDialog = new ImprovedDialog(context,
					2, 1);
			improvedDialog.setTitleText(title);
			improvedDialog.setContentText(content);
			improvedDialog.setOkText(confirmText);
			improvedDialog.setCancelText(cancelText);

			improvedDialog.setDialogListener(new PositionedDialogListener(callback, postions));
			dialog = improvedDialog;
		}
		return dialog;
	}

	/**
	 * 创建提示确认对话框.
	 * @param position 传递给回调
	 * @param content 对话框中显示的内容
	 * @param callback 回调
	 * @return 一个对话框
	 */
	public Dialog createConfirmDialog(int position, String content, DialogCallback callback) {
		return createDialogWithButtons(position, "提示", content,
				context.getString(android.R.string.cancel),
				context.getString(android.R.string.ok),callback);
	}

	/** The room screens' name (dialogUtils) for createDialogWithButtons. */
	public Dialog createConfirmDialog(int position, String title, String content, String cancelText,
			String confirmText, DialogCallback callback) {
		return createDialogWithButtons(position, title, content, cancelText, confirmText, callback);
	}

	/** The room screens' name (dialogUtils) for createConfirmDialog(position, content, callback). */
	public Dialog createMessageDialog(int position, String content, DialogCallback callback) {
		return createConfirmDialog(position, content, callback);
	}

	/** The room screens' name (dialogUtils) for createMessageDialog(context, text). */
	public Dialog createLoadingDialog(String text) {
		return createMessageDialog(context, text);
	}

	/**
	 * 创建一个只有tip的对话框.
	 * @param content 对话框中显示的内容
	 * @return 一个对话框
	 */
	
	public Dialog createTipDialog(String content) {
		return createTitledDialog(content, "提示");
	}
	
	/**
	 * @param content 对话框中显示的内容
	 * @param title 未使用，标题固定为"提示"
	 * @return 一个对话框
	 */
	public Dialog createTitledDialog(String content, String title){
		return createSingleButtonDialog(content, title, null);
	}
	
	public Dialog createSingleButtonDialog(String content, String title,DialogCallback callback) {
		ImprovedDialog improvedDialog = new ImprovedDialog(context,
				1, 1);
		improvedDialog.setTitleText("提示");
		improvedDialog.setContentText(content);
		improvedDialog.setDialogListener(new SimpleDialogListener(callback));
		return improvedDialog;

	}
	
	/**
	 * 创建一个只回调确定的对话框.
	 * @param position 传递给回调函数
	 * @param title 对话框标题
	 * @param content 对话框中显示的内容
	 * @param confirmText 确定按钮上面的文字
	 *            
	 * @param callback 回调
	 * @return 一个对话框
	 */
	public Dialog createTwoButtonDialog(int position, String title,
			String content, String confirmText, DialogCallback callback) {
		ImprovedDialog improvedDialog = new ImprovedDialog(context,
				1, 1);
		improvedDialog.setTitleText(title);
		improvedDialog.setContentText(content);
		improvedDialog.setOkText(confirmText);
		improvedDialog.setDialogListener(new CancelableDialogListener(callback, position));
		return improvedDialog;
	}

	/**
	 * 创建一个显示文字的对话框.
	 * @param context
	 * @param text
	 * @return dialog
	 */
	public static Dialog createMessageDialog(Context context, String text) {
		return new MessageProgressDialog(context, text);
	}

	public Dialog createOptionDialog(int position, int imgResId, String title,
			String content, String cancelText, String confirmText,
			DialogCallback callback) {
		ShopCarDialog shopCarDialog = new ShopCarDialog(context);
		shopCarDialog.setTitleText(title);
		shopCarDialog.setOkText(confirmText);
		shopCarDialog.setCancelText(cancelText);
		shopCarDialog.setContentText(content);
		shopCarDialog.setIconResource(imgResId);
		shopCarDialog.setDialogListener(new OptionDialogListener(callback, position));
		return shopCarDialog;
	}

	/**
	 * 创建简单全屏进度条.
	 */
	public Dialog createFullscreenProgressDialog() {

		final Dialog dialog = new Dialog(context, R.style.fullscreendialog);
		dialog.setContentView(R.layout.sixrooms_phone_custom_progressbar);

		return dialog;

	}
	
	public static InputDialog createLoadingDialog(Context context) {
		return new InputDialog(context,
				2, 1);
	}

}
