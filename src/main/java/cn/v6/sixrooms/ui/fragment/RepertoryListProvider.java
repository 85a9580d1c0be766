/*
 * Adapter that reads the repertory list from the fragment on every call, so lists replaced by
 * RepertoryListUpdateRunnable appear without rebuilding the adapter.
 */
package cn.v6.sixrooms.ui.fragment;

import cn.v6.sixrooms.adapter.RepertoryAdapter;
import cn.v6.sixrooms.bean.RepertoryBean;

import java.util.ArrayList;

class RepertoryListProvider extends RepertoryAdapter {
    final CommonRoomFragment fragment;

    RepertoryListProvider(CommonRoomFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public ArrayList<RepertoryBean> getRepertoryList() {
        return this.fragment.repertoryList;
    }
}
