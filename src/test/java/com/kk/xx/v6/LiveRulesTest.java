package com.kk.xx.v6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.v6.sixrooms.config.AppConfig;

import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import standin.v6.V6Platform;
import standin.v6.V6Server;

/** The rules the live list rests on: the request's signature, the stand-in's paging and its refusals. */
@RunWith(RobolectricTestRunner.class)
public class LiveRulesTest {

	@BeforeClass
	public static void startServer() throws Exception {
		V6Server.start();
	}

	@Test
	public void requestSignatureIsTheMd5OfCoopIdTimeAndSalt() {
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", Kv6.stringToMD5(""));
		assertEquals(Kv6.stringToMD5("YOUR_COOP_SRC" + 1500000000L + "YOUR_REQUEST_SALT"), Kv6.getRequestMD5(1500000000L));
		assertTrue(V6Platform.checkFlag("YOUR_COOP_SRC", "1500000000", Kv6.getRequestMD5(1500000000L)));
		assertFalse(V6Platform.checkFlag("YOUR_COOP_SRC", "1500000001", Kv6.getRequestMD5(1500000000L)));
		assertFalse(V6Platform.checkFlag("OTHER_SRC", "1500000000", Kv6.getRequestMD5(1500000000L)));
	}

	@Test
	public void standInRefusesABadFlagWithNoRooms() {
		String reply = Kv6.httpGet(AppConfig.V6_URL + "coop/pub/getLiveList.php?act=livelist&type=&tm=1500000000"
				+ "&coopsrc=YOUR_COOP_SRC&flag=" + Kv6.getRequestMD5(1500000001L) + "&limit=50&page=1");
		assertTrue(reply, reply.contains("\"flag\":\"" + V6Server.FLAG_BAD_SIGN + "\""));
		assertNull(new Gson().fromJson(reply, V6JsonItem.class).getRoomList());
	}

	@Test
	public void pagesSplitTheCategoryMostViewersFirst() {
		List<String> counts = new ArrayList<String>();
		Set<String> rids = new HashSet<String>();
		for (int page = 1; page <= 4; page++) {
			for (V6Item item : page(page, "u2")) {
				assertTrue(rids.add(item.getRid()));
				assertEquals("u2", V6Platform.room(item.getRid()).type);
				counts.add(item.getCount());
			}
		}
		assertEquals(V6Platform.liveList("u2", 1, 1000).size(), rids.size());
		for (int i = 1; i < counts.size(); i++) {
			assertTrue(Integer.parseInt(counts.get(i - 1)) >= Integer.parseInt(counts.get(i)));
		}
		assertEquals(0, page(100, "").size());
	}

	private static List<V6Item> page(int page, String type) {
		long tm = System.currentTimeMillis() / 1000;
		String reply = Kv6.httpGet(AppConfig.V6_URL + "coop/pub/getLiveList.php?act=livelist&type=" + type + "&tm=" + tm
				+ "&coopsrc=YOUR_COOP_SRC&flag=" + Kv6.getRequestMD5(tm) + "&limit=10&page=" + page);
		return new Gson().fromJson(reply, V6JsonItem.class).getRoomList();
	}
}
