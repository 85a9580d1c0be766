/*
 * The shop's car tab: the cars on offer (kept by the host ShopActivity as shopItemCarBean, loaded
 * once), each with its yearly price; a tap asks to confirm, then the host buys the car's first
 * priced entry.
 */
package cn.v6.sixrooms.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.adapter.ShopCarAdapter;
import cn.v6.sixrooms.bean.ShopItemBean;
import cn.v6.sixrooms.bean.ShopItemCarBean;
import cn.v6.sixrooms.common.DialogCallback;
import cn.v6.sixrooms.common.DialogFactory;
import cn.v6.sixrooms.common.SessionUtils;
import cn.v6.sixrooms.engine.ShopLoader;
import cn.v6.sixrooms.ui.phone.ShopActivity;

public class ShopCarFragment extends BaseFragment implements AdapterView.OnItemClickListener, DialogCallback {

	ShopLoader shopLoader;
	String productType = "car";
	ShopActivity shopActivity;
	private ListView listView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The list is built in code with no layout; onActivityCreated attaches the click listener
		// to it.
		listView = new ListView(getActivity());
		return listView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		shopActivity = (ShopActivity) getActivity();
		listView.setOnItemClickListener(this);
		// Car data already kept on the host is shown at once. Otherwise a loader is made and its
		// runnable is posted to the list view, so it runs after the view is in place.
		if (shopActivity.shopItemCarBean != null) {
			showShopData();
		} else {
			shopActivity.showLoading();
			shopLoader = new ShopLoader(new ShopCarCallback(this));
			listView.post(new ShopCarBuyRunnable(this, SessionUtils.getLoginKey(shopActivity)));
		}
	}

	final void showShopData() {
		// After the fragment has been detached there is no activity, so a late callback sets no
		// adapter.
		if (getActivity() == null) {
			return;
		}
		listView.setAdapter(new ShopCarAdapter(shopActivity.shopItemCarBean.getList(), shopActivity, 4));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ShopItemCarBean.Item item = (ShopItemCarBean.Item) parent.getItemAtPosition(position);
		// The first price entry must exist: an item with an empty list throws here, and onPositive
		// buys that same entry.
		ShopItemBean.Item.ItemDetails price = item.getList().get(0);
		String content = getString(R.string.shop_dialog_content, item.getCar().getCarName(), price.getD(), price.getC());
		// The list position is passed as the dialog's id, so onPositive gets it back and can look
		// the item up again.
		new DialogFactory(shopActivity).createOptionDialog(position, item.getCar().getCarLogo(),
				getString(R.string.shop_dialog_title), content, getString(R.string.shop_dialog_cancel),
				getString(R.string.shop_dialog_ok), this).show();
	}

	@Override
	public void onPositive(int position) {
		// The item is read again from the list at the returned position rather than kept from the
		// tap.
		ShopItemCarBean.Item item = (ShopItemCarBean.Item) listView.getItemAtPosition(position);
		shopActivity.showLoading();
		shopActivity.buyItem(item.getProp(), item.getList().get(0).getTid());
	}

	@Override
	public void onNegative(int position) {
	}
}
