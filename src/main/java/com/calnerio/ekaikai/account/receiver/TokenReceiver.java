/*
 * Turns two app-wide broadcasts into UI reactions: the start action opens DialogActivity, and the
 * toast action shows a fixed expired-login toast. Senders must use these exact action strings.
 */
package com.calnerio.ekaikai.account.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calnerio.ekaikai.account.DialogActivity;
import com.calnerio.ekaikai.util.StringUtils;

public class TokenReceiver extends BroadcastReceiver {

    public static String TOKEN_RECEIVER_START_ACTION = "com.calnerio.ekaikai.receiver.TokenReceiver.START";
    public static String TOKEN_RECEIVER_TOAST_ACTION = "com.calnerio.ekaikai.receiver.TokenReceiver.TOAST";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent must carry an action, because equals is called on the returned value.
        String action = intent.getAction();
        if (action.equals(TOKEN_RECEIVER_START_ACTION)) {
            Intent i = new Intent(context, DialogActivity.class);
            // The receiver's context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        } else if (action.equals(TOKEN_RECEIVER_TOAST_ACTION)) {
            StringUtils.showToast(context, "登录过期,请重新登录");
        }
    }
}
