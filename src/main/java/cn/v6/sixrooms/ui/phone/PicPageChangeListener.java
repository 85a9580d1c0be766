/*
 * Keeps the index label and currentPic in step with the pager, and requests the next page of
 * pictures once the last loaded one is reached.
 */
package cn.v6.sixrooms.ui.phone;

import android.support.v4.view.ViewPager;

import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sixrooms.common.DisplayUtils;

 class PicPageChangeListener implements ViewPager.OnPageChangeListener {
	final MBlogPicActivity activity;

	PicPageChangeListener(MBlogPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// The last loaded picture has no following page to preview, so its label is left to
		// onPageSelected.
		if (position != activity.picList.size() - 1) {
			// 滑动超过半屏时显示下一页的序号
			if (positionOffsetPixels > DisplayUtils.getScreenWidth(V6Coop.mContext) / 2)
			{
				// The int argument is the pixel offset ViewPager reports. Past half the screen
				// width the label shows the next picture, so width 1080 and offset 600 gives
				// position + 2.
				activity.indexText.setText(position + 2 + "/" + activity.picCount);
			} else
			{
				activity.indexText.setText(position + 1 + "/" + activity.picCount);
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPic = activity.picList.get(position);
		activity.indexText.setText((position + 1) + "/" + activity.picCount);
		// With 10 pictures loaded, selecting index 9 increments page and calls loadPics with it.
		// getCount then grows as picList does.
		if (position == activity.picList.size() - 1)
		{
			activity.page++;
			activity.loadPics(Integer.toString(activity.page));
		}
	}
}
