/*
 * Schedules gift animations and red-packet particle effects onto a SurfaceHolder. Public methods
 * post messages to handler, which belongs to the player's own LooperThread. LooperHandler then
 * changes pendingGifts, animations and effects on that thread, and renderThread is posted to the
 * same handler to draw frames every 30 ms while anything remains. Gifts wait in pendingGifts in
 * arrival order and at most two play side by side; each onTick queues one particle effect.
 * PlayerListener hears start and stop through uiHandler once setCallback has created it.
 */
package cn.v6.sixrooms.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.room.callback.ParticleEffect;
import cn.v6.sixrooms.widgets.phone.GiftReceiver;

import java.util.ArrayList;

/**
 * 说明 ：礼物动画基础播放插件
 */
public class GiftPlayer implements GiftReceiver {

    /** - - - 堆栈相关 - - - **/
    static final int MSG_ADD_GIFT      = 0;
    static final int MSG_IMAGE_LOADED  = 1;
    static final int MSG_QUIT          = 2;
    static final int MSG_CLEAR         = 3;
    static final int MSG_RESTART       = 4;
    static final int MSG_TICK          = 5;
    static final int MSG_RESET         = 6;
    /**
     * Assigned inside LooperThread.run, so it is null for a moment after construction; every
     * message-posting method dereferences it.
     */
    Handler handler; // 发消息线程
    LooperThread thread = null;  // 接消息线程

    /** - - - 显示槽位 - - - **/
    final int SLOT_LEFT  = 0;
    final int SLOT_RIGHT = 1;

    /** - - - 固定属性 - - - **/
    Context context            = null;
    SurfaceHolder surfaceHolder = null;

    /** - - - 动态属性 - - - **/
    ArrayList<GiftItemBean> pendingGifts = null;
    /**
     * Ticks received but not yet turned into particle effects; maybeAddEffect spends at most one
     * per call.
     */
    int pendingCount = 0;
    /**
     * Null when nothing plays, otherwise one or two entries kept index-aligned with animations.
     */
    private GiftItemBean[] playingGifts = null;
    PaintFlagsDrawFilter drawFilter = null;
    /**
     * scheduleRender clears it before posting a frame, and the render pass sets it back once
     * nothing is left to draw.
     */
    boolean running = true;  // 为true时绘制循环空闲，可以重新调度

    /** - - - 监听接口 - - - **/
    Handler uiHandler = null;
    private PlayerListener callback = null;

    /** - - - 图片接口 - - - **/
    private ImageLoadListener imageListener;

    /** - - - 布局属性 - - - **/
    private int frameLimit = 60;  // 添加新粒子动画前，上一个粒子动画须播放的时长

    /** animation - - - **/
    GiftAnimation[] animations = null;
    /**
     * Active particle effects in creation order, newest last; null when none.
     */
    GiftEffect[]  effects = null;

	// 绘制线程
	Thread renderThread = new GiftRenderThread(this);
	
    /** particle - - - **/
    ParticleEffect sprite = null;
    public void setSprite(ParticleEffect sprite) {
        this.sprite = sprite;
    }
    
    // - - - - - - - - - - - - Construct - - - - - - - - - - - - 

    /**
     * 构造函数
     * @param context
     * @param surfaceHolder  动画显示
     */
    public GiftPlayer(Context context, SurfaceHolder surfaceHolder) {
        
    	RedPacketAnimation.initLayout(context);

        this.context = context;
        this.surfaceHolder = surfaceHolder;

        pendingGifts = new ArrayList<GiftItemBean>();

        // 图片接口
        imageListener = new GiftImageListener(this);

        (thread = new LooperThread(this)).start();
    }

    // - - - - - - - - - - - - Stack - - - - - - - - - - - - 

    public void quit(){
        if (thread != null && thread.isInterrupted() == false){
            Message msg = new Message();
            msg.what = MSG_QUIT;
            handler.sendMessage(msg); // 释放生命
        }
    }

    // - - - - - - - - - - - - Callback - - - - - - - - - - - - 

    public void setCallback(PlayerListener newCallback) {
        // GiftHandler is built on the calling thread's Looper, so call this from a thread that has
        // one, normally the UI thread, where the callbacks then arrive.
        if (uiHandler == null){
            uiHandler = new GiftHandler(this); // 线程收发
        }
        this.callback = newCallback;
    }


    final void notifyStart() {
        if(callback != null)
            callback.onStart();
    }

    final void notifyEnd() {
        if(callback != null)
            callback.onStop();
    }

    // - - - - - - - - - - - - Gifts - - - - - - - - - - - - 

    @Override
    public void addGift(GiftItemBean gift) {
        postGift(gift);
    }

    private void postGift(GiftItemBean gift) {
        Message msg = new Message();
        msg.what = MSG_ADD_GIFT;
        msg.obj  = gift;
        handler.sendMessage(msg);  // 发送消息到message队列不阻塞当前线程，所以基本没有延迟
    }

