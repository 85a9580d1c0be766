/*
 * Performs one render pass, run as a Runnable on the player's looper thread through handler.post
 * rather than started as its own thread. While animations or effects exist it clears the surface
 * and draws each of them. It then removes finished ones, lets a waiting gift join, adds a pending
 * effect and reposts itself 30 ms later. When both are empty it clears the surface, marks the
 * player idle, and either shows the next queued gift or reports stop.
 */
package cn.v6.sixrooms.animation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;

class GiftRenderThread extends Thread {
// - - - - - - - - - - - - Render - - - - - - - - - - - - 

	final GiftPlayer owner;
	GiftRenderThread(GiftPlayer newOwner) {
		owner = newOwner;
	}

	@Override
	public void run() {        
        // Type passed to every draw call: 0 without a sprite, otherwise the sprite's count, with 3
        // drawn as 2.
        int particleType = 0;

        if(owner.sprite != null){
            particleType = owner.sprite.getCount();
            if(particleType == 3)
                particleType = 2;
        }

		// Effects alone keep the loop running; in that case uiHandler gets message 1 each pass, so
		// the listener hears onStop while particles still play.
		if (owner.animations != null || owner.effects != null)
		{
		    // 没有礼物动画时通知结束
		    if(owner.animations == null && owner.uiHandler != null)
		        owner.uiHandler.sendEmptyMessage(1);

		    // 完成状态
		    boolean[] finishedAnimations = null;
		    int[] 	    finishedEffects = null;
		    Canvas c = null;
            try {
                // Locking
                c = owner.surfaceHolder.lockCanvas();

                // Clear
                c.drawColor(0, PorterDuff.Mode.CLEAR);

                // 过滤锯齿
                if(owner.drawFilter == null){
                    owner.drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                    c.setDrawFilter(owner.drawFilter);
                }

                // 动画
                if(owner.animations != null){
                    finishedAnimations = new boolean[owner.animations.length];
                    for(int i = 0; i < owner.animations.length; i++){
                        owner.animations[i].draw(owner.context, c, particleType);
                        finishedAnimations[i] = owner.animations[i].isFinished();
                    }
                }

                // 粒子
                if(owner.effects != null && owner.effects.length > 0){
                    finishedEffects = new int[owner.effects.length];
                    for(int i = 0; i < owner.effects.length; i++){
                        owner.effects[i].draw(owner.context, c, particleType);
                        // Index i marks a finished effect and -1 an active one, the form
                        // removeEffects expects.
                        finishedEffects[i] = (owner.effects[i].isFinished() == true ? i : -1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            finally{

                // Drawing done
                if(c != null){
                    try {
                        // Runs in finally so the surface is unlocked even when a draw throws.
                        owner.surfaceHolder.unlockCanvasAndPost(c);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // remove animations
                if(finishedAnimations != null){
                    // Finished gifts are removed in index order: if both finish together, removing
                    // slot 0 leaves one entry, and removing slot 1 then clears both arrays.
                    boolean removed = false;
                    for(int i = 0; i < finishedAnimations.length; i++){
                        if(finishedAnimations[i] == true){
                            owner.removeFinished(i);
                            removed = true;
                        }
                    }

                    // Calling tryShowNext while one gift plays lets a queued gift join as soon as
                    // canQueue allows, not only after a removal.
                    if(removed == true || (owner.animations != null && owner.animations.length == 1)){
                        owner.tryShowNext();
                    }
                }

                // remove effects
                owner.removeEffects(finishedEffects);

                // add effects
                owner.maybeAddEffect();

                // loop
                owner.handler.postDelayed(owner.renderThread, 30);
            }   
		}
		else{
		    owner.clearCanvas();
		    // Marks the loop idle before tryShowNext, so showing a queued gift can post a fresh
		    // render.
		    owner.running = true;
            if(owner.pendingGifts != null
            && owner.pendingGifts.size() > 0)
                owner.tryShowNext();
            else if(owner.uiHandler != null)
                owner.uiHandler.sendEmptyMessage(1);
		}
	}
}
