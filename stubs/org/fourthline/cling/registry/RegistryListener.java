/* Stand-in for Cling's org.fourthline.cling.registry.RegistryListener (Cling is not served). */
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

public interface RegistryListener {
    /** Called on the thread that found the device. */
    void deviceAdded(Registry registry, Device device);
}
