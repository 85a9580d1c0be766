/*
 * Lists found user names two per row and lets the user pick one by tapping it. Each
 * FindUserNameBean supplies a left name and a right name. getView fills the row and hides the
 * bottom divider under the last row. It hides the right name and its separator only on a last row
 * whose right name is empty. Both text views get listeners that pass their shown text to
 * selectUsername. That method stores the name in UserManager.selectedUsername, finishes
 * RetrieveNameOrPasswordActivity through ActivityStack, then notifies the hosting
 * FindUsernameActivity.
 */
package cn.v6.sixrooms.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.v6.sixrooms.ActivityStack;
import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.FindUserNameBean;
import cn.v6.sixrooms.common.UserManager;
import cn.v6.sixrooms.ui.phone.FindUsernameActivity;
import cn.v6.sixrooms.ui.phone.RetrieveNameOrPasswordActivity;

import java.util.ArrayList;
import java.util.List;

public class FindUsernameAdapter extends BaseAdapter {


	/**
	 * Must be a FindUsernameActivity, because selectUsername casts it.
	 */
	private Context context;

	private List<FindUserNameBean> userNames;

	public FindUsernameAdapter(Context context, ArrayList<FindUserNameBean> findUserNameBean) {
		this.context = context;
		this.userNames = findUserNameBean;
	}

	@Override
	public int getCount() {
		return userNames.size();
	}

	@Override
	public Object getItem(int position) {
		return userNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UsernameViewHolder viewHolder = null;
		FindUserNameBean findUserNameBean = (FindUserNameBean) (getItem(position));
		if (convertView == null) {
			viewHolder = new UsernameViewHolder();
			convertView = View.inflate(context,
					R.layout.phone_find_username_listview_item, null);

			viewHolder.leftText = convertView
					.findViewById(R.id.tv_username_left);
			viewHolder.rightText = convertView
					.findViewById(R.id.tv_username_right);
			viewHolder.lineView = convertView.findViewById(R.id.id_line);
			viewHolder.bottomLineView = convertView.findViewById(R.id.id_bottom_line);
			convertView.setTag(viewHolder);
		} else {

			viewHolder = (UsernameViewHolder) convertView.getTag();
		}

		viewHolder.leftText.setText(findUserNameBean.getUsernameLeft());
		
		// With 3 beans, only position 2 hides the bottom line; both branches set visibility, so
		// recycled rows are reset.
		if ((position == userNames.size() - 1)) {
			viewHolder.bottomLineView.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.bottomLineView.setVisibility(View.VISIBLE);
		}
		// TextUtils.isEmpty treats null and "" alike; on any row but the last, the right text
		// stays visible even when empty.
		if ((position == userNames.size() - 1) && TextUtils.isEmpty(findUserNameBean.getUsernameRight())) {
			viewHolder.rightText.setVisibility(View.INVISIBLE);
			viewHolder.lineView.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.lineView.setVisibility(View.VISIBLE);
			viewHolder.rightText.setVisibility(View.VISIBLE);
			viewHolder.rightText.setText(findUserNameBean.getUsernameRight());
		}

		// The listeners read the view's displayed text at click time rather than the bean, so they
		// need no position.
		viewHolder.leftText.setOnClickListener(new LeftUsernameClickListener(
				this));
		viewHolder.rightText
				.setOnClickListener(new RightUsernameClickListener(this));
		return convertView;
	}

	/**
	 * 选择用户名
	 */
	final void selectUsername(String NameSelect) {
		// Stores the choice in a static field on UserManager before finishing the retrieve screen
		// and notifying the host activity.
		UserManager.selectedUsername = NameSelect;
		ActivityStack.getInstance().finishActivities(RetrieveNameOrPasswordActivity.class);
		((FindUsernameActivity) context).onUsernameSelected();
	}

}
