/*
 * Robolectric tests of YumiFullScreenActivity, the full-screen video ad. Most tests call show(),
 * which writes a dummy video, registers it with ShadowMediaPlayer as 3000 ms of media, points the
 * ad's download, landing and tracking URLs at a local AdServer, and launches the activity with the
 * ad as the "adResponse" extra. Each test then advances the main looper or clicks views, and
 * checks the tracking requests the server receives, the broadcast numbers, which views are shown,
 * and the download database records. setUp nulls the static instance fields of DownloadListDao and
 * DatabaseHelper before every test, and tearDown stops the server.
 */
package com.zenrimex.android.sdk.ads.selfmedia.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrimex.android.sdk.ads.selfmedia.download.browser.ApkDownloadHandler;
import com.zenrimex.android.sdk.ads.selfmedia.download.db.DatabaseHelper;
import com.zenrimex.android.sdk.ads.selfmedia.download.db.DownloadListDao;
import com.zenrimex.android.sdk.ads.selfmedia.model.AdResponse;
import com.zenrimex.android.sdk.ads.selfmedia.model.DownloadInfo;
import com.zenrimex.android.sdk.ads.selfmedia.ui.BrowserView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.ads.AdServer;

@RunWith(RobolectricTestRunner.class)
public class YumiFullScreenActivityTest {

	/**
	 * Bytes the server hands out as the advertised app; the download tests compare the saved
	 * file's length to APK.length.
	 */
	private static final byte[] APK = "an advertised app".getBytes();

	private Application context;
	private AdServer server;
	private AdResponse ad;
	private File video;
	private YumiFullScreenActivity activity;

	@Before
	public void setUp() throws IOException {
		context = RuntimeEnvironment.getApplication();
		server = new AdServer(APK, 3);
		ReflectionHelpers.setStaticField(DownloadListDao.class, "instance", null);
		ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", null);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void videoPlaysToItsEndThenTheLandingPageShows() throws Exception {
		show(1);
		assertTrue(find(SurfaceView.class).isShown());
		assertEvent("prepare", 0);
		// The video lasts 3000 ms, so before any time passes the countdown reads 1s, 2s or 3s.
		assertTrue(activity.countdownView.getText().toString().matches("[123]s"));

		// Moving the clock 4 s passes the 3 s video, so playback completes: the surface goes away,
		// the landing WebView shows, "complete" is tracked with code 1, and broadcast number 1 is
		// sent.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull(find(SurfaceView.class));
		assertTrue(find(WebView.class).isShown());
		assertEvent("complete", 1);
		assertEquals("[1]", broadcastNumbers().toString());
	}

	@Test
	public void aVideoThatCannotBeReadLeavesTheLandingPageShown() throws Exception {
		// ShadowMediaPlayer throws this IOException once a player's data source is set to this
		// path, which is the same ad.mp4 path that show() writes.
		ShadowMediaPlayer.addException(DataSource.toDataSource(new File(context.getCacheDir(), "ad.mp4").getPath()),
				new IOException("unreadable"));
		show(1);
		assertNull(find(SurfaceView.class));
		assertTrue(find(WebView.class).isShown());
	}

	@Test
	public void voiceButtonMutesAndUnmutes() throws Exception {
		show(1);
		activity.voiceButton.performClick();
		// The first click sets the left volume to 0 and the second sets it back to 1.
		assertEquals(0f, shadowOf(activity.mediaPlayer).getLeftVolume(), 0f);
		activity.voiceButton.performClick();
		assertEquals(1f, shadowOf(activity.mediaPlayer).getLeftVolume(), 0f);
	}

	@Test
	public void downloadButtonOnMobileDataAsksThenDownloadsAndRecordsTheApk() throws Exception {
		// No network is set here, so Robolectric's default mobile connection applies and the click
		// opens a confirmation dialog instead of downloading at once.
		show(1);
		activity.downloadButton.performClick();
		assertEvent("displayingclick", 5);
		clickDialogButton(true);

		DownloadInfo record = awaitDownload();
		// A status of 1 is what awaitDownload stops polling on; the record also carries the ad id
		// "7" that show() set.
		assertEquals(1, record.getStatus());
		assertEquals("7", record.getAdId());
		assertEquals(APK.length, new File(record.getPath()).length());
	}

	@Test
	public void cancelOnTheMobileDataDialogDownloadsNothing() throws Exception {
		show(1);
		activity.downloadButton.performClick();
		clickDialogButton(false);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Cancelling leaves no download record keyed by the APK URL.
		assertNull(DownloadListDao.getInstance(context).findBy("resurl", ad.getUrl()));
	}

