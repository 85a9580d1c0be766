package com.kk.xx.player;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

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
}
