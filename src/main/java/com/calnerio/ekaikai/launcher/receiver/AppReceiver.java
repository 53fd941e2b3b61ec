/*
 * Broadcast receiver that opens the launcher activity when it gets an intent whose action equals
 * the launcher token string; intents with any other action do nothing.
 */
package com.calnerio.ekaikai.launcher.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calnerio.ekaikai.launcher.LauncherActivity;

/**
 * 应用广播接收
 * <p>
 */
public class AppReceiver extends BroadcastReceiver {

    static public String TOKEN_RECEIVER_LAUNCHER_ACTION = "com.calnerio.ekaikai.receiver.Launcher";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(TOKEN_RECEIVER_LAUNCHER_ACTION)) {
            Intent launcherIntent = new Intent(context, LauncherActivity.class);
            // A receiver's context is not an activity and has no task of its own, so Android
            // requires the new-task flag to start an activity from here.
            launcherIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launcherIntent);
        }
    }
}
