/* Stand-in for the CyberLink UPnP library (not served): a service of a device. */
package org.cybergarage.upnp;

public class Service {

    /** The service's action of that name, or null. */
    public Action getAction(String actionName) {
        return null;
    }
}
