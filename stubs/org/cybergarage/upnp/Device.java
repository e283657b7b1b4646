/* Stand-in for the CyberLink UPnP library (not served): a UPnP device; none is ever found here, so none is made. */
package org.cybergarage.upnp;

public class Device {

    private String friendlyName;
    private String deviceType;
    private String udn;

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getUDN() {
        return udn;
    }

    /** The device's service of that type, or null. */
    public Service getService(String serviceType) {
        return null;
    }
}
