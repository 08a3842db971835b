/*
 * Plain stand-in for the Cling DLNA library's ClingUpnpService (not served by any registry; a
 * device is not rebuilt): a bound Android service whose search finds one stand-in renderer, on
 * the main looper, and tells the registry's listeners of it.
 */
package com.nesp.android.cling.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.nesp.android.cling.entity.ClingDevice;
import com.nesp.android.cling.listener.BrowseRegistryListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ClingUpnpService extends Service {

    private final Registry mRegistry = new Registry();
    private final ClingDevice mRenderer = new ClingDevice(new ClingDevice.Device("Stand-in renderer"));

    @Override
    public IBinder onBind(Intent intent) {
        return new LocalBinder();
    }

    public Registry getRegistry() {
        return mRegistry;
    }

    public void search() {
        new Handler(Looper.getMainLooper()).post(() -> mRegistry.addDevice(mRenderer));
    }

    public class LocalBinder extends Binder {
        public ClingUpnpService getService() {
            return ClingUpnpService.this;
        }
    }

    /** The renderers found, and the listeners told of each new one. */
    public static class Registry {

        private final List<BrowseRegistryListener> mListeners = new ArrayList<>();
        private final List<ClingDevice> mDevices = new ArrayList<>();

        public void addListener(BrowseRegistryListener listener) {
            if (!mListeners.contains(listener)) {
                mListeners.add(listener);
            }
        }

        public Collection<ClingDevice> getDevices() {
            return new ArrayList<>(mDevices);
        }

        private void addDevice(ClingDevice device) {
            if (mDevices.contains(device)) {
                return;
            }
            mDevices.add(device);
            for (BrowseRegistryListener listener : mListeners) {
                listener.deviceAdded(device);
            }
        }
    }
}
