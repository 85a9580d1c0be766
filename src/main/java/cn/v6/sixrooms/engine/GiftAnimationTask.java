/*
 * Runs one gift's animation as timed steps in the background, publishing 0, 1 or 2 to show, remove
 * or replace a gift image on the UI thread. Steps are one second apart, with five seconds between
 * the showing and removal phases. Completion sends message 999 to the shared handler.
 */
package cn.v6.sixrooms.engine;

import android.os.AsyncTask;
import android.widget.FrameLayout;

import cn.v6.sixrooms.bean.GiftItemBean;

public class GiftAnimationTask extends AsyncTask<GiftItemBean, Integer, Void> {

	GiftSendTask animator;
	private GiftItemBean gift;
	private FrameLayout container;

	GiftAnimationTask(GiftSendTask animator, GiftItemBean gift, FrameLayout container) {
		this.animator = animator;
		this.gift = gift;
		this.container = container;
	}

	@Override
	protected Void doInBackground(GiftItemBean... params) {
		return runAnimation(params);
	}
	
	@Override
	protected void onPostExecute(Void result) {
		onFinished(result);
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		onProgress(values);
	}
	
	protected Void runAnimation(GiftItemBean... params){
		GiftItemBean gift = params[0];
		int num = gift.getNum();
		// With num 3, the gift is shown twice at one-second intervals, then comes a five-second
		// pause, then three removals; the last removal takes out the now empty container.
		if(num <= 3){//num不大于3时逐个播放
			for (int i = 1; i < num; i++) {//先播放(num-1)次
				if(animator.stopped){
					break;//跳出循环
				}
				// Cancellation ends the run at once, while the stop flag only breaks the current
				// loop and moves on to the next phase. An interrupted sleep is printed and the
				// step still runs.
				if(isCancelled()){	
					return null;
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				//动画进中
				publishProgress(0);
			}
			if(isCancelled()){
				return null;
			}
			
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			for (int j = 0; j < num; j++) {//再逐个移除
				if (animator.stopped || isCancelled()) {
					break;
				}
				//动画结束
				publishProgress(1);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}	
			}
			return null;
		}else{//大于3
			// With num 10, the gift is shown twice, then replaced three times in each of 2 rounds,
			// then replaced once more for the remainder. Two removals follow, then a five-second
			// pause and one final removal.
			for (int i = 1; i < 3; i++) {//先播放2次
				if(animator.stopped){
					break;
				}
				if(isCancelled()){	
					return null;
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				//动画进中
				publishProgress(0);
			}
			
			for (int i = 1; i < (num / 3); i++) {//然后播放对3取整的次数
				if(animator.stopped){
					break;
				}
				if(isCancelled()){	
					return null;
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e2) {
					e2.printStackTrace();
				}
				for (int j = 0; j < 3; j++) {
					if(animator.stopped){
						break;
					}
					if(isCancelled()){
						return null;
					}
					//更新动画
					publishProgress(2);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}	
				}
				
			}
			int remiander = num % 3;//取余
			if(isCancelled()){
				return null;
			}
			if (remiander != 0) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e2) {
					e2.printStackTrace();
				}
			}
			for (int j = 0; j < remiander; j++) {
				if(animator.stopped){
					break;
				}
				if(isCancelled()){
					return null;
				}
				//更新动画
				publishProgress(2);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
			}
			//动画消失
			int v = 3 - remiander;//动画消失剩余
			// When the remainder is 0, v is 3 and this pass is skipped; the closing loop then
			// removes three times.
			if (v != 3) {
				for (int j = 0; j < v; j++) {
					if(animator.stopped){
						break;
					}
					if(isCancelled()){
						return null;
					}
					publishProgress(1);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}	
				}
			}
			if (remiander == 0) {//当动画处理完num/3后正好动画没剩余
				remiander = 3;//动画则结束帧数为3，
			}
			if(isCancelled()){
				return null;
			}
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			for (int j = 0; j < remiander; j++) {//动画结尾帧数，传进的num倍数为3时，则三个结尾帧数，否则为剩余帧数
				if (animator.stopped || isCancelled()) {
					break;
				}
				publishProgress(1);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}	
			}
			return null;
		}
		
	}

	/**
	 * Message 999 marks the end of this run. It is not sent for a cancelled task, because
	 * AsyncTask calls onCancelled instead of onPostExecute.
	 */
	protected void onFinished(Void result) {
		animator.handler.sendEmptyMessage(999);
		super.onPostExecute(result);
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
	}
	
	// 0: 显示礼物, 1: 移除礼物, 2: 替换礼物
	protected void onProgress(Integer... values){
		if (isCancelled()) {
			return;
		}
		super.onProgressUpdate(values);
		int type = values[0] ;
		if(type == 0){//正常动画
			animator.showGift(container, gift);
		}else if(type == 1){//移除动画
			if (container != null) {
				// A removal with no children left takes the container itself out of the parent
				// container.
				if(container.getChildCount() == 0){
					animator.container.removeView(container);
				}else{
					container.removeViewAt(0);
				}
			}
		}else if(type == 2){//更新动画
			// A replacement happens only when a gift is shown, and the new image appears after its
			// asynchronous load.
			if(container != null && container.getChildCount() != 0){
				container.removeViewAt(0);
				animator.showGift(container, gift);
			}
		}
	}

}
