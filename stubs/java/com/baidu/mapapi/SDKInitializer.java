/* Stand-in for Baidu's SDKInitializer (SDK not served): the stand-in map needs no key check, no
 * native library and no network, so both calls are no-ops. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private SDKInitializer() {
    }

    public static void initialize(Context context) {
    }

    public static void setCoordType(CoordType type) {
    }
}
