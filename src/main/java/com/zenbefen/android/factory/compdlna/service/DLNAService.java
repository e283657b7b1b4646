/*
 * Android service that, on its first start command, creates a UPnP control point. It registers a
 * listener that adds media renderers to DLNAContainer and removes departing devices, then starts
 * and searches on a background thread. Later start commands find the control point already set and
 * do nothing more. onDestroy stops it on another thread and clears the field, so a start after
 * that builds a fresh one.
 */
package com.zenbefen.android.factory.compdlna.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zenbefen.android.factory.compdlna.engine.DLNAContainer;

import org.cybergarage.upnp.ControlPoint;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.device.DeviceChangeListener;

/**
 * Searches the network for media renderers while it runs and keeps DLNAContainer up to date.
 */
public class DLNAService extends Service {

    private static final String MEDIA_RENDERER = "urn:schemas-upnp-org:device:MediaRenderer:1";

    private ControlPoint mControlPoint;
    private Thread mSearchThread;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is only started and stopped.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (mControlPoint == null) {
            mControlPoint = new ControlPoint();
            mControlPoint.addDeviceChangeListener(new DeviceChangeListener() {
                @Override
                public void deviceAdded(Device device) {
                    // Only devices whose type matches MEDIA_RENDERER are added. Every other
                    // discovered device is ignored.
                    if (MEDIA_RENDERER.equals(device.getDeviceType())) {
                        DLNAContainer.getInstance().addDevice(device);
                    }
                }

                @Override
                public void deviceRemoved(Device device) {
                    // Removal is not filtered by type. For a device never added, DLNAContainer
                    // finds no matching UDN but still notifies its listener.
                    DLNAContainer.getInstance().removeDevice(device);
                }
            });
            final ControlPoint controlPoint = mControlPoint;
            // Starting the control point does network work, so it runs off the main thread.
            mSearchThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Search runs only if start succeeded. On failure nothing retries until the
                    // service is destroyed and started again.
                    if (controlPoint.start()) {
                        controlPoint.search();
                    }
                }
            });
            mSearchThread.start();
        }
        // START_NOT_STICKY: if the system kills the service, it is not recreated until something
        // starts it again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (mControlPoint != null) {
            final ControlPoint controlPoint = mControlPoint;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Stopping the control point does network work too, so it also runs off the
                    // main thread.
                    controlPoint.stop();
                }
            }).start();
            // Cleared at once, before the stop finishes, so a quick restart makes a new control
            // point alongside the one still stopping.
            mControlPoint = null;
        }
        super.onDestroy();
    }
}
