/*
 * Supplies one zoomable PhotoView page per picList entry and loads each image from its source
 * path. It also remembers the page ViewPager marks as primary so PicSaveTask can read that page's
 * bitmap.
 */
package cn.v6.sixrooms.ui.phone;

import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.sixrooms.common.ImageLoaderUtils;
import cn.v6.sixrooms.widgets.phone.photoview.PhotoView;

/**
 * 图片的viewPager适配器
 */
class PicPagerAdapter extends PagerAdapter {
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The page object returned is the view itself, which is why isViewFromObject compares by
		// identity and destroyItem casts it back to View.
		return createPage(container, position);
	}

	final MBlogPicActivity activity;

	private PhotoView primaryView;

	PicPagerAdapter(MBlogPicActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The count follows picList directly, so pictures appended by loadPics appear once the
		// list grows.
		return activity.picList.size();
	}

	public View createPage(ViewGroup viewpager, int number) {
		PhotoView currentImageView = new PhotoView(viewpager.getContext());
		currentImageView
				.setOnViewTapListener(new PicTapListener(this));
		String sourcepath = activity.picList.get(number).getSourcepath();
		// An empty source path leaves the page blank instead of starting a load.
		if (!TextUtils.isEmpty(sourcepath)) {
			ImageLoaderUtils.displayImage(currentImageView, sourcepath);
		}
		// Each page fills the pager.
		viewpager.addView(currentImageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return currentImageView;
	}

	@Override
	public void destroyItem(ViewGroup viewPager, int position, Object item) {
		viewPager.removeView((View) item);
	}

	@Override
	public boolean isViewFromObject(View view, Object item) {
		return view == item;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// ViewPager passes the current page here; primaryView stays null until the first call.
		primaryView = (PhotoView) object;
	}

	public PhotoView getPrimaryView() {
		return primaryView;
	}
}
