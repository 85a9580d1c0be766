/*
 * Hands each downloaded bitmap to the player's looper thread as MSG_IMAGE_LOADED, with the id in
 * arg1 and the URL in a "url" bundle entry, where LooperHandler stores it in GiftImageCache.
 */
package cn.v6.sixrooms.animation;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

class GiftImageListener implements ImageLoadListener {
// - - - - - - - - - - - - Interfaces - - - - - - - - - - - - 

	final GiftPlayer owner;
	GiftImageListener(GiftPlayer newOwner) {
		owner = newOwner;
	}

	@Override
	public void onImageLoaded(int id, String URL, Bitmap pic) {
        try{
            // 判断下载是否有必要
            if(owner.thread == null){
                pic.recycle();
                return;
            }

            // 可以接收
            Message msg = new Message();
            msg.obj = pic;
            Bundle b = new Bundle();
            b.putString("url", URL);
            msg.setData(b);
            msg.what = GiftPlayer.MSG_IMAGE_LOADED;
            msg.arg1 = id;
            // If sending throws, for example because handler is still null before LooperThread has
            // started its loop, the exception is caught and the bitmap recycled.
            owner.handler.sendMessage(msg);
        }
        catch(Exception e){
            e.printStackTrace();
            pic.recycle();
        }
    }
}
