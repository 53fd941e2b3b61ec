/* Stand-in for Umeng push's UmengNotificationClickHandler (SDK not usable here): what a tap on a
 * push notification does. launchApp opens the app's launcher activity; the message fields the app
 * uses carry no URL or activity, so the other actions do nothing by default. */
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dismissNotification(Context context, UMessage message) {
    }

    public void autoUpdate(Context context, UMessage message) {
    }

    public void openUrl(Context context, UMessage message) {
    }

    public void openActivity(Context context, UMessage message) {
    }

    public void launchApp(Context context, UMessage message) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }

    public void dealWithCustomAction(Context context, UMessage message) {
    }
}
