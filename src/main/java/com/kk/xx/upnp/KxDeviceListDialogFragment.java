/*
 * Dialog that lists renderers, meaning devices that offer AVTransport, from the shared
 * KxSystemManager. It registers as a registry listener before copying the known devices and
 * starting a search, so a device found in between is still reported. deviceAdded runs off the main
 * thread and posts to it, where a duplicate check against the adapter keeps each device once. A
 * tap stores the device as the selected one and starts DlanActivity with the path and duration
 * passed to newInstance.
 */
package com.kk.xx.upnp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ArrayAdapter;

import com.kk.xx.player.R;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryListener;

/**
 * Lists the renderers found, adding those a fresh search finds. A pick selects the renderer and starts
 * DlanActivity on the file; from the player, the player then closes.
 */
@SuppressWarnings("deprecation")
public class KxDeviceListDialogFragment extends DialogFragment implements RegistryListener {
    private static final String ARG_PATH = "path";
    private static final String ARG_DURATION = "duration";
    private static final String ARG_FROM_PLAYER = "from_player";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private ArrayAdapter<Device> mAdapter;

    /**
     * With fromPlayer true, a pick also finishes the activity hosting the dialog.
     */
    public static KxDeviceListDialogFragment newInstance(String path, long duration, boolean fromPlayer) {
        KxDeviceListDialogFragment fragment = new KxDeviceListDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putLong(ARG_DURATION, duration);
        args.putBoolean(ARG_FROM_PLAYER, fromPlayer);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        KxSystemManager systemManager = KxSystemManager.getInstance();
        mAdapter = new ArrayAdapter<Device>(getActivity(), android.R.layout.simple_list_item_1);
        // Registered before the copy so no device slips between it and the search; onDestroy
        // removes it.
        systemManager.getControlPoint().getRegistry().addListener(this);
        mAdapter.addAll(systemManager.getDmrDevices());
        systemManager.searchAllDevices();
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_type_dlan)
                .setAdapter(mAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        castTo(mAdapter.getItem(which));
                    }
                }).create();
    }

    @Override
    public void onDestroy() {
        // Without this, the registry would keep calling into a destroyed fragment.
        KxSystemManager.getInstance().getControlPoint().getRegistry().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void deviceAdded(Registry registry, final Device device) {
        // Only renderers with an AVTransport service can play a cast file.
        if (device.findService(KxSystemManager.AV_TRANSPORT_SERVICE) == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The seed copy or an earlier event may already hold this device.
                if (mAdapter.getPosition(device) < 0) {
                    mAdapter.add(device);
                }
            }
        });
    }

    private void castTo(Device device) {
        // Set before DlanActivity starts, since every playback command targets the selected
        // device.
        KxSystemManager.getInstance().setSelectedDevice(device);
        Bundle args = getArguments();
        startActivity(new Intent(getActivity(), DlanActivity.class)
                .putExtra(DlanActivity.ExtraPath, args.getString(ARG_PATH))
                .putExtra(DlanActivity.ExtraDuration, args.getLong(ARG_DURATION)));
        if (args.getBoolean(ARG_FROM_PLAYER)) {
            getActivity().finish();
        }
    }
}
