/*
 * Measures and empties the app's cache folders: the internal one always, and the external one only
 * while external storage is mounted. The size and the clearing both walk the folders recursively,
 * so nested folders are counted and emptied as well.
 */
package com.galbevio.app.utils;

import android.content.Context;
import android.os.Environment;
import android.text.format.Formatter;

import java.io.File;

/**
 * 缓存大小与清理: the app's internal and external cache folders.
 */
public class DataCleanManagerUtils {

    /** The size of both cache folders, formatted (e.g. "1.2 MB") */
    public static String getTotalCacheSize(Context context) {
        long size = 0;
        for (File dir : cacheDirs(context)) {
            size += sizeOf(dir);
        }
        return Formatter.formatFileSize(context, size);
    }

    /** Deletes everything inside both cache folders */
    public static void clearAllCache(Context context) {
        for (File dir : cacheDirs(context)) {
            File[] children = dir.listFiles();
            if (children != null) {
                // Only the contents go; the cache folders themselves stay in place.
                for (File child : children) {
                    delete(child);
                }
            }
        }
    }

    private static File[] cacheDirs(Context context) {
        File external = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? context.getExternalCacheDir() : null;
        // The internal cache comes first; the array holds just that one when storage is not
        // mounted or getExternalCacheDir returns null.
        return external == null ? new File[]{context.getCacheDir()} : new File[]{context.getCacheDir(), external};
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        // listFiles gives null for a plain file, so that case counts the file's own length.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children are deleted first because a folder can only be removed once empty; the result
        // is ignored, so a file that cannot be removed is skipped.
        file.delete();
    }
}
