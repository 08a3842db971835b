/*
 * Formats a playback time in milliseconds as a clock string.
 */
package com.galbevio.app.utils;

import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtils {

    /** Milliseconds as "mm:ss", or "h:mm:ss" from an hour on */
    public static String stringForTime(int timeMs) {
        // Negative input reads as 0; 3,725,000 ms gives 3725 s, so "1:02:05".
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = totalSeconds / 60 % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            // Locale.US keeps the digits ASCII under any default locale.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
