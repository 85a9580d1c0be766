/*
 * Opens the screens reachable from the main menu as real activities on a temporary card holding
 * one video, Movies/a.mp4: the play history, the file manager in picker mode, the encrypted-file
 * list and Note. Each test taps list rows through click(), which idles the main looper, and checks
 * the started intent, the activity result or the adapter's contents. The encrypted list fills from
 * another thread, so that test polls with waitFor.
 */
package com.kk.xx.player;

import static com.kk.xx.player.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.kk.filebrowser.IconifiedText;
import com.kk.xx.jiami.FileEnDecryptManager;
import com.kk.xx.playhistory.HistoryUtils;
import com.kk.xx.playhistory.PlayHistory;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

/** The screens the main menu opens: the play history, the file manager and the encrypted files; and Note. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File sd, video;

	@Before
	public void setUp() throws Exception {
		// Statics.reset runs before the folders are made, so this test's application starts
		// without kept helpers.
		Statics.reset();
		sd = tmp.newFolder("sd");
		ShadowEnvironment.setExternalStorageDirectory(sd.toPath());
		video = MainRulesTest.touch(new File(sd, "Movies"), "a.mp4", 64);
	}

	private static String text(ListView list, int position) {
		// Items are cast to IconifiedText, so an adapter holding any other type fails here.
		return ((IconifiedText) list.getAdapter().getItem(position)).getText();
	}

	private static void click(ListView list, int position) {
		// A null view and id 0; idle then runs what the click posted on the main looper.
		list.performItemClick(null, position, 0);
		idle();
	}

	@Test
	public void historyPlaysAndClears() {
		HistoryUtils.insertPlayHistory(RuntimeEnvironment.getApplication(), new PlayHistory(video.getPath(), "1000000000000"));
		PlayHistoryActivity activity = Robolectric.setupActivity(PlayHistoryActivity.class);
		ListView list = activity.getListView();
		// A ListView creates its child rows only during layout, so getChildAt(0) needs measure and
		// layout first.
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		// Row child 1 shows only the file name, not the full path.
		assertEquals("a.mp4", ((TextView) ((android.view.ViewGroup) list.getChildAt(0)).getChildAt(1)).getText());
		click(list, 0);
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoViewLocal.class.getName(), play.getComponent().getClassName());
		assertEquals(video.getPath(), play.getStringExtra("data.Extra"));
		// Menu item 0 clears the history, leaving the adapter empty.
		shadowOf(activity).clickMenuItem(0);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void fileManagerPicksAFile() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileManagerActivity.class)
				.putExtra("extra.find.uri", true);
		FileManagerActivity activity = Robolectric.buildActivity(FileManagerActivity.class, intent).setup().get();
		ListView list = activity.getListView();
		// The root shows the card's only folder, Movies; tapping it lists a.mp4.
		assertEquals("Movies", text(list, 0));
		click(list, 0);
		assertEquals("a.mp4", text(list, 0));
		click(list, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		assertEquals(video.getAbsolutePath(), shadowOf(activity).getResultIntent().getStringExtra("extra.find.uri.result"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void encodedListDecryptsATappedFile() throws Exception {
		FileEnDecryptManager.getInstance(RuntimeEnvironment.getApplication())
				.InitEncrypt(RuntimeEnvironment.getApplication(), video.getPath());
		ActivityEnCode activity = Robolectric.setupActivity(ActivityEnCode.class);
		final ListView list = activity.getListView();
		// waitFor polls up to 500 times at 10 ms, about 5 s, idling the looper between checks.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 1;
			}
		});
		// The encrypted file is listed with the .znzv suffix added.
		assertEquals("a.mp4.znzv", text(list, 0));
		click(list, 0);
		// Confirming the dialog decrypts: the list then empties, and the original file must still
		// exist.
		button(DialogInterface.BUTTON_POSITIVE);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 0;
			}
		});
		assertTrue(video.exists());
	}

	@Test
	public void noteOpensOnTheAskedTab() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Note.class).putExtra(Note.NoteExtra, Note.TAB_2);
		Note note = Robolectric.buildActivity(Note.class, intent).setup().get();
		// TAB_2 selects tab index 1, and the second instruction view shows no text.
		assertEquals(1, ((TabHost) note.findViewById(R.id.tabhost)).getCurrentTab());
		assertEquals("", ((TextView) note.findViewById(R.id.note_instruction2)).getText().toString());
	}
}