	@Test
	public void closeTracksDeletesTheVideoAndFinishes() throws Exception {
		show(1);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
		// Index 0 is close; it tracks code 3, deletes the video file, finishes the activity and
		// broadcasts number 2.
		imageViews().get(0).performClick();
		assertEvent("close", 3);
		assertFalse(video.exists());
		assertTrue(activity.isFinishing());
		assertTrue(broadcastNumbers().contains(2));
	}

	@Test
	public void replayPlaysTheVideoAgainOverThePage() throws Exception {
		show(1);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
		// Kept so the test can check that replay builds a new MediaPlayer rather than reusing this
		// one.
		Object first = activity.mediaPlayer;
		imageViews().get(1).performClick();
		assertEvent("replay", 2);
		assertTrue(find(SurfaceView.class).isShown());
		assertNotSame(first, activity.mediaPlayer);
		// Prepare runs asynchronously, so this polls up to 50 × 100 ms (5 s), running main-looper
		// tasks between checks.
		for (int i = 0; i < 50 && !activity.mediaPlayer.isPlaying(); i++) {
			Thread.sleep(100);
			shadowOf(getMainLooper()).idle();
		}
		assertTrue(activity.mediaPlayer.isPlaying());
	}

	@Test
	public void landingPageClickOfABrowserAdOpensTheInAppBrowser() throws Exception {
		show(2);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
		WebView page = find(WebView.class);
		// For click type 2, a link click in the landing page is consumed, sends a click-tracking
		// request carrying showAreaWidth, and opens a dialog whose BrowserView loads the ad URL.
		assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://elsewhere/"));
		assertTrue(server.await("GET /track/click", 5000).contains("showAreaWidth="));
		WebView browser = (WebView) ((ViewGroup) findIn(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
				BrowserView.class)).getChildAt(0);
		assertEquals(ad.getUrl(), shadowOf(browser).getLastLoadedUrl());
	}

	@Test
	public void landingPageClickOfASystemBrowserAdOpensTheLandingUrl() throws Exception {
		// Click type 3 starts an ACTION_VIEW intent for the landing URL instead of opening the
		// in-app browser.
		show(3);
		WebView page = find(WebView.class);
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://elsewhere/");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(ad.getLandingUrl(), started.getDataString());
	}

