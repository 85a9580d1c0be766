/*
 * Builds one page of the gift picker: the constructor copies this page's slice of the full gift
 * list, getView inflates and lays out the item views once, and each item click toggles selection.
 * Selection is shared across pages through the DialogChooseGifts singleton. It holds a
 * SelectedGiftPositionInfo naming the selected bean, its view and the GiftPageView that owns it,
 * so a click on one page can deselect an item on another. In portrait the items fill two
 * horizontal rows of pageSize / 2 each; in landscape they sit in one line. The orientation is read
 * once, in the constructor.
 */
package cn.v6.sixrooms.widgets.phone;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.bean.SelectedGiftPositionInfo;
import cn.v6.sixrooms.common.DisplayUtils;
import cn.v6.sixrooms.common.ScreenUtils;
import cn.v6.sixrooms.dialog.DialogChooseGifts;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 礼物分页View
 * 
 */
public class GiftPageView {
	public int rowCount;

	/** 每个Item的宽度和高度 */
	private int itemWidth, itemHeight;
	/**
	 * Inflated root, created on the first getView call and returned unchanged on every later call.
	 */
	private View rootView;
	/** 竖屏时的第一行 */
	private LinearLayout firstRow;
	/** 竖屏时的第二行 */
	private LinearLayout secondRow;
	/** 中间的内容View */
	private LinearLayout contentLayout;

	/** 就哪个 type */
	public int typeIndex = 0;
	/** 就哪个 page */
	public int pageIndex = 0;
	/** 就哪个 pos */
	public int pagePosition = 0;
	/** 页面礼物数量 */
	public int pageSize = 0;

	/** 本页的礼物列表，点击之后会更改其选中状态 */
	private ArrayList<GiftItemBean> gifts = new ArrayList<GiftItemBean>();

	private Context context;

	/** 横竖屏每个礼物子项View */
	private SparseArray<View> itemViews = new SparseArray<View>();

	private String label;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * 是否为横屏
	 */
	private boolean landscape = false;

	/**
	 * The page index and page size pick the slice. The orientation is captured here and is not
	 * read again, so the layout follows the orientation at construction time.
	 */
	public GiftPageView(Context context, ArrayList<GiftItemBean> totalGiftlist, int typeIndex,
			int pageIndex, int rowCount, int pagePosition, int pageSize) {
		this.context = context;

		this.typeIndex = typeIndex;
		this.pageIndex = pageIndex;
		this.rowCount = rowCount;
		this.pagePosition = pagePosition;
		this.pageSize = pageSize;

		gifts.clear();
		// Copies indices from pageIndex * pageSize up to but not including (pageIndex + 1) *
		// pageSize, stopping early at the list end. With pageSize 8 and pageIndex 2 on a 20-item
		// list it takes items 16 to 19, so the last page may be short.
		for (int i = pageIndex * pageSize; i < totalGiftlist.size() && i != (pageIndex + 1) * pageSize; i++) {
			gifts.add(totalGiftlist.get(i));
		}
		
		if(DisplayUtils.isLandscape(context))
			landscape = true;
		else 
			landscape = false;
	}

	/**
	 * 获取分页View，只初始化一次
	 */
	public View getView() {
		// Layout runs only once per instance; later calls reuse the same views and the same bound
		// selection state.
		if (rootView != null) {
			return rootView;
		}

		rootView = View.inflate(context, R.layout.choose_gift_inside_layout, null);

		contentLayout = rootView.findViewById(R.id.id_content_layout);

		layoutItems();

		// Stores this page on the root under the content layout id, so code holding only the view
		// can get back to its GiftPageView.
		rootView.setTag(R.id.id_content_layout, this);

		return rootView;
	}

