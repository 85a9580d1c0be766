/*
 * Routes taps on the room's "more" grid by the tapped MoreItemBean's menu flag: fans page, music,
 * guard, shop, recharge and personal page. Most entries need a logged-in user and otherwise open
 * the activity's login dialog. Flags without a case do nothing.
 */
package cn.v6.sixrooms.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sixrooms.bean.MoreItemBean;
import cn.v6.sixrooms.common.SessionUtils;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.ui.phone.PersonalActivity;
import cn.v6.sixrooms.ui.phone.ShopActivity;
import cn.v6.sixrooms.widgets.phone.FansPage;

class MoreMenuItemClickListener implements AdapterView.OnItemClickListener {
    final CommonRoomFragment fragment;

    MoreMenuItemClickListener(CommonRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
        // The item is read from the grid's own adapter at the tapped position, so the flag matches
        // what is displayed.
        MoreItemBean item = (MoreItemBean) fragment.moreGridView
                .getAdapter().getItem(position);
        switch (item.getMenuFlag()) {
            case 0:
                if (fragment.roomInfo != null) {
                    // The FansPage is built and added to fansPageLayout only once; later taps just
                    // show its contentView again. Nothing happens before roomInfo is known.
                    if (fragment.fansPage == null) {
                        fragment.fansPage = new FansPage(fragment.roomActivity,
                                fragment.roomInfo);
                        fragment.fansPageLayout
                                .addView(fragment.fansPage);
                        fragment.fansPageLayout.setVisibility(View.VISIBLE);
                    }
                    fragment.fansPage.contentView.setVisibility(View.VISIBLE);
                }

                break;
            case 1:
                if (UserManager.getLoginUserBean() == null) {
                    fragment.roomActivity.showLoginDialog();
                } else {
                    fragment.showMusicPage();
                }

                break;
            case 2:
                if (UserManager.getLoginUserBean() == null) {
                    fragment.roomActivity.showLoginDialog();
                } else {
                    fragment.showGuardPage();
                }

                break;
            case 4:
                if (UserManager.getLoginUserBean() == null) {
                    fragment.roomActivity.showLoginDialog();
                } else {
                    fragment.startActivity(new Intent(fragment.roomActivity, ShopActivity.class));
                }

                break;
            case 7:
                if (fragment.roomInfo != null) {
                    if (UserManager.getLoginUserBean() == null) {
                        fragment.roomActivity.showLoginDialog();
                    } else if (!TextUtils.isEmpty(SessionUtils.getLoginToken(fragment.roomActivity)) && (UserManager.getLoginUserBean() != null)) {
                        Class<?> rechargeClass = null;
                        try {
                            // The recharge activity is loaded by class name, using the coop-pay
                            // variant when V6Coop.getUserCoopPaySDK() is true. If that class is
                            // absent, the exception is printed and nothing opens.
                            String className = "cn.v6.sixrooms.pay.ui.activity.RechargeActivity";
                            if (V6Coop.getUserCoopPaySDK()) {
                                className = "cn.v6.sixrooms.cooppay.ui.activity.RechargeActivity";
                            }
                            rechargeClass = Class.forName(className);
                            fragment.roomActivity.startActivity(new Intent(
                                    fragment.roomActivity, rechargeClass));
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 8:
                if (UserManager.getLoginUserBean() == null) {
                    // The login dialog opens only when roomActivity exists; either way the case
                    // ends here.
                    if (fragment.roomActivity != null) {
                        fragment.roomActivity.showLoginDialog();
                        break;
                    }
                    break;
                }
                // Opens the logged-in user's own personal page, passing their id as "uid" and the
                // current roomRid as "roomRid".
                Intent intent = new Intent(fragment.roomActivity, PersonalActivity.class);
                intent.putExtra("uid", UserManager.getLoginUserBean().getId());
                intent.putExtra("roomRid", fragment.roomRid);
                fragment.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
