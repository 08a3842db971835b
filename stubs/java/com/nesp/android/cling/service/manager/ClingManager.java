/*
 * Plain stand-in for the Cling DLNA library's ClingManager (not served by any registry; a device is
 * not rebuilt): joins the bound ClingUpnpService (search, registry, renderers found) and the
 * DeviceManager (selected renderer, event subscription).
 */
package com.nesp.android.cling.service.manager;

import android.content.Context;

import com.nesp.android.cling.entity.ClingDevice;
import com.nesp.android.cling.service.ClingUpnpService;

import java.util.Collection;

public class ClingManager {

    private static final ClingManager sInstance = new ClingManager();
    private ClingUpnpService mUpnpService;
    private DeviceManager mDeviceManager;

    public static ClingManager getInstance() {
        return sInstance;
    }

    public void setUpnpService(ClingUpnpService upnpService) {
        mUpnpService = upnpService;
    }

    public void setDeviceManager(DeviceManager deviceManager) {
        mDeviceManager = deviceManager;
    }

    public ClingUpnpService.Registry getRegistry() {
        return mUpnpService.getRegistry();
    }

    public void searchDevices() {
        if (mUpnpService != null) {
            mUpnpService.search();
        }
    }

    /** The renderers found, or null while no service is bound. */
    public Collection<ClingDevice> getDmrDevices() {
        return mUpnpService == null ? null : mUpnpService.getRegistry().getDevices();
    }

    public void setSelectedDevice(ClingDevice device) {
        mDeviceManager.setSelectedDevice(device);
    }

    public ClingDevice getSelectedDevice() {
        return mDeviceManager == null ? null : mDeviceManager.getSelectedDevice();
    }

    public void registerAVTransport(Context context) {
        mDeviceManager.registerAVTransport(context);
    }

    /** The stand-in renderer sends no volume events. */
    public void registerRenderingControl(Context context) {
    }

    public void destroy() {
        if (mDeviceManager != null) {
            mDeviceManager.destroy();
        }
        mDeviceManager = null;
        mUpnpService = null;
    }
}
