/*
 * Walks one ad end to end in a single test and prints each stage. It posts a protobuf AdRequest to
 * a local AdServer, parses the AdResponse, copies the first item into the SDK's own AdResponse
 * model, and opens YumiFullScreenActivity with it. The media player and WebView run through
 * Robolectric shadows, so the video's length comes from registered media info and the landing page
 * load is simulated. Tapping the download link and confirming the dialog must lead to a
 * DownloadListDao record and a click-tracking request on the server, and the screen is also saved
 * as a PNG under target. describe, find and all walk the view tree in pre-order without entering
 * WebViews.
 */
package com.zenrimex.android.sdk.ads;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zenrimex.android.sdk.ads.api.message.AdConfig;
import com.zenrimex.android.sdk.ads.api.message.AdContent;
import com.zenrimex.android.sdk.ads.api.message.AdEvent;
import com.zenrimex.android.sdk.ads.api.message.AdRequest;
import com.zenrimex.android.sdk.ads.api.message.AdResponse;
import com.zenrimex.android.sdk.ads.api.message.Placement;
import com.zenrimex.android.sdk.ads.selfmedia.activity.YumiFullScreenActivity;
import com.zenrimex.android.sdk.ads.selfmedia.download.db.DownloadListDao;
import com.zenrimex.android.sdk.ads.selfmedia.model.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import standin.ads.AdServer;

