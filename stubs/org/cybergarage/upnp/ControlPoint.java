/* Stand-in for the CyberLink UPnP library (not served): the searcher for UPnP devices; there is no network of devices here, so a search finds nothing and the listeners never hear of one. */
package org.cybergarage.upnp;

import org.cybergarage.upnp.device.DeviceChangeListener;

public class ControlPoint {

    public void addDeviceChangeListener(DeviceChangeListener listener) {
    }

    public boolean start() {
        return true;
    }

    public void search() {
    }

    public boolean stop() {
        return true;
    }
}
