/*
 * Shows one VIP or card section of the shop. The "type" argument (pvip, gvip or gcard) picks the
 * logo, the column count, the title colour and which slot of the host ShopActivity's shopItemBean
 * supplies the items. onActivityCreated runs initViews, loadShopData and setListeners in that
 * order. loadShopData reuses items already fetched when the slot's list is non-empty; otherwise it
 * shows the activity's loading dialog and schedules a request. showShopData then binds the item
 * list to the grid through ShopItemAdapter and spreads the description text over the seven preset
 * text views.
 */
package cn.v6.sixrooms.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.ShopItemAdapter;
import cn.v6.sixrooms.bean.ShopItemBean;
import cn.v6.sixrooms.engine.ShopLoader;
import cn.v6.sixrooms.ui.phone.ShopActivity;

import java.util.ArrayList;
import java.util.List;

public class ShopVipFragment extends BaseFragment {

    // 处理商品数据加载的Handler
    private Handler handler = new ShopVipHandler(this);

    // 商城数据加载类
    ShopLoader shopLoader;

    /**
     * Dismissed in onDestroy when set, so it is not left showing after the fragment is destroyed.
     */
    Dialog dialog;

    private View rootView;
    // 所属的 ShopActivity (用于获取数据)
    ShopActivity shopActivity;
    // 商品 GridView
    private GridView gridView;
    // 商品列表
    ShopItemBean.Item shopItem;

    // 摘要说明
    private TextView descTitleView;
    /**
     * Filled in the fixed order desc1 to desc7 by initViews; index i receives the i-th description
     * line in showShopData.
     */
    private List<TextView> descViews;

    // 类型（pvip、gvip 或 gcard）
    String shopType;
    // 传送的类型
    String productType;

    /**
     * Set by showShopData from the chosen slot's getProp(); null until data has been shown.
     */
    String prop;

    /**
     * Localized section name chosen per type in loadShopData.
     */
    String dialogTitle;

    /**
     * Sets no arguments, so the caller must attach a Bundle with a "type" string before
     * onActivityCreated, which reads it without a null check.
     */
    public static ShopVipFragment newInstance() {
        return new ShopVipFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The returned root is kept in rootView so that initViews can look up the child views.
        rootView = inflater.inflate(R.layout.phone_fragment_shop_vip, null);
        return rootView;
    }

    /**
     * 在Activity的 onCreate 方法调用完成之后调用
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The host must be a ShopActivity, or the cast throws ClassCastException; loadShopData and
        // showShopData read its shopItemBean.
        shopActivity = (ShopActivity) getActivity();
        Bundle args = getArguments();
        // shopType must be set before initViews and loadShopData, because both branch on it; an
        // unknown value keeps the default logo and loads nothing.
        shopType = args.getString("type");
        // 初始化控件
        initViews();
        // 加载商城
        loadShopData();
        // 设置监听
        setListeners();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    // 设置监听
    private void setListeners() {
        // GridView 设置监听
        gridView.setOnItemClickListener(new ShopVipItemClickListener(this));
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        ImageView logoView = rootView.findViewById(R.id.itemLogo);
        gridView = rootView.findViewById(R.id.gridView);
        descTitleView = rootView.findViewById(R.id.descTitle);

        descViews = new ArrayList<TextView>();
        descViews.add(rootView.findViewById(R.id.desc1));
        descViews.add(rootView.findViewById(R.id.desc2));
        descViews.add(rootView.findViewById(R.id.desc3));
        descViews.add(rootView.findViewById(R.id.desc4));
        descViews.add(rootView.findViewById(R.id.desc5));
        descViews.add(rootView.findViewById(R.id.desc6));
        descViews.add(rootView.findViewById(R.id.desc7));

        // Only the card type switches the grid to a single column; both VIP types keep the column
        // count from the layout.
        if ("pvip".equals(shopType)) {// 商城页面中的紫色Vip页
            logoView.setImageResource(R.drawable.rooms_third_shop_vip_purple_logo);
        } else if ("gvip".equals(shopType)) {
            logoView.setImageResource(R.drawable.rooms_third_shop_vip_logo);
        } else if ("gcard".equals(shopType)) {
            logoView.setImageResource(R.drawable.rooms_third_shop_vip_green_logo);
            gridView.setNumColumns(1);
        }
    }

    /**
     * 加载商城数据
     */
    private void loadShopData() {
        // 加载商品数据，如果存在即去显示；如果不存在，就去加载商品数据
        if ("pvip".equals(shopType)) {
            // Each branch fixes the slot: pvip reads getZ, gvip reads getH and gcard reads getG.
            // Both VIP types send productType "vip".
            dialogTitle = getResources().getString(R.string.shop_dialog_type_purpleVIP);
            productType = "vip";
            // 如果商品存在
            if (shopActivity.shopItemBean.getZ() != null
                    && shopActivity.shopItemBean.getZ().getList() != null
                    && shopActivity.shopItemBean.getZ().getList().size() != 0) {
                // Cached path: a non-empty list from an earlier fetch is shown at once, with no
                // request.
                shopItem = shopActivity.shopItemBean.getZ();
                showShopData();
            } else {// 加载
                // When the slot is null or empty, the activity's loading dialog is shown before
                // the deferred request starts.
                shopActivity.showLoading();
                requestShopData();
            }
        } else if ("gvip".equals(shopType)) {
            dialogTitle = getResources().getString(R.string.shop_dialog_type_goldenVIP);
            productType = "vip";
            // 如果商品存在
            if (shopActivity.shopItemBean.getH() != null
                    && shopActivity.shopItemBean.getH().getList() != null
                    && shopActivity.shopItemBean.getH().getList().size() != 0) {
                shopItem = shopActivity.shopItemBean.getH();
                showShopData();
            } else {// 加载
                shopActivity.showLoading();
                requestShopData();
            }
        } else if ("gcard".equals(shopType)) {
            dialogTitle = getResources().getString(R.string.shop_dialog_type_greenCard);
            productType = "gcard";
            // 如果商品存在
            if (shopActivity.shopItemBean.getG() != null
                    && shopActivity.shopItemBean.getG().getList() != null
                    && shopActivity.shopItemBean.getG().getList().size() != 0) {
                shopItem = shopActivity.shopItemBean.getG();
                showShopData();
            } else {// 加载
                shopActivity.showLoading();
                requestShopData();
            }
        }
    }

