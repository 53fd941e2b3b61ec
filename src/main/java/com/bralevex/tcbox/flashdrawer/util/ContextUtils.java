package com.bralevex.tcbox.flashdrawer.util;

import android.content.Context;

/**
 * The context used where no other is at hand.
 */
public class ContextUtils {
    private static Context defaultContext;

    public static void setDefaultContext(Context context) {
        defaultContext = context;
    }

    public static Context getDefaultContext() {
        return defaultContext;
    }
}
