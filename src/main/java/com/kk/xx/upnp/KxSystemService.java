package com.kk.xx.upnp;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import org.fourthline.cling.model.meta.Device;

/** Keeps the renderer that casting goes to and its last known volume, for as long as MainActivity is bound. */
public class KxSystemService extends Service {
    private final IBinder mBinder = new SystemServiceBinder();
    private Device mSelectedDevice;
    private int mDeviceVolume;

    public class SystemServiceBinder extends Binder {
        public KxSystemService getService() {
            return KxSystemService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public Device getSelectedDevice() {
        return mSelectedDevice;
    }

    /**
     * Selects the renderer and tells the now-playing screen. The broadcast is sticky: that screen starts after the
     * pick, and asks the new renderer for its state and volume when it registers.
     */
    @SuppressWarnings("deprecation")
    public void setSelectedDevice(Device device) {
        mSelectedDevice = device;
        sendStickyBroadcast(new Intent(KxSystemManager.ACTION_CHANGE_DEVICE));
    }

    public int getDeviceVolume() {
        return mDeviceVolume;
    }

    public void setDeviceVolume(int volume) {
        mDeviceVolume = volume;
    }
}
