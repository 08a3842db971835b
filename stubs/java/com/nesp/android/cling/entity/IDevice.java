/*
 * Plain stand-in for the Cling DLNA library's IDevice (not served by any registry; a device is not
 * rebuilt): a device found on the network, as the device-list listeners receive it.
 */
package com.nesp.android.cling.entity;

public interface IDevice {
}