	/**
	 * 布局每个Item到适当的位置
	 */
	private void layoutItems() {
		// Landscape splits the screen width left after the fixed side dimension evenly among
		// pageSize items, and takes the height from a dimension. For example, 1920 px minus 320
		// over 8 items gives 200 px each.
		if (landscape == true) {
			itemWidth = (int) ((ScreenUtils.getScreenWidth() - context.getResources()
					.getDimension(R.dimen.choose_gift_not_viewpage_width_land)) / pageSize + 0.5);
			itemHeight = (int) context.getResources().getDimension(R.dimen.choose_gift_grad_item_height_land);
		} else {
			// Portrait fits pageSize / 2 square items across the screen width; for a page of 8 on
			// a 1080 px screen that is 1080 / 4 = 270 px.
			itemWidth = (int) (ScreenUtils.getScreenWidth() / (pageSize / 2) + 0.5);
			itemHeight = itemWidth;
		}

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Both are horizontal LinearLayouts by default, so each one holds one row of items.
		firstRow = new LinearLayout(context);
		secondRow = new LinearLayout(context);

		firstRow.setLayoutParams(lp);
		secondRow.setLayoutParams(lp);

		for (int i = 0; i < gifts.size(); i++) {
			addItemView(gifts.get(i), i);
		}
		
		// The two rows are attached only in portrait. In landscape they stay empty and unattached,
		// because addItemView puts the items straight into the content layout.
		if(landscape == false) {
			contentLayout.addView(firstRow);
			contentLayout.addView(secondRow);
		}
	}

	/**
	 * 添加一个礼物子项View
	 */
	private void addItemView(GiftItemBean giftListBean, int index) {

		View giftItemView = View.inflate(context, R.layout.choose_gift_inside_grad_item, null);
		
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(itemWidth, itemHeight);
		giftItemView.setLayoutParams(lp);

		// 保存本地引用，后面方便操作
		itemViews.put(index, giftItemView);
		
		if (landscape == true) {
			contentLayout.addView(giftItemView);
		} else {
			// Indices below pageSize / 2 go to the first row and the rest to the second; with
			// pageSize 8 that is items 0 to 3 and 4 to 7.
			if (index < pageSize / 2) {
				firstRow.addView(giftItemView);
			} else {
				secondRow.addView(giftItemView);
			}
		}

		bindItem(giftItemView, giftListBean, index);
	}

	/**
	 * 绑定数据到礼物子项上
	 * 
	 * @param index
	 *            本分页的下标
	 */
	private void bindItem(View giftItemView, GiftItemBean giftListBean, int index) {
		// A new holder per item records its page-local index, which onItemClick and deselectItem
		// use to find the bean in gifts.
		GiftItemHolder holder = new GiftItemHolder(this);
		holder.index = index;
		holder.giftImage = giftItemView.findViewById(R.id.id_choose_gift_image);
		holder.nameText = giftItemView.findViewById(R.id.id_choose_gift_grad_item_name);
		holder.coinText = giftItemView.findViewById(R.id.id_choose_gift_grad_item_coin);
		holder.background = giftItemView.findViewById(R.id.id_grad_item_bg);
		holder.selectedTag = giftItemView.findViewById(R.id.id_grad_item_bg_tag);
		holder.leftTag = giftItemView.findViewById(R.id.tag_left);
		giftItemView.setTag(holder);

		
		// Marks the first item of each portrait row, at indices 0 and pageSize / 2 (0 and 4 for a
		// page of 8); the one landscape line has one first item.
		if (index == 0 || (!landscape && index == pageSize / 2)) {
			holder.leftTag.setVisibility(View.VISIBLE);
		} else {
			holder.leftTag.setVisibility(View.GONE);
		}
		
		
		if (giftListBean.isSelected()) {
			holder.background
					.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.choose_gift_grad_bg_selected));
			holder.selectedTag.setVisibility(View.VISIBLE);

