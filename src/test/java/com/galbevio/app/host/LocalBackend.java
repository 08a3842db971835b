package com.galbevio.app.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galbevio.app.base.Constant;
import com.galbevio.backend.Backend;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

/**
 * The host's part for the backend: starts the backend stand-in once per sandbox and points the
 * app's config URL (Constant.CHONG_YOU_URL) at it. Used by the tests and the start.
 */
public final class LocalBackend {

    private static Backend backend;

    private LocalBackend() {
    }

    public static synchronized Backend start() {
        if (backend == null) {
            try {
                backend = new Backend(new File(System.getProperty("user.dir")));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        Constant.CHONG_YOU_URL = backend.configUrl();
        return backend;
    }

    /**
     * Idles the paused main looper until done holds (callbacks from real sockets land there), for
     * at most ten seconds; returns done's last answer.
     */
    public static boolean idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return done.getAsBoolean();
    }
}
