/*
 * Handles taps on the spectator list: the tapped position is looked up in the page's userAdapter,
 * cast to UserInfoBean and handed to the page's selectUser.
 */
package cn.v6.sixrooms.widgets.phone;

import android.view.View;
import android.widget.AdapterView;

import cn.v6.sixrooms.bean.UserInfoBean;

/**
 * 列表条目点击监听
 * 
 */
class ListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final SpectatorPage outer;

    ListItemClickListener(SpectatorPage page) {
        outer = page;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
    	UserInfoBean ub= (UserInfoBean) outer.userAdapter.getItem(position);
    	outer.selectUser(ub);
    }
}
