package com.galbevio.app.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start on its host (README: mvn test -Dtest=StartApp). Starts the backend stand-in
 * (which points the config URL at itself), launches the manifest's launcher activity under
 * Robolectric and does the host's part: idles the main looper and starts each activity the app
 * asks for, until the app waits for the user. Prints each screen reached and saves it as
 * target/start-N-Screen.png. Nothing taps for the user, so a first start stops at the consent
 * dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalBackend.start();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int n = 1; intent != null; n++) {
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            settle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            boolean waits = dialog != null && dialog.isShowing();
            File png = new File("target", "start-" + n + "-" + screen.getClass().getSimpleName() + ".png");
            save(screen, waits ? dialog : null, png);
            System.out.println("screen " + n + ": " + screen.getClass().getSimpleName()
                    + (waits ? ", showing " + dialog.getClass().getSimpleName() : "")
                    + (screen.isFinishing() ? ", finished" : "") + " -> " + png);
            intent = shadowOf(app).getNextStartedActivity();
            // What the host can't start here (a permission prompt, a web page) waits for the user too
            while (intent != null && (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName()))) {
                System.out.println("the app asks for " + intent);
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        System.out.println("the app waits for the user");
    }

    /** Idles the main looper until it has had nothing to run for a second (replies land there). */
    private static void settle() throws InterruptedException {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 1000) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
    }

    /** The screen's window, with the dialog's window drawn over its middle. */
    private static void save(Activity screen, Dialog dialog, File png) throws Exception {
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null) {
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
