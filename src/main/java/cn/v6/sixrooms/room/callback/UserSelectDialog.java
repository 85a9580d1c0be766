/*
 * Adds a user picker to BaseDialogListener. showUsers feeds the picker, per-index select and
 * remove calls change the choice, and confirm, cancel, show and dismiss end or control it.
 */
package cn.v6.sixrooms.room.callback;

import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.dialog.callback.BaseDialogListener;

import java.util.List;

public interface UserSelectDialog extends BaseDialogListener{

    void showUsers(List<UserInfoBean> userList, String currentUids, String uidKey, String uid);

    void onConfirm();

    void onSelectIndex(int index);

    void onCancel();

    void onRemoveIndex(int index);

    void onShow();

    void dismiss();
}
