/* Stand-in for Umeng's Huawei push channel registrar (not served): no vendor channel here, no-op. */
package org.android.agoo.huawei;

import android.app.Application;

public class HuaWeiRegister {
    private HuaWeiRegister() {
    }

    public static void register(Application application) {
    }
}
