/* Stand-in for TakePhoto's PermissionManager (library not served). checkPermission says which
 * runtime permissions a TakePhoto call needs and asks for missing ones (WAIT); the permission
 * result is mapped to GRANTED or DENIED, and handlePermissionsResult replays or fails the held
 * call. The stand-in's TakePhoto has only lifecycle calls, which need no permission. */
package com.jph.takephoto.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PermissionManager {
    private static final int REQUEST_PERMISSIONS = 2000;
    private static final String[] PHOTO_PERMISSIONS = {
            android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public enum TPermissionType {
        GRANTED, DENIED, WAIT, NOT_NEED
    }

    private PermissionManager() {
    }

    public static TPermissionType checkPermission(TContextWrap contextWrap, Method method) {
        if (!needsPermissions(method)) {
            return TPermissionType.NOT_NEED;
        }
        Fragment fragment = contextWrap.getFragment();
        List<String> missing = new ArrayList<>();
        for (String permission : PHOTO_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(contextWrap.getActivity(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return TPermissionType.GRANTED;
        }
        fragment.requestPermissions(missing.toArray(new String[0]), REQUEST_PERMISSIONS);
        return TPermissionType.WAIT;
    }

    public static TPermissionType onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_PERMISSIONS) {
            return TPermissionType.NOT_NEED;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return TPermissionType.DENIED;
            }
        }
        return TPermissionType.GRANTED;
    }

    public static void handlePermissionsResult(Activity activity, TPermissionType type, InvokeParam invokeParam,
                                               TakePhoto.TakeResultListener listener) {
        if (type == TPermissionType.DENIED) {
            listener.takeFail(TResult.of(null), "没有相机或存储权限");
        } else if (type == TPermissionType.GRANTED && invokeParam != null) {
            try {
                invokeParam.getMethod().invoke(invokeParam.getTarget(), invokeParam.getArgs());
            } catch (IllegalAccessException | InvocationTargetException e) {
                listener.takeFail(TResult.of(null), String.valueOf(e.getCause() != null ? e.getCause() : e));
            }
        }
    }

    /** Only calls that take a photo need the camera and storage; lifecycle calls do not. */
    private static boolean needsPermissions(Method method) {
        return method.getDeclaringClass() == TakePhoto.class && method.getName().startsWith("onPick");
    }
}
