/*
 * Static helpers for short and long toasts raised through the application context, plus a factory
 * for the module's loading dialog tied to a given activity.
 */
package com.bralevex.tcbox.ui.base;

import android.app.Activity;
import android.widget.Toast;

import com.bralevex.tcbox.data.AppConfig;
import com.calnerio.ekaikai.app.ui.widget.LoadingDialog;

/**
 * Toasts on the application context, and the module's loading dialog.
 */
public class ViewUtils {

    public static void showShortToast(String text) {
        // The application context lets a toast be raised where no activity is at hand.
        Toast.makeText(AppConfig.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String text) {
        Toast.makeText(AppConfig.getApplicationContext(), text, Toast.LENGTH_LONG).show();
    }

    public static LoadingDialog createLoadingDialog(Activity activity, String title, String message) {
        return LoadingDialog.create(activity, title, message);
    }
}
