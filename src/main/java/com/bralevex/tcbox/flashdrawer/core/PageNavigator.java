package com.bralevex.tcbox.flashdrawer.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.ArrayMap;

import com.bralevex.tcbox.flashdrawer.core.navigation.Navigator;

import java.util.Map;

/**
 * Standard Activity navigator.
 */
public class PageNavigator implements Navigator {

    public static final String MAIN_PAGE = "page.main_page";

    private Context context;

    /**
     * Maps a page name to its Activity class. Registering an existing name replaces the previous
     * class. android.util.ArrayMap is not synchronized.
     */
    protected final Map<String, Class<? extends Activity>> activities = new ArrayMap<>();

    public PageNavigator(Context context) {
        this.context = context;
    }

    /**
     * Register activity class with specified name
     *
     * @param name        the name of the activity class
     * @param activityClz the Activity class or it's subclass.
     */
    public void registerActivity(@NonNull String name, @NonNull Class<? extends Activity> activityClz) {
        this.activities.put(name, activityClz);
    }

    public void unregisterActivity(@NonNull String name) {
        this.activities.remove(name);
    }

    /**
     * Open the specified activity with given arguments in navigation stack
     *
     * @param activityClz activity class need to navigate
     * @param arguments   bundle that contains any arguments
     */
    public void startActivity(@NonNull Class<? extends Activity> activityClz, Bundle arguments) {
        startActivityWithFlags(activityClz, arguments, false);
    }

    /**
     * Without singleTop no NEW_TASK flag is added, so context must be an Activity for
     * startActivity to succeed. With singleTop, CLEAR_TASK plus NEW_TASK empties the current task,
     * leaving the started page as its only activity.
     */
    protected void startActivityWithFlags(@NonNull Class<? extends Activity> activityClz, Bundle arguments, boolean singleTop) {
        Intent intent = new Intent(context, activityClz);
        if (arguments != null)
            intent.putExtras(arguments);
        if (singleTop) {
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP//If set, and the activity being launched is already running in the current task,
                    // then instead of launching a new instance of that activity, all of the other activities on top of it
                    // will be closed and this Intent will be delivered to the (now on top) old activity as a new Intent.
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_NEW_TASK
            );
        }
        context.startActivity(intent);
    }

    @Override
    public boolean openFunction(String activityName, Object param) {
        if (activityName == null || activityName.isEmpty()) {
            return false;
        }

        Class<? extends Activity> activityClz = activities.get(activityName);
        if (activityClz == null) {
            return false;
        }

        Bundle arguments = buildArguments(activityName, param);

        if (MAIN_PAGE.equals(activityName))
            startActivityWithFlags(activityClz, arguments, true);
        else
            startActivity(activityClz, arguments);

        return activityClz != null;
    }

    private Bundle buildArguments(@NonNull String activityName, @NonNull Object param) {
        return null;
    }

}
