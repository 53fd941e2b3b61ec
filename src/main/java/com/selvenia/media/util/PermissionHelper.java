/*
 * Checks runtime permissions and requests the missing ones with request code
 * PERMISSION_REQUEST_RESULT. checkSelfPermissions fills a static pending list that
 * requestPermissions later reads. The check must therefore run before the request, and every check
 * replaces the shared state.
 */
package com.selvenia.media.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

public class PermissionHelper {
    /**
     * Holds the denied permissions from the latest checkSelfPermissions call, keyed by their index
     * in the input array, and is cleared at the start of each check.
     */
    private static SparseArray pendingPermissions = new SparseArray();
    public static final int PERMISSION_REQUEST_RESULT = 256;

    public static boolean checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean checkSelfPermissions(Context context, SparseArray permissions) {
        pendingPermissions.clear();
        boolean ret = true;
        String permission;
        for (int i = 0; i < permissions.size(); i++) {
            permission = (String) permissions.valueAt(i);
            // 检查权限
            if (!checkSelfPermission(context, permission)){
                pendingPermissions.put(i, permission);
                ret = false;
            }
        }
        return ret ? true : false;
    }

    /**
     * Sends a request only when the Context is an Activity; for any other Context nothing happens
     * and no result callback follows.
     */
    public static void requestPermission(Context context, String permission) {
        // 申请 权限
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, PERMISSION_REQUEST_RESULT);
        }
    }

    public static void requestPermissions(Context context) {
        // Does nothing when the last check found every permission granted or no check has run yet.
        if (context instanceof Activity && pendingPermissions.size() > 0) {
            String[] permissions = new String[pendingPermissions.size()];
            for (int i = 0; i < pendingPermissions.size(); i++) {
                permissions[i] = (String) pendingPermissions.valueAt(i);
            }
            ActivityCompat.requestPermissions((Activity) context, permissions, PERMISSION_REQUEST_RESULT);
        }
    }
}
