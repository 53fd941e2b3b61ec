package com.bralevex.tcbox.flashdrawer.core.navigation;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opens the host's screens by name, and module activities by class.
 */
public interface Navigator {

    void registerActivity(String name, Class<? extends Activity> activityClz);

    void unregisterActivity(String name);

    void startActivity(Class<? extends Activity> activityClz, Bundle arguments);

    /**
     * Opens the activity registered under the name; false when none is.
     */
    boolean openFunction(String activityName, Object param);
}
