/*
 * Plain stand-in for the Cling DLNA library's ClingDeviceList (not served by any registry): the
 * renderers last listed.
 */
package com.nesp.android.cling.entity;

import java.util.Collection;

public class ClingDeviceList {

    private static final ClingDeviceList sInstance = new ClingDeviceList();
    private Collection<ClingDevice> mClingDeviceList;

    public static ClingDeviceList getInstance() {
        return sInstance;
    }

    public void setClingDeviceList(Collection<ClingDevice> clingDeviceList) {
        mClingDeviceList = clingDeviceList;
    }

    public void destroy() {
        mClingDeviceList = null;
    }
}
