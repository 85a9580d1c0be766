/* Stand-in for Cling's org.fourthline.cling.model.meta.Service (Cling is not served): one service of a device and
   the URL its actions are posted to. */
package org.fourthline.cling.model.meta;

import java.net.URL;

import org.fourthline.cling.model.types.ServiceType;

public class Service {
    private final ServiceType serviceType;
    private final URL controlURL;

    public Service(ServiceType serviceType, URL controlURL) {
        this.serviceType = serviceType;
        this.controlURL = controlURL;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public URL getControlURL() {
        return controlURL;
    }
}
