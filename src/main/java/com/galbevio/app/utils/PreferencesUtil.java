/*
 * Typed get and put helpers over one private SharedPreferences file, opened through the
 * application context on each call. Writes use apply, so they return at once and reach disk in the
 * background while reads see the new value straight away. Missing keys read as "", 0, 0L or 0f;
 * booleans take their default from the caller.
 */
package com.galbevio.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galbevio.app.base.BaseApplication;

/**
 * 本地存储: the app's one SharedPreferences file, on BaseApplication.context.
 */
public class PreferencesUtil {

    private static final String NAME = "galbevio";

    private static SharedPreferences sp() {
        // BaseApplication.context must be set before any call here; the platform keeps the opened
        // file cached, so reopening it each time does not reread the disk.
        return BaseApplication.context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static int getInt(String key) {
        return sp().getInt(key, 0);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static long getLong(String key) {
        return sp().getLong(key, 0L);
    }

    public static void putFloat(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }

    public static float getFloat(String key) {
        return sp().getFloat(key, 0f);
    }

    public static void clearKey(String key) {
        // After removal, reads of the key fall back to their defaults again.
        sp().edit().remove(key).apply();
    }
}
