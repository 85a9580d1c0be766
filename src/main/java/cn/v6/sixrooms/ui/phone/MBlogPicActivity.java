/*
 * A user's album (extra "uid"): its pictures in a grid, a page at a time from the platform; a tap
 * opens them full screen in a pager (PicItemClickListener), where the next page loads at the last
 * picture, a tap closes the pager and a button saves the picture to the storage.
 */
package cn.v6.sixrooms.ui.phone;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.UserPictureBean;
import cn.v6.sixrooms.callback.PictureListCallback;
import cn.v6.sixrooms.common.ImageLoaderUtils;
import cn.v6.sixrooms.common.MessageProgressDialog;
import cn.v6.sixrooms.engine.ProfileEngine;
import cn.v6.sixrooms.pojo.NetPic;

import java.util.ArrayList;
import java.util.List;

/**
 * The package-level fields are shared with the grid's click listener and the pager's adapter and
 * listeners, which read and change them.
 */
public class MBlogPicActivity extends BaseFragmentActivity implements PictureListCallback {

	/**
	 * Every loaded page is appended here, and both the grid and the pager draw from this one list.
	 */
	final List<NetPic> picList = new ArrayList<NetPic>();
	/**
	 * The platform's total count, which can exceed picList.size() until the last page has been
	 * loaded.
	 */
	int picCount;
	/**
	 * The first page asked for is 1.
	 */
	int page = 1;
	NetPic currentPic;
	TextView indexText;
	ViewPager viewPager;
	PicPagerAdapter pagerAdapter;
	View popupView;
	PopupWindow popupWindow;
	MessageProgressDialog progressDialog;
	/**
	 * Created during construction on the UI thread, so work posted to it runs on that thread.
	 */
	final Handler handler = new Handler();
	private String uid;
	private BaseAdapter gridAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The shared image loader is set up only once, on the first screen that needs it.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoaderUtils.initImageLoader(getApplicationContext());
		}
		setContentView(R.layout.phone_activity_mblog_pic);
		uid = getIntent().getStringExtra("uid");
		gridAdapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return picList.size();
			}

			@Override
			public Object getItem(int position) {
				return picList.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled cell is reused when the grid offers one; otherwise a new ImageView is
				// inflated from the item layout.
				ImageView image = convertView != null ? (ImageView) convertView : (ImageView) View.inflate(MBlogPicActivity.this,
						R.layout.phone_mblog_pic_item, null);
				ImageLoaderUtils.displayImage(image, picList.get(position).getSourcepath());
				return image;
			}
		};
		GridView grid = findViewById(R.id.pic_grid);
		grid.setAdapter(gridAdapter);
		grid.setOnItemClickListener(new PicItemClickListener(this));
		// The first page; each later page also arrives through onPicturesLoaded.
		loadPics(Integer.toString(page));
	}

	/** The full-screen pager, made once. */
	void initPopupView() {
		// The pager is built on first use only, so a second tap reuses the same views and adapter.
		if (popupView != null) {
			return;
		}
		popupView = View.inflate(this, R.layout.phone_mblog_pic_popup, null);
		indexText = popupView.findViewById(R.id.pic_index);
		viewPager = popupView.findViewById(R.id.pic_pager);
		pagerAdapter = new PicPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new PicPageChangeListener(this));
		popupView.findViewById(R.id.pic_save).setOnClickListener(new PicSaveClickListener(this));
	}

	void loadPics(String page) {
		new ProfileEngine().getPictures(uid, page, this);
	}

	@Override
	public void onPicturesLoaded(List<UserPictureBean> pictures, int total) {
		// Pages are appended rather than replaced, and the total is overwritten with each reply.
		picList.addAll(pictures);
		picCount = total;
		gridAdapter.notifyDataSetChanged();
		// The pager adapter stays null until initPopupView has run, so a page loaded before the
		// first tap updates only the grid.
		if (pagerAdapter != null) {
			pagerAdapter.notifyDataSetChanged();
		}
	}

	/** 401: no pictures (or no more of them). */
	@Override
	public void onFailed(String flag, String content) {
		if ("401".equals(flag)) {
			// 401 shows the empty view only while nothing has loaded; if it comes for a later
			// page, the view is hidden and the loaded pictures stay.
			findViewById(R.id.pic_empty).setVisibility(picList.isEmpty() ? View.VISIBLE : View.GONE);
		} else {
			handleErrorResult(flag, content, this);
		}
	}

	@Override
	public void onCodeError(int code) {
		showErrorToast(code);
	}

	/**
	 * progressDialog must already have been created and shown before a save, since it is dismissed
	 * here without a null check.
	 */
	static void onSaveResult(MBlogPicActivity activity, boolean saved, String path) {
		activity.progressDialog.dismiss();
		// A saved picture's toast names the path it was written to; a failed save shows its own
		// message.
		Toast.makeText(activity, saved ? activity.getString(R.string.save_pic_done, path) : activity.getString(R.string.save_pic_failed),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onDestroy() {
		// The full-screen popup is closed with the screen, so its window does not outlive the
		// activity.
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		super.onDestroy();
	}
}
