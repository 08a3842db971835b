package com.galbevio.app.utils;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * 毛玻璃背景: a small, blurred copy of what the activity shows.
 */
public class FastBlurUtil {
    private static final int SCALE = 8;
    private static final int RADIUS = 4;

    /** The activity's screen scaled down by SCALE and box-blurred; null before it is laid out */
    public static Bitmap getBlurBackgroundDrawer(Activity activity) {
        Bitmap screen = AppUtils.getViewBitmap(activity.getWindow().getDecorView());
        if (screen == null) {
            return null;
        }
        int w = Math.max(screen.getWidth() / SCALE, 1);
        int h = Math.max(screen.getHeight() / SCALE, 1);
        Bitmap small = Bitmap.createScaledBitmap(screen, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        pixels = blur(blur(pixels, w, h, 1, w), h, w, w, 1);
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * One box-blur pass along lines: n lines of len pixels; step is the distance between
     * neighbours in a line, lineStep the distance between the starts of two lines.
     */
    private static int[] blur(int[] in, int len, int n, int step, int lineStep) {
        int[] out = new int[in.length];
        for (int line = 0; line < n; line++) {
            int base = line * lineStep;
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(i - RADIUS, 0); k <= Math.min(i + RADIUS, len - 1); k++) {
                    int p = in[base + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                out[base + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | b / count;
            }
        }
        return out;
    }
}
