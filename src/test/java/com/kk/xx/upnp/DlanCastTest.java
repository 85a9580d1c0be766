/*
 * Tests casting a local video to a UPnP media renderer under Robolectric, from the file list's
 * DLNA menu, through the renderer picker, to the now-playing screen's playback, seek, volume and
 * stop controls. setUp starts a StandinRenderer and points discovery at its SSDP port. It also
 * hands the UPnP and system services to the KxSystemManager singleton, starts a device search, and
 * writes a 100000-byte video whose MD5 later shows that the renderer fetched exactly those bytes.
 * Most tests go through castIntent and nowPlaying, which wait for the single renderer, select it,
 * and start DlanActivity with the video's path and duration. UPnP actions finish on other threads,
 * so checks on their effects poll with waitFor while the main looper runs.
 */
package com.kk.xx.upnp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.kk.xx.player.MainActivity;
import com.kk.xx.player.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.TransportState;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import standin.dlna.StandinRenderer;

@RunWith(RobolectricTestRunner.class)
public class DlanCastTest {
    /**
     * In seconds this is 3725 (1 × 3600 + 2 × 60 + 5), which the tests expect as the seek bar's
     * max and as the shown total time.
     */
    private static final long DURATION_MS = 3725000; // 01:02:05

    /**
     * Started fresh for each test in setUp and stopped in tearDown; tests read its transport
     * state, position, volume and fetched bytes to see what the app made it do.
     */
    private StandinRenderer mRenderer;
    private ServiceController<KxBeyondUpnpService> mUpnpService;
    private File mVideo;
    /**
     * Lowercase hex MD5 of the written video, compared with the digest of what the renderer
     * downloaded.
     */
    private String mVideoMd5;

    @Before
    public void setUp() throws Exception {
        // The name given here is what the picker list and the selected device later show.
        mRenderer = StandinRenderer.start("Living room TV", 0);
        // Set before the UPnP service is created and the search starts, so discovery goes to the
        // renderer's SSDP port.
        System.setProperty(ControlPoint.SSDP_PORT, String.valueOf(mRenderer.getSsdpPort()));
        // as MainActivity's service connections do
        mUpnpService = Robolectric.buildService(KxBeyondUpnpService.class).create();
        // Both services are handed to the manager before searchAllDevices, so the search has a
        // service to run on.
        KxSystemManager manager = KxSystemManager.getInstance();
        manager.setUpnpService(((KxBeyondUpnpService.LocalBinder) mUpnpService.get().onBind(null)).getService());
        manager.setSystemServiceBinder((KxSystemService.SystemServiceBinder) Robolectric
                .buildService(KxSystemService.class).create().get().onBind(null));
        manager.searchAllDevices();

        // The sd directory is later made the external storage root, so Movies is the first entry
        // MainActivity lists.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sd/Movies");
        dir.mkdirs();
        // The space in the name must survive the path the renderer fetches, because only an exact
        // download matches the MD5.
        mVideo = new File(dir, "clip one.mp4");
        byte[] bytes = new byte[100000];
        for (int i = 0; i < bytes.length; i++) {
            // A varying pattern rather than zeros, so a truncated or shifted download changes the
            // digest; for example, i = 7 gives 7 × 31 + 1 = 218, stored as the byte -38.
            bytes[i] = (byte) (i * 31 + i / 7);
        }
        FileOutputStream out = new FileOutputStream(mVideo);
        out.write(bytes);
        out.close();
        // BigInteger(1, ...) reads the digest as positive, and %032x pads with leading zeros, so
        // the string is always 32 characters.
        mVideoMd5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
    }

    @After
    public void tearDown() {
        mRenderer.stop();
        // Destroying the service ends the UPnP stack that setUp bound into the manager.
        mUpnpService.destroy();
    }

