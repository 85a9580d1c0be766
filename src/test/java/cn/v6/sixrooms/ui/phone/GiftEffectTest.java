/*
 * Checks that a neighbour's small gift only floats over the room, while a dearer gift also draws
 * frames through the room's gift player. A proxy SurfaceHolder, set into GiftPlayer.surfaceHolder
 * by reflection, hands out a canvas over a screen-sized bitmap. It counts a frame when one probe
 * pixel is painted at posting time. A second signed-in user joins the room's chat and sends both
 * gifts to the room's anchor.
 */
package cn.v6.sixrooms.ui.phone;

import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.v6.sixrooms.animation.GiftPlayer;
import cn.v6.sixrooms.manager.RoomInfoManager;
import cn.v6.sixrooms.socket.message.RoomMessageHandler;
import cn.v6.sixrooms.socket.message.RoomMessageListener;

import com.kk.xx.player.R;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.v6.ChatStandin;
import standin.v6.ChatState;
import standin.v6.V6Platform;
import standin.v6.V6Server;

/**
 * A gift sent in the room shows its floating images over the room; from 100 coins its effect plays
 * on the surface over the room as well. Robolectric's surface has no canvas: the test hands the
 * room's gift player one that draws into a bitmap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GiftEffectTest {

	@BeforeClass
	public static void startServer() throws Exception {
		RoomActivityTest.base = V6Server.start();
	}

	@Test
	public void aNeighboursGiftFloatsAndFromAHundredCoinsPlaysItsEffect() throws Exception {
		RoomActivity room = RoomUsersTest.room();
		int width = room.getResources().getDisplayMetrics().widthPixels, height = room.getResources().getDisplayMetrics().heightPixels;
		final Bitmap surface = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		final List<Integer> drawn = new CopyOnWriteArrayList<Integer>();
		// lockCanvas returns a canvas over the bitmap. unlockCanvasAndPost records a frame only
		// when the probe pixel at (48, height / 2 + 32) is not 0. Every other method returns null.
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
				new Class[] { SurfaceHolder.class }, (proxy, method, args) -> {
					if (method.getName().equals("lockCanvas")) {
						return new Canvas(surface);
					}
					if (method.getName().equals("unlockCanvasAndPost") && surface.getPixel(48, height / 2 + 32) != 0) {
						drawn.add(1);
					}
					return null;
				});
		Field field = GiftPlayer.class.getDeclaredField("surfaceHolder");
		field.setAccessible(true);
		field.set(room.giftPlayer, holder);

		String rid = RoomUsersTest.rid(), anchor = RoomInfoManager.getInstance().getRoomInfo().getRoominfoBean().getId();
		ChatState.User other = ChatStandin.get().state.userBySession(V6Platform.signIn("送礼的人").token);
		// 5000 coins are enough for both gifts the test sends.
		other.coins = 5000;
		RoomMessageHandler gifts = new RoomMessageHandler(RoomActivityTest.chat(RoomMessageListener.class, new ArrayList<String>()),
				rid, other.session, RoomActivityTest.base + "coop/mobile/index.php?padapi=coop-mobile-chatlist.php&rid=" + rid);
		final ListView chat = (ListView) room.findViewById(R.id.user_model_chat).findViewById(R.id.lv_public_chat);
		// The test sends gifts only once the room has shown the sender's welcome line, so the
		// sender is in the room first.
		RoomScreenTest.waitFor(() -> RoomScreenTest.shows(chat, "欢迎 " + other.name + " 进入房间"));
		gifts.sendGiftCommand(anchor, rid, "1", "1");
		final ViewGroup layer = (ViewGroup) room.findViewById(R.id.room_gift_layer);
		RoomScreenTest.waitFor(() -> layer.getChildCount() > 0 && ((ViewGroup) layer.getChildAt(0)).getChildCount() > 0);
		// Both float checks pass before the sleep. The 300 ms give the player time to draw before
		// the test asserts that no frame was posted for gift "1".
		Thread.sleep(300);
		assertFalse("a rose (1 coin) plays no effect", drawn.size() > 0);
		gifts.sendGiftCommand(anchor, rid, "3", "1");
		// Gift "3" must make the player post at least one painted frame.
		RoomScreenTest.waitFor(() -> drawn.size() > 0);
		gifts.disconnect();
	}
}
