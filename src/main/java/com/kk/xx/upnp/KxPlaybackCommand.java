/*
 * Each method builds an action with InstanceID 0 on the selected renderer and hands it to the
 * shared control point. It reports in its success callback, which runs on the control point's
 * thread rather than the caller's, so results leave through broadcasts or Handler messages.
 * Failures only reach the log through Command, so the screen hears nothing and keeps its last
 * state. A device must be selected before any call.
 */
package com.kk.xx.upnp;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.fourthline.cling.controlpoint.ActionCallback;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.message.UpnpResponse;
import org.fourthline.cling.model.types.ServiceType;
import org.fourthline.cling.support.contentdirectory.DIDLParser;
import org.fourthline.cling.support.model.PositionInfo;
import org.fourthline.cling.support.model.TransportState;
import org.fourthline.cling.support.model.item.Item;

/**
 * AVTransport and RenderingControl actions on the selected renderer. Answers go to DlanActivity: state changes
 * as the com.example.beyondupup.action.* broadcasts, queries as its Handler codes.
 */
public class KxPlaybackCommand {
    private static final String TAG = "KxPlaybackCommand";

    public static void play() {
        ActionInvocation invocation = invocation(KxSystemManager.AV_TRANSPORT_SERVICE, "Play");
        // Speed 1 asks for normal playback.
        invocation.setInput("Speed", "1");
        execute(new Command(invocation) {
            @Override
            public void success(ActionInvocation invocation) {
                // play returns before the renderer answers; the screen learns of the new state
                // only from this broadcast.
                broadcast(new Intent(KxSystemManager.ACTION_PLAYING));
            }
        });
    }

    public static void pause() {
        execute(new Command(invocation(KxSystemManager.AV_TRANSPORT_SERVICE, "Pause")) {
            @Override
            public void success(ActionInvocation invocation) {
                broadcast(new Intent(KxSystemManager.ACTION_PAUSED_PLAYBACK));
            }
        });
    }

    public static void stop() {
        execute(new Command(invocation(KxSystemManager.AV_TRANSPORT_SERVICE, "Stop")) {
            @Override
            public void success(ActionInvocation invocation) {
                broadcast(new Intent(KxSystemManager.ACTION_STOPPED));
            }
        });
    }

    /** Seeks to relTime (HH:MM:SS), then has the seek bar resume. */
    public static void seek(String relTime, final Handler handler) {
        ActionInvocation invocation = invocation(KxSystemManager.AV_TRANSPORT_SERVICE, "Seek");
        invocation.setInput("Unit", "REL_TIME");
        // The target is measured from the start of the track.
        invocation.setInput("Target", relTime);
        execute(new Command(invocation) {
            @Override
            public void success(ActionInvocation invocation) {
                // Sent only on success, so after a failed seek this code does not resume the bar.
                handler.sendEmptyMessage(DlanActivity.RESUME_SEEKBAR_ACTION);
            }
        });
    }

    /** Sets the renderer's media to uri, plays it, and tells its title and creator from the metadata. */
    public static void playNewItem(String uri, final String metaData) {
        ActionInvocation invocation = invocation(KxSystemManager.AV_TRANSPORT_SERVICE, "SetAVTransportURI");
        invocation.setInput("CurrentURI", uri);
        invocation.setInput("CurrentURIMetaData", metaData);
        execute(new Command(invocation) {
            @Override
            public void success(ActionInvocation invocation) {
                // Play is sent only after the renderer has accepted the URI, so it starts the new
                // media.
                play();
                try {
                    // Title and creator come from the first item of the DIDL metadata; unparsable
                    // or empty metadata is logged and nothing is broadcast, while play is already
                    // on its way.
                    Item item = new DIDLParser().parse(metaData).getItems().get(0);
                    broadcast(new Intent(KxSystemManager.ACTION_UPDATE_LAST_CHANGE)
                            .putExtra("title", item.getTitle()).putExtra("creator", item.getCreator()));
                } catch (Exception e) {
                    Log.w(TAG, "no metadata: " + e);
                }
            }
        });
    }

    public static void getTransportInfo(final Handler handler) {
        execute(new Command(invocation(KxSystemManager.AV_TRANSPORT_SERVICE, "GetTransportInfo")) {
            @Override
            public void success(ActionInvocation invocation) {
                TransportState state = TransportState.valueOf(invocation.getOutput("CurrentTransportState"));
                // Other states, such as TRANSITIONING, send no message.
                if (state == TransportState.PLAYING) {
                    handler.sendEmptyMessage(DlanActivity.PLAY_ACTION);
                } else if (state == TransportState.PAUSED_PLAYBACK) {
                    handler.sendEmptyMessage(DlanActivity.PAUSE_ACTION);
                } else if (state == TransportState.STOPPED || state == TransportState.NO_MEDIA_PRESENT) {
                    // NO_MEDIA_PRESENT is shown the same as a stop.
                    handler.sendEmptyMessage(DlanActivity.STOP_ACTION);
                }
            }
        });
    }

    public static void getPositionInfo(final Handler handler) {
        execute(new Command(invocation(KxSystemManager.AV_TRANSPORT_SERVICE, "GetPositionInfo")) {
            @Override
            public void success(ActionInvocation invocation) {
                // TrackDuration and RelTime are time strings, and PositionInfo carries both to the
                // screen.
                Message.obtain(handler, DlanActivity.GET_POSITION_INFO_ACTION, new PositionInfo(
                        invocation.getOutput("TrackDuration"), invocation.getOutput("RelTime"))).sendToTarget();
            }
        });
    }

    public static void getVolume(final Handler handler) {
        ActionInvocation invocation = invocation(KxSystemManager.RENDERING_CONTROL_SERVICE, "GetVolume");
        invocation.setInput("Channel", "Master");
        execute(new Command(invocation) {
            @Override
            public void success(ActionInvocation invocation) {
                // The volume rides in arg1; arg2 is unused.
                Message.obtain(handler, DlanActivity.GET_VOLUME_ACTION,
                        Integer.parseInt(invocation.getOutput("CurrentVolume")), 0).sendToTarget();
            }
        });
    }

    public static void setVolume(int volume) {
        ActionInvocation invocation = invocation(KxSystemManager.RENDERING_CONTROL_SERVICE, "SetVolume");
        invocation.setInput("Channel", "Master");
        invocation.setInput("DesiredVolume", volume);
        // Nothing is reported on success; a failure is only logged.
        execute(new Command(invocation) {
            @Override
            public void success(ActionInvocation invocation) {
            }
        });
    }

    private static ActionInvocation invocation(ServiceType type, String action) {
        // The device set by the picker is looked up on each call, so switching devices redirects
        // later commands.
        ActionInvocation invocation = new ActionInvocation(
                KxSystemManager.getInstance().getSelectedDevice().findService(type), action);
        invocation.setInput("InstanceID", "0");
        return invocation;
    }

    private static void execute(ActionCallback callback) {
        // Returns at once, and the callback runs later on the control point's executor.
        KxSystemManager.getInstance().getControlPoint().execute(callback);
    }

    private static void broadcast(Intent intent) {
        // Uses KxSystemManager's context, so broadcasts can be sent with no activity at hand.
        KxSystemManager.getInstance().getContext().sendBroadcast(intent);
    }

    private abstract static class Command extends ActionCallback {
        Command(ActionInvocation invocation) {
            super(invocation);
        }

        @Override
        public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
            // Shared by every command: the failure is logged with the action name and the server's
            // message, with no retry.
            Log.w(TAG, invocation.getActionName() + " failed: " + defaultMsg);
        }
    }
}
