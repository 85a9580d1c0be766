/*
 * Popup that shows a room's guards, managers and spectators in one ListView under three tabs,
 * driven by the shared GuardManager. createContentView inflates the layout, registers this window
 * as the manager's callback, finds the views and binds listeners. Tab clicks tell the manager
 * which list to show, and its results come back through showUsers and the other callback methods.
 * A header pull asks the manager to refresh for this room and user, while a footer pull asks the
 * activity for the user list again.
 */
package cn.v6.sixrooms.widgets.phone;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.GuardRankAdapter;
import cn.v6.sixrooms.bean.UserInfoBean;
import cn.v6.sixrooms.bean.WrapRoomInfo;
import cn.v6.sixrooms.common.ToastUtil;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.manager.GuardManager;
import cn.v6.sixrooms.room.callback.UserSelectDialog;
import cn.v6.sixrooms.ui.phone.BaseRoomActivity;

import java.util.List;

public class GuardPopupWindow extends BasePopupWindow implements View.OnClickListener,
        UserSelectDialog {
    private static final String TAG = GuardPopupWindow.class.getSimpleName();
    private View rootView;
    /**
     * Package-visible so the refresh listeners can reach it; set in initPresenter.
     */
    GuardManager guardManager;
    private ReplyWeiBoListView refreshList;
    // 对应列表的适配器
    private GuardRankAdapter guardAdapter;

    private RelativeLayout rlLeft;
    private RelativeLayout rlCenter;
    private RelativeLayout rlRight;
    private TextView tvGuardNum;
    private TextView tvManagerNum;
    private TextView tvSpectatorNum;
    private TextView tvTitleLeft;
    private TextView tvTitleCenter;
    private TextView tvTitleRight;
    private View barLeft;
    private View barCenter;
    private View barRight;
    private TextView tvOpenGuard;
    private ListView lvGuardRank;
    /**
     * Created on first use and reused after that.
     */
    private GuardOpenDialog openGuardDialog;

    public GuardPopupWindow(BaseRoomActivity context, int width, int height,
            int animStyle, float dimAmount, WrapRoomInfo roomInfo,
            PopupWindow.OnDismissListener dismissListener, boolean focusable) {
        super(context, width, height, animStyle, dimAmount, roomInfo, dismissListener,
                focusable);
    }

    /**
     * These show overrides only pass through to the base class.
     */
    @Override
    public void show(View anchor, int gravity) {
        super.show(anchor, gravity);
    }

    @Override
    @Deprecated
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

    @Override
    @Deprecated
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    @Deprecated
    @SuppressLint("NewApi")
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    @Deprecated
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    void onPrepare() {
    }

    @Override
    View createContentView() {
        rootView = View.inflate(activity, R.layout.pop_guard, null);
        // The callback is registered before any list is requested, and the views are found before
        // bindListeners attaches listeners to them.
        initPresenter();
        initViews();
        bindListeners();
        return rootView;
    }

    private void initPresenter() {
        guardManager = GuardManager.getInstance();
        guardManager.setCallback(this);
    }

    private void initViews() {
        rlLeft = rootView.findViewById(R.id.rl_left);
        tvGuardNum = rootView.findViewById(R.id.tv_guard_num);
        tvTitleLeft = rootView.findViewById(R.id.tv_title_left);
        barLeft = rootView.findViewById(R.id.bar_left);
        rlCenter = rootView.findViewById(R.id.rl_center);
        tvManagerNum = rootView.findViewById(R.id.tv_manager_num);
        tvTitleCenter = rootView.findViewById(R.id.tv_title_center);
        barCenter = rootView.findViewById(R.id.bar_center);
        rlRight = rootView.findViewById(R.id.rl_right);
        tvSpectatorNum = rootView.findViewById(R.id.tv_spectator_num);
        tvTitleRight = rootView.findViewById(R.id.tv_title_right);
        barRight = rootView.findViewById(R.id.bar_right);
        tvOpenGuard = rootView.findViewById(R.id.tv_open_guard);
        lvGuardRank = rootView.findViewById(R.id.lv_guard_rank);
        refreshList = rootView.findViewById(R.id.pullToRefresh);
        // The pull list's own footer line is hidden, and the left tab starts selected.
        refreshList.getFoot_line().setVisibility(View.GONE);

        setTabSelected(true, false, false);
    }

    private void bindListeners() {
        rlLeft.setOnClickListener(this);
        rlCenter.setOnClickListener(this);
        rlRight.setOnClickListener(this);
        tvOpenGuard.setOnClickListener(this);

        // Refresh mode starts on to match the default left tab; onClick turns it off only for the
        // right tab.
        refreshList.setRefreshMode(true);
        refreshList.setOnHeaderRefreshListener(new GuardHeaderRefreshListener(this));
        refreshList.setOnFooterRefreshListener(new GuardFooterRefreshListener(this));

    }

    @Override
    protected void refreshGuardInfo() {
        // After the base refresh, the manager gets the room's current user info so its lists match
        // the room.
        super.refreshGuardInfo();
        guardManager.setWrapUserInfo(wrapRoomInfo.getWrapUserInfo());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each tab sets its highlight and refresh mode, then tells the manager which list to show.
        if (id == R.id.rl_left) {
            setTabSelected(true, false, false);
            refreshList.setRefreshMode(true);
            guardManager.showGuardList();
        } else if (id == R.id.rl_center) {
            setTabSelected(false, true, false);
            refreshList.setRefreshMode(true);
            guardManager.showManagerList();
        } else if (id == R.id.rl_right) {
            setTabSelected(false, false, true);
            refreshList.setRefreshMode(false);
            guardManager.showSpectatorList();
        } else if (id == R.id.tv_open_guard) {
            // Opening a guard does not change the tab, but it still reaches the list update below.
            guardManager.openGuard();
        }
        // Every click, the open-guard button included, runs updateList again, redraws the adapter
        // and resets the scroll.
        guardManager.updateList();
        guardAdapter.notifyDataSetChanged();
        resetListScroll();

    }

    /**
     * 设置标签栏对应的三个时候处于选中状态 同时对应的标题所在的横条显示
     * 
     * @param leftSelected 左边标签选中
     * @param centerSelected 中间标签选中
     * @param rightSelected 右边标签选中
     */
    private void setTabSelected(boolean leftSelected, boolean centerSelected,
            boolean rightSelected) {
        // All three views of a tab share one flag, so exactly the passed combination is
        // highlighted; every call shown passes one true.
        rlLeft.setSelected(leftSelected);
        tvTitleLeft.setSelected(leftSelected);
        barLeft.setSelected(leftSelected);
        rlCenter.setSelected(centerSelected);
        barCenter.setSelected(centerSelected);
        tvTitleCenter.setSelected(centerSelected);
        rlRight.setSelected(rightSelected);
        tvTitleRight.setSelected(rightSelected);
        barRight.setSelected(rightSelected);
    }

    /**
     * 重置列表的滚动条显示
     */
    private void resetListScroll() {
        // Turning stack-from-bottom on and then off makes the ListView lay out again from the top,
        // which drops the old scroll position after a tab change.
        if (!lvGuardRank.isStackFromBottom()) {
            lvGuardRank.setStackFromBottom(true);
        }
        lvGuardRank.setStackFromBottom(false);
    }

    @Override
    public void showUsers(List<UserInfoBean> users, String guardNumber,
            String managerNumber, String spectatorNumber) {

        // The three counts are shown as given inside parentheses, so "12" becomes (12).
        tvGuardNum.setText("(" + guardNumber + ")");
        tvManagerNum.setText("(" + managerNumber + ")");
        tvSpectatorNum.setText("(" + spectatorNumber + ")");

        // The adapter is built once from the first list passed in; later calls don't hand it the
        // users argument, they only stop the refresh indicators and redraw.
        if (guardAdapter != null) {
            onShow();
            guardAdapter.notifyDataSetChanged();
        } else {
            guardAdapter = new GuardRankAdapter(activity, users);
            lvGuardRank.setAdapter(guardAdapter);
        }

    }

    @Override
    public void onSelectIndex(int index) {
        // Selecting an index only ends the header refresh here.
        refreshList.onHeaderRefreshComplete();
    }

    @Override
    public void onConfirm() {
        // The footer pull also calls this, so both reload the user list through the activity.
        activity.requestUserList();
    }

    @Override
    public void onRemoveIndex(int index) {
        // Removes the entry at the manager's index straight from the adapter.
        guardAdapter.removeItem(index);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCancel() {
        // A cancel from the manager leads to the guard opening dialog.
        showOpenGuardDialog();
    }

    @Override
    public void onShow() {
        refreshList.onHeaderRefreshComplete();
        refreshList.onFooterRefreshComplete();
    }

    @Override
    public void onErrorResult(String result, String msg) {
        // Error results, login prompts and error codes are all passed to the room activity.
        activity.handleErrorResult(result, msg, this.activity);
    }

    @Override
    public void onLoginNeeded() {
        activity.showLoginDialog();
    }

    @Override
    public void onError(int response) {
        activity.showErrorToast(response);
    }

    private void showOpenGuardDialog() {
        // A guard can't be opened for one's own room: when isAnchor is true or the room id equals
        // the logged-in uid, only a toast is shown.
        if (isAnchor ||
                wrapRoomInfo.getRoominfoBean().getId()
                        .equals(UserManager.getLoginUid())) {
            ToastUtil.showToast("您不能开通自己的守护");
        } else {
            if (null == openGuardDialog) {
                // The dialog is bound to this room's info and to a RoomInfoRefreshListener for
                // this window.
                openGuardDialog = new GuardOpenDialog(activity,
                        wrapRoomInfo.getRoominfoBean(),
                        new RoomInfoRefreshListener(this));
            }
            openGuardDialog.show();
        }
    }

}
