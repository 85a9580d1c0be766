/*
 * Holds the state that GiftImageListener and GiftAnimationTask share: the handler told when a run
 * ends, the stop flag, the random source and the bottom padding used for placement.
 */
package cn.v6.sixrooms.engine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.common.ImageLoaderUtils;

import com.nostra13.universalimageloader.core.ImageLoader;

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

	/**
	 * Loads the gift image asynchronously; the listener adds the view to the container once
	 * loading completes.
	 */
	final void showGift(FrameLayout container, GiftItemBean gift) {
		ImageLoader.getInstance().displayImage(
				gift.getOriginalName(), new ImageView(this.activity),
				ImageLoaderUtils.giftOptions,
				new GiftImageListener(this, container));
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
