/*
 * Maps string function ids to Activity classes and optional parameter handlers, and launches the
 * registered Activity through the stored application context. openFunction, the FunctionHandler
 * entry point, rejects empty or unknown ids and then hands off to startActivity. startActivity
 * builds an explicit Intent, lets the id's ParamsHandler fill it, adds task flags and asks the
 * StartChecker before starting. A context must be given, by constructor or setContext, before any
 * toast or launch.
 */
package com.calnerio.ekaikai.launcher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.ArrayMap;
import android.widget.Toast;

import java.util.Map;

public class ActivityRouter implements FunctionHandler {

    /**
     * Keyed by function id; registering the same id again replaces the class.
     */
    protected final Map<String, Class<? extends Activity>> activityClasses = new ArrayMap<>();
    /**
     * Only ids registered with a non-null handler get an entry, so re-registering an id without a
     * handler keeps the handler it already had.
     */
    protected final Map<String, ParamsHandler> paramHandlers = new ArrayMap<>();

    /**
     * Defaults to a checker that allows every start, so launches go ahead until
     * setStartConditionChecker replaces it.
     */
    private StartChecker startChecker = StartChecker.EMPTY;
    private Context context = null;

    public ActivityRouter() {
    }

    public ActivityRouter(@NonNull Context context) {
        // Only the application context is kept, so no Activity instance is held by the router.
        this.context = context.getApplicationContext();
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerActivity(@NonNull String funcId, @NonNull Class<? extends Activity> activity) {
        registerActivity(funcId, activity, null);
    }

    public void registerActivity(@NonNull String funcId, @NonNull Class<? extends Activity> activity, ParamsHandler handler) {
        activityClasses.put(funcId, activity);
        if (handler != null) {
            paramHandlers.put(funcId, handler);
        }
    }

    public void unregisterActivity(@NonNull String funcId) {
        activityClasses.remove(funcId);
        paramHandlers.remove(funcId);
    }

    public void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public void setStartConditionChecker(StartChecker checker) {
        startChecker = checker;
    }

    @Override
    public boolean openFunction(String funcId, Object param) {
        if (funcId == null || funcId.isEmpty()) {
            return false;
        }

        Class<? extends Activity> cls = activityClasses.get(funcId);
        if (cls == null) {
            return false;
        }

        return startActivity(funcId, param);
    }

    public boolean startActivity(@NonNull String funcId, @NonNull Object param) {
        return startActivity(funcId, param, false);
    }

    public boolean startActivity(@NonNull String funcId, Object param, boolean clearPrevious) {
        Class<? extends Activity> cls = activityClasses.get(funcId);
        if (cls == null) {
            return false;
        }

        Intent intent = new Intent(context, cls);
        ParamsHandler handler = paramHandlers.get(funcId);
        if (handler != null) {
            handler.handleParams(intent, param);
        }

        // With NEW_TASK also set below, CLEAR_TASK empties the target's existing task before the
        // Activity starts.
        if (clearPrevious) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // Added on every start because the intent is started from the application context, not
        // from an Activity, which Android requires NEW_TASK for.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The checker sees the finished intent with all flags; the option bundle is always null
        // here, and a false result cancels the launch and the method returns false.
        if (!startChecker.checkStart(intent, null)) {
            return false;
        }

        context.startActivity(intent);
        return true;
    }

    public interface ParamsHandler {
        /**
         * 将自定义参数转换为Intent
         * @param intent 要传递的Intent
         * @param params 自定义参数
         */
        void handleParams(Intent intent, Object params);
    }

    public interface StartChecker {
        boolean checkStart(Intent intent, Bundle option);
        StartChecker EMPTY = new StartChecker() {
            @Override
            public boolean checkStart(Intent intent, Bundle option) {
                return true;
            }
        };
    }
}
