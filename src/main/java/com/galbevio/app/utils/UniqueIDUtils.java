package com.galbevio.app.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备唯一ID: the Android id, or a random id kept in the preferences when the device has none.
 */
public class UniqueIDUtils {

    @SuppressLint("HardwareIds")
    public static String getUniqueID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = PreferencesUtil.getString("uniqueId");
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                PreferencesUtil.putString("uniqueId", id);
            }
        }
        return id;
    }
}
