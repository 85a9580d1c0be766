/* Stand-in for Cling's org.fourthline.cling.registry.Registry (Cling is not served): the devices the control point
   knows, local ones and those a search found. */
package org.fourthline.cling.registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.types.ServiceType;

/**
 * Devices are never removed, and a repeated UDN is ignored; Cling's registry expires remote
 * devices whose SSDP lease runs out.
 */
public class Registry {
    private final List<Device> devices = new CopyOnWriteArrayList<Device>();
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<RegistryListener>();

    public synchronized void addDevice(Device device) {
        if (getDevice(device.getUdn()) != null) {
            return;
        }
        devices.add(device);
        for (RegistryListener listener : listeners) {
            listener.deviceAdded(this, device);
        }
    }

    public Device getDevice(String udn) {
        for (Device device : devices) {
            if (device.getUdn().equals(udn)) {
                return device;
            }
        }
        return null;
    }

    /** The devices that offer a service of this type. */
    public Collection<Device> getDevices(ServiceType type) {
        List<Device> list = new ArrayList<Device>();
        for (Device device : devices) {
            if (device.findService(type) != null) {
                list.add(device);
            }
        }
        return list;
    }

    public void addListener(RegistryListener listener) {
        listeners.add(listener);
    }

    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }
}
