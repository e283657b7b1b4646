package com.zenbefen.android.factory.compdlna.engine;

import org.cybergarage.upnp.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * The media renderers found on the network so far, kept by DLNAService and read by the cast
 * picker, which is told of every change.
 */
public class DLNAContainer {

    public interface DeviceChangeListener {
        void onDeviceChange(Device device);
    }

    private static final DLNAContainer INSTANCE = new DLNAContainer();

    private final List<Device> mDevices = new ArrayList<Device>();
    private DeviceChangeListener mDeviceChangeListener;

    private DLNAContainer() {
    }

    public static DLNAContainer getInstance() {
        return INSTANCE;
    }

    /**
     * A device already listed (same UDN) is not added again.
     */
    public synchronized void addDevice(Device device) {
        for (Device d : mDevices) {
            if (d.getUDN() != null && d.getUDN().equals(device.getUDN())) {
                return;
            }
        }
        mDevices.add(device);
        if (mDeviceChangeListener != null) {
            mDeviceChangeListener.onDeviceChange(device);
        }
    }

    public synchronized void removeDevice(Device device) {
        for (int i = mDevices.size() - 1; i >= 0; i--) {
            if (mDevices.get(i).getUDN() != null && mDevices.get(i).getUDN().equals(device.getUDN())) {
                mDevices.remove(i);
            }
        }
        if (mDeviceChangeListener != null) {
            mDeviceChangeListener.onDeviceChange(device);
        }
    }

    /**
     * A copy, so the caller's list does not change under it.
     */
    public synchronized List<Device> getDevices() {
        return new ArrayList<Device>(mDevices);
    }

    public void setDeviceChangeListener(DeviceChangeListener deviceChangeListener) {
        mDeviceChangeListener = deviceChangeListener;
    }
}
