/*
 * Plays a local media file on a UPnP renderer and acts as its remote control. On creation it
 * browses the first device from getDmcDevices for the file named in the intent, turns the first
 * returned item into DIDL metadata and hands it to KxPlaybackCommand. Renderer state arrives as
 * broadcasts, which TransportStateBroadcastReceiver turns into messages on mHandler. The handler
 * updates the play/pause icon, time labels, seek bar and KxMediaPlayerController state. Volume
 * keys, seek bar drags and the play/pause button send commands back through KxPlaybackCommand.
 */
package com.kk.xx.upnp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.xx.player.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import org.fourthline.cling.model.ModelUtil;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.support.contentdirectory.DIDLParser;
import org.fourthline.cling.support.contentdirectory.callback.Browse;
import org.fourthline.cling.support.model.BrowseFlag;
import org.fourthline.cling.support.model.DIDLContent;
import org.fourthline.cling.support.model.MediaInfo;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.SortCriterion;
import org.fourthline.cling.support.model.TransportState;
import org.fourthline.cling.support.model.item.Item;

public class DlanActivity extends Activity {
    public static final String ExtraPath = "extra_path";
    public static final String ExtraDuration = "extra_duration";
    public static final String ROOT = "0";
    /**
     * Container id passed to Browse: ROOT joined to "20" with the platform file separator, which
     * is "0/20" on Android.
     */
    public static final String VIDEO = ROOT + File.separator + "20";

    private static final String TAG = "KxPlaybackCommand";

    /**
     * Message codes for mHandler. The receiver below posts PLAY, PAUSE, STOP and SET_VOLUME, and
     * the other codes are handled whenever other holders of mHandler send them.
     */
    public static final int PLAY_ACTION = 161;
    public static final int PAUSE_ACTION = 162;
    public static final int STOP_ACTION = 163;
    public static final int GET_MEDIA_INFO_ACTION = 164;
    public static final int GET_POSITION_INFO_ACTION = 165;
    public static final int RESUME_SEEKBAR_ACTION = 166;
    public static final int GET_VOLUME_ACTION = 167;
    public static final int SET_VOLUME_ACTION = 168;

    /**
     * Public and static, so the last opened path stays readable outside any instance.
     */
    public static String mPath;
    private long mDuration;

    private BroadcastReceiver mTransportStateBroadcastReceiver;

    private ImageButton mPlayPauseButton;

    private TextView mTitleTextView;
    private TextView mRelTimeText;
    private TextView mTrackDurationText;
    private SeekBar mSeekBar;

