/*
 * Connects guard-page results to the room. Completion sends the private chat entry, a result error
 * hides the guard page and hands the strings to the room activity, and a numeric code becomes an
 * error toast.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;

import cn.v6.sixrooms.widgets.phone.GuardPageCallback;

class RoomErrorCallback implements GuardPageCallback {
    final CommonRoomFragment fragment;

    RoomErrorCallback(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete() {
        fragment.sendPrivateChatEntry();
    }

    @Override
    public void onErrorResult(String flag, String message) {
        if (fragment.guardPage != null) {
            fragment.guardPage.setVisibility(View.GONE);
        }
        fragment.roomActivity.handleErrorResult(flag, message,
                fragment.roomActivity);
    }

    @Override
    public void onErrorCode(int code) {
        fragment.roomActivity.showErrorToast(code);
    }
}
