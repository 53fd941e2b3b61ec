package com.bralevex.tcbox.ui.base;

import android.content.Intent;
import android.os.Bundle;

public interface IActivityManager {

    /**
     * Asked before a module activity starts; false keeps it from starting.
     */
    interface StartCheck {
        boolean checkStart(Intent intent, Bundle options);
    }
}
