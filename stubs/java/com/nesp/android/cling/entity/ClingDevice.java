/*
 * Plain stand-in for the Cling DLNA library's ClingDevice (not served by any registry; a device is
 * not rebuilt): a renderer found on the network. Its Device remembers the URL it was told to play
 * and its transport state, and sends the transport events, as the broadcasts the app
 * listens for, to the context subscribed to them.
 */
package com.nesp.android.cling.entity;

import android.content.Context;
import android.content.Intent;

public class ClingDevice implements IDevice {

    private final Device mDevice;

    public ClingDevice(Device device) {
        mDevice = device;
    }

    public Device getDevice() {
        return mDevice;
    }

    public static class Device {

        public static final String ACTION_PLAYING = "com.zane.androidupnpdemo.action.playing";
        public static final String ACTION_STOPPED = "com.zane.androidupnpdemo.action.stopped";

        private final Details mDetails;
        private String mUrl;
        private String mTransportState = ACTION_STOPPED;
        private Context mEventContext;

        public Device(String friendlyName) {
            mDetails = new Details(friendlyName);
        }

        public Details getDetails() {
            return mDetails;
        }

        /** The URL the renderer was last told to play. */
        public String getUrl() {
            return mUrl;
        }

        public void setTransportUri(String url) {
            mUrl = url;
        }

        /** Sets ACTION_PLAYING or ACTION_STOPPED and tells the subscriber. */
        public void setTransportState(String state) {
            mTransportState = state;
            if (mEventContext != null) {
                mEventContext.sendBroadcast(new Intent(state));
            }
        }

        /** Subscribes to the transport events; the first one tells the current state. */
        public void subscribe(Context context) {
            mEventContext = context.getApplicationContext();
            setTransportState(mTransportState);
        }

        public void unsubscribe() {
            mEventContext = null;
        }
    }

    public static class Details {

        private final String mFriendlyName;

        Details(String friendlyName) {
            mFriendlyName = friendlyName;
        }

        public String getFriendlyName() {
            return mFriendlyName;
        }
    }
}
