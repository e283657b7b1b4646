/* Stand-in for the CyberLink UPnP library (not served): a command to a device; there is no device to take it here, so posting fails. */
package org.cybergarage.upnp;

public class Action {

    public void setArgumentValue(String name, String value) {
    }

    public boolean postControlAction() {
        return false;
    }
}
