/*
 * Logs each uncaught exception with its thread's name, then passes it to the handler that was the
 * default before init ran, so the usual crash behaviour still follows.
 */
package com.galbevio.app.utils;

import android.content.Context;
import android.util.Log;

/**
 * 崩溃处理: logs an uncaught exception, then hands it on to the handler that was in place.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Keeps a second init call from storing this handler as its own predecessor, which would
        // make a crash call itself forever.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("CrashHandler", "uncaught exception in " + thread.getName(), ex);
        // When no handler was in place before init, the exception is only logged.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
