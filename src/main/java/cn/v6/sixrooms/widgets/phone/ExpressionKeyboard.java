/*
 * Expression keyboard of the room's chat input: the faces of one group (ExpressionGroup) over a row
 * of tabs for the common, guard and VIP groups (arrays expression_common, expression_guard,
 * expression_vip). A tapped face goes to the operate listener; a face of the guard or VIP group only
 * when that group is in the user's guard or VIP permission groups. While those are not known the
 * permission listener is asked to request them, else it is told which one is missing. The delete key
 * deletes once on press, then every 300 ms after the first second, until it is released.
 */
package cn.v6.sixrooms.widgets.phone;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.SmileyVo;
import cn.v6.sixrooms.common.DisplayUtils;
import cn.v6.sixrooms.common.util.CommandChecker;

public class ExpressionKeyboard extends LinearLayout implements ExpressionSelectListener, View.OnClickListener {
	/** the groups a permission opens; group 0 is open to all */
	public static final int GROUP_GUARD = 1;
	public static final int GROUP_VIP = 2;
	/** the index the delete key reports */
	static final int DELETE_INDEX = -1;

	ExpressionSelectListener selectListener;
	int repeatIndex = DELETE_INDEX;
	Handler handler = new Handler();
	Runnable repeatRunnable = new ExpressionRepeatRunnable(this);

	private Activity activity;
	private PermissionCallback permissionListener;
	private ExpressionCallback operateListener;
	private int[] guardPermissonGroup;
	private int[] vipPermissonGroup;
	private final List<List<SmileyVo>> groups = new ArrayList<List<SmileyVo>>();
	private CommandChecker commandChecker;
	private final LinearLayout tabs;
	private final FrameLayout page;
	private int currentGroup;

	public ExpressionKeyboard(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		selectListener = this;
		page = new FrameLayout(context);
		addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		tabs = new LinearLayout(context);
		addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setBaseFragmentActivity(Activity activity) {
		this.activity = activity;
	}

	public void showPanel() {
		setVisibility(VISIBLE);
	}

	public void hidePanel() {
		setVisibility(GONE);
	}

	/**
	 * Reads the groups' faces and makes their tabs, once, and shows the common group.
	 */
	public void initExpressions() {
		if (!groups.isEmpty()) {
			return;
		}
		int[] arrays = {R.array.expression_common, R.array.expression_guard, R.array.expression_vip};
		String[] tabNames = getResources().getStringArray(R.array.expression_groups);
		List<String> names = new ArrayList<String>();
		for (int group = 0; group < arrays.length; group++) {
			List<SmileyVo> faces = new ArrayList<SmileyVo>();
			for (String name : getResources().getStringArray(arrays[group])) {
				SmileyVo smileyVo = new SmileyVo();
				smileyVo.setFaceName(name);
				faces.add(smileyVo);
				names.add(name);
			}
			groups.add(faces);
			TextView tab = new TextView(getContext());
			tab.setText(tabNames[group]);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 16, 0, 16);
			tab.setBackgroundResource(R.drawable.rooms_third_expression_tab);
			tab.setTag(group);
			tab.setOnClickListener(this);
			tabs.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		commandChecker = new CommandChecker(names);
		showGroup(0);
	}

	private void showGroup(int group) {
		currentGroup = group;
		ExpressionGroup expressionGroup = new ExpressionGroup(getContext(), groups.get(group), group,
				DisplayUtils.getScreenWidth(activity) / ExpressionGroup.COLUMNS);
		expressionGroup.selectListener = this;
		expressionGroup.actionListener = new ExpressionKeyListener(this);
		page.removeAllViews();
		page.addView(expressionGroup);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			tabs.getChildAt(i).setSelected(i == group);
		}
	}

	@Override
	public void onClick(View tab) {
		showGroup((Integer) tab.getTag());
	}

	@Override
	public void onSelected(int index) {
		if (index == DELETE_INDEX) {
			operateListener.onDeleteRequested(commandChecker);
		} else if (isPermitted(currentGroup)) {
			operateListener.onSmileySelected(groups.get(currentGroup).get(index));
		}
	}

	private boolean isPermitted(int group) {
		if (group != GROUP_GUARD && group != GROUP_VIP) {
			return true;
		}
		int[] permissions = group == GROUP_GUARD ? guardPermissonGroup : vipPermissonGroup;
		if (permissions == null) {
			permissionListener.onGuardRequested();
			return false;
		}
		for (int permitted : permissions) {
			if (permitted == group) {
				return true;
			}
		}
		permissionListener.onPermissionDenied(group);
		return false;
	}

	public void setOnPermissionListener(PermissionCallback permissionListener) {
		this.permissionListener = permissionListener;
	}

	public void setOnOperateListener(ExpressionCallback operateListener) {
		this.operateListener = operateListener;
	}

	public void setGuardPermissonGroup(int[] guardPermissonGroup) {
		this.guardPermissonGroup = guardPermissonGroup;
	}

	public void setVipPermissonGroup(int[] vipPermissonGroup) {
		this.vipPermissonGroup = vipPermissonGroup;
	}
}