    /**
     * 判断当前是否能继续展示本次播放的礼物
     * @param gift 当前礼物
     * @return 能展示 ：true
     */
    private boolean canQueue(GiftItemBean gift) {
        // True when nothing plays. Otherwise it is true only when exactly one gift plays, both it
        // and the new gift are below level 5, and the playing animation sits in state 1, past its
        // intro. Example: a level 3 gift in its transition admits a level 2 gift, while a level 5
        // gift on either side waits for an empty stage.
        return playingGifts == null ?  true: (playingGifts.length == 1
                                    &&  playingGifts[0].getLevel() < 5
                                    &&  gift.getLevel() < 5
                                    &&  animations[0].getState() == 1);
    }

    /**
     *
     * @param gift 当前礼物
     */
    private void showGift(GiftItemBean gift) {

        // 第一个动画
        if(playingGifts == null){
            playingGifts = new GiftItemBean[1];
            playingGifts[0] = gift;
            animations = new GiftAnimation[]{GiftAnimationFactory.build(context, imageListener, gift)};

            if(uiHandler != null)
                uiHandler.sendEmptyMessage(0);
        }
        // 缩上去，缩下来，插入
        else{
            // 之前就有一种礼物动画在进行
            GiftItemBean prev = playingGifts[0];
            // Second gift: the playing one keeps slot 0, the new one takes slot 1, and uiHandler
            // again gets message 0.
            playingGifts = new GiftItemBean[2];
            playingGifts[0] = prev;
            playingGifts[1] = gift;
            GiftAnimation anim = animations[0];
            animations = new GiftAnimation[2];
            animations[0] = anim;
            animations[1] = GiftAnimationFactory.build(context, imageListener, gift);
            // 过渡动画开始
            if(animations[0].getSceneReady() == 0){
                // The old animation scrolls only once, by SCROLL_Y for the new gift's level over
                // 150 ms. The new one is delayed the same 150 ms so it starts when the scroll
                // ends.
                animations[0].startScroll(GiftAnimationFactory.SCROLL_Y[gift.getLevel()-1], 150);
                animations[1].setDelay(150);
            }
            // 新礼物动画延迟播放

            if(uiHandler != null)
                uiHandler.sendEmptyMessage(0);
        }
    }

    final void tryShowNext() {
        // Looks only at the head of the queue, so a gift that cannot join yet holds back every
        // gift behind it; a shown gift wakes the render loop if idle.
        if(pendingGifts.size() > 0){
            GiftItemBean gift = pendingGifts.get(0);
            if(this.canQueue(gift)){
                pendingGifts.remove(0);
                this.showGift(gift);
                scheduleRender();
            }
        }
    }

    // - - - - - - - - - - - - Effects - - - - - - - - - - - - 

    private void addEffect() {
        // newEffect
        GiftEffect newEffect = RedPacketAnimation.create(1.0F);
        // new array
        if(effects != null){
            // Grows the array by one and puts the new effect last, keeping effects[length-1] the
            // newest for maybeAddEffect.
            GiftEffect[] newArray = new GiftEffect[effects.length + 1];
            for(int i = 0; i < newArray.length - 1; i++){
                newArray[i] = effects[i];
            }
            effects = newArray;
        }
        else
            effects = new GiftEffect[1];
        effects[effects.length - 1] = newEffect;
    }

    /**
     * With two gifts the finished slot is dropped and its sibling moves to slot 0: finishing slot
     * 0 of [A, B] leaves [B]. With one gift both arrays become null, which the render pass reads
     * as no gift playing.
     */
    void removeFinished(int slot) {
        // tidy
        if(playingGifts.length > 1){
            int sibling = slot == SLOT_LEFT ? SLOT_RIGHT : SLOT_LEFT;

            GiftItemBean siblingGift = playingGifts[sibling];
            GiftAnimation siblingAnim = animations[sibling];

            playingGifts = new GiftItemBean[] {siblingGift};
            animations  = new GiftAnimation[] {siblingAnim};
        }
        else{
            playingGifts = null;
            animations = null;
        }
    }

    /**
     * finishedEffects comes from the same frame and matches effects in length; entry i equals i
     * when effect i finished and -1 otherwise.
     */
    void removeEffects(int[] finishedEffects) {
        // remove effects
        if(effects != null && finishedEffects != null){

            int numFinished = 0;
            for(int i = 0; i < finishedEffects.length; i++){
                numFinished += (finishedEffects[i] == i ? 1 : 0);
            }

            if(numFinished > 0){
                if(effects.length == numFinished)
                    effects = null;
                else{
                    GiftEffect[] newArray = new GiftEffect[effects.length - numFinished];
                    for(int i = 0, offset = 0; i < effects.length; i++){
                        // Compacts with a running offset: effects [a, b, c] with marks [-1, 1, -1]
                        // count one finished and give [a, c].
                        if(i == finishedEffects[i])
                            offset++;
                        else
                            newArray[i - offset] = effects[i];
                    }
                    effects = newArray;
                }
            }
        }
    }

