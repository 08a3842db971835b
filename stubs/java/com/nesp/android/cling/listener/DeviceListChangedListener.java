/*
 * Plain stand-in for the Cling DLNA library's DeviceListChangedListener (not served by any
 * registry): told when a renderer joins or leaves the network.
 */
package com.nesp.android.cling.listener;

import com.nesp.android.cling.entity.IDevice;

public interface DeviceListChangedListener {

    void onDeviceAdded(IDevice device);

    void onDeviceRemoved(IDevice device);
}
