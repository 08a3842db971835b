/*
 * Plain stand-in for the Cling DLNA library's ClingPlayControl (not served by any registry; a
 * device is not rebuilt): sends play and stop to the selected stand-in renderer, which takes them,
 * and answers through the callback on the main looper.
 */
package com.nesp.android.cling.control;

import android.os.Handler;
import android.os.Looper;

import com.nesp.android.cling.control.callback.ControlCallback;
import com.nesp.android.cling.entity.ClingDevice;
import com.nesp.android.cling.service.manager.ClingManager;

public class ClingPlayControl {

    /** 1 playing, 2 paused, 3 stopped, as the app sets it from the renderer's events. */
    private int mCurrentState = 3;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public int getCurrentState() {
        return mCurrentState;
    }

    public void setCurrentState(int currentState) {
        mCurrentState = currentState;
    }

    /** Gives the renderer a new URL and plays it; the stand-in keeps no metadata or header. */
    public void playNew(String url, String id, String name, String parentId, String header, ControlCallback callback) {
        ClingDevice.Device device = selectedDevice();
        if (device == null) {
            answer(callback, false, "no device selected");
            return;
        }
        device.setTransportUri(url);
        device.setTransportState(ClingDevice.Device.ACTION_PLAYING);
        answer(callback, true, "SetAVTransportURI and Play: " + url);
    }

    public void play(ControlCallback callback) {
        ClingDevice.Device device = selectedDevice();
        if (device == null || device.getUrl() == null) {
            answer(callback, false, "nothing to play");
            return;
        }
        device.setTransportState(ClingDevice.Device.ACTION_PLAYING);
        answer(callback, true, "Play: " + device.getUrl());
    }

    public void stop(ControlCallback callback) {
        ClingDevice.Device device = selectedDevice();
        if (device == null) {
            answer(callback, false, "no device selected");
            return;
        }
        device.setTransportState(ClingDevice.Device.ACTION_STOPPED);
        answer(callback, true, "Stop");
    }

    private static ClingDevice.Device selectedDevice() {
        ClingDevice device = ClingManager.getInstance().getSelectedDevice();
        return device == null ? null : device.getDevice();
    }

    private void answer(ControlCallback callback, boolean success, String message) {
        mMainHandler.post(() -> {
            if (success) {
                callback.success(() -> message);
            } else {
                callback.fail(() -> message);
            }
        });
    }
}
