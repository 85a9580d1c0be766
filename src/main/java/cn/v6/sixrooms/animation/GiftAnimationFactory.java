/*
 * The gift effects by level (1 to 5, from the gift's total price): the gift's picture and the
 * line "sender 送 n个 gift" come in from the left (intro), stay while a second effect may push
 * them up (the transition), then stay for the level's time and fade out (the loop phase, built
 * from where the transition left them). Higher levels show a larger line for longer.
 */
package cn.v6.sixrooms.animation;

import android.content.Context;

import cn.v6.sixrooms.R;
import cn.v6.sixrooms.bean.BeanAnimation;
import cn.v6.sixrooms.bean.GiftItemBean;
import cn.v6.sixrooms.common.ScreenUtils;

import java.util.ArrayList;

public class GiftAnimationFactory {

	/** How long each level's effect stays after coming in, in ms. */
	public static final int[] DURATIONS = { 1500, 2000, 2500, 3000, 4000 };
	/** How far a playing effect moves up when a second one of each level comes in, in px. */
	public static final int[] SCROLL_Y = { -ScreenUtils.dpToPx(72), -ScreenUtils.dpToPx(76), -ScreenUtils.dpToPx(80),
			-ScreenUtils.dpToPx(84), -ScreenUtils.dpToPx(88) };
	private static final int INTRO = 600;
	private static final int TRANSITION = 300;
	private static final int FADE = 300;

	public static GiftAnimation build(Context context, ImageLoadListener loader, GiftItemBean gift) {
		GiftAnimation animation = new GiftAnimation(gift.getLevel());
		int width = context.getResources().getDisplayMetrics().widthPixels;
		int y = context.getResources().getDisplayMetrics().heightPixels / 2;
		BeanAnimation picture = new BeanAnimation();
		picture.translateX = ScreenUtils.dpToPx(16);
		picture.drawableId = R.drawable.phone_gift_def_bg;
		picture.drawableUrl = gift.getOriginalName();
		picture.isGift = true;
		BeanAnimation line = new BeanAnimation();
		line.translateX = picture.translateX + GiftDisplaySize.getWidth() + ScreenUtils.dpToPx(8);
		line.text = new String[] { gift.getFrom(), " 送 " + gift.getNum() + "个" + gift.getName() };
		line.color = new String[] { "#FFFFD700", "#FFFFFFFF" };
		float size = ScreenUtils.spToPx(12 + 2 * gift.getLevel());
		line.fontSize = new float[] { size, size };
		line.bold = true;
		ArrayList<BeanAnimation> intro = new ArrayList<BeanAnimation>();
		ArrayList<BeanAnimation> transition = new ArrayList<BeanAnimation>();
		for (BeanAnimation bean : new BeanAnimation[] { picture, line }) {
			bean.translateY = bean == picture ? y : y + GiftDisplaySize.getHeight() / 2;
			bean.alpha = 255;
			bean.isShowInLand = true;
			transition.add(copy(bean));
			bean.translateXTime = new int[][] { { 0, INTRO } };
			bean.translateXInfo = new int[] { width };
			bean.translateXOffset = new int[] { -width };
			bean.alphaTime = new int[][] { { 0, INTRO } };
			bean.alphaArray = new int[] { 255 };
			bean.alphaOffset = new int[] { -255 };
			intro.add(bean);
		}
		animation.introPhase = new AnimationPlayer(loader, intro, INTRO, animation.getHandle());
		animation.transitionPhase = new AnimationPlayer(loader, transition, TRANSITION, animation.getHandle());
		return animation;
	}

	/**
	 * The loop phase of a level from the transition's elements, where they now stand: they stay,
	 * then fade out in the level's last FADE ms.
	 */
	public static ArrayList<BeanAnimation> loadAnimations(Context context, ArrayList<BeanAnimation> from, int level) {
		ArrayList<BeanAnimation> loop = new ArrayList<BeanAnimation>();
		for (BeanAnimation bean : from) {
			BeanAnimation copy = copy(bean);
			copy.alphaTime = new int[][] { { DURATIONS[level - 1] - FADE, DURATIONS[level - 1] } };
			copy.alphaArray = new int[] { -255 };
			loop.add(copy);
		}
		return loop;
	}

	private static BeanAnimation copy(BeanAnimation bean) {
		BeanAnimation copy = new BeanAnimation();
		copy.translateX = bean.translateX;
		copy.translateY = bean.translateY;
		copy.alpha = bean.alpha;
		copy.drawableId = bean.drawableId;
		copy.drawableUrl = bean.drawableUrl;
		copy.isGift = bean.isGift;
		copy.isShowInLand = bean.isShowInLand;
		copy.text = bean.text;
		copy.color = bean.color;
		copy.fontSize = bean.fontSize;
		copy.bold = bean.bold;
		return copy;
	}
}
