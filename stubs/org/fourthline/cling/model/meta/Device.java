/* Stand-in for Cling's org.fourthline.cling.model.meta.Device (Cling is not served): a UPnP device as the control
   point knows it, by its UDN, name and services. */
package org.fourthline.cling.model.meta;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.model.types.ServiceType;

public class Device {
    private final String udn;
    private final String friendlyName;
    private final List<Service> services = new ArrayList<Service>();

    public Device(String udn, String friendlyName) {
        this.udn = udn;
        this.friendlyName = friendlyName;
    }

    public String getUdn() {
        return udn;
    }

    public String getDisplayString() {
        return friendlyName;
    }

    public List<Service> getServices() {
        return services;
    }

    public Service findService(ServiceType type) {
        for (Service service : services) {
            if (service.getServiceType().equals(type)) {
                return service;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return friendlyName;
    }
}
