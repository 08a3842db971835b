/*
 * Holds one process-wide Volley RequestQueue. It caches responses on disk under the app cache
 * directory in "volley" and sends requests through BasicNetwork over HurlStack. The first
 * getInstance call creates the queue and starts it; every later call returns the same started
 * queue.
 */
package com.galbevio.app.net;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * 全局唯一的 Volley 请求队列
 */
public class GlobalVolley extends RequestQueue {

    /**
     * Created lazily and never cleared, so the queue lives for the rest of the process.
     */
    private static GlobalVolley instance;

    private GlobalVolley(Context context) {
        super(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
    }

    /**
     * synchronized so that two threads calling it at the same time cannot each build and start a
     * separate queue.
     */
    public static synchronized GlobalVolley getInstance(Context context) {
        if (instance == null) {
            // Uses the application context, so the queue does not hold on to the Activity that
            // first asked for it.
            instance = new GlobalVolley(context.getApplicationContext());
            // A RequestQueue runs no requests until start() launches its dispatcher threads, so it
            // is started once here, right after creation.
            instance.start();
        }
        return instance;
    }
}
