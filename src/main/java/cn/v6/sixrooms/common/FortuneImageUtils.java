/*
 * Shows a fortune level badge in an ImageView, choosing between a bundled drawable and a remote
 * image. Levels up to 27 use a local resource from FortuneLevelHelper, and the view is hidden as
 * INVISIBLE (keeping its space) when that lookup returns -1. Higher levels get a URL that the
 * shared ImageLoader loads asynchronously. Each call first makes the view visible, so a view
 * hidden by an earlier call shows again.
 */
package cn.v6.sixrooms.common;

import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class FortuneImageUtils {

		public static void showFortuneLevelIfFlag(String fortune,int level,ImageView imageView,boolean isTycoonHide){

			imageView.setVisibility(View.VISIBLE);
			// With the flag set, every level is loaded by URL, and the local drawable lookup is
			// skipped.
			if(isTycoonHide) {
				String levelUrl=FortuneLevelHelper.getFortuneLevelUrlWithFlag(fortune,level,isTycoonHide);
				Logger.debug("ImageViewUtils", "fortuneLevelUrl: " + levelUrl);
				ImageLoader.getInstance().displayImage(levelUrl, imageView);
			}else{
				if(level<=27){
					int res = FortuneLevelHelper.getFortuneLevelResource(level);
					if(res==-1){
						imageView.setVisibility(View.INVISIBLE);
					}else{
						imageView.setImageResource(res);
					}
				}else{
					String levelUrl=FortuneLevelHelper.getFortuneLevelUrlWithFlag(fortune,level,isTycoonHide);
					Logger.debug("ImageViewUtils", "fortuneLevelUrl: " + levelUrl);
					ImageLoader.getInstance().displayImage(levelUrl, imageView);
				}

			}

		}
		
		public static void showFortuneLevel(String fortune,int level,ImageView imageView){
			
			imageView.setVisibility(View.VISIBLE);
			// Example: level 27 uses a drawable, while level 28 fetches
			// getFortuneLevelUrl(fortune, 28).
			if(level<=27){
				int res = FortuneLevelHelper.getFortuneLevelResource(level);
				if(res==-1){
					imageView.setVisibility(View.INVISIBLE);
				}else{
					imageView.setImageResource(res);
				}
			}else{
				String levelUrl=FortuneLevelHelper.getFortuneLevelUrl(fortune,level);
				Logger.debug("ImageViewUtils", "fortuneLevelUrl: " + levelUrl);
				ImageLoader.getInstance().displayImage(levelUrl, imageView);
			}
			
		}
}