	@Test
	public void inAppBrowserDownloadsApkLinksOnWifiAndDismisses() throws Exception {
		show(2);
		// A connected Wi-Fi network, so that no mobile-data confirmation is expected before the
		// browser's download.
		shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo
				.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		// A one-element array lets the anonymous listener record the dismissal.
		final boolean[] dismissed = new boolean[1];
		ApkDownloadHandler.showBrowserDialog(activity, ad, new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				dismissed[0] = true;
			}
		});
		Dialog dialog = ShadowDialog.getLatestDialog();
		WebView browser = (WebView) ((ViewGroup) findIn(dialog.getWindow().getDecorView(), BrowserView.class)).getChildAt(0);
		String apkUrl = server.baseUrl() + "/apk/other.apk";
		// Simulates the page starting a download of a different APK. After idling, the dialog has
		// been dismissed, the ad's URL has been replaced with this link, and the file has been
		// saved.
		shadowOf(browser).getDownloadListener().onDownloadStart(apkUrl, "", "", "", APK.length);
		shadowOf(getMainLooper()).idle();
		assertTrue(dismissed[0]);
		assertEquals(apkUrl, ad.getUrl());
		assertEquals(APK.length, new File(awaitDownload().getPath()).length());
	}

	@Test
	public void downloadRecordKeepsItsPackageNameThroughFindAndUpdate() {
		DownloadListDao dao = DownloadListDao.getInstance(context);
		DownloadInfo info = new DownloadInfo();
		info.setResUrl("http://h/a.apk");
		info.setPackageName("com.example.a");
		// insert returns the new row id as a long; it is stored on info so the two ids can be
		// compared after the update.
		info.setId((int) dao.insert(info));

		DownloadInfo found = dao.findBy("resurl", "http://h/a.apk");
		found.setStatus(1);
		dao.update(found);
		found = dao.findBy("resurl", "http://h/a.apk");
		assertEquals(info.getId(), found.getId());
		assertEquals(1, found.getStatus());
		assertEquals("com.example.a", found.getPackageName());
		// A URL with no matching row gives null.
		assertNull(dao.findBy("resurl", "http://h/b.apk"));
	}

	@Test
	public void withoutItsVideoTheAdFinishes() {
		ad = new AdResponse();
		// The path names a file that is never written, so the activity has no video to play.
		ad.setVideoPath(new File(context.getCacheDir(), "missing.mp4").getPath());
		activity = Robolectric.buildActivity(YumiFullScreenActivity.class,
				new Intent(context, YumiFullScreenActivity.class).putExtra("adResponse", ad)).setup().get();
		assertTrue(activity.isFinishing());
	}

	private void show(int clickType) throws IOException {
		video = new File(context.getCacheDir(), "ad.mp4");
		FileOutputStream out = new FileOutputStream(video);
		// Sixteen zero bytes make the file exist; the player never decodes them, because the
		// shadow supplies the media info.
		out.write(new byte[16]);
		out.close();
		// MediaInfo(3000, 0) gives a duration of 3000 ms and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
		ad = new AdResponse();
		ad.setVideoPath(video.getPath());
		ad.setHtml("<a href=\"x\">x</a>");
		ad.setAdId("7");
		ad.setClickType(clickType);
		ad.setDownloadEnabled(1);
		// Click type 1 downloads an APK from the server; types 2 and 3 point at the landing page.
		ad.setUrl(clickType == 1 ? server.baseUrl() + "/apk/app.apk" : server.baseUrl() + "/landing/7");
		ad.setLandingUrl(server.baseUrl() + "/landing/7");
		// Each event gets its own path, /track/<event>, so assertEvent can tell the requests
		// apart.
		for (String event : AdServer.EVENTS) {
			ad.setTrackingUrls(event, new String[] { server.baseUrl() + "/track/" + event });
		}
		activity = Robolectric.buildActivity(YumiFullScreenActivity.class,
				new Intent(context, YumiFullScreenActivity.class).putExtra("adResponse", ad)).setup().get();
		// Runs the tasks the activity posted while it was being set up.
		shadowOf(getMainLooper()).idle();
	}

	private void assertEvent(String name, int code) throws InterruptedException {
		// The trailing "?" keeps an event name from matching a longer name that starts with it.
		// The code must sit between two query parameters, hence the "&" on both sides.
		String request = server.await("GET /track/" + name + "?", 5000);
		assertNotNull(name, request);
		assertTrue(request, request.contains("&event=" + code + "&"));
	}

	private List<Integer> broadcastNumbers() {
		List<Integer> numbers = new ArrayList<Integer>();
		// The shadow keeps every broadcast sent; only this action counts, and -1 marks an intent
		// that has no "number" extra.
		for (Intent intent : shadowOf(context).getBroadcastIntents()) {
			if ("com.zplay.android.action.LISTENER".equals(intent.getAction())) {
				numbers.add(intent.getIntExtra("number", -1));
			}
		}
		return numbers;
	}

	/** Confirm is the dialog's last button, cancel the one before it. */
	private void clickDialogButton(boolean confirm) {
		List<View> buttons = new ArrayList<View>();
		for (View view : all(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
			if (view instanceof TextView && view.isClickable()) {
				buttons.add(view);
			}
		}
		// With exactly two clickable TextViews, confirm picks index 1 and cancel picks index 0.
		buttons.get(buttons.size() - (confirm ? 1 : 2)).performClick();
	}

	private DownloadInfo awaitDownload() throws InterruptedException {
		DownloadListDao dao = DownloadListDao.getInstance(context);
		DownloadInfo record = dao.findBy("resurl", ad.getUrl());
		// Polls up to 50 × 100 ms while the status is 0, then returns the latest record even if it
		// is still 0, so the caller's assertion reports the failure.
		for (int i = 0; i < 50 && record.getStatus() == 0; i++) {
			Thread.sleep(100);
			record = dao.findBy("resurl", ad.getUrl());
		}
		return record;
	}

	/** The landing page's close and replay buttons, in that order. */
	private List<ImageView> imageViews() {
		List<ImageView> views = new ArrayList<ImageView>();
		for (View view : all(activity.rootLayout)) {
			if (view instanceof ImageView) {
				views.add((ImageView) view);
			}
		}
		return views;
	}

	private <T> T find(Class<T> type) {
		return findIn(activity.rootLayout, type);
	}

	/**
	 * Returns the first match in depth-first pre-order, starting with root itself, or null if no
	 * view matches.
	 */
	private static <T> T findIn(View root, Class<T> type) {
		for (View view : all(root)) {
			if (type.isInstance(view)) {
				return type.cast(view);
			}
		}
		return null;
	}

	private static List<View> all(View view) {
		List<View> views = new ArrayList<View>();
		views.add(view);
		// A WebView is a ViewGroup, but its children are not walked.
		if (view instanceof ViewGroup && !(view instanceof WebView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				views.addAll(all(((ViewGroup) view).getChildAt(i)));
			}
		}
		return views;
	}
}
