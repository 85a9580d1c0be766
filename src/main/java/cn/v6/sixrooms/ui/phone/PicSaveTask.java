/*
 * Saves the bitmap of the pager's primary page into the external storage pics folder. It reports
 * through MBlogPicActivity.onSaveResult no sooner than about one second after starting.
 */
package cn.v6.sixrooms.ui.phone;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import cn.v6.sixrooms.common.StorageUtils;
import cn.v6.sixrooms.widgets.phone.photoview.PhotoView;

import java.io.File;

 class PicSaveTask implements Runnable {
	PicSaveTask(PicSaveClickListener owner) {
		this.owner = owner;
	}

	final PicSaveClickListener owner;

	@Override
	public void run() {
		long ts= System.currentTimeMillis();
		int currentItem = owner.activity.viewPager.getCurrentItem();
		PhotoView photoView = owner.activity.pagerAdapter.getPrimaryView();

		String sourcepath = owner.activity.picList.get(currentItem)
				.getSourcepath();
		// The cut starts at the last slash, so "a/b/c.jpg" yields "/c.jpg". That joins onto the
		// folder's File string, which has no trailing slash.
		String fileName = sourcepath.substring(sourcepath.lastIndexOf("/"),
				sourcepath.length());
		String folderName = Environment.getExternalStorageDirectory() + "/sixrooms/download/pics/";
		File folder = new File(folderName);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		String fileFullName = folder + fileName;
		// The bitmap comes from the page set by PicPagerAdapter.setPrimaryItem, while the file
		// name comes from the pager's current item.
		Bitmap bitmap = ((BitmapDrawable) (photoView).getDrawable())
				.getBitmap();
		boolean isSaved = StorageUtils.saveBitmap(bitmap, fileFullName);
		long te=System.currentTimeMillis();
		long gap=te-ts;
		// The result goes to the activity's (UI) thread; short saves are padded so the dialog stays
		// up about a second: a 300 ms save posts its result with a 700 ms delay.
		owner.activity.handler.postDelayed(new PicSaveResultRunnable(this, isSaved, fileFullName), Math.max(0, 1000-gap));

	}
}
