/*
 * The floating gift images over the room: gifts queue, and each gift's batch of images plays in a
 * box of its own in the container (GiftAnimationTask) once the batch before has ended. Holds the
 * state that GiftImageListener and GiftAnimationTask share: the handler told when a run ends, the
 * stop flag, the random source and the bottom padding used for placement.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.common.ImageLoaderUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

@SuppressLint("HandlerLeak")
public class GiftSendTask {
	public  GiftAnimationTask task;
	Handler handler;
	int bottomPadding;
	boolean stopped;
	FrameLayout container;
	Random random;
	private Activity activity;
	private final List<GiftItemBean> pending = new ArrayList<GiftItemBean>();

	public GiftSendTask(Activity activity, FrameLayout container) {
		this.activity = activity;
		this.container = container;
		random = new Random();
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 999) {
					task = null;
					GiftSendTask.this.container.removeAllViews();
				} else {
					pending.add((GiftItemBean) msg.obj);
				}
				showNext();
			}
		};
	}

	/** Queues the images of a gift; may be called on any thread. */
	public void addGift(GiftItemBean gift) {
		handler.obtainMessage(0, gift).sendToTarget();
	}

	/** The first image of the next gift shows at once, its task shows the others. */
	private void showNext() {
		if (stopped || task != null || pending.isEmpty()) {
			return;
		}
		GiftItemBean gift = pending.remove(0);
		FrameLayout box = new FrameLayout(activity);
		container.addView(box, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		showGift(box, gift);
		task = new GiftAnimationTask(this, gift, box);
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, gift);
	}

	/**
	 * Loads the gift image asynchronously; the listener adds the view to the container once
	 * loading completes.
	 */
	final void showGift(FrameLayout container, GiftItemBean gift) {
		ImageView image = new ImageView(this.activity);
		ImageLoader.getInstance().displayImage(
				gift.getOriginalName(), image,
				ImageLoaderUtils.giftOptions,
				new GiftImageListener(this, container, image));
	}
	
	/**
	 * Sets the stop flag that the animation loops read and cancels an unfinished task, then always
	 * throws InterruptedException, so callers must catch it.
	 */
	public void stop() throws InterruptedException{
		stopped = true;
		if(task != null && task.getStatus() != AsyncTask.Status.FINISHED){
			task.cancel(true);
		}
		throw new InterruptedException();
	}
}