/**
 * The ad SDK's example: an embedding app's part, under Robolectric with the stand-in ad server on loopback.
 * Run: mvn -B test -Dtest=AdExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdExample {

	@Test
	public void run() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Reads target/resources.ap_, so that file must exist before the test runs; the server is
		// stopped in finally, even on failure.
		AdServer server = new AdServer(Files.readAllBytes(Paths.get("target/resources.ap_")), 3);
		try {
			// 1. Ask the ad service for an ad: an AdRequest out, an AdResponse back.
			AdRequest request = AdRequest.newBuilder()
					.setApp(AdEvent.newBuilder().setName(context.getPackageName()).setLabel("1.0"))
					.setPlacement(Placement.newBuilder())
					.setCreative(AdConfig.newBuilder().setName("fullscreen-video")).buildChecked();
			// setDoOutput(true) makes HttpURLConnection send a POST with the request bytes as its
			// body.
			HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/ad").openConnection();
			connection.setDoOutput(true);
			connection.getOutputStream().write(request.toByteArray());
			// getInputStream completes the request, and parseFrom reads the whole reply; only the
			// first item is used below.
			AdResponse response = AdResponse.parseFrom(connection.getInputStream());
			AdContent content = response.getItems(0).getDetail();
			System.out.println("AdResponse for " + response.getTitle() + ": ad " + response.getItems(0).getName()
					+ ", " + content.getType() + "/" + content.getInteraction() + ", " + content.getDuration()
					+ " s, APK " + content.getUrl());

			// 2. Cache the ad's video and show it full screen.
			File video = new File(context.getCacheDir(), "ad" + response.getItems(0).getName() + ".mp4");
			// The bytes only make the file exist; playback comes from the shadow media info
			// registered next.
			OutputStream out = new FileOutputStream(video);
			out.write(new byte[1024]);
			out.close();
			// The duration arrives in seconds and the media info takes milliseconds; for example,
			// 15 s becomes 15000.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()),
					new ShadowMediaPlayer.MediaInfo(content.getDuration() * 1000, 0));
			// Every player created from now on reports a 640x360 video, set by reflection on the
			// shadow.
			ShadowMediaPlayer.setCreateListener((player, shadow) -> {
				ReflectionHelpers.setField(shadow, "videoWidth", 640);
				ReflectionHelpers.setField(shadow, "videoHeight", 360);
			});
			// The SDK's model shares its simple name with the protobuf message, so it is written
			// out in full.
			com.zenrimex.android.sdk.ads.selfmedia.model.AdResponse ad = new com.zenrimex.android.sdk.ads.selfmedia.model.AdResponse();
			ad.setVideoPath(video.getPath());
			ad.setHtml(new String(content.getData().toByteArray(), StandardCharsets.UTF_8));
			ad.setAdId(response.getItems(0).getName());
			// A DOWNLOAD interaction gives click type 1 with download enabled; any other
			// interaction gives type 2 with download off.
			ad.setClickType(content.getInteraction() == AdContent.Interaction.DOWNLOAD ? 1 : 2);
			ad.setDownloadEnabled(content.getInteraction() == AdContent.Interaction.DOWNLOAD ? 1 : 0);
			ad.setUrl(content.getUrl());
			ad.setLandingUrl(content.getAlt());
			// Names and values are parallel lists; each name gets its URL as a one-element array.
			for (int i = 0; i < content.getValuesCount(); i++) {
				ad.setTrackingUrls(content.getNames(i), new String[] { content.getValues(i) });
			}
			Intent intent = new Intent(context, YumiFullScreenActivity.class).putExtra("adResponse", ad)
					.putExtra("last_request_time", System.currentTimeMillis());
			YumiFullScreenActivity activity = Robolectric.buildActivity(YumiFullScreenActivity.class, intent)
					.setup().get();
			// Runs what the activity posted during setup, so the view tree is complete before it
			// is printed and drawn.
			shadowOf(getMainLooper()).idle();
			View screen = activity.getWindow().getDecorView();
			System.out.println("Ad screen (saved to target/ad-screen.png):");
			describe(screen, "  ");
			// createBitmap throws if the decor view has zero width or height; the native graphics
			// mode makes the drawing produce real pixels.
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			out = new FileOutputStream("target/ad-screen.png");
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();

			// 3. The video plays to its end; the landing page shows.
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(content.getDuration() + 1));
			// The first WebView in the tree; find returns null if the landing page is absent, and
			// the next line would then throw.
			WebView page = find(screen, WebView.class);
			// Robolectric does not load pages, so the load-finished callbacks are fired by hand.
			shadowOf(page).performSuccessfulPageLoadClientCallbacks();
			shadowOf(getMainLooper()).idle();
			System.out.println("After the video (page progress " + page.getProgress() + "):");
			describe(screen, "  ");

			// 4. A tap on the landing page's download link; on mobile data the SDK asks first: confirm.
			shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, content.getUrl());
			// The SDK's confirmation is taken as the most recent dialog shown.
			Dialog dialog = ShadowDialog.getLatestDialog();
			System.out.println("Confirmation dialog:");
			describe(dialog.getWindow().getDecorView(), "  ");
			TextView confirm = null;
			// Keeps the last clickable TextView in tree order as the confirm button; if there is
			// none, the click below throws.
			for (View view : all(dialog.getWindow().getDecorView())) {
				if (view instanceof TextView && view.isClickable()) {
					confirm = (TextView) view;
				}
			}
			confirm.performClick();

			// 5. The APK comes from the ad server and is recorded.
			DownloadListDao dao = DownloadListDao.getInstance(context);
			// Polls up to 100 times, 100 ms apart, while the record's status is still 0.
			DownloadInfo record = dao.findBy("resurl", content.getUrl());
			for (int i = 0; i < 100 && record.getStatus() == 0; i++) {
				Thread.sleep(100);
				record = dao.findBy("resurl", content.getUrl());
			}
			System.out.println("Download record: id " + record.getId() + ", status " + record.getStatus() + ", ad "
					+ record.getAdId() + ", package " + record.getPackageName() + ", " + new File(record.getPath()).length()
					+ " bytes at " + record.getPath());
			// The server must have received the click-tracking request within 5000 ms.
			server.await("GET /track/click", 5000);
			System.out.println("The ad server got:");
			for (String got : server.received()) {
				System.out.println("  " + got);
			}
		} finally {
			server.stop();
		}
	}

	private static void describe(View view, String indent) {
		for (View v : all(view)) {
			// Precedence makes this (shown and not a group) or a WebView, so WebViews print even
			// when hidden.
			if (v.isShown() && !(v instanceof ViewGroup) || v instanceof WebView) {
				String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
				System.out.println(indent + v.getClass().getSimpleName() + text + " " + v.getWidth() + "x" + v.getHeight());
			}
		}
	}

	/**
	 * Returns the first match in pre-order, or null when none matches.
	 */
	private static <T> T find(View root, Class<T> type) {
		for (View view : all(root)) {
			if (type.isInstance(view)) {
				return type.cast(view);
			}
		}
		return null;
	}

	private static java.util.List<View> all(View view) {
		java.util.List<View> views = new java.util.ArrayList<View>();
		views.add(view);
		// WebView is a ViewGroup, but its children are not walked, so its internal views stay out
		// of the list.
		if (view instanceof ViewGroup && !(view instanceof WebView)) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				views.addAll(all(((ViewGroup) view).getChildAt(i)));
			}
		}
		return views;
	}
}
