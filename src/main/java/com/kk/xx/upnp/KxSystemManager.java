/*
 * Keeps one app-wide handle on the UPnP control point and the bound KxSystemService, and sends
 * device search, device lists, the chosen renderer and its volume through them. setUpnpService and
 * setSystemServiceBinder must be called before the other methods, because those read the stored
 * service or binder without a null check. Searches and device lists go to the control point and
 * its registry, filtered by the service types declared here. The chosen renderer, its volume and
 * the broadcast context go to KxSystemService.
 */
package com.kk.xx.upnp;

import android.content.Context;

import java.util.Collection;

import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.types.ServiceType;

/**
 * The app's view of UPnP: the control point of KxBeyondUpnpService, the devices it found (media servers and
 * renderers) and, through KxSystemService, the renderer casting goes to and its volume.
 */
public class KxSystemManager {
    /**
     * These service types are the filters for the registry queries below: a device is listed as a
     * server or as a renderer by the services it offers.
     */
    public static final ServiceType CONTENT_DIRECTORY_SERVICE = new ServiceType("schemas-upnp-org",
            "ContentDirectory", 1);
    public static final ServiceType AV_TRANSPORT_SERVICE = new ServiceType("schemas-upnp-org", "AVTransport", 1);
    public static final ServiceType RENDERING_CONTROL_SERVICE = new ServiceType("schemas-upnp-org",
            "RenderingControl", 1);

    /**
     * Intent actions for playback state and renderer changes; KxSystemService sends
     * ACTION_CHANGE_DEVICE as a sticky broadcast when a renderer is picked.
     */
    public static final String ACTION_PLAYING = "com.example.beyondupup.action.playing";
    public static final String ACTION_PAUSED_PLAYBACK = "com.example.beyondupup.action.paused_playback";
    public static final String ACTION_STOPPED = "com.example.beyondupup.action.stopped";
    public static final String ACTION_CHANGE_DEVICE = "com.example.beyondupup.action.change_device";
    public static final String ACTION_UPDATE_LAST_CHANGE = "com.example.beyondupup.action.update_last_change";

    private static KxSystemManager sInstance;

    private KxBeyondUpnpService mUpnpService;
    private KxSystemService.SystemServiceBinder mSystemServiceBinder;

    /**
     * Lazily creates the single instance; the class lock keeps two threads from each creating one.
     */
    public static synchronized KxSystemManager getInstance() {
        if (sInstance == null) {
            sInstance = new KxSystemManager();
        }
        return sInstance;
    }

    public void setUpnpService(KxBeyondUpnpService upnpService) {
        mUpnpService = upnpService;
    }

    public void setSystemServiceBinder(KxSystemService.SystemServiceBinder systemServiceBinder) {
        mSystemServiceBinder = systemServiceBinder;
    }

    public void searchAllDevices() {
        getControlPoint().search();
    }

    public ControlPoint getControlPoint() {
        return mUpnpService.getControlPoint();
    }

    /** The media servers found, the app's own first. */
    public Collection<Device> getDmcDevices() {
        // Returns every device in the control point's registry that offers ContentDirectory.
        return getControlPoint().getRegistry().getDevices(CONTENT_DIRECTORY_SERVICE);
    }

    /** The renderers found. */
    public Collection<Device> getDmrDevices() {
        return getControlPoint().getRegistry().getDevices(AV_TRANSPORT_SERVICE);
    }

    public Device getSelectedDevice() {
        return mSystemServiceBinder.getService().getSelectedDevice();
    }

    public void setSelectedDevice(Device device) {
        mSystemServiceBinder.getService().setSelectedDevice(device);
    }

    public int getDeviceVolume() {
        return mSystemServiceBinder.getService().getDeviceVolume();
    }

    public void setDeviceVolume(int volume) {
        mSystemServiceBinder.getService().setDeviceVolume(volume);
    }

    /** The context the UPnP layer sends its broadcasts from. */
    public Context getContext() {
        // The bound service is itself a Context, so it is handed out directly.
        return mSystemServiceBinder.getService();
    }
}
