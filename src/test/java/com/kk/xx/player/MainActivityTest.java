/*
 * Drives MainActivity end to end on a temporary external storage. setUp lays out two video folders
 * and one text-only folder, and start launches the activity and waits for its list to load. The
 * helpers then tap rows, long-press, open menus and fill dialogs; each test checks rows, started
 * intents, toasts and files on disk. Every test must call start before it touches activity or
 * list.
 */
package com.kk.xx.player;

import static com.kk.xx.player.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.kk.filebrowser.IconifiedText;
import com.kk.filescanner.VideoDatabaseHelper;
import com.kk.xx.jiami.AESHelper;
import com.kk.xx.playhistory.HistoryUtils;
import com.kk.xx.playhistory.PlayHistory;
import com.kk.xx.upnp.KxDeviceListDialogFragment;
import com.kk.xx.v6.Kv6;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.swiftp.ServerControlActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

/** The main screen's jobs, from the splash screen on, as a user does them. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * sd is the external storage root; movies and camera hold the video files the tests act on.
	 */
	private File sd, movies, camera;
	private MainActivity activity;
	private ListView list;
	/**
	 * Saved at construction and put back in tearDown, since shareRateAndCopyright switches the
	 * default locale to China.
	 */
	private Locale locale = Locale.getDefault();

	@Before
	public void setUp() throws Exception {
		Statics.reset();
		sd = tmp.newFolder("sd");
		ShadowEnvironment.setExternalStorageDirectory(sd.toPath());
		// Movies gets two videos, Camera one, and Docs only a text file. The folder view therefore
		// lists Camera and Movies but not Docs.
		movies = new File(sd, "Movies");
		camera = new File(sd, "Camera");
		MainRulesTest.touch(movies, "a.mp4", 64);
		MainRulesTest.touch(movies, "b.avi", 64);
		MainRulesTest.touch(camera, "c.3gp", 64);
		MainRulesTest.touch(new File(sd, "Docs"), "readme.txt", 1);
	}

	@After
	public void tearDown() {
		Locale.setDefault(locale);
	}

	/**
	 * Builds a fresh MainActivity and waits until its private mLoadFinish field, read by
	 * reflection, turns true. A second call builds a new activity, which is how
	 * firstStartScansThenUsesTheCacheUntilRefresh sees what the first one stored.
	 */
	private void start() throws Exception {
		activity = Robolectric.setupActivity(MainActivity.class);
		list = (ListView) activity.findViewById(R.id.listview);
		final Field loaded = MainActivity.class.getDeclaredField("mLoadFinish");
		loaded.setAccessible(true);
		waitFor(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return loaded.getBoolean(activity);
			}
		});
	}

	/**
	 * A sorted copy, so the equality checks do not depend on adapter order.
	 */
	private List<String> rows() {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(((IconifiedText) list.getAdapter().getItem(i)).getText());
		}
		Collections.sort(rows);
		return rows;
	}

	private int row(String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((IconifiedText) list.getAdapter().getItem(i)).getText().equals(name))
				return i;
		}
		// A missing name fails the test with that name as the message, instead of clicking a wrong
		// row.
		throw new AssertionError(name);
	}

	private void menu(int id) {
		shadowOf(activity).clickMenuItem(id);
		idle();
	}

	private void tap(String name) {
		list.performItemClick(null, row(name), 0);
		idle();
	}

	/**
	 * An option below 0 only opens the long-press dialog; otherwise the item at that index is
	 * clicked. For a video, the tests use 0 to delete, 1 to rename, 2 to share, 3 to open with
	 * another app, 4 to encrypt, 5 for DLNA and 6 for details.
	 */
	private void longPress(String name, int option) {
		list.getOnItemLongClickListener().onItemLongClick(list, null, row(name), 0);
		idle();
		if (option >= 0) {
			shadowOf(dialog()).clickOnItem(option);
			idle();
		}
	}

	private Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Types the password and its confirmation into the set-password dialog, then presses OK.
	 */
	private void password(String passwd, String confirm) {
		View view = shadowOf(dialog()).getView();
		((EditText) view.findViewById(R.id.set_passwd)).setText(passwd);
		((EditText) view.findViewById(R.id.set_passwd_confirm)).setText(confirm);
		button(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void splashGoesOnToTheMainScreenWhenNoAdComes() {
		// With no ad loaded, the splash screen must start MainActivity and finish itself.
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		idle();
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void firstStartScansThenUsesTheCacheUntilRefresh() throws Exception {
		start();
		assertEquals(Arrays.asList("Camera", "Movies"), rows());
		assertEquals(activity.getString(R.string.dialog_autoscan_title), shadowOf(dialog()).getTitle());
		// Declining the auto-scan dialog stores key_autoscan as false and clears the first-boot
		// flag.
		button(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("key_autoscan", true));
		assertFalse(Utils.isFirstBoot(activity));

		// A video added after the first start stays hidden on the next start, because the stored
		// scan is reused. Only the refresh menu's new scan brings in New.
		MainRulesTest.touch(new File(sd, "New"), "d.mkv", 1);
		start();
		assertEquals(Arrays.asList("Camera", "Movies"), rows());
		menu(R.id.refresh);
		start();
		assertEquals(Arrays.asList("Camera", "Movies", "New"), rows());
	}

	@Test
	public void showModeListsAllVideosOrFolders() throws Exception {
		start();
		// show_mode toggles between all videos and folders; a second press restores the folders.
		menu(R.id.show_mode);
		assertEquals(Arrays.asList("a.mp4", "b.avi", "c.3gp"), rows());
		menu(R.id.show_mode);
		assertEquals(Arrays.asList("Camera", "Movies"), rows());
	}

	@Test
	public void openAFolderThenBackTwiceExits() throws Exception {
		start();
		tap("Movies");
		assertEquals(Arrays.asList("a.mp4", "b.avi"), rows());
		assertEquals("Movies", activity.getTitle());
		// Back from inside a folder returns to the folder list. At the top, the first back only
		// shows the confirm toast and the second finishes.
		activity.onBackPressed();
		assertEquals(Arrays.asList("Camera", "Movies"), rows());
		activity.onBackPressed();
		assertTrue(toasted(activity, R.string.confirm_back));
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void tapAVideoPlaysIt() throws Exception {
		start();
		tap("Movies");
		tap("a.mp4");
		Intent play = started();
		assertEquals(VideoViewLocal.class.getName(), play.getComponent().getClassName());
		assertEquals(new File(movies, "a.mp4").getAbsolutePath(), play.getStringExtra("data.Extra"));
		// A row whose file is gone toasts vidio_file_not_exist and starts nothing.
		new File(movies, "b.avi").delete();
		tap("b.avi");
		assertTrue(toasted(activity, R.string.vidio_file_not_exist));
		assertNull(started());
	}

	@Test
	public void longPressOffersFileOptions() throws Exception {
		bindUpnpServices();
		start();
		longPress("Movies", -1);
		// A folder row's long press offers just two items.
		assertEquals(2, shadowOf(dialog()).getItems().length);
		tap("Movies");
		File a = new File(movies, "a.mp4");
		longPress("a.mp4", 6);
		assertTrue(shadowOf(dialog()).getMessage().toString().endsWith("Path: " + a.getAbsolutePath()));
		longPress("a.mp4", 2);
		Intent share = started();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(a.getAbsolutePath(), ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		longPress("a.mp4", 3);
		// The started intent wraps the view intent in EXTRA_INTENT; its type video/mp4 matches the
		// .mp4 file.
		Intent view = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("video/mp4", view.getType());
		// With no active network, option 5 toasts no_wifi_hint. Once a connected Wi-Fi network is
		// set, the same option shows the device list fragment under the tag dialog.
		longPress("a.mp4", 5);
		assertTrue(toasted(activity, R.string.no_wifi_hint));
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		longPress("a.mp4", 5);
		assertTrue(activity.getFragmentManager().findFragmentByTag("dialog") instanceof KxDeviceListDialogFragment);
	}

	@Test
	public void removeAFolderDropsItsVideosEverywhere() throws Exception {
		start();
		// The test waits for the del_success toast before checking the list, the disk, the
		// all-videos view and the video database, which must all keep only c.3gp.
		longPress("Movies", 0);
		button(DialogInterface.BUTTON_POSITIVE);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return toasted(activity, R.string.del_success);
			}
		});
		assertEquals(Arrays.asList("Camera"), rows());
		assertFalse(new File(movies, "a.mp4").exists());
		menu(R.id.show_mode);
		assertEquals(Arrays.asList("c.3gp"), rows());
		assertEquals(Arrays.asList(new File(camera, "c.3gp").getAbsolutePath()),
				VideoDatabaseHelper.getInstance(activity).getAllPath());
	}

	@Test
	public void removeAVideoInAFolderDropsItFromAllVideos() throws Exception {
		start();
		tap("Movies");
		// Removing one video from inside its folder must also drop it from the all-videos view.
		longPress("a.mp4", 0);
		button(DialogInterface.BUTTON_POSITIVE);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return toasted(activity, R.string.del_success);
			}
		});
		assertEquals(Arrays.asList("b.avi"), rows());
		activity.onBackPressed();
		menu(R.id.show_mode);
		assertEquals(Arrays.asList("b.avi", "c.3gp"), rows());
	}

	@Test
	public void renameInAllVideosKeepsTheExtension() throws Exception {
		start();
		menu(R.id.show_mode);
		longPress("a.mp4", 1);
		((EditText) shadowOf(dialog()).getView()).setText("z");
		button(DialogInterface.BUTTON_POSITIVE);
		assertEquals(Arrays.asList("b.avi", "c.3gp", "z.mp4"), rows());
		tap("z.mp4");
		assertEquals(new File(movies, "z.mp4").getAbsolutePath(), started().getStringExtra("data.Extra"));
	}

	@Test
	public void editModeSelectsAllAndDeletes() throws Exception {
		start();
		menu(R.id.edit);
		// At the folder level, the edit bar hides the encryption action; inside a folder it shows
		// it.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.pop_menu).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.action_encryption).getVisibility());
		activity.onBackPressed();
		tap("Movies");
		menu(R.id.edit);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.action_encryption).getVisibility());
		// Delete stays disabled until something is selected; action_select then selects every row.
		assertFalse(activity.findViewById(R.id.action_del).isEnabled());
		activity.findViewById(R.id.action_select).performClick();
		activity.findViewById(R.id.action_del).performClick();
		idle();
		button(DialogInterface.BUTTON_POSITIVE);
		// Waits for the adapter to empty, then checks that the edit bar closed and Movies is empty
		// on disk.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 0;
			}
		});
		assertEquals(View.GONE, activity.findViewById(R.id.pop_menu).getVisibility());
		assertEquals(0, movies.listFiles().length);
	}

	@Test
	public void encryptAVideoAfterSettingThePassword() throws Exception {
		start();
		menu(R.id.show_mode);
		// With no password stored, encrypting first asks to set one. A 7-character password is
		// rejected for length and a mismatch is rejected. Nothing is stored until both fields
		// match with 8 characters.
		longPress("a.mp4", 4);
		button(DialogInterface.BUTTON_POSITIVE);
		password("1234567", "1234567");
		assertTrue(toasted(activity, R.string.encode_dialog_passwd_format_length_error));
		password("12345678", "12345679");
		assertTrue(toasted(activity, R.string.encode_dialog_passwd_not_same_error));
		assertNull(Utils.getEncodeLoginPasswd(activity));
		password("12345678", "12345678");
		// The password is stored AES-encrypted, so it is decrypted before comparing.
		assertEquals("12345678", AESHelper.decrypt(Utils.getEncodeLoginPasswd(activity), "YOUR_AES_KEY"));
		// This OK confirms the encryption itself; a.mp4 then leaves the list and gets the .znzv
		// suffix on disk.
		button(DialogInterface.BUTTON_POSITIVE);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 2;
			}
		});
		assertEquals(Arrays.asList("b.avi", "c.3gp"), rows());
		assertTrue(new File(movies, "a.mp4.znzv").exists());
	}

	@Test
	public void passwordOpensTheEncryptedListAndEncryptsInEditMode() throws Exception {
		// A password stored beforehand makes open_encode ask for it instead of setting one up.
		Utils.setEncodeLoginPasswd(org.robolectric.RuntimeEnvironment.getApplication(), AESHelper.encrypt("12345678", "YOUR_AES_KEY"));
		start();
		menu(R.id.open_encode);
		EditText passwd = (EditText) shadowOf(dialog()).getView().findViewById(R.id.enter_passwd);
		passwd.setText("87654321");
		button(DialogInterface.BUTTON_POSITIVE);
		// A wrong password toasts passwd_login_error and starts nothing; the right one opens
		// ActivityEnCode.
		assertTrue(toasted(activity, R.string.passwd_login_error));
		assertNull(started());
		passwd.setText("12345678");
		button(DialogInterface.BUTTON_POSITIVE);
		assertEquals(ActivityEnCode.class.getName(), started().getComponent().getClassName());

		tap("Movies");
		menu(R.id.edit);
		activity.findViewById(R.id.action_select).performClick();
		// From edit mode, encryption asks for the password; after two OK presses both Movies files
		// are encrypted and the list empties.
		activity.findViewById(R.id.action_encryption).performClick();
		idle();
		((EditText) shadowOf(dialog()).getView().findViewById(R.id.enter_passwd)).setText("12345678");
		button(DialogInterface.BUTTON_POSITIVE);
		button(DialogInterface.BUTTON_POSITIVE);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 0;
			}
		});
		assertEquals(Arrays.asList("a.mp4.znzv", "b.avi.znzv"), sorted(movies.list()));
	}

	/**
	 * Sorts in place before wrapping, because File.list gives no order guarantee.
	 */
	private static List<String> sorted(String[] names) {
		Arrays.sort(names);
		return Arrays.asList(names);
	}

	@Test
	public void menuOpensEachScreen() throws Exception {
		start();
		menu(R.id.open_history);
		// With an empty history the menu only toasts no_history, so one entry is inserted before
		// the loop.
		assertTrue(toasted(activity, R.string.no_history));
		HistoryUtils.insertPlayHistory(activity, new PlayHistory(new File(movies, "a.mp4").getPath(), "1000000000000"));
		// items and screens are parallel arrays: menu item i must start screens[i].
		int[] items = { R.id.open_history, R.id.open_live_book, R.id.open_local, R.id.help, R.id.open_settings, R.id.ftp, R.id.note };
		Class<?>[] screens = { PlayHistoryActivity.class, Kv6.class, FileManagerActivity.class, About.class,
				ActivitySettings.class, ServerControlActivity.class, Note.class };
		for (int i = 0; i < items.length; i++) {
			menu(items[i]);
			assertEquals(screens[i].getName(), started().getComponent().getClassName());
		}
	}

	@Test
	public void shareRateAndCopyright() throws Exception {
		// Set before start, so the activity is created under the Chinese locale; tearDown restores
		// the old one.
		Locale.setDefault(Locale.CHINA);
		start();
		menu(R.id.share);
		button(DialogInterface.BUTTON_POSITIVE);
		Intent share = started();
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("pkgname=com.kk.xx.player"));
		menu(R.id.feedback);
		button(DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.kk.xx.player", started().getDataString());
		menu(R.id.ban_quan);
		button(DialogInterface.BUTTON_NEGATIVE);
		ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("12345678901", cm.getPrimaryClip().getItemAt(0).getText().toString());
		assertTrue(toasted(activity, R.string.ban_quan_copy_success));
	}
}
