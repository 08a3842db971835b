/*
 * Plain stand-in for the Cling DLNA library's Utils (not served by any registry).
 */
package com.nesp.android.cling.util;

public class Utils {

    public static boolean isNull(Object object) {
        return object == null;
    }
}
