/*
 * Stand-in for the jeffmony video downloader (not served by any registry): where downloads are kept.
 */
package com.jeffmony.downloader.utils;

import android.content.Context;

import java.io.File;

public class VideoStorageUtils {

    public static File getVideoCacheDir(Context context) {
        return new File(context.getExternalFilesDir(null), "Video");
    }
}
