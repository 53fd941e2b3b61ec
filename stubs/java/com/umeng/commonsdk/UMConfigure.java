/* Stand-in for Umeng's UMConfigure (the served jars fail bytecode verification; the real SDK also
 * reaches its servers): setup calls accepted as no-ops, with no network. */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static void setEncryptEnabled(boolean enabled) {
    }
}