    // - - - - - - - - - - - - Methods - - - - - - - - - - - - 

    final void scheduleRender() {
        // Posts only when the loop is idle, so calls during playback do not start a second frame
        // chain; removeCallbacks first drops any stale queued frame.
        if (running == true){
            running = false;

            handler.removeCallbacks(renderThread);
            handler.post(renderThread);
        }
    }

    final void maybeAddEffect() {
        // frameout
        if(pendingCount > 0){
            // Adds an effect only when none is active or the newest has run past frameLimit, and
            // the cast relies on every entry coming from RedPacketAnimation.create. Example: three
            // ticks arriving before the first effect passes frameLimit add that effect and leave
            // pendingCount at 2, and the other two follow on later frames.
            boolean maybeFrameout = false;
            if(effects == null)
                maybeFrameout = true;
            else{
                // 最后一个粒子动画已播放的时长
                RedPacketAnimation effect = (RedPacketAnimation)effects[effects.length - 1];
                if(effect.getElapsed() > frameLimit)
                    maybeFrameout = true;
            }
            if(maybeFrameout){
                addEffect();
                pendingCount -= 1;
            }
        }
    }

    /**
     * lockCanvas gives null when the surface is not ready; the resulting exception is caught and
     * printed.
     */
    final void clearCanvas() {
        try{
            if(surfaceHolder != null){
                // Locking
                Canvas c = surfaceHolder.lockCanvas();

                // Clear
                c.drawColor(0, PorterDuff.Mode.CLEAR);

                // Drawing done
                surfaceHolder.unlockCanvasAndPost(c);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    final void skipAnimations() {
        // Animations then advance without drawing until finished and are removed by the render
        // pass; particle effects keep playing.
        if(animations != null){
            for(int i = 0; i < animations.length; i++)
                animations[i].requestSkip();
        }
    }

    final void reset() {
        // Marking the loop idle and removing the queued frame stops rendering until the next
        // scheduleRender; clearGifts also releases cache handles.
        running = true;
        clearGifts();
        clearEffects();

        handler.removeCallbacks(renderThread);
    }

    private void clearGifts() {
        playingGifts = null;
        pendingGifts.clear();
        if (animations != null)
            for (GiftAnimation anim : animations)
                anim.releaseHandle();
        animations = null;
    }

    final void clearEffects() {
        pendingCount = 0;
        effects = null;
    }

    // - - - - - - - - - - - - Public Methods - - - - - - - - - - - -

    public void clearAnimations() {
        if (thread != null && thread.isInterrupted() == false){
            Message msg = new Message();
            msg.what = MSG_CLEAR;
            handler.sendMessage(msg);
        }
    }

    public void stop(){
        // onStop runs at once on the calling thread, not through uiHandler; the reset itself
        // happens later on the looper thread.
        if(callback != null)
            callback.onStop();

        if (thread != null && thread.isInterrupted() == false){
            Message msg = new Message();
            msg.what = MSG_RESTART;
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onTick() {
        handler.sendEmptyMessage(MSG_TICK);
    }

    // - - - - - - - - - - - - Public Static Methods - - - - - - - - - - - -

    public static void dispatchByPrice(GiftReceiver obj, GiftItemBean _giftItem){
        // Level comes from price times count: below 100 queues no gift, 100 to 999 is 1, 1000 to
        // 4999 is 2, 5000 to 19999 is 3, 20000 to 49999 is 4, and 50000 or more is 5. Example:
        // price "50" and count 30 give 1500, level 2. A non-numeric price is caught and the gift
        // dropped, and an int product too large wraps around.
        if(_giftItem != null && _giftItem.getPrice() != null){
            try{

                int giftPrice = Integer.parseInt(_giftItem.getPrice());
                int giftNum   = _giftItem.getNum();
                int giftTotal = giftPrice * giftNum;

                int giftLevel = 0;

                // Cal Level
                if(giftTotal >= 100 && giftTotal < 1000){
                    giftLevel = 1;
                }
                else if(giftTotal >= 1000 && giftTotal < 5000){
                    giftLevel = 2;
                }
                else if(giftTotal >= 5000 && giftTotal < 20000){
                    giftLevel = 3;
                }
                else if(giftTotal >= 20000 && giftTotal < 50000){
                    giftLevel = 4;
                }
                else if(giftTotal >= 50000){
                    giftLevel = 5;
                }

                if(giftLevel >= 1){
                    // The level is set on the result of cloneGiftInfo, and that object is what
                    // gets queued.
                    GiftItemBean newItem = GiftItemBean.cloneGiftInfo(_giftItem);
                    newItem.setLevel(giftLevel);
                    obj.addGift(newItem);
                }
            }
            catch(NumberFormatException e){
                e.printStackTrace();
            }
        }
    }
}
