/*
 * Plays one gift in three phases, intro, transition and loop, advancing one frame per draw call.
 * state records progress (0 intro, 1 transition, 2 after the transition). The loop phase is built
 * lazily once the transition ends, reusing the transition's loader and loading animations from its
 * list. finished becomes true only when the loop phase ends. A skip request makes each phase
 * advance instead of drawing.
 */
package cn.v6.sixrooms.animation;

import android.content.Context;
import android.graphics.Canvas;

import cn.v6.sixrooms.cache.GiftImageCache;
import cn.v6.sixrooms.bean.BeanAnimation;

import java.util.ArrayList;

public class GiftAnimation implements GiftEffect {
    
    /**动画ID**/
    private int handle;
    
    /**动画状态**/
    private int state = 0;   // 0 => 开始    1 => 过度    2 => 循环
    
    /**礼物等级 - 1级～5级**/
    private int giftLevel;
    
    /**开始动画**/
    public AnimationPlayer introPhase = null;
    
    /**循环动画**/
    public AnimationPlayer loopPhase = null;
    
    /**过度动画**/
    public AnimationPlayer transitionPhase = null;
    
    /**是否播放完毕**/
    private boolean finished = false;
    
    /**延迟时间**/
    private int delayMs  = 0;
    
    /**动画控制开关**/
    private int sceneReady  = 0;
    
    /** - - - 控制相关 - - - **/
    private boolean skipRequested = false;
    

    public GiftAnimation(int level) {
		giftLevel = level;
        // Handle for GiftImageCache, given back by releaseHandle when the loop phase ends or when
        // the player clears or quits.
        handle   = GiftImageCache.allocate();
	}
    
    // - - - - - - - - - - - - supply - - - - - - - - - - - - 
    
    public void requestSkip() {
        skipRequested = true;
    }
    
    public int getSceneReady() {
        return sceneReady;
    }
    
    public int getHandle() {
        return handle;
    }
    
    // - - - - - - - - - - - - GiftEffect Interface - - - - - - - - - - - -

	@Override
	public void draw(Context context, Canvas canvas, int particleType) {
        // 延迟绘制
        if(delayMs > 0){
            // Each draw call counts down 30 ms, matching the render loop's 30 ms repost, so
            // setDelay(150) suppresses the first five frames.
            delayMs -= 30;
            if(delayMs < 0)
                delayMs = 0;
            return;
        }

        // 开始阶段
        if(introPhase == null || introPhase.isFinished() == true){

            // 主动转阶段
            if(transitionPhase == null || transitionPhase.isFinished() == true){

            	// 创建动画
                if(loopPhase == null && transitionPhase != null){
                	
                    // 拿过度阶段的加载器
                    ImageLoadListener loader = transitionPhase.getLoader();
                    
                    // 拿动画资源
                    ArrayList<BeanAnimation> listLoop = GiftAnimationFactory.loadAnimations(context, transitionPhase.getAnimations(),giftLevel);

                    // 创建B阶段
                    loopPhase = new AnimationPlayer(loader, listLoop, GiftAnimationFactory.DURATIONS[giftLevel-1], handle);
                    
                }

                // 画B阶段
                if(loopPhase != null && loopPhase.isFinished() == false){
                    // Draws the loop phase, which takes its duration from DURATIONS[giftLevel-1],
                    // so giftLevel must lie in 1 to 5.
                    if(skipRequested)
                        loopPhase.advance();
                    else
                        loopPhase.draw(context, canvas, particleType);
                    // Once the loop phase ends the animation reports finished and gives its cache
                    // handle back.
                    finished = loopPhase.isFinished();
                    if(finished)
                        releaseHandle();
                }
            }
            else {
                if (skipRequested){
                    transitionPhase.advance();
                }
                else {
                    transitionPhase.draw(context, canvas, particleType);
                }
                if(transitionPhase.isFinished()){
                    state = 2;
                }
            }
        }
        else{
            if(skipRequested)
                introPhase.advance();
            else{
                introPhase.draw(context, canvas, particleType);
            }
            if(introPhase.isFinished()){
                // state 1 is what GiftPlayer.canQueue waits for before letting a second gift join.
                state = 1;
            }
        }
	}
	
	@Override
	public boolean isFinished() {
		return finished;
	}
	
	// - - - - - - - - - - - - Methods - - - - - - - - - - - - 
	
	public void startScroll(int translateY, int ms){

		// Requires transitionPhase. Sets sceneReady so GiftPlayer scrolls this animation only
		// once, then moves every transition animation by translateY between the current elapsed
		// time and ms later. If fewer than ms remain, the duration grows by the shortfall: total
		// 1000, elapsed 900 and ms 150 give durLeft -50 and a new duration of 1050, ending with
		// the scroll.
		sceneReady = 1;

		// 拿动画列表
		ArrayList<BeanAnimation> transitionAnims = transitionPhase.getAnimations();

		// 过度时长
		int durElapsed  = transitionPhase.getElapsed();

		// 总时长
		int durTotal    = transitionPhase.getDuration();

		// B时长
		int durLeft = durTotal - durElapsed - ms;

		// 不够，加
		if(durLeft < 0) transitionPhase.setDuration(durTotal - durLeft);

		// 修改Y偏移
		for (BeanAnimation anim : transitionAnims) {
			anim.scrollY = new int[]{translateY};
			anim.scrollTime = new int[]{durElapsed, durElapsed+ms};
		}
	}

	// - - - - - - - - - - - - 延迟相关 - - - - - - - - - - - - 

    public void setDelay(int ms){
        delayMs = ms;
    }
    
    public void releaseHandle(){
        GiftImageCache.release(handle);
    }
    
    public int getState() {
        return state;
    }
}
