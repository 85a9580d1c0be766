/*
 * Runs the app from its launcher activity the way a device would and records where it lands. start
 * first sets up the environment: an optional storage path, V6Server, and a StandinRenderer whose
 * SSDP port is handed to ControlPoint through a system property before the UPnP services are
 * bound. It then follows each activity that gets started and draws the last one, plus any showing
 * dialog, into one bitmap saved as a PNG. print walks the view tree for the printed texts.
 */
package com.kk.xx.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import standin.dlna.StandinRenderer;
import standin.v6.V6Server;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

/**
 * The app's start (not a test; the default test run leaves it out): starts the stand-in live-room server and
 * DLNA renderer on loopback, launches the launcher activity with the storage at -Dstorage, follows it to the screen it reaches, saves target/app-start.png and prints the
 * activity and its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart {

	@Test
	public void start() throws Exception {
		// Without -Dstorage the default external storage directory is kept.
		String storage = System.getProperty("storage");
		if (storage != null) {
			ShadowEnvironment.setExternalStorageDirectory(Paths.get(storage).toAbsolutePath());
		}
		V6Server.start();
		StandinRenderer renderer = StandinRenderer.start("Living room TV", 0);
		// Set before bindUpnpServices, so the port is in place when the services start.
		System.setProperty(ControlPoint.SSDP_PORT, String.valueOf(renderer.getSsdpPort()));
		Ui.bindUpnpServices();
		Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Each round sleeps 50 ms and drains the main looper. A newly started activity is built
		// with its intent and resets the count, so the loop ends only after about 100 quiet
		// rounds, roughly 5 s with no further start.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
						.setup().get();
				i = 0;
			}
		}
		View root = activity.getWindow().getDecorView();
		// Sized from the decor view, so the whole window fits in the bitmap.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		System.out.println("Activity: " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
		print(root);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View d = dialog.getWindow().getDecorView();
			// Centres the dialog over the activity. With a 720-pixel-wide window and a 600-pixel
			// dialog, the x offset is (720 - 600) / 2 = 60.
			canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
			d.draw(canvas);
			System.out.println("Dialog:");
			print(d);
		}
		File png = new File("target/app-start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument of 100 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + png.getAbsolutePath());
	}

	/**
	 * Prints depth first. A view that is not shown is skipped along with all its children, and a
	 * TextView with empty text prints nothing.
	 */
	private static void print(View view) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
