package com.zenbefen.android.factory.compdlna.engine;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.Service;

/**
 * Sends UPnP AVTransport commands to a media renderer.
 */
public class MultiPointController {

    private static final String AVTRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";

    /**
     * Hands the stream address to the device (SetAVTransportURI) and starts it (Play); false when
     * the device has no AVTransport service or refuses either command.
     */
    public boolean play(Device device, String streamUrl) {
        Service service = device.getService(AVTRANSPORT);
        if (service == null) {
            return false;
        }
        Action setUri = service.getAction("SetAVTransportURI");
        if (setUri == null) {
            return false;
        }
        setUri.setArgumentValue("InstanceID", "0");
        setUri.setArgumentValue("CurrentURI", streamUrl);
        setUri.setArgumentValue("CurrentURIMetaData", "");
        if (!setUri.postControlAction()) {
            return false;
        }
        Action play = service.getAction("Play");
        if (play == null) {
            return false;
        }
        play.setArgumentValue("InstanceID", "0");
        play.setArgumentValue("Speed", "1");
        return play.postControlAction();
    }
}