    /**
     * 显示商品数据
     */
    final void showShopData() {
        // Returns when detached, because getResources below needs an attached activity; a load
        // that completes late then changes nothing.
        if (getActivity() == null) {
            return;
        }
        // 设置各种类型的商品说明
        if ("pvip".equals(shopType)) {
            // prop comes from the same slot that loadShopData chose, so that slot must be non-null
            // here.
            prop = shopActivity.shopItemBean.getZ().getProp();
            descTitleView.setTextColor(getResources().getColor(R.color.shop_purple));
            descTitleView.setText(getResources().getString(R.string.shop_vip_description_purpleVIP));
            descTitleView.setVisibility(View.VISIBLE);
        } else if ("gvip".equals(shopType)) {
            prop = shopActivity.shopItemBean.getH().getProp();
            descTitleView.setTextColor(getResources().getColor(R.color.shop_golden));
            descTitleView.setText(getResources().getString(R.string.shop_vip_description_goldenVIP));
            descTitleView.setVisibility(View.VISIBLE);
        } else if ("gcard".equals(shopType)) {
            prop = shopActivity.shopItemBean.getG().getProp();
            descTitleView.setTextColor(getResources().getColor(R.color.shop_green));
            descTitleView.setText(getResources().getString(R.string.shop_vip_description_greenCard));
            descTitleView.setVisibility(View.VISIBLE);
        }
        // 显示商品列表
        ShopItemAdapter shopAdapter = new ShopItemAdapter(shopItem.getList(), shopType);
        // shopItem must already be set; each call builds a new ShopItemAdapter that replaces the
        // previous one.
        gridView.setAdapter(shopAdapter);
        // 显示商品说明
        String[] descs = shopItem.getDesc().split("\n ");
        // Lines are separated by a newline followed by a space. For example "A\n B\n C" gives
        // three entries shown in desc1 to desc3, while desc4 to desc7 keep their previous state.
        for (int i = 0; i < descs.length; i++) {
            descViews.get(i).setText(descs[i]);
            descViews.get(i).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载商品数据
     */
    private void requestShopData() {
        // The loader is built once, with a callback bound to this fragment, and reused on retries.
        if (shopLoader == null) {
            shopLoader = new ShopLoader(new ShopVipCallback(this));
        }
        // The load is deferred by 300 ms through handler instead of running inline.
        handler.postDelayed(new ShopVipLoadRunnable(this), 300);
    }
}
