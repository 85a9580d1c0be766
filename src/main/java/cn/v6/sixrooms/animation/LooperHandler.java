/*
 * Runs every GiftPlayer message on the looper thread, so pendingGifts, animations and effects are
 * changed on that thread. Adding a gift queues it and tries to show it, and a tick adds a pending
 * effect and wakes rendering. Clear skips animations, restart clears the surface and resets, and
 * quit ends the loop.
 */
package cn.v6.sixrooms.animation;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.v6.sixrooms.cache.GiftImageCache;
import cn.v6.sixrooms.bean.GiftItemBean;

class LooperHandler extends Handler {
	final LooperThread owner;
	LooperHandler(LooperThread newOwner) {
		owner = newOwner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		// 收到礼物数据
		case GiftPlayer.MSG_ADD_GIFT:
		    GiftItemBean item = (GiftItemBean) msg.obj;
		    owner.owner.pendingGifts.add(item);
			owner.owner.tryShowNext();
			break;
		// 收到图片数据
		case GiftPlayer.MSG_IMAGE_LOADED:
			String url = msg.getData().getString("url");
			GiftImageCache.put(msg.arg1, url, (Bitmap) msg.obj);
			break;
		// 释放生命
		case GiftPlayer.MSG_QUIT:
			Looper.myLooper().quit();
			break;
		// 清场
		case GiftPlayer.MSG_CLEAR:
		    owner.owner.skipAnimations();
			break;
		// 重来
		case GiftPlayer.MSG_RESTART:
		    owner.owner.clearCanvas();
		    owner.owner.reset();
		    break;
		// Tick
		case GiftPlayer.MSG_TICK:
		    owner.owner.pendingCount ++;
		    owner.owner.maybeAddEffect();
		    owner.owner.scheduleRender();
		    break;
		// 重置粒子
		case GiftPlayer.MSG_RESET:
		    owner.owner.clearEffects();
		    break;
	    }
	}
}
