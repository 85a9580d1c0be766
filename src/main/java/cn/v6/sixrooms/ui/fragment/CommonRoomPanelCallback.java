/*
 * Input panel listener that acts only when the panel hides, scrolling the public chat to its
 * bottom if that view exists; show and mode change events do nothing.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.ui.phone.a.InputMode;
import cn.v6.sixrooms.ui.phone.a.PanelCallback;

class CommonRoomPanelCallback implements PanelCallback {
    final CommonRoomFragment fragment;

    CommonRoomPanelCallback(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onModeChanged(InputMode newMode) {
    }

    @Override
    public void onHide() {
        if (fragment.publicChatView != null) {
            fragment.publicChatView.scrollToBottom();
        }
    }
}