			// A bean already flagged as selected when the page is built publishes itself again as
			// the global selection. The selection then points at this new view and page.
			selectItem(giftListBean, index, giftItemView);
		} else {
			holder.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.choose_gift_grad_bg));
			holder.selectedTag.setVisibility(View.GONE);
		}

		holder.nameText.setText(giftListBean.getName());
		// Tag "11" shows a count with the 个 unit; every other tag shows the price in 币.
		if (giftListBean.getTag().equals("11")) {// 数字礼物
			holder.coinText.setText(new StringBuilder().append(giftListBean.getNum()).append("个").toString());

		} else {// 普通礼物
			holder.coinText.setText(new StringBuilder().append(giftListBean.getPrice()).append("币").toString());
		}

		String imgPath = giftListBean.getLargeName();
		// Without an image path the view is made INVISIBLE rather than GONE, so the item keeps its
		// layout size.
		if (!TextUtils.isEmpty(imgPath)) {
			// 下载显示图片
			ImageLoader.getInstance().displayImage(imgPath, holder.giftImage);
			holder.giftImage.setVisibility(View.VISIBLE);
		} else {
			holder.giftImage.setVisibility(View.INVISIBLE);
		}

		giftItemView.setOnClickListener(new GiftPageItemClickListener(this));
	}

	protected void onItemClick(View giftItemView) {
		GiftItemHolder holder = (GiftItemHolder) giftItemView.getTag();
		int index = holder.index;
		// The index is page-local, so it reads from this page's slice, not from the full list.
		GiftItemBean itemBean = gifts.get(index);

		// 之前已经有了选中项？
		if (DialogChooseGifts.getInstance().hasSelectedGift()) {
			// 如果再次点击即是该选中项，则取消选中
			if (itemBean.getId().equals(DialogChooseGifts.getInstance().selectedGift.giftItem.getId())) {
				// Clicking the selected gift again (matched by id) clears its flag and style,
				// empties the global selection and turns sending off.
				itemBean.setSelected(false);
				gifts.set(index, itemBean);// save
				updateItemState(holder, itemBean);

				clearSelection();

				DialogChooseGifts.getInstance().updateSendState(false);
				return;
			} else {// 取消原有选中，并选中本项
				// Another gift was selected, so the page that owns it, possibly a different
				// GiftPageView, deselects it first. This must happen before selectItem, because
				// deselectItem clears the global selection and would otherwise wipe the new
				// choice.
				DialogChooseGifts.getInstance().selectedGift.viewHelp
						.deselectItem(DialogChooseGifts.getInstance().selectedGift.currentSelectedView,
								DialogChooseGifts.getInstance().selectedGift.giftItem);
			}
		}

		// 选中本项
		itemBean.setSelected(true);// update

		// The style is updated first and the selection is published second; selectItem also turns
		// sending on.
		updateItemState(holder, itemBean);

		selectItem(itemBean, index, giftItemView);
	}

	/***
	 * 取消指定Item的选中状态
	 * 
	 * @param itemView
	 *            指定的ItemView
	 * @param giftItem
	 *            指定Item对应的bean
	 */
	private void deselectItem(View itemView, GiftItemBean giftItem) {
		// Called through viewHelp from whichever page is selecting a new item. The holder index
		// finds the bean in this page's own list.
		GiftItemHolder holder = (GiftItemHolder) itemView.getTag();
		int index = holder.index;

		giftItem.setSelected(false);
		gifts.set(index, giftItem);// update

		updateItemState(holder, giftItem);

		clearSelection();
	}

	/**
	 * 选中指定的Item中的礼物
	 * 
	 * @param index
	 *            Item位于该Page中的下标
	 * @param currentSelectedView
	 *            当前选中的view，方便取消选中
	 */
	private void selectItem(GiftItemBean giftItem, int index, View currentSelectedView) {
		// Records where the gift lives (type, page and position), the bean, this page and the
		// view, so a later click on any page can find and deselect it.
		SelectedGiftPositionInfo currentPosInfo = new SelectedGiftPositionInfo();
		currentPosInfo.typeIndex = typeIndex;
		currentPosInfo.pageIndex = pageIndex;
		currentPosInfo.pagePosition = pagePosition;
		currentPosInfo.giftItem = giftItem;
		currentPosInfo.viewHelp = this;// 便于之后取消方面处理
		currentPosInfo.currentSelectedView = currentSelectedView;

		DialogChooseGifts.getInstance().setSelectedGift(currentPosInfo);
		DialogChooseGifts.getInstance().updateSendState(true);

	}

	/**
	 * 更新子项选中或取消后的样式
	 */
	private void updateItemState(GiftItemHolder holder, GiftItemBean giftItem) {
		if (giftItem.isSelected()) {
			holder.background
					.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.choose_gift_grad_bg_selected));
			holder.selectedTag.setVisibility(View.VISIBLE);
		} else {
			holder.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.choose_gift_grad_bg));
			holder.selectedTag.setVisibility(View.GONE);
		}
	}

	/**
	 * 清除全局选中信息
	 */
	private void clearSelection() {
		// Only empties the singleton's selection. Turning sending off is left to the caller:
		// onItemClick does it, and deselectItem does not.
		DialogChooseGifts.getInstance().setSelectedGift(null);
	}
}
