/* Stand-in for Umeng's Xiaomi push channel registrar (not served): no vendor channel here, no-op. */
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    private MiPushRegistar() {
    }

    public static void register(Context context, String appId, String appKey) {
    }
}
