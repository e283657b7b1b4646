/* Stand-in for the CyberLink UPnP library (not served): hears devices come and go. */
package org.cybergarage.upnp.device;

import org.cybergarage.upnp.Device;

public interface DeviceChangeListener {
    void deviceAdded(Device device);

    void deviceRemoved(Device device);
}
