/*
 * Collects readable signs that the app runs on an emulator and returns them as a list: build
 * values whose lowercased text contains a known marker, emulator files present on disk, and a
 * network operator named "android". The caller reads an empty list as a real device, and the
 * entries can be logged as evidence of what matched.
 */
package com.galbevio.app.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 模拟器检测: lists the emulator signs found in the device's build values, its files and its
 * network operator. An empty list means a real device.
 */
public class CheckSimulator {
    /** Parts of build values that only emulators have */
    private static final String[] BUILD_SIGNS = {"generic", "emulator", "simulator", "goldfish", "ranchu", "vbox",
            "google_sdk", "sdk_gphone", "android sdk built for", "genymotion"};
    /** Files that emulators (qemu/goldfish/ranchu, Genymotion, Nox, MEmu, Droid4X) bring */
    private static final String[] FILES = {"/dev/socket/qemud", "/dev/qemu_pipe", "/dev/goldfish_pipe", "/sys/qemu_trace",
            "/system/bin/qemu-props", "/system/lib/libc_malloc_debug_qemu.so", "/init.goldfish.rc", "/fstab.goldfish",
            "/ueventd.goldfish.rc", "/init.ranchu.rc", "/fstab.ranchu", "/ueventd.ranchu.rc", "/dev/socket/genyd",
            "/dev/socket/baseband_genyd", "/system/bin/nox-prop", "/system/bin/microvirt-prop", "/system/lib/libdroid4x.so"};

    public static List<String> getSimulatorInfo(Context context) {
        List<String> signs = new ArrayList<>();
        // Each pair keeps the field's name next to its value, so a hit is reported as, for
        // example, "MODEL=Android SDK built for x86".
        String[][] values = {{"FINGERPRINT", Build.FINGERPRINT}, {"MODEL", Build.MODEL}, {"MANUFACTURER", Build.MANUFACTURER},
                {"BRAND", Build.BRAND}, {"DEVICE", Build.DEVICE}, {"PRODUCT", Build.PRODUCT}, {"HARDWARE", Build.HARDWARE},
                {"BOARD", Build.BOARD}};
        for (String[] value : values) {
            // String.valueOf turns a null field into "null" instead of throwing, and Locale.ROOT
            // keeps lowercasing the same under any default locale.
            String lower = String.valueOf(value[1]).toLowerCase(Locale.ROOT);
            for (String sign : BUILD_SIGNS) {
                if (lower.contains(sign)) {
                    signs.add(value[0] + "=" + value[1]);
                    // Stops at the first matching marker, so each build field adds at most one
                    // entry.
                    break;
                }
            }
        }
        for (String path : FILES) {
            if (new File(path).exists()) {
                signs.add(path);
            }
        }
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The operator name is only read when the service exists; equalsIgnoreCase also returns
        // false for a null name.
        if (telephony != null && "android".equalsIgnoreCase(telephony.getNetworkOperatorName())) {
            signs.add("operator=" + telephony.getNetworkOperatorName());
        }
        return signs;
    }
}
