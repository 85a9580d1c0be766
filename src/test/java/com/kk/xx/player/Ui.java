package com.kk.xx.player;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.kk.xx.upnp.KxBeyondUpnpService;
import com.kk.xx.upnp.KxSystemService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.concurrent.Callable;

/** What the tests do as a user: wait for the app's threads, press dialog buttons, read toasts. */
class Ui {
	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(done.call());
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static void button(int which) {
		dialog().getButton(which).performClick();
		idle();
	}

	/** The scan shows its toast again and again from a timer thread, so reading the toasts may race with it. */
	static boolean toasted(Context context, int res) {
		for (int i = 0; i < 100; i++) {
			try {
				return ShadowToast.showedToast(context.getString(res));
			} catch (ConcurrentModificationException e) {
			}
		}
		return false;
	}

	/** Robolectric connects a bound service only when told its binder: MainActivity binds these two. */
	static void bindUpnpServices() {
		for (Class<? extends Service> c : Arrays.asList(KxBeyondUpnpService.class, KxSystemService.class)) {
			Application app = RuntimeEnvironment.getApplication();
			shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, c),
					new ComponentName(app, c), Robolectric.buildService(c).create().get().onBind(null));
		}
	}
}
