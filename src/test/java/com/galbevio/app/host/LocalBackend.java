package com.galbevio.app.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevio.app.base.Constant;
import com.galbevio.app.net.RetrofitClient;
import com.galbevio.backend.Backend;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

/**
 * The host's part for the backend: starts the backend stand-in once per sandbox and points the
 * app's config URL (Constant.CHONG_YOU_URL) at it; and the host's main looper and layout while
 * replies land. Used by the tests and the start.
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
     * The host's part for a test that opens a screen directly: the backend, the domain the splash
     * would have picked from its config, and ARouter on this test's application (ARouter keeps the
     * first application of the sandbox).
     */
    public static Backend connect() {
        Backend b = start();
        RetrofitClient.baseUrl = b.baseUrl() + "api.php/";
        routeFromThisApplication();
        return b;
    }

    /** ARouter keeps the application of the sandbox's first test: points it at this test's one. */
    public static void routeFromThisApplication() {
        ARouter.getInstance().destroy();
        ARouter.init(RuntimeEnvironment.getApplication());
    }

    /** Idles the main looper and lays out the window that holds view, as the host's next frame would. */
    public static void layout(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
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
