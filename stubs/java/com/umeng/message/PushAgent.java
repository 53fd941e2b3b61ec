/* Stand-in for Umeng push's PushAgent (SDK not usable here; the real one reaches its servers).
 * register() makes a device token locally (kept in SharedPreferences) and reports it through
 * onSuccess on the main thread; addAlias reports success the same way. Nothing is sent anywhere. */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;

/**
 * Keeps one instance per process, built on the application context; register and addAlias answer
 * on the main thread and reach no server.
 */
public class PushAgent {
    private static final String PREFS = "umeng_push_stand_in";
    private static final String KEY_TOKEN = "device_token";
    private static PushAgent instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
    private UmengMessageHandler messageHandler = new UmengMessageHandler();

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void onAppStart() {
    }

    /**
     * The notification sound, lights, vibrate and count settings are ignored here; the SDK applies
     * them to the notifications it shows.
     */
    public void setNotificationPlaySound(int mode) {
    }

    public void setNotificationPlayLights(int mode) {
    }

    public void setNotificationPlayVibrate(int mode) {
    }

    public void setDisplayNotificationNumber(int number) {
    }

    public void register(IUmengRegisterCallback callback) {
        String token = deviceToken();
        handler.post(() -> callback.onSuccess(token));
    }

    public void addAlias(String alias, String aliasType, UTrack.ICallBack callback) {
        handler.post(() -> callback.onMessage(true, "alias " + alias + " (" + aliasType + ") set"));
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return clickHandler;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    private String deviceToken() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            byte[] bytes = new byte[22];
            new SecureRandom().nextBytes(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b));
            }
            token = hex.toString();
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }
}
