/*
 * Checks the lower layers MainActivity relies on, each alone against the application context:
 * FileScanner's scan and its cached result lists, FileEnDecryptManager's encrypt and decrypt of
 * one file with the list EnCodeUtils keeps, AESHelper's keyed round trip, and HistoryUtils' capped
 * history. touch is shared with MainActivityTest. It creates the parent folders, then writes a
 * file of the given size filled with zero bytes.
 */
package com.kk.xx.player;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import com.kk.filescanner.FileScanner;
import com.kk.filescanner.ScannerDataOnFinishCallBack;
import com.kk.filescanner.ScannerDataOnUpdateCallBack;
import com.kk.xx.jiami.AESHelper;
import com.kk.xx.jiami.EnCodeItem;
import com.kk.xx.jiami.EnCodeUtils;
import com.kk.xx.jiami.FileEnDecryptManager;
import com.kk.xx.playhistory.HistoryUtils;
import com.kk.xx.playhistory.PlayHistory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The rules the main screen's jobs rest on: the scan, file encryption, the password store, the history. */
@RunWith(RobolectricTestRunner.class)
public class MainRulesTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private Context context;

	@Before
	public void setUp() throws Exception {
		Statics.reset();
		context = RuntimeEnvironment.getApplication();
	}

	static File touch(File dir, String name, int size) throws Exception {
		dir.mkdirs();
		File f = new File(dir, name);
		Files.write(f.toPath(), new byte[size]);
		return f;
	}

	@Test
	public void scanKeepsVideoFoldersSkipsHiddenAndTooDeep() throws Exception {
		File root = tmp.newFolder("sd");
		ShadowEnvironment.setExternalStorageDirectory(root.toPath());
		touch(new File(root, "movies"), "a.mp4", 1);
		touch(new File(root, "movies"), "b.MKV", 1);
		touch(new File(root, "movies"), "notes.txt", 1);
		touch(new File(root, "docs"), "c.pdf", 1);
		touch(new File(root, ".hidden"), "d.avi", 1);
		File deep = root;
		// Nests d folders until getPathDeep reaches MAX_DEEP_PATH. deepest.flv then sits at the
		// limit and too_deep.flv one level beyond it.
		while (FileScanner.getPathDeep(deep.getAbsolutePath()) < FileScanner.MAX_DEEP_PATH) {
			deep = new File(deep, "d");
		}
		touch(deep, "deepest.flv", 1);
		touch(new File(deep, "d"), "too_deep.flv", 1);

		final List<List<File>> result = new ArrayList<List<File>>();
		final CountDownLatch done = new CountDownLatch(1);
		FileScanner scanner = new FileScanner(context);
		// Each update inserts videos and then folders at index 0, so get(0) holds the folders and
		// get(1) the videos of the latest update.
		scanner.setCallBack(new ScannerDataOnUpdateCallBack() {
			public void onUpdate(List<File> folders, List<File> videos) {
				result.add(0, videos);
				result.add(0, folders);
			}
		});
		scanner.setFinishCallBack(new ScannerDataOnFinishCallBack() {
			public void onFinish(ArrayList<File> list) {
				done.countDown();
			}
		});
		scanner.startScan();
		// The latch waits up to 20 s for onFinish.
		assertTrue(done.await(20, TimeUnit.SECONDS));
		// Only folders holding videos are kept: docs has no video, and .hidden is skipped even
		// though it holds d.avi. The three videos are a.mp4, b.MKV, whose upper-case extension
		// still counts, and deepest.flv.
		assertEquals(Arrays.asList(deep, new File(root, "movies")), result.get(0));
		assertEquals(3, result.get(1).size());
		assertFalse(result.get(1).contains(new File(new File(deep, "d"), "too_deep.flv")));
		// the lists are cached for the next start
		assertEquals(2, FileScanner.getHistoryList(context).size());
		assertEquals(3, FileScanner.getVideoHistoryList(context).size());
	}

	@Test
	public void encryptionRoundTripRestoresTheFile() throws Exception {
		File video = new File(tmp.getRoot(), "big.mp4");
		// Just over 1 MiB with a repeating byte pattern, so the checks can compare exact bytes.
		byte[] data = new byte[1024 * 1024 + 16];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) i;
		}
		Files.write(video.toPath(), data);
		FileEnDecryptManager manager = FileEnDecryptManager.getInstance(context);

		assertTrue(manager.InitEncrypt(context, video.getAbsolutePath()));
		File encoded = new File(video.getPath() + ".znzv");
		assertFalse(video.exists());
		byte[] enc = Files.readAllBytes(encoded.toPath());
		// The first byte comes out XORed with 'n' while the last byte is unchanged. The plain file
		// is replaced by one with the .znzv suffix, which EnCodeUtils lists.
		assertEquals((byte) ('n' ^ data[0]), enc[0]);
		assertEquals(data[data.length - 1], enc[enc.length - 1]);
		assertTrue(EnCodeUtils.getPlayEncodeItemList(context).contains(new EnCodeItem(encoded.getPath())));

		// Decrypting restores the exact bytes under the original name, removes the encoded file
		// and empties the list.
		manager.Initdecrypt(context, encoded.getAbsolutePath());
		assertArrayEquals(data, Files.readAllBytes(video.toPath()));
		assertFalse(encoded.exists());
		assertTrue(EnCodeUtils.getPlayEncodeItemList(context).isEmpty());
	}

	@Test
	public void passwordStoreDecryptsOnlyWithItsKey() {
		String stored = AESHelper.encrypt("12345678", "YOUR_AES_KEY");
		assertNotEquals("12345678", stored);
		assertEquals("12345678", AESHelper.decrypt(stored, "YOUR_AES_KEY"));
		// Another key must not give back the password, and a null stored value decrypts to null.
		assertNotEquals("12345678", AESHelper.decrypt(stored, "OTHER_KEY"));
		assertNull(AESHelper.decrypt(null, "YOUR_AES_KEY"));
	}

	@Test
	public void historyKeepsTheNewestHundredAndForgetsEvictedPositions() {
		SharedPreferences positions = context.getSharedPreferences("kk_pref", Context.MODE_PRIVATE);
		// A saved position for the first video, keyed by hashKeyForDisk of its path, so the test
		// can see it removed when that entry is evicted.
		positions.edit().putLong(Utils.hashKeyForDisk("/v/0.mp4"), 42).commit();
		// 101 entries, 0 through 100, one over the cap of 100, with rising timestamps so /v/0.mp4
		// is the oldest.
		for (int i = 0; i <= 100; i++) {
			HistoryUtils.insertPlayHistory(context, new PlayHistory("/v/" + i + ".mp4", String.valueOf(1000000000000L + i)));
		}
		// Reinserting /v/50.mp4 with the newest time moves it to the front instead of adding a
		// duplicate, so the size stays 100.
		HistoryUtils.insertPlayHistory(context, new PlayHistory("/v/50.mp4", "1000000000200"));
		List<PlayHistory> list = HistoryUtils.getPlayHistoryList(context);
		assertEquals(100, list.size());
		assertEquals("/v/50.mp4", list.get(0).getPath());
		assertFalse(list.contains(new PlayHistory("/v/0.mp4", null)));
		assertFalse(positions.contains(Utils.hashKeyForDisk("/v/0.mp4")));

		HistoryUtils.cleanPlayHistory(context);
		assertTrue(HistoryUtils.getPlayHistoryList(context).isEmpty());
	}
}
