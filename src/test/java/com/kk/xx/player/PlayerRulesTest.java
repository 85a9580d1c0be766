/*
 * Pins the rules the player depends on by driving MenuDialog and VideoViewLocal through the shared
 * base: how slider progress maps to speed and amplify, how horizontal drags seek, where the resume
 * point is stored, which subtitle matches a video, and that opening playback keeps the music
 * volume. Each test registers videos with video(), starts the activity with play(), acts through
 * the touch helpers, then reads player(), prefs() or toast(). Preferences are committed before
 * play(), so they are in place when the activity is built.
 */
package com.kk.xx.player;

import static org.junit.Assert.*;

import android.content.Context;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

/** The rules the player's jobs rest on: seek steps, the resume key, the subtitle match, speed and amplify steps. */
@RunWith(RobolectricTestRunner.class)
public class PlayerRulesTest extends PlayerTestBase {

    @Test
    public void speedAndAmplifyStepByATenth() {
        // The asserted pairs fit speed = 0.5 + progress / 10 (8 gives 1.3) and amplify = 1 +
        // progress / 10 (10 gives 2.0); the zero delta demands exact float results.
        assertEquals(0.5f, MenuDialog.parseProgressToFloat(MenuDialog.MenuDialogType.SPEED, 0), 0);
        assertEquals(1.0f, MenuDialog.parseProgressToFloat(MenuDialog.MenuDialogType.SPEED, 5), 0);
        assertEquals(1.3f, MenuDialog.parseProgressToFloat(MenuDialog.MenuDialogType.SPEED, 8), 0);
        assertEquals(2.0f, MenuDialog.parseProgressToFloat(MenuDialog.MenuDialogType.SPEED, 15), 0);
        assertEquals(1.0f, MenuDialog.parseProgressToFloat(MenuDialog.MenuDialogType.AUDIO, 0), 0);
        assertEquals(2.0f, MenuDialog.parseProgressToFloat(MenuDialog.MenuDialogType.AUDIO, 10), 0);
    }

    @Test
    public void realTimeSeekGoesLiveByTenSecondStepsAndStopsAtTheStart() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("key_ff_mode", "0").commit();
        ActivityController<VideoViewLocal> c = play(video("a.mp4", 100000));
        VideoViewLocal a = c.get();
        int w = a.getResources().getDisplayMetrics().widthPixels, h = a.getResources().getDisplayMetrics().heightPixels;
        // One unit is a hundredth of the screen width, truncated: a 480-pixel width gives 4
        // pixels.
        int unitX = (int) (w / 100f);
        // The finger starts a quarter of the way across and is not lifted, so the move below
        // continues this gesture.
        drag(a, w / 4, h / 2, 8 * unitX, 0, false); // 8 steps of at least 10 s, seeking while the finger moves
        idle(0);
        // Eight units right at 10 s each is 8 × 10000 = 80000 ms.
        assertEquals(80000, player().getCurrentPosition());
        // From +8 units to −5 units is 13 units: 80000 − 130000 = −50000, which the assertion
        // below expects to come out as 0.
        touch(a, MotionEvent.ACTION_MOVE, w / 4 - 5 * unitX, h / 2); // 13 steps back
        touch(a, MotionEvent.ACTION_UP, w / 4 - 5 * unitX, h / 2);
        idle(0);
        assertEquals(0, player().getCurrentPosition());
    }

    @Test
    public void resumeKeyIsThePathsHashAndTheEndStartsOver() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("key_play_next", false).commit();
        String p = video("a.mp4", 3000);
        prefs().edit().putLong(Utils.hashKeyForDisk(p), 2000).commit();
        ActivityController<VideoViewLocal> c = play(p);
        // Resuming at 2000 ms of a 3000 ms video, 1500 ms of looper time passes the end, and with
        // play-next off no other video follows.
        idle(1500);
        c.pause();
        // After the end, pausing must leave 0 under the same key, and it must be the only key in
        // the file.
        assertEquals(0, prefs().getLong(Utils.hashKeyForDisk(p), -1));
        assertEquals(1, prefs().getAll().size());
    }

    @Test
    public void subtitleIsTheVideosNamesakeNotALongerSiblingAndAMissingFolderHasNone() throws Exception {
        String ep1 = video("ep1.mp4", 9000), ep10 = video("ep10.mp4", 9000);
        Files.write(new File(dir, "ep10.chs.srt").toPath(), "1\n00:00:00,000 --> 00:00:05,000\nTen\n".getBytes("UTF-8"));
        ActivityController<VideoViewLocal> c = play(ep1);
        // Opening ep1 alone shows no toast, although ep10.chs.srt sits in the same folder.
        assertNull(ShadowToast.getLatestToast());
        tap(c.get(), R.id.mediacontroller_subtitle);
        org.robolectric.Shadows.shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(str(R.string.no_subtitle), toast());
        // Playing ep10, the namesake of the .srt file, must report a subtitle.
        play(ep10);
        assertEquals(str(R.string.has_subtitle), toast());

        // The gone folder is never created, but the path is still registered with the shadow, so
        // only the missing folder is under test.
        String lost = new File(tmp.getRoot(), "gone/x.mp4").getAbsolutePath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(lost), new ShadowMediaPlayer.MediaInfo(9000, 0));
        play(lost);
        assertTrue(player().isPlaying());
    }

    @Test
    public void openingThePlayerKeepsTheVolume() throws Exception {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        String p = video("a.mp4", 9000);
        // Three openings in a row must each leave the stream volume at 7.
        for (int i = 0; i < 3; i++)
            play(p);
        assertEquals(7, am.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
