/*
 * Plain stand-in for the Cling DLNA library's DeviceManager (not served by any registry): the
 * selected renderer and the subscription to its transport events.
 */
package com.nesp.android.cling.service.manager;

import android.content.Context;

import com.nesp.android.cling.entity.ClingDevice;

public class DeviceManager {

    private ClingDevice mSelectedDevice;

    public ClingDevice getSelectedDevice() {
        return mSelectedDevice;
    }

    public void setSelectedDevice(ClingDevice selectedDevice) {
        mSelectedDevice = selectedDevice;
    }

    public void registerAVTransport(Context context) {
        if (mSelectedDevice != null) {
            mSelectedDevice.getDevice().subscribe(context);
        }
    }

    public void destroy() {
        if (mSelectedDevice != null) {
            mSelectedDevice.getDevice().unsubscribe();
        }
        mSelectedDevice = null;
    }
}
