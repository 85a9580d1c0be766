/*
 * Handles the expression keyboard's permission callbacks. A guard request shows a loading dialog,
 * asks UserGroupManager for permission and closes the input. A denial shows a confirm dialog for
 * guard (type 1) or VIP (type 2). The dialog's loadingDialog field holds only one popup at a time,
 * and the old one is dismissed before it is replaced.
 */
package cn.v6.sixrooms.ui.phone.a;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.UserBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.common.SessionUtils;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.manager.RoomInfoManager;
import cn.v6.sixrooms.manager.UserGroupManager;
import cn.v6.sixrooms.widgets.phone.PermissionCallback;

/**
 * ExpressionKeyboard PermissionDenied Listener
 * 
 */
class ExpressionPermissionListener implements
        PermissionCallback {
    final ChatInputDialog dialog;

    ExpressionPermissionListener(ChatInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGuardRequested() {
        // Closes any earlier popup so that only one stays on screen.
        if (dialog.loadingDialog != null) {
            dialog.loadingDialog.dismiss();
        }

        dialog.loadingDialog = dialog.activity.dialogUtils
                .createLoadingDialog(dialog.activity.getString(R.string.keyboard_expression_tip_trying));
        dialog.loadingDialog.show();
        final UserBean user = UserManager.getLoginUser();
        final WrapRoomInfo wrapRoomInfo = RoomInfoManager.getInstance().getCurrentRoomInfo();

        // The request is sent only when a user is logged in and room info exists; else the loading
        // dialog closes again.
        if (user != null && wrapRoomInfo != null) {
            UserGroupManager.getInstance().requestPermission(user.getId(),
                    SessionUtils.getSession(dialog.activity),
                    wrapRoomInfo.getRoominfoBean().getId());
        } else {
            dialog.loadingDialog.dismiss();
        }

        // The input dialog is closed while the request runs.
        dialog.dismiss();
    }

    @Override
    public void onPermissionDenied(int permissionType) {
        // Permission types other than 1 and 2 get no response.
        if (permissionType == 1) {//守护
        	
			/** 未开通守护提示 */
            if(dialog.loadingDialog != null) {
            	dialog.loadingDialog.dismiss();
            }
            
            // Dialog id 0. The positive button runs OpenGuardListener, and "not now" does nothing.
            dialog.loadingDialog = dialog.activity.dialogUtils.createConfirmDialog(0,
                    dialog.activity.getString(R.string.tip_show_tip_title), 
                    dialog.activity.getString(R.string.tip_not_guard),
                    dialog.activity.getString(R.string.tip_not_now),
                    dialog.activity.getString(R.string.tip_open_guard), 
                    new OpenGuardListener(this));
            // The input dialog closes before the confirm dialog appears, so the confirm dialog is
            // not stacked under the input window.
            dialog.dismiss();
            dialog.loadingDialog.show();
        }else if (permissionType == 2) {//vip
        	/** 未开通VIP身份提示 */
            if(dialog.loadingDialog != null) {
            	dialog.loadingDialog.dismiss();
            }           
            
            // Same pattern as the guard case, but the positive button goes to VipPurchaseListener.
            dialog.loadingDialog = dialog.activity.dialogUtils
            											.createConfirmDialog(0,
						            					   dialog.activity.getString(R.string.tip_show_tip_title), 
						            					   dialog.activity.getString(R.string.tip_purchase_vip_mgs),
						            					   dialog.activity.getString(R.string.tip_not_buy),
						            					   dialog.activity.getString(R.string.tip_purchase_vip_immediately), 
						            					   new VipPurchaseListener(this));
            
            dialog.dismiss();
            dialog.loadingDialog.show();
        }
    }
}
