/*
 * Sets up what the player tests share: a MediaPlayer shadow that records speed, a temporary
 * external-storage card, videos registered with Robolectric, and helpers that start VideoViewLocal
 * and act as a user's finger. setUp clears kept statics and records every MediaPlayer created, so
 * player() and shadow() reach the newest one. Tests call video() first, then play(), then the
 * touch, tap and idle helpers; idle moves the main looper's clock so the player's delayed tasks
 * run.
 */
package com.kk.xx.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.demo.floatwindowdemo.MyWindowManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the player's tests share: videos known to Robolectric's MediaPlayer, the player started on one, a user's taps. */
@Config(shadows = PlayerTestBase.ShadowSpeedMediaPlayer.class)
abstract class PlayerTestBase {

    /** The host's part: Robolectric's MediaPlayer, which also keeps the speed it is given. */
    @Implements(MediaPlayer.class)
    public static class ShadowSpeedMediaPlayer extends ShadowMediaPlayer {
        /**
         * The last speed given to setPlaybackParams; 1 until a speed is set.
         */
        float speed = 1f;

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            speed = params.getSpeed();
        }
    }

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    File root, dir;
    Context context;
    final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Statics.reset();
        // Static fields keep their values between tests, so these two are put back to fixed values
        // every time.
        ReflectionHelpers.setStaticField(VideoViewLocal.class, "mCurBrightness", -1);
        ReflectionHelpers.setStaticField(MyWindowManager.class, "sFloatServiceStop", true);
        context = RuntimeEnvironment.getApplication();
        root = tmp.newFolder("sd");
        // External storage now points into the temporary folder, so each test starts with an empty
        // card.
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        dir = new File(root, "movies");
        // Every MediaPlayer created is appended in order; player() takes the last one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    String video(String name, int duration) throws Exception {
        // Creates the file under movies, then registers its duration with the shadow so that
        // playing the path reports that length in milliseconds.
        File f = MainRulesTest.touch(dir, name, 16);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(duration, 0));
        return f.getAbsolutePath();
    }

    ActivityController<VideoViewLocal> play(Intent intent) {
        // setup() takes the activity through create, start and resume; idle(0) then runs what was
        // posted without moving the clock.
        ActivityController<VideoViewLocal> c = Robolectric.buildActivity(VideoViewLocal.class, intent).setup();
        idle(0);
        return c;
    }

    ActivityController<VideoViewLocal> play(String path) {
        return play(new Intent().putExtra("data.Extra", path));
    }

    static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every task that falls due, so the
        // player's delayed work fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    MediaPlayer player() {
        // Throws if no player has been created yet.
        return players.get(players.size() - 1);
    }

    ShadowSpeedMediaPlayer shadow() {
        return Shadow.extract(player());
    }

    static int gain(Activity a) {
        // Reads the activity's mMediaPlayer field and its mEnhancer by reflection; the target gain
        // is in millibels, truncated to int.
        LoudnessEnhancer enhancer = ReflectionHelpers.getField(ReflectionHelpers.getField(a, "mMediaPlayer"), "mEnhancer");
        return (int) enhancer.getTargetGain();
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps a button of the controller, first showing it by a tap on the video if it has hidden itself. */
    static void tap(Activity a, int id) {
        // The current popup is reused only when it is showing and belongs to this activity;
        // otherwise a tap on the video shows the controller, and 500 ms lets it appear.
        if (popup() == null || !popup().isShowing() || popup().getContentView().getContext() != a) {
            singleTap(a);
            idle(500);
        }
        View panel = popup().getContentView();
        panel.findViewById(id).performClick();
        idle(0);
    }

    /**
     * The latest toast's text. An earlier test's main screen may still be showing its scan toast from a
     * timer thread (every millisecond for seconds, as MainActivity.showMyToast does); that one is passed over.
     */
    static String toast() {
        String scan = RuntimeEnvironment.getApplication().getString(R.string.update_video_finish);
        List<Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // Walks from newest to oldest, so the first text that is not the scan message is the
        // latest real toast.
        for (int i = shown.size() - 1; i >= 0; i--) {
            String text = ReflectionHelpers.getField(Shadow.extract(shown.get(i)), "text");
            if (!scan.equals(text)) {
                return String.valueOf(text);
            }
        }
        // Returns the string "null", the same text String.valueOf gives for a null text, so
        // callers always compare strings.
        return "null";
    }

    String str(int id) {
        return context.getString(id);
    }

    SharedPreferences prefs() {
        return context.getSharedPreferences(VideoViewLocal.PREF_NAME, Context.MODE_PRIVATE);
    }

    static void touch(Activity a, int action, float x, float y) {
        // Down time and event time are both the current uptime, and meta state is 0.
        long now = SystemClock.uptimeMillis();
        a.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A finger put down at (x, y), moved by (dx, dy) in two steps, then lifted. */
    static void drag(Activity a, float x, float y, float dx, float dy, boolean lift) {
        touch(a, MotionEvent.ACTION_DOWN, x, y);
        // The move is split at the halfway point, so the gesture receives two move events rather
        // than one jump.
        touch(a, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
        touch(a, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        // With lift false the finger stays down, and a test can continue the gesture with touch().
        if (lift)
            touch(a, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    static void singleTap(Activity a) {
        touch(a, MotionEvent.ACTION_DOWN, 100, 100);
        touch(a, MotionEvent.ACTION_UP, 100, 100);
    }

    static void doubleTap(Activity a) {
        singleTap(a);
        // The taps are 100 ms apart, within Android's 300 ms double-tap timeout; the 500 ms after
        // lets the result settle.
        idle(100);
        singleTap(a);
        idle(500);
    }

    Intent nextStarted(Activity a) {
        // The shadow removes the intent it returns, so each call gives the next activity started.
        return shadowOf(a).getNextStartedActivity();
    }
}
