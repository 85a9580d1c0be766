package cn.v6.sixrooms.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceHolder;

import cn.v6.sdk.sixrooms.coop.V6Coop;
import cn.v6.sixrooms.bean.GiftItemBean;

import com.google.gson.Gson;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The gift effect player: a gift worth 100 coins or more plays (its picture and line drawn on the
 * surface, the listener told of start and end); a cheaper one plays nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GiftEffectTest {

	@Test
	public void giftByPricePlaysAndEnds() throws Exception {
		V6Coop.mContext = RuntimeEnvironment.getApplication();
		final Bitmap surface = Bitmap.createBitmap(RuntimeEnvironment.getApplication().getResources()
				.getDisplayMetrics().widthPixels, RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels,
				Bitmap.Config.ARGB_8888);
		final List<Integer> seen = new ArrayList<Integer>();
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
				new Class[] { SurfaceHolder.class }, (proxy, method, args) -> {
					if (method.getName().equals("lockCanvas")) {
						return new Canvas(surface);
					}
					if (method.getName().equals("unlockCanvasAndPost")) {
						synchronized (seen) {
							seen.add(surface.getPixel(48, surface.getHeight() / 2 + 32));
						}
					}
					return null;
				});
		final List<String> events = new ArrayList<String>();
		GiftPlayer player = new GiftPlayer(RuntimeEnvironment.getApplication(), holder);
		player.setCallback(new PlayerListener() {
			@Override
			public void onStart() {
				events.add("start");
			}

			@Override
			public void onStop() {
				events.add("stop");
			}
		});
		while (player.handler == null) {
			Thread.sleep(10);
		}
		GiftPlayer.dispatchByPrice(player, gift("2", "9"));
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(events.isEmpty());

		GiftPlayer.dispatchByPrice(player, gift("10", "10"));
		long end = System.currentTimeMillis() + 10000;
		while (!events.contains("stop") && System.currentTimeMillis() < end) {
			Thread.sleep(5);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
		}
		assertEquals("start", events.get(0));
		assertTrue(events.contains("stop"));
		boolean drawn = false;
		synchronized (seen) {
			for (int pixel : seen) {
				drawn |= pixel != 0;
			}
			assertNotEquals(0, seen.size());
		}
		assertTrue(drawn);
		player.quit();
	}

	static GiftItemBean gift(String price, String num) {
		GiftItemBean gift = new Gson().fromJson("{\"id\":\"2\",\"name\":\"棒棒糖\",\"price\":\"" + price + "\"}",
				GiftItemBean.class);
		gift.setNum(Integer.parseInt(num));
		gift.setFrom("观众");
		return gift;
	}
}