    @Test
    public void castFromTheMainListPlaysTheFileOnTheRenderer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric answers MainActivity's bindService calls with these binders instead of
        // starting real services.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, KxBeyondUpnpService.class),
                new ComponentName(app, KxBeyondUpnpService.class), mUpnpService.get().onBind(null));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, KxSystemService.class),
                new ComponentName(app, KxSystemService.class),
                Robolectric.buildService(KxSystemService.class).create().get().onBind(null));
        // Makes sd, the parent of Movies, the storage root the file list starts from.
        ShadowEnvironment.setExternalStorageDirectory(mVideo.getParentFile().getParentFile().toPath());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // MainActivity starts after this, so it sees a connected Wi-Fi network from the start.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        final MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // mLoadFinish is private, so it is read by reflection; clicks before the scan ends would
        // hit an empty list.
        final Field loaded = MainActivity.class.getDeclaredField("mLoadFinish");
        loaded.setAccessible(true);
        waitFor("the scan", () -> loaded.getBoolean(main));
        ListView files = (ListView) main.findViewById(R.id.listview);
        files.performItemClick(null, 0, 0); // the folder Movies
        // Long-clicks position 0 inside Movies, the only file there, to open its action menu.
        files.getOnItemLongClickListener().onItemLongClick(files, null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5); // DLNA
        // Runs the posted work that shows the renderer dialog fragment, so findFragmentByTag can
        // find it.
        shadowOf(Looper.getMainLooper()).idle();
        final ListView renderers = ((AlertDialog) ((DialogFragment) main.getFragmentManager()
                .findFragmentByTag("dialog")).getDialog()).getListView();
        // The renderer list fills asynchronously as discovery answers, so it is awaited rather
        // than read at once.
        waitFor("the renderer listed", () -> renderers.getCount() == 1);
        shadowOf(renderers).performItemClick(0);

        // Robolectric only records started activities, so DlanActivity is built from the intent
        // that MainActivity asked to start.
        ActivityController<DlanActivity> dlan = Robolectric.buildActivity(DlanActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        waitFor("the renderer plays the file's bytes",
                () -> mRenderer.getTransportState() == TransportState.PLAYING
                        && mVideoMd5.equals(mRenderer.getFetchedMd5()));
        dlan.pause().stop().destroy(); // its seek bar polls no more once the service is gone
    }

    @Test
    public void pickingARendererStartsNowPlaying() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The fragment is created directly with the video path and a 5000 ms duration, skipping
        // MainActivity.
        KxDeviceListDialogFragment fragment = KxDeviceListDialogFragment.newInstance(mVideo.getPath(), 5000, true);
        fragment.show(host.getFragmentManager(), "dialog");
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = ((AlertDialog) fragment.getDialog()).getListView();
        waitFor("the renderer listed", () -> list.getCount() == 1);
        assertEquals("Living room TV", list.getItemAtPosition(0).toString());

        shadowOf(list).performItemClick(0);
        // Picking a renderer must start DlanActivity with the same path and duration the fragment
        // got.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(DlanActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(mVideo.getPath(), started.getStringExtra(DlanActivity.ExtraPath));
        assertEquals(5000, started.getLongExtra(DlanActivity.ExtraDuration, 0));
        // The choice is kept in the KxSystemManager singleton, not in the intent.
        assertEquals("Living room TV", KxSystemManager.getInstance().getSelectedDevice().getDisplayString());
        assertTrue("the player closes", host.isFinishing());
    }

    @Test
    public void nowPlayingCastsTheFileAndDrivesTheRenderer() throws Exception {
        ActivityController<DlanActivity> controller = nowPlaying();
        final DlanActivity activity = controller.get();
        waitFor("the renderer plays the file's bytes",
                () -> mRenderer.getTransportState() == TransportState.PLAYING
                        && mVideoMd5.equals(mRenderer.getFetchedMd5()));
        final TextView total = (TextView) activity.findViewById(R.id.audio_player_total_time);
        // 3725000 ms formats as 01:02:05; it is awaited because the times appear only after the
        // activity's updates run.
        waitFor("the times shown", () -> "01:02:05".equals(total.getText().toString()));
        assertEquals("clip one.mp4 - Movies",
                ((TextView) activity.findViewById(R.id.track_info_title)).getText().toString());
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.audio_player_seekbar);
        assertEquals(3725, seekBar.getMax());
        final ImageButton play = (ImageButton) activity.findViewById(R.id.audio_player_play);
        // A pause icon means the screen believes the renderer is playing.
        assertEquals(R.drawable.mediacontroller_pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        // Each click toggles: playing goes to paused with the play icon, and back again.
        play.performClick();
        waitFor("paused", () -> mRenderer.getTransportState() == TransportState.PAUSED_PLAYBACK
                && shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.mediacontroller_play);
        play.performClick();
        waitFor("playing again", () -> mRenderer.getTransportState() == TransportState.PLAYING
                && shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.mediacontroller_pause);

        // 60 % of 01:02:05 is 00:37:15
        seekBar.setProgress(2235);
        // The listener's start and stop callbacks are called by hand, in the order a real drag
        // gives, around the progress set above.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStartTrackingTouch(seekBar);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        // Allows one second either way around 2235 s.
        waitFor("the renderer at 00:37:15", () -> Math.abs(mRenderer.getPositionSeconds() - 2235) <= 1);

        // Waits until the manager has read the renderer's starting volume of 20, so each key step
        // applies to a known base: 20 + 5 = 25, then back to 20.
        waitFor("the renderer's volume known", () -> KxSystemManager.getInstance().getDeviceVolume() == 20);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_VOLUME_UP));
        waitFor("volume up 5", () -> mRenderer.getVolume() == 25);
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_VOLUME_DOWN));
        waitFor("volume down 5", () -> mRenderer.getVolume() == 20);

        controller.pause().stop().destroy();
        // Tearing down the now-playing screen must stop the renderer.
        waitFor("leaving stops the renderer", () -> mRenderer.getTransportState() == TransportState.STOPPED);
    }

    @Test
    public void firstPositionIsNotClampedToTheDefaultMax() throws Exception {
        mVideo.delete(); // nothing plays, so only this position reaches the screen
        DlanActivity activity = nowPlaying().get();
        Field handler = DlanActivity.class.getDeclaredField("mHandler");
        handler.setAccessible(true);
        SeekBar seekBar = (SeekBar) activity.findViewById(R.id.audio_player_seekbar);
        // A max of 100 makes clamping visible: if progress were set before max, 150 would be cut
        // to 100.
        seekBar.setMax(100);
        seekBar.setProgress(0);
        // The private handler is fetched by reflection so a position update can be fed in
        // directly; 00:05:00 gives max 300 and 00:02:30 gives progress 150.
        Message.obtain((Handler) handler.get(activity), DlanActivity.GET_POSITION_INFO_ACTION,
                new PositionInfo("00:05:00", "00:02:30")).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(300, seekBar.getMax());
        assertEquals(150, seekBar.getProgress());
        assertEquals("00:02:30", ((TextView) activity.findViewById(R.id.audio_player_current_time)).getText()
                .toString());
    }

    @Test
    public void aSecondRemoteTakesTheRenderersStateFromTransportInfo() throws Exception {
        nowPlaying();
        // The first screen must have the renderer playing before the second one opens.
        waitFor("playing", () -> mRenderer.getTransportState() == TransportState.PLAYING);
        mVideo.delete(); // the second remote casts nothing; it learns the state on change_device
        DlanActivity second = nowPlaying().get();
        final ImageButton play = (ImageButton) second.findViewById(R.id.audio_player_play);
        // The second screen starts with no state of its own, so the pause icon can only come from
        // the renderer's reported state.
        waitFor("PLAY_ACTION", () -> shadowOf(play.getDrawable()).getCreatedFromResId()
                == R.drawable.mediacontroller_pause);
        // The second screen's control must reach the renderer the first screen started.
        play.performClick();
        waitFor("paused", () -> mRenderer.getTransportState() == TransportState.PAUSED_PLAYBACK);
    }

    @Test
    public void aFileTheServerCannotFindIsNotCast() throws Exception {
        mVideo.delete();
        nowPlaying();
        // Gives any cast attempt time to reach the renderer before its state is checked.
        Thread.sleep(500);
        // The condition is already true, so the loop is skipped and only the final idle runs,
        // draining the main looper.
        waitFor("idle", () -> true);
        assertEquals(TransportState.NO_MEDIA_PRESENT, mRenderer.getTransportState());
        // The renderer's fetched length stays at -1, the value it reports when nothing was fetched
        // here.
        assertEquals(-1, mRenderer.getFetchedLength());
    }

    private Intent castIntent() throws Exception {
        // Exactly one DMR device must be found; it is then selected, as the picker would do.
        waitFor("the renderer found", () -> KxSystemManager.getInstance().getDmrDevices().size() == 1);
        KxSystemManager.getInstance().setSelectedDevice(KxSystemManager.getInstance().getDmrDevices()
                .iterator().next());
        return new Intent(RuntimeEnvironment.getApplication(), DlanActivity.class)
                .putExtra(DlanActivity.ExtraPath, mVideo.getPath())
                .putExtra(DlanActivity.ExtraDuration, DURATION_MS);
    }

    private ActivityController<DlanActivity> nowPlaying() throws Exception {
        // setup() takes the activity through create, start and resume, so it is showing and its
        // casting work has begun.
        return Robolectric.buildActivity(DlanActivity.class, castIntent()).setup();
    }

    /** Runs the main looper until the condition holds; the UPnP actions run on threads. */
    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is 10 s of wall time; fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // idleFor moves the main looper's clock ahead by 100 ms, running delayed messages such
            // as position polling, and the real sleep gives the UPnP threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Runs anything posted while the last check was made, so the caller sees a settled UI.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
