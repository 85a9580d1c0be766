/*
 * Owns the player's looper: run prepares it, creates the LooperHandler that becomes
 * GiftPlayer.handler, and blocks in Looper.loop until MSG_QUIT. On exit it recycles
 * RedPacketAnimation and releases the cache handles of any playing animations.
 */
package cn.v6.sixrooms.animation;

import android.os.Looper;

class LooperThread extends Thread {
// - - - - - - - - - - - - Lifecycle - - - - - - - - - - - - 

	final GiftPlayer owner;
	LooperThread(GiftPlayer newOwner) {
		owner = newOwner;
	}

	@Override
	public void run() {
	    try{
	        // setup
	        Looper.prepare();
	        owner.handler = new LooperHandler(this);
	        Looper.loop();
	    }
	    catch(Exception e){
	        e.printStackTrace();
	    }
	    finally{
	        // exit
	        RedPacketAnimation.recycle();
	        if(owner.animations != null){
	            for(int i = 0; i < owner.animations.length; i++)
	                owner.animations[i].releaseHandle();

	            owner.animations = null;
	        }
	    }
	}
}
