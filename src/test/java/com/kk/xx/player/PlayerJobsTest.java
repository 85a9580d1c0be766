/*
 * Drives VideoViewLocal and the screens around it through PlayerTestBase's helpers. Each test
 * creates files with video, starts the player with play, then taps controller buttons, sends
 * touches and keys or clicks dialogs. It checks the media player, stored preferences, toasts and
 * what is started next. Moving to another file finishes the player and starts Temp, which then
 * starts a new player.
 */
package com.kk.xx.player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.demo.floatwindowdemo.FloatWindowService;
import com.demo.floatwindowdemo.MyWindowManager;
import com.kk.xx.playhistory.HistoryUtils;
import com.kk.xx.upnp.KxBeyondUpnpService;
import com.kk.xx.upnp.KxDeviceListDialogFragment;
import com.kk.xx.upnp.KxSystemManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/** The player's jobs, each driven as a user does: a tap on the controller, a gesture, a key, a dialog. */
@RunWith(RobolectricTestRunner.class)
public class PlayerJobsTest extends PlayerTestBase {

    @Test
    public void aTapInTheMainListPlaysTheVideoAndItsRowShowsAThumbnail() throws Exception {
        // A 160 by 90 frame is registered at 4500 ms, given in microseconds, half of the 9000 ms
        // duration. The row must show it scaled to a width of 96.
        final String p = video("a.mp4", 9000);
        ShadowMediaMetadataRetriever.addMetadata(p, MediaMetadataRetriever.METADATA_KEY_DURATION, "9000");
        ShadowMediaMetadataRetriever.addFrame(p, 4500 * 1000, Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888));
        final MainActivity main = Robolectric.setupActivity(MainActivity.class);
        final ListView list = (ListView) main.findViewById(R.id.listview);
        // The folder row counts once the list holds one row and the progress bar is hidden.
        Ui.waitFor(() -> list.getCount() == 1 && !main.findViewById(R.id.progressBar).isShown());
        list.performItemClick(null, 0, 0); // the folder
        idle(0);
        Ui.waitFor(() -> {
            View row = list.getChildAt(0);
            Drawable icon = row == null ? null : ((ImageView) row.findViewById(R.id.icon)).getDrawable();
            return icon instanceof BitmapDrawable && ((BitmapDrawable) icon).getBitmap().getWidth() == 96;
        });
        // With the folder open, row 0 is the video itself; its intent carries the path in
        // data.Extra.
        list.performItemClick(null, 0, 0); // the video
        Intent toPlayer = nextStarted(main);
        assertEquals(p, toPlayer.getStringExtra("data.Extra"));
        play(toPlayer);
        assertTrue(player().isPlaying());
    }

    @Test
    public void playsWithTheSettingsAndEntersTheHistory() throws Exception {
        String p = video("a.mp4", 10000);
        // Both settings are progress values: speed 10 reads as 1.5x and audio 5 as a 1.5 times
        // gain. gain reports that gain as 352, i.e. 3.52 dB in hundredths.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("key_play_speed", 10).putInt("key_play_audio", 5).commit();
        ActivityController<VideoViewLocal> c = play(p);
        assertTrue(player().isPlaying());
        assertEquals(1.5f, shadow().speed, 0.001f);
        assertEquals(352, gain(c.get())); // 1.5 times: 20 log10(1.5) dB
        assertEquals(p, HistoryUtils.getPlayHistoryList(context).get(0).getPath());
    }

    @Test
    public void resumesWhereTheFileWasLeft() throws Exception {
        String p = video("a.mp4", 10000);
        // The resume position is keyed by hashKeyForDisk of the path. Playback starts at 4000 ms
        // and plays for 1000 ms, so pause stores 5000.
        prefs().edit().putLong(Utils.hashKeyForDisk(p), 4000).commit();
        ActivityController<VideoViewLocal> c = play(p);
        assertEquals(4000, player().getCurrentPosition());
        idle(1000);
        c.pause();
        assertEquals(5000, prefs().getLong(Utils.hashKeyForDisk(p), -1));
    }

    @Test
    public void endLoopsOrPlaysTheNextOfTheFolder() throws Exception {
        String a = video("a.mp4", 3000), b = video("b.mp4", 3000);
        ActivityController<VideoViewLocal> c = play(a);
        // With looping off, the end of a 3000 ms file finishes the player and starts Temp with the
        // folder's next file, b.mp4.
        idle(3000);
        assertTrue(c.get().isFinishing());
        Intent temp = nextStarted(c.get());
        assertEquals(Temp.class.getName(), temp.getComponent().getClassName());
        assertEquals(b, temp.getStringExtra("data.Extra"));

        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("key_play_loop", true).commit();
        c = play(a);
        // With key_play_loop on, 3500 ms of a 3000 ms file wraps to position 500 and the activity
        // stays open.
        idle(3500);
        assertFalse(c.get().isFinishing());
        assertTrue(player().isPlaying());
        assertEquals(500, player().getCurrentPosition());
    }

    @Test
    public void previousAndNextGoThroughTemp() throws Exception {
        String a = video("a.mp4", 9000), b = video("b.mp4", 9000);
        ActivityController<VideoViewLocal> c = play(b);
        // b.mp4 is the last file, so next only toasts already_last; previous finishes the player
        // and hands a.mp4 to Temp.
        tap(c.get(), R.id.mediacontroller_next);
        assertEquals(str(R.string.already_last), toast());
        assertFalse(c.get().isFinishing());
        tap(c.get(), R.id.mediacontroller_pre);
        assertTrue(c.get().isFinishing());
        Intent toTemp = nextStarted(c.get());
        assertEquals(a, toTemp.getStringExtra("data.Extra"));

        Temp temp = Robolectric.buildActivity(Temp.class, toTemp).setup().get();
        // After 2000 ms of idle, Temp has started VideoViewLocal with a.mp4 and finished.
        idle(2000);
        Intent toPlayer = nextStarted(temp);
        assertEquals(VideoViewLocal.class.getName(), toPlayer.getComponent().getClassName());
        assertEquals(a, toPlayer.getStringExtra("data.Extra"));
        assertTrue(temp.isFinishing());

        c = play(toPlayer);
        tap(c.get(), R.id.mediacontroller_pre);
        assertEquals(str(R.string.already_first), toast());
    }

    @Test
    public void screenshotSavesTheCurrentFrameAsJpeg() throws Exception {
        String p = video("a.mp4", 9000);
        ActivityController<VideoViewLocal> c = play(p);
        idle(2000);
        // Pausing keeps the position fixed, so the frame can be registered at exactly that
        // position, in microseconds, before shot is tapped.
        tap(c.get(), R.id.mediacontroller_play_pause);
        assertFalse(player().isPlaying());
        Bitmap frame = Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addFrame(p, player().getCurrentPosition() * 1000L, frame);
        tap(c.get(), R.id.mediacontroller_shot);
        // The shot is a non-empty JPEG in kkplayer under the storage root, and the toast gives its
        // full path.
        File[] shots = new File(root, "kkplayer").listFiles();
        assertEquals(1, shots.length);
        assertTrue(shots[0].getName().endsWith(".jpg") && shots[0].length() > 0);
        assertEquals(str(R.string.screen_shot_success) + shots[0].getAbsolutePath(), toast());
    }

    @Test
    public void playSettingsApplyLive() throws Exception {
        String a = video("a.mp4", 3000);
        video("b.mp4", 3000);
        ActivityController<VideoViewLocal> c = play(a);
        tap(c.get(), R.id.mediacontroller_menu);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof MenuDialog && d.isShowing());
        ((SeekBar) d.findViewById(R.id.speed_seekbar)).setProgress(15);
        assertEquals(2.0f, shadow().speed, 0.001f);
        assertEquals("2.0" + str(R.string.speed_unit), ((TextView) d.findViewById(R.id.speedText)).getText().toString());
        ((SeekBar) d.findViewById(R.id.audio_seekbar)).setProgress(10);
        assertEquals(602, gain(c.get()));
        ((CheckBox) d.findViewById(R.id.speed_checkbox)).setChecked(true);
        assertEquals(1.0f, shadow().speed, 0.001f);
        assertFalse(d.findViewById(R.id.speed_seekbar).isEnabled());
        ((CheckBox) d.findViewById(R.id.play_loop_checkbox)).setChecked(true);
        d.findViewById(R.id.confirm).performClick();
        assertFalse(d.isShowing());
        assertEquals(5, PreferenceManager.getDefaultSharedPreferences(context).getInt("key_play_speed", -1));
        assertEquals(10, PreferenceManager.getDefaultSharedPreferences(context).getInt("key_play_audio", -1));
        idle(3500); // the loop box alone makes this playback loop
        assertFalse(c.get().isFinishing());
        assertTrue(player().isPlaying());
    }

    @Test
    public void subtitleShowsItsLinesAndCloses() throws Exception {
        String p = video("ep1.mp4", 9000);
        video("ep10.mp4", 9000);
        // ep1.srt shares its base name with ep1.mp4; its first cue runs from 1 s to 3 s and its
        // second from 4 s to 5 s.
        Files.write(new File(dir, "ep1.srt").toPath(),
                "1\n00:00:01,000 --> 00:00:03,000\nHello <i>there</i>\n\n2\n00:00:04,000 --> 00:00:05,000\nBye\n".getBytes("UTF-8"));
        ActivityController<VideoViewLocal> c = play(p);
        TextView subtitle = (TextView) c.get().findViewById(R.id.subTitle);
        idle(1500);
        assertEquals(View.VISIBLE, subtitle.getVisibility());
        // At 1500 ms the first cue shows with its italic tags stripped.
        assertEquals("Hello there", subtitle.getText().toString());
        tap(c.get(), R.id.mediacontroller_subtitle);
        // Item 1 of the subtitle dialog hides the line and item 0 shows it again; 3000 ms later
        // playback is in the second cue.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(View.INVISIBLE, subtitle.getVisibility());
        tap(c.get(), R.id.mediacontroller_subtitle);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle(3000);
        assertEquals(View.VISIBLE, subtitle.getVisibility());
        assertEquals("Bye", subtitle.getText().toString());

        c = play(video("ep2.mp4", 9000));
        tap(c.get(), R.id.mediacontroller_subtitle);
        // ep2.mp4 has no matching .srt, so asking to show subtitles toasts no_subtitle.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(str(R.string.no_subtitle), toast());
    }

    @Test
    public void floatWindowPlaysOnInASmallWindow() throws Exception {
        String p = video("a.mp4", 9000);
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<VideoViewLocal> c = play(p);
        // A 640 by 360 video size is written straight into the shadow player's fields before the
        // scale button is used.
        ReflectionHelpers.setField(shadow(), "videoWidth", 640);
        ReflectionHelpers.setField(shadow(), "videoHeight", 360);
        idle(1000);
        tap(c.get(), R.id.mediacontroller_scale);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((CheckBox) ask.findViewById(R.id.show_checkbox)).setChecked(true);
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(prefs().getBoolean("scale_show", false));
        assertTrue(c.get().isFinishing());
        c.pause().stop().destroy();
        // After pause, stop and destroy, and 2000 ms of idle, the FloatWindowService start is
        // found on the activity.
        idle(2000);
        Intent start = shadowOf(c.get()).getNextStartedService();
        assertEquals(FloatWindowService.class.getName(), start.getComponent().getClassName());

        Robolectric.buildService(FloatWindowService.class, start).create().startCommand(0, 1);
        idle(0);
        assertFalse(MyWindowManager.isFloatServiceStop());
        assertTrue(player().isPlaying());
        // The float window resumes from the position the player saved. That position is past 1000
        // ms, since playback had run 1000 ms before the switch.
        assertEquals(prefs().getLong(Utils.hashKeyForDisk(p), 0), player().getCurrentPosition());
        assertTrue(player().getCurrentPosition() > 1000);

        // a video opened from the list meanwhile closes the float window and plays through Temp
        c = play(p);
        assertTrue(c.get().isFinishing());
        assertEquals(FloatWindowService.class.getName(),
                shadowOf(c.get()).getNextStoppedService().getComponent().getClassName());
        assertEquals(Temp.class.getName(), nextStarted(c.get()).getComponent().getClassName());
    }

    @Test
    public void floatWindowAsksForTheOverlayPermission() throws Exception {
        ShadowSettings.setCanDrawOverlays(false);
        // With scale_show already true and no overlay permission, the scale tap goes straight to
        // the system permission screen. A cancelled result toasts request_permission_failed.
        prefs().edit().putBoolean("scale_show", true).commit();
        ActivityController<VideoViewLocal> c = play(video("a.mp4", 9000));
        tap(c.get(), R.id.mediacontroller_scale);
        Intent ask = nextStarted(c.get());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        shadowOf(c.get()).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertEquals(str(R.string.request_permission_failed), toast());
    }

    @Test
    public void dlnaNeedsWifiThenListsTheRenderers() throws Exception {
        String p = video("a.mp4", 9000);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the DLNA button only toasts no_wifi_hint.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<VideoViewLocal> c = play(p);
        tap(c.get(), R.id.mediacontroller_dlan);
        assertEquals(str(R.string.no_wifi_hint), toast());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        ServiceController<KxBeyondUpnpService> upnp = Robolectric.buildService(KxBeyondUpnpService.class).create();
        // The binder hands the service instance to KxSystemManager for the DLNA button to use.
        // destroy in finally stops the service even when an assert fails.
        KxSystemManager.getInstance() // as MainActivity's service connection does
                .setUpnpService(((KxBeyondUpnpService.LocalBinder) upnp.get().onBind(null)).getService());
        try {
            tap(c.get(), R.id.mediacontroller_dlan);
            DialogFragment list = (DialogFragment) c.get().getFragmentManager().findFragmentByTag("dialog");
            assertTrue(list instanceof KxDeviceListDialogFragment && list.getDialog().isShowing());
            assertEquals(p, list.getArguments().getString("path"));
            // The device list fragment gets the file path and its 9000 ms duration as arguments.
            assertEquals(9000, list.getArguments().getLong("duration"));
        } finally {
            upnp.destroy();
        }
    }

    @Test
    public void gesturesSeekSetVolumeAndBrightnessAndTapsControl() throws Exception {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        int max = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        ActivityController<VideoViewLocal> c = play(video("a.mp4", 100000));
        VideoViewLocal a = c.get();
        int w = a.getResources().getDisplayMetrics().widthPixels, h = a.getResources().getDisplayMetrics().heightPixels;
        // unitX is 1 % of the width and unitY 1 % of half the height, the units the gesture steps
        // are measured in.
        int unitX = (int) (w / 100f), unitY = (int) (h / 2 / 100f);

        // The seek shows while the finger moves and is applied only on lift. 20 steps of 3 s are
        // 60 s of the 100 s file, shown as 01:00/01:40.
        drag(a, w / 4, h / 2, 20 * unitX, 0, false); // 20 steps of 3 s forward (key_fast_interval 2)
        assertEquals(View.VISIBLE, a.findViewById(R.id.speed_layout).getVisibility());
        assertEquals("01:00/01:40", ((TextView) a.findViewById(R.id.speed_textview)).getText().toString());
        touch(a, MotionEvent.ACTION_UP, w / 4 + 20 * unitX, h / 2);
        idle(0);
        assertEquals(60000, player().getCurrentPosition());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.speed_layout).getVisibility());

        // Volume is a percent of the stream maximum. With a max of 15: 7 * 100 / 15 = 46, and
        // dragging up 10 % shows 56 %. That sets the stream to (56 * 15 + 99) / 100 = 9, rounding
        // up. The volume-down key then gives 8, shown as 8 * 100 / 15 = 53 %, which is volume + 7.
        int volume = 7 * 100 / max;
        drag(a, w * 3 / 4, h * 3 / 4, 0, -10 * unitY, true); // up on the right: 10 % louder
        assertEquals((volume + 10) + "%", ((TextView) a.findViewById(R.id.volume)).getText().toString());
        assertEquals(((volume + 10) * max + 99) / 100, am.getStreamVolume(AudioManager.STREAM_MUSIC));
        a.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals((volume + 7) + "%", ((TextView) a.findViewById(R.id.volume)).getText().toString());

        float bright = a.getWindow().getAttributes().screenBrightness;
        // A drag down on the left half lowers the window's screenBrightness by 0.10 for 10 units.
        drag(a, w / 4, h / 4, 0, 10 * unitY, true); // down on the left: 10 % darker
        assertEquals(bright - 0.10f, a.getWindow().getAttributes().screenBrightness, 0.001f);

        // Once the controller has hidden, a single tap brings its popup back and a double tap
        // pauses.
        idle(3000); // the controller has hidden itself
        singleTap(a);
        idle(500);
        assertTrue(popup().isShowing());
        doubleTap(a);
        assertFalse(player().isPlaying());
    }

    @Test
    public void lockStopsGesturesAndStaysForTheNextVideo() throws Exception {
        String a = video("a.mp4", 3000), b = video("b.mp4", 3000);
        ActivityController<VideoViewLocal> c = play(a);
        // Locking hides the next button and ignores both the seek drag and the double tap.
        // Playback therefore goes on less than 1000 ms from where it was.
        tap(c.get(), R.id.mediacontroller_lock);
        assertEquals(View.GONE, popup().getContentView()
                .findViewById(R.id.mediacontroller_next).getVisibility());
        int w = c.get().getResources().getDisplayMetrics().widthPixels;
        long before = player().getCurrentPosition();
        drag(c.get(), w / 4, 200, w / 2, 0, true);
        doubleTap(c.get());
        assertTrue(player().isPlaying());
        assertTrue(player().getCurrentPosition() - before < 1000);
        idle(3000);
        // The lock carries over to the next file: Temp's intent for b.mp4 has EXTRA_LOCK set.
        Intent toTemp = nextStarted(c.get());
        assertEquals(b, toTemp.getStringExtra("data.Extra"));
        assertEquals("xxoo", toTemp.getStringExtra(VideoViewLocal.EXTRA_LOCK));
    }

    @Test
    public void backTwiceExits() throws Exception {
        ActivityController<VideoViewLocal> c = play(video("a.mp4", 9000));
        // The first back only toasts confirm_back; the second finishes.
        c.get().onBackPressed();
        assertEquals(str(R.string.confirm_back), toast());
        assertFalse(c.get().isFinishing());
        c.get().onBackPressed();
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void viewIntentOfAVideoFilePlaysIt() throws Exception {
        Uri uri = Uri.fromFile(MainRulesTest.touch(dir, "c.mkv", 16));
        // Gives the shadow player media info for this URI, 9000 ms long, so it can prepare the
        // file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), new ShadowMediaPlayer.MediaInfo(9000, 0));
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/x-matroska");
        // The manifest must route a Matroska view intent to VideoViewLocal.
        assertEquals(VideoViewLocal.class.getName(),
                context.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        // For a view intent, the resume position is keyed by the URI string, not a file path.
        prefs().edit().putLong(Utils.hashKeyForDisk(uri.toString()), 2000).commit();
        play(view);
        assertTrue(player().isPlaying());
        assertEquals(2000, player().getCurrentPosition());
    }
}
