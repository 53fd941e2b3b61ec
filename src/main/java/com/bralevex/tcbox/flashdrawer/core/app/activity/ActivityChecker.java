package com.bralevex.tcbox.flashdrawer.core.app.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.bralevex.tcbox.ui.base.IActivityManager;

/**
 * Keeps the module's screens from being started over themselves: a start of the activity that is
 * in front already is refused.
 */
public class ActivityChecker implements IActivityManager.StartCheck {
    private Activity resumedActivity;

    @Override
    public boolean checkStart(Intent intent, Bundle options) {
        if (intent == null) {
            return false;
        }
        ComponentName component = intent.getComponent();
        return resumedActivity == null || component == null
                || !component.getClassName().equals(resumedActivity.getClass().getName());
    }

    public void onActivityResumed(Activity activity) {
        resumedActivity = activity;
    }

    public void onActivityPaused(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }
}
