/*
 * Applies room updates by message code on the looper of the thread that created this handler: chat
 * messages, readiness, control hiding, page refreshes, the song menu, toasts and the sofa view.
 * Each case reads or changes the fragment's fields directly, so senders must set what, arg1 and
 * obj as the matching case expects.
 */
package cn.v6.sixrooms.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.v6.sixrooms.adapter.SongMenuAdapter;
import cn.v6.sixrooms.bean.RoommsgBean;
import cn.v6.sixrooms.bean.SofaBean;

import java.text.NumberFormat;

class CommonRoomHandler extends Handler {
    final CommonRoomFragment fragment;

    CommonRoomHandler(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Codes 1 and 2 need a RoommsgBean in obj.
                RoommsgBean r = (RoommsgBean) msg.obj;
                // keep at most 200 messages, dropping the oldest
                if (fragment.publicMessages.size() >= 200) {
                    // At exactly 200 entries one is removed and the add brings the list back to
                    // 200, for example 200 to 199 to 200.
                    fragment.publicMessages.remove(0);
                }
                fragment.publicMessages.add(r);
                fragment.refreshPublicChat();
                // The unread count is formatted with no fraction digits and the default locale's
                // grouping, so 1234 may read "1,234"; without a new red packet nothing is updated.
                if (fragment.newRed) {
                    NumberFormat nf = NumberFormat.getInstance();
                    nf.setMinimumFractionDigits(0);
                    nf.setMaximumIntegerDigits(64);
                    fragment.liveRedCount.setText(nf.format(fragment.liveRedNum));
                    return;
                }
                return;
            case 2:
                RoommsgBean p = (RoommsgBean) msg.obj;
                // Private messages use the same 200-entry cap.
                if (fragment.privateMessages.size() >= 200) {
                    fragment.privateMessages.remove(0);
                }
                fragment.privateMessages.add(p);
                fragment.refreshPrivateChat();
                // The private new-message icon appears for any chatMode other than PRIVATE_MODE.
                if (fragment.chatMode != fragment.PRIVATE_MODE) {
                    fragment.privateNewMsgIcon.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 6:
                fragment.roomActivity.isReady = true;
                return;
            case 7:
                // Code 7 hides controls only while animState is 2, the same state in which
                // CommonRoomClickListener hides them.
                if (fragment.animState == 2) {
                    fragment.hideControls();
                    return;
                }
                return;
            case 11:
                fragment.fansPage.refresh();
                return;
            case 15:
                if (fragment.inputDialog != null && fragment.inputDialog.isShowing()) {
                    fragment.inputDialog.refreshView();
                    return;
                }
                return;
            case 16:
                // arg1 is stored as authSpeakState before the open input dialog is refreshed.
                fragment.roomActivity.authSpeakState = msg.arg1;
                if (fragment.inputDialog != null && fragment.inputDialog.isShowing()) {
                    fragment.inputDialog.refreshView();
                    return;
                }
                return;
            case 17:
                fragment.refreshChat();
                return;
            case 18:
                // The song adapter is rebuilt only when liveBeanData has entries and both the music
                // page and its song list view exist.
                if (!(fragment.liveBeanData == null || fragment.liveBeanData.size() <= 0 || fragment.musicPage == null || fragment.musicPage.getLv_song_menu() == null)) {
                    SongMenuAdapter adapter = new SongMenuAdapter(fragment.roomActivity, fragment.liveBeanData);
                    fragment.musicPage.getLv_song_menu().setAdapter(adapter);
                    fragment.musicPage.setSongList(fragment.liveBeanData);
                    return;
                }
                return;
            case 20:
                // speakText must be non-null when code 20 is sent.
                fragment.speakText.performClick();
                return;
            case 40:
                // Codes 40 and 41 need a non-null obj, whose toString is used.
                fragment.requestTimestamp(msg.obj.toString());
                return;
            case 41:
                fragment.roomActivity.showToast(msg.obj.toString());
                return;
            case 10086:
                // Sofa updates are dropped while sofaView is null; unknown codes fall to default
                // and are ignored.
                if (fragment.sofaView != null) {
                    fragment.sofaView.updateSofa((SofaBean) msg.obj);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
