/*
 * Creates a new ActivityChecker on each call, and each one starts with no resumed activity.
 */
package com.bralevex.tcbox.flashdrawer.core.app.activity;

import com.bralevex.tcbox.flashdrawer.core.AppController;

public class ActivityCheckerFactory {

    public static ActivityChecker createChecker(AppController controller) {
        return new ActivityChecker();
    }
}
