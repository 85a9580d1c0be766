/*
 * Redraws the follow button from followed: a followed room shows the followed text with no icon
 * on the remove background, otherwise the add-follow text with a plus icon on the add background.
 */
package cn.v6.sixrooms.ui.fragment;

import android.graphics.drawable.Drawable;

import cn.v6.sixrooms.R;

class CommonRoomFollowUpdater implements Runnable {
    final CommonRoomFragment fragment;

    CommonRoomFollowUpdater(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Drawable drawable;
        if (fragment.followed) {
            fragment.attentionStatus.setText(fragment.getString(R.string.followed));
            fragment.attentionStatus.setCompoundDrawables(null, null, null, null);
            fragment.followPart.setBackgroundResource(R.drawable.activity_room_attention_remove_selector);
        } else {
            fragment.attentionStatus.setText(fragment.getString(R.string.add_follow));
            drawable = fragment.getResources().getDrawable(R.drawable.activity_room_attetion_plus);
            // setCompoundDrawables draws with the bounds already set on the drawable, so they are
            // set to its minimum width and height first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            fragment.attentionStatus.setCompoundDrawables(drawable, null, null, null);
            fragment.followPart.setBackgroundResource(R.drawable.activity_room_attention_add_selector);
        }
        // The button is re-enabled in both branches.
        fragment.followPart.setEnabled(true);
    }
}
