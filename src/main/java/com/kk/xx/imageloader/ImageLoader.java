/*
 * Loads video thumbnails in the background and hands each one to a caller's callback. getBitmap
 * returns a bitmap from a soft-reference cache when it can; otherwise it queues a request and
 * starts one worker thread on first need. About every 500 ms the worker takes the queue head,
 * builds a micro thumbnail with Vitamio's ThumbnailUtils, delivers it through the Handler, or
 * directly when there is no Handler, and caches it. mQueue is guarded by its own monitor, and
 * stopLoad ends the worker through mStop, the thread flag and an interrupt.
 */
package com.kk.xx.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.ImageView;

import io.vov.vitamio.ThumbnailUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageLoader {
	public static final String TAG = "ImageLoader";
	public static final boolean LOGV = false;
	/**
	 * Soft references let the garbage collector reclaim thumbnails under memory pressure;
	 * getFromCache discards entries whose bitmap is gone.
	 */
	private Map<String, SoftReference<Bitmap>> mCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	/**
	 * Index 0 is the next request the worker takes; all reads and writes synchronize on this list.
	 */
	public ArrayList<LoadBitmapBin> mQueue = new ArrayList<LoadBitmapBin>();
	private Context mContext;
	private MyThread mThread;
	private boolean mStop;
	private Handler mHandler = null;
	private boolean threadStarted;
	/**
	 * The request the worker last removed from the queue, assigned while holding the mQueue lock.
	 */
	private LoadBitmapBin inProgressBin;

	public ImageLoader(Context context, Handler handler) {
		this.mContext = context;
		this.mHandler = handler;
	}

	public Bitmap getFromCache(String urlStr) {
		if (mCache.containsKey(urlStr)) {
			SoftReference<Bitmap> br = mCache.get(urlStr);
			Bitmap bitmap = br.get();
			// A bitmap that the posted runnable recycled after a stop can still be cached, so
			// recycled entries are removed here and count as a miss.
			if (bitmap != null && !bitmap.isRecycled()) {
				return bitmap;
			} else {
				mCache.remove(urlStr);
			}
		}
		return null;
	}

	/**
	 * Returns the cached bitmap at once; otherwise returns null and the thumbnail arrives later
	 * through callback.onBitmapLoaded.
	 */
	public Bitmap getBitmap(ImageView img, String urlStr, LoadedCallback callback, boolean needToFront) {
		Bitmap b = this.getFromCache(urlStr);
		if (b == null) {
			// start is synchronized and checks threadStarted again, so concurrent first misses
			// create only one worker.
			if (!this.threadStarted) {
				this.start();
			}
			synchronized (mQueue) {
				if (mQueue != null) {

					LoadBitmapBin loadBin = new LoadBitmapBin(img, urlStr, callback);
					if (inProgressBin != null && inProgressBin.equals(loadBin)) {
						return b;
					}

					if (mQueue.contains(loadBin)) {
						if (needToFront) {
							mQueue.remove(loadBin);
							mQueue.add(0, loadBin);
						}
					} else {
						// Priority requests go to index 0 and are never trimmed; normal ones are
						// appended after trimming. For example, with 16 queued, the head is
						// dropped before appending, so the queue stays at 16.
						if (needToFront) {
							mQueue.add(0, loadBin);
						} else {
							// 如果超过了15张，就去掉前面的一张
							if (mQueue.size() > 15) {
								mQueue.remove(0);
							}
							mQueue.add(loadBin);
						}

					}
					// Wakes the worker if it is blocked in mQueue.wait() on an empty queue.
					mQueue.notifyAll();
				}
			}
			b = null;
		}
		return b;
	}

	/**
	 * Drops only pending requests; a thumbnail already being built is still delivered.
	 */
	public void clearLoadImage() {
		synchronized (mQueue) {
			if (mQueue != null) {
				mQueue.clear();
			}
		}
	}

	private synchronized void start() {
		if (!this.threadStarted) {
			this.threadStarted = true;
			this.mStop = false;
			mThread = new MyThread() {
				@Override
				public void run() {
					while (!mStop) {
						// Clears the cancel flag at the start of each round; stopLoad sets it
						// afterwards, and the loop then exits without clearing it.
						setFlag(false);

						try {
							// Throttles loading to at most one thumbnail per half second plus
							// build time; an interrupt from stopLoad ends the loop.
							Thread.sleep(500);
						} catch (InterruptedException e) {
							break;
						}
						LoadBitmapBin bin = null;
						synchronized (mQueue) {
							if (mQueue.size() > 0) {
								bin = mQueue.remove(0);
								inProgressBin = bin;
							} else {
								try {
									// After waking, bin stays null, so the loop goes round again
									// and sleeps 500 ms before taking the new request.
									mQueue.wait();
								} catch (InterruptedException e) {
									break;
								}
							}
						}
						if (bin != null) {
							final String urlStr = bin.url;
							final ImageView img = bin.img;
							final LoadedCallback cb = bin.callback;
							// Calls the one-argument overload, which builds the thumbnail on this
							// worker thread.
							final Bitmap bitmap = getBitmap(urlStr);
							if (bitmap != null) {
								if (mHandler != null) {
									mHandler.post(new Runnable() {
										private Bitmap b2 = bitmap;

										@Override
										public void run() {
											// Checked when the runnable runs, not when it is
											// posted, so a stopLoad in between recycles the bitmap
											// instead of delivering it.
											if (getFlag()) {
												if (b2 != null && !b2.isRecycled()) {
													b2.recycle();
													b2 = null;
												}
											} else {
												cb.onBitmapLoaded(bitmap, img);
											}
										}
									});
								} else {
									// Without a Handler the callback runs on the worker thread
									// itself, and a set flag ends the worker loop.
									if (getFlag()) {
										if (bitmap != null && !bitmap.isRecycled()) {
											bitmap.recycle();
										}
										break;
									} else {
										cb.onBitmapLoaded(bitmap, img);
									}
								}
								if (bitmap != null) {
									SoftReference<Bitmap> br = new SoftReference<Bitmap>(bitmap);
									mCache.put(urlStr, br);
								}
							}

						}
					}
				}
			};
			mThread.start();
		}
	}

	protected Bitmap getBitmap(String urlstr) {
		Bitmap bitmap = null;
		try {

			// Any exception yields null, and the worker then neither calls back nor caches; the
			// request is dropped until it is asked for again.
			bitmap = ThumbnailUtils.createVideoThumbnail(mContext, urlstr, MediaStore.Video.Thumbnails.MICRO_KIND);
		} catch (Exception e) {

		}
		return bitmap;
	}
	
	/**
	 * 将图片保存为/sdcard下的png文件
	 * 
	 * @param bitName
	 * @param bitmap
	 */
	private void saveMyBitmap(String bitName, Bitmap bitmap) {
		// Writes a PNG under /sdcard; the quality value 100 does not affect PNG, which is
		// lossless.
		File f = new File("/sdcard/" + bitName + ".png");
		try {
			f.createNewFile();
		} catch (IOException e) {

		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * mStop ends the loop, the flag makes runnables already posted recycle their bitmaps, and
	 * clearing threadStarted lets the next miss start a fresh worker. The interrupt and notifyAll
	 * break the worker out of sleep or wait.
	 */
	public void stopLoad() {
		mStop = true;
		if (mThread != null) {
			mThread.setFlag(true);
		}
		threadStarted = false;
		if (mThread != null)
			mThread.interrupt();
		synchronized (mQueue) {
			mQueue.notifyAll();
		}
	}

	private class MyThread extends Thread {
		/**
		 * Read from the Handler's thread and written from the worker and stopLoad, hence the
		 * synchronized accessors.
		 */
		private boolean mFlag = false;

		synchronized public void setFlag(boolean flag) {
			mFlag = flag;
		}

		synchronized public boolean getFlag() {
			return mFlag;
		}
	}

	public void stopLoad(String[] urls) {
		synchronized (mQueue) {
			for (String u : urls) {
				// Walks backwards so that removing an entry does not shift the indices still to be
				// visited; the request in progress is not affected.
				for (int i = mQueue.size() - 1; i >= 0; i--) {
					if (mQueue.get(i).url.equals(u))
						mQueue.remove(i);
				}
			}
		}

	}

	public interface LoadedCallback {
		public void onBitmapLoaded(Bitmap bitmap, ImageView img);
	}

	public class LoadBitmapBin {
		public ImageView img;
		public String url;
		public LoadedCallback callback;

		public LoadBitmapBin(ImageView imageView, String urlStr, LoadedCallback cb) {
			img = imageView;
			url = urlStr;
			callback = cb;
		}

		public String geturl() {
			return url;
		}

		@Override
		public boolean equals(Object object) {
			LoadBitmapBin bin = (LoadBitmapBin) object;
			return false;
		}

	}
}