    private KxMediaPlayerController mMediaPlayerController;
    /**
     * Updated by GET_POSITION_INFO_ACTION; it stays 0 until the first position report, so a seek
     * made before then targets second 0.
     */
    private int mTrackDurationSeconds = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_nowplaying);

        // The path extra has to be present because new File(null) throws NullPointerException; a
        // missing duration becomes -1.
        mPath = getIntent().getStringExtra(ExtraPath);
        mDuration = getIntent().getLongExtra(ExtraDuration, -1);
        setTitle(new File(mPath).getName());
        mMediaPlayerController = new KxMediaPlayerController(mHandler);

        mTitleTextView = findViewById(R.id.track_info_title);

        mRelTimeText = findViewById(R.id.audio_player_current_time);
        mTrackDurationText = findViewById(R.id.audio_player_total_time);

        mPlayPauseButton = findViewById(R.id.audio_player_play);
        mPlayPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "will paly");
                // Only PLAYING, PAUSED_PLAYBACK and STOPPED lead to a command; in any other state
                // the click does nothing.
                TransportState state = mMediaPlayerController.getCurrentState();
                Log.d(TAG, "will paly2 state:" + state.toString());
                if (state == TransportState.PLAYING) {
                    KxPlaybackCommand.pause();
                } else if (state == TransportState.PAUSED_PLAYBACK
                        || state == TransportState.STOPPED) {
                    KxPlaybackCommand.play();
                    // Position info is requested right after play so the time labels and seek bar
                    // refresh at once.
                    KxPlaybackCommand.getPositionInfo(mHandler);
                }
            }
        });

        mSeekBar = findViewById(R.id.audio_player_seekbar);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                    boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.i(TAG, "Start Seek");
                // Automatic seek bar updates stop during the drag; the PLAY_ACTION and
                // RESUME_SEEKBAR_ACTION handlers start them again.
                mMediaPlayerController.pauseUpdateSeekBar();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek bar max is the track length in seconds, so the fraction maps progress
                // back to seconds: max 300 and progress 150 give 0.5 and a seek to second 150,
                // sent as ModelUtil's time string.
                float percent = (float) seekBar.getProgress()
                        / seekBar.getMax();
                int seekToSecond = (int) (mTrackDurationSeconds * percent);
                Log.i(TAG, "Seek to second:"
                        + ModelUtil.toTimeString(seekToSecond));
                KxPlaybackCommand.seek(ModelUtil.toTimeString(seekToSecond),
                        mHandler);
            }
        });

        mTransportStateBroadcastReceiver = new TransportStateBroadcastReceiver();

        IntentFilter filter = new IntentFilter();
        filter.addAction(KxSystemManager.ACTION_PLAYING);
        filter.addAction(KxSystemManager.ACTION_PAUSED_PLAYBACK);
        filter.addAction(KxSystemManager.ACTION_STOPPED);
        filter.addAction(KxSystemManager.ACTION_CHANGE_DEVICE);
        // This custom action is both sent by onKeyDown and handled by the receiver, so key presses
        // reach the renderer through the same path as other volume changes.
        filter.addAction("com.example.beyondupup.action.set_volume");
        filter.addAction(KxSystemManager.ACTION_UPDATE_LAST_CHANGE);
        // Registered here and unregistered in onDestroy, which keeps the pair balanced for each
        // activity instance.
        registerReceiver(mTransportStateBroadcastReceiver, filter);
        // Browsing starts only after the receiver is registered, so state broadcasts caused by the
        // new item can reach this screen.
        loadContent(mPath, mDuration);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        KxSystemManager systemMgr = KxSystemManager.getInstance();
        // Volume keys step the renderer volume by 5 within 0 to 100, e.g. 98 up gives 100 and 3
        // down gives 0. The new value is broadcast to this activity's receiver instead of being
        // applied here, and returning true consumes the key so the phone's own volume stays put.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            int currentVolume = systemMgr.getDeviceVolume();
            currentVolume += 5;
            if (currentVolume > 100) {
                currentVolume = 100;
            }
            sendBroadcast(new Intent("com.example.beyondupup.action.set_volume")
                    .putExtra("currentVolume", currentVolume));
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            int currentVolume = systemMgr.getDeviceVolume();
            currentVolume -= 5;
            if (currentVolume < 0) {
                currentVolume = 0;
            }
            sendBroadcast(new Intent("com.example.beyondupup.action.set_volume")
                    .putExtra("currentVolume", currentVolume));
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    private long mExitTime = -1;

    @Override
    public void onBackPressed() {
        // Back has to be pressed twice within 2000 ms to leave. mExitTime starts at -1, so the
        // first press always shows the toast and records the time.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(this, getString(R.string.confirm_back), Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is removed and pending messages are dropped first, so no late broadcast or
        // message reaches views or the controller after it is set to null; playback on the
        // renderer is then stopped.
        unregisterReceiver(mTransportStateBroadcastReceiver);
        mHandler.removeCallbacksAndMessages(null);
        KxPlaybackCommand.stop();
        mMediaPlayerController.destroy();
        mMediaPlayerController = null;
        super.onDestroy();
    }

    private void loadContent(String path, long duration) {
        KxSystemManager systemManager = KxSystemManager.getInstance();
        Device dmcDevice = null;
        Collection<Device> dmcDevices = KxSystemManager.getInstance()
                .getDmcDevices();
        // The collection is copied only to take its first element; with no devices, nothing is
        // browsed and nothing plays.
        if (dmcDevices != null && dmcDevices.size() > 0) {
            ArrayList<Device> deviceList = new ArrayList<Device>();
            deviceList.addAll(dmcDevices);
            dmcDevice = deviceList.get(0);
        }
        if (dmcDevice != null) {
            Service service = dmcDevice
                    .findService(KxSystemManager.CONTENT_DIRECTORY_SERVICE);
            // Browses the direct children of the VIDEO container, sorted by title ascending;
            // status updates and failures are ignored, so a failed browse leaves the screen idle.
            systemManager
                    .getControlPoint()
                    .execute(
                            new Browse(service,
                                    VIDEO, BrowseFlag.DIRECT_CHILDREN, path,
                                    duration, null, new SortCriterion(true,
                                            "dc:title")) {

                                @Override
                                public void updateStatus(Status status) {

                                }

                                @Override
                                public void received(
                                        ActionInvocation actionInvocation,
                                        DIDLContent didl) {
                                    // Only the first returned item is played; an empty result
                                    // passes null, which playItem ignores.
                                    Item item = didl.getItems().isEmpty() ? null : didl.getItems().get(0);
                                    playItem(item);

                                }

                                @Override
                                public void failure(
                                        ActionInvocation invocation,
                                        UpnpResponse operation,
                                        String defaultMsg) {

                                }
                            });
        }
    }

    // 播放一个item
    private void playItem(Item item) {
        // The URI of the item's first resource is sent with the item re-serialised as DIDL-Lite;
        // if generation throws, metaData stays null and the item is still sent.
        if (item != null) {
            Res res = item.getFirstResource();
            final String uri = res.getValue();
            String metaData = null;
            DIDLContent content = new DIDLContent();
            content.addItem(item);
            DIDLParser parser = new DIDLParser();
            try {
                metaData = parser.generate(content);
            } catch (Exception e) {

            }
            KxPlaybackCommand.playNewItem(uri, metaData);
        }
    }

    /**
     * Created on the thread that builds the activity, the main thread, so broadcasts and command
     * results are funnelled here before they touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case PLAY_ACTION:
                    Log.i(TAG, "Execute PLAY_ACTION");
                    // Entering PLAYING shows the pause icon and restarts seek bar polling; PAUSE
                    // and STOP below show the play icon and halt it.
                    mMediaPlayerController.setCurrentState(TransportState.PLAYING);
                    mPlayPauseButton.setImageResource(R.drawable.mediacontroller_pause);
                    mMediaPlayerController.startUpdateSeekBar();
                    break;

                case PAUSE_ACTION:
                    Log.i(TAG, "Execute PAUSE_ACTION");
                    mMediaPlayerController.setCurrentState(TransportState.PAUSED_PLAYBACK);
                    mPlayPauseButton.setImageResource(R.drawable.mediacontroller_play);
                    mMediaPlayerController.pauseUpdateSeekBar();
                    break;

                case STOP_ACTION:
                    Log.i(TAG, "Execute STOP_ACTION");
                    mMediaPlayerController.setCurrentState(TransportState.STOPPED);
                    mPlayPauseButton.setImageResource(R.drawable.mediacontroller_play);
                    mMediaPlayerController.pauseUpdateSeekBar();
                    break;

                case GET_MEDIA_INFO_ACTION:
                    MediaInfo mediaInfo = (MediaInfo) msg.obj;
                    if (mediaInfo != null) {
                        Log.i(TAG, "Execute GET_MEDIA_INFO_ACTION:" + mediaInfo);
                    }
                    break;

                // The labels show the renderer's strings as given, and the seek bar works in whole
                // seconds: 00:01:30 of 00:05:00 gives max 300 and progress 90, and the 300 is kept
                // for seeking.
                case GET_POSITION_INFO_ACTION:
                    PositionInfo positionInfo = (PositionInfo) msg.obj;
                    if (positionInfo != null) {
                        String relTime = positionInfo.getRelTime();
                        String trackDuration = positionInfo.getTrackDuration();
                        mRelTimeText.setText(relTime);
                        mTrackDurationText.setText(trackDuration);
                        int elapsedSeconds = (int) positionInfo.getTrackElapsedSeconds();
                        int durationSeconds = (int) positionInfo.getTrackDurationSeconds();
                        mSeekBar.setMax(durationSeconds);
                        mSeekBar.setProgress(elapsedSeconds);
                        Log.d(TAG, "elapsedSeconds:" + elapsedSeconds);
                        Log.d(TAG, "durationSeconds:" + durationSeconds);
                        mTrackDurationSeconds = durationSeconds;
                    }
                    break;

                case RESUME_SEEKBAR_ACTION:
                    mMediaPlayerController.startUpdateSeekBar();
                    break;

                // GET_VOLUME only records the renderer's volume in KxSystemManager. SET_VOLUME
                // also sends it to the renderer, so the next volume key press starts from the new
                // value.
                case GET_VOLUME_ACTION:
                    int currentVolume = msg.arg1;
                    KxSystemManager.getInstance().setDeviceVolume(currentVolume);
                    break;

                case SET_VOLUME_ACTION:
                    currentVolume = msg.arg1;
                    KxSystemManager.getInstance().setDeviceVolume(currentVolume);
                    KxPlaybackCommand.setVolume(currentVolume);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Turns renderer and volume broadcasts into handler messages or direct requests; onReceive
     * runs on the main thread, so the title can be set here directly.
     */
    private class TransportStateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "Receive playback intent:" + intent.getAction());
            if (KxSystemManager.ACTION_PLAYING.equals(intent.getAction())) {
                mHandler.sendEmptyMessage(PLAY_ACTION);
            } else if (KxSystemManager.ACTION_PAUSED_PLAYBACK.equals(intent
                    .getAction())) {
                mHandler.sendEmptyMessage(PAUSE_ACTION);
            } else if (KxSystemManager.ACTION_STOPPED.equals(intent
                    .getAction())) {
                mHandler.sendEmptyMessage(STOP_ACTION);
            } else if (KxSystemManager.ACTION_CHANGE_DEVICE
                    .equals(intent.getAction())) {
                // After a device change, transport state and volume are fetched again from the
                // renderer.
                KxPlaybackCommand.getTransportInfo(mHandler);
                KxPlaybackCommand.getVolume(mHandler);

            } else if ("com.example.beyondupup.action.set_volume".equals(intent
                    .getAction())) {

                int currentVolume = intent.getIntExtra("currentVolume", 0);
                Message.obtain(
                        mHandler, SET_VOLUME_ACTION, currentVolume, 0).sendToTarget();
            } else if (KxSystemManager.ACTION_UPDATE_LAST_CHANGE
                    .equals(intent.getAction())) {
                // A missing title or creator shows up as the word "null" in the text.
                String title = intent.getStringExtra("title");
                String creator = intent.getStringExtra("creator");
                mTitleTextView.setText(title + " - " + creator);
            }
        }

    }

}
