/*
 * Opens a purchase confirmation dialog for a tapped VIP list item and keeps it in the fragment's
 * dialog field. The item's tid is handed to a ShopVipDialogListener, which buys on confirm.
 */
package cn.v6.sixrooms.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.ShopItemBean;
import cn.v6.sixrooms.common.DialogFactory;

class ShopVipItemClickListener implements AdapterView.OnItemClickListener {
    final ShopVipFragment fragment;

    ShopVipItemClickListener(ShopVipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's items must be ItemDetails, or this cast throws ClassCastException.
        ShopItemBean.Item.ItemDetails clickItem = (ShopItemBean.Item.ItemDetails) parent.getItemAtPosition(position);
        DialogFactory dialogFactory = new DialogFactory(fragment.shopActivity);
        String title = fragment.getResources().getString(R.string.shop_dialog_title);
        // The content template is filled with three arguments in order: the fragment's
        // dialogTitle, then the item's getD() and getC() values.
        String content = String.format(fragment.getResources().getString(R.string.shop_dialog_content), new Object[]{fragment.dialogTitle, clickItem.getD(), clickItem.getC()});
        String buttonPositiveText = fragment.getResources().getString(R.string.shop_dialog_ok);
        String buttonNegativeText = fragment.getResources().getString(R.string.shop_dialog_cancel);
        String tid = clickItem.getTid();
        ShopVipDialogListener callback = new ShopVipDialogListener(this, tid);
        // Dialog id 1 is the id ShopVipDialogListener checks before buying; the negative text is
        // passed before the positive text.
        fragment.dialog = dialogFactory.createDialogWithButtons(1, title, content, buttonNegativeText, buttonPositiveText, callback);
        fragment.dialog.show();
    }
}
