/*
 * Plain stand-in for the Cling DLNA library's BrowseRegistryListener (not served by any registry;
 * a device is not rebuilt): the registry tells it of each renderer found, and it hands them on to
 * the device-list listener the app sets.
 */
package com.nesp.android.cling.listener;

import com.nesp.android.cling.entity.ClingDevice;

public class BrowseRegistryListener {

    private DeviceListChangedListener mOnDeviceListChangedListener;

    public void setOnDeviceListChangedListener(DeviceListChangedListener listener) {
        mOnDeviceListChangedListener = listener;
    }

    public void deviceAdded(ClingDevice device) {
        if (mOnDeviceListChangedListener != null) {
            mOnDeviceListChangedListener.onDeviceAdded(device);
        }
    }
}
