/*
 * Sets up the process at start: first the application delegate and its modules, then the event bus
 * subscription, crash reporting, push and analytics. Push setup registers the device and installs
 * the click and message handlers. It builds every push notification from the same template and
 * registers the two vendor push channels; setPushAlias works once the static push agent exists.
 * The class also reads its own process name to decide where crash reports are uploaded. It
 * restarts the launcher activity in a fresh task when an ActionEvent with action true arrives.
 */
package com.calnerio.ekaikai.context;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.data.event.ActionEvent;
import com.calnerio.ekaikai.launcher.LauncherActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EkkApplication extends Application {
    /**
     * Static so setPushAlias can reach it without an instance; it is null until initPush runs, and
     * until then setPushAlias does nothing.
     */
    private static PushAgent pushAgent;
    private Handler mainHandler;


    @Override
    public void onCreate() {
        super.onCreate();

        // The delegates start before anything else here, so the modules are ready before push and
        // analytics setup.
        EkkAppContext.getInstance().onCreate(this);
        // Registering the context as component callbacks routes configuration, low-memory and
        // trim-memory events to its forwarding methods.
        registerComponentCallbacks(EkkAppContext.getInstance());

        // EventBus throws on a second registration of the same subscriber, and this check avoids
        // that.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The two literals differ, so crash reporting is set up on every start.
        if (!"debug".equals("release")) {
            initCrashReport();
        }

        // initPush runs before initUmeng, so the push agent is obtained before UMConfigure.init is
        // called.
        initPush();
        initUmeng();
    }

    private void initUmeng() {
        /**
         * 初始化common库
         * 参数1:上下文
         * 参数2:【友盟+】 AppKey
         * 参数3:【友盟+】 Channel
         * 参数4:设备类型
         * 参数5:Push推送业务的secret
         */
        UMConfigure.init(this, AppConstants.UMENG_APPKEY, "Umeng",
                1, AppConstants.UMENG_APPSECRET);

        /*
         * 关闭日志输出
         */
        UMConfigure.setLogEnabled(false);

        /**
         * 对日志信息进行加密
         */
        UMConfigure.setEncryptEnabled(true);

        // Uncaught exceptions are also collected by the analytics SDK, besides the crash reporter
        // set up earlier.
        MobclickAgent.setCatchUncaughtExceptions(true);
        MobclickAgent.openActivityDurationTrack(false);

        /**应用场景统计配置**/
        /*
         * 设置场景类型为普通统计场景
         */
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    public static void setPushAlias(String userId) {
        if (null != pushAgent) {
            // The alias is registered under alias type "ekk", and the callback's outcome is handed
            // to onAliasSet.
            pushAgent.addAlias(userId, "ekk", (isSuccess, message) -> onAliasSet(isSuccess, message));
        }
    }

    private static void onAliasSet(boolean isSuccess, String message) {
    }

    private void initPush() {
        // Created before either handler is installed, since dealWithCustomMessage posts to it.
        mainHandler = new Handler(getMainLooper());
        pushAgent = PushAgent.getInstance(this);

        pushAgent.setNotificationPlaySound(0);
        pushAgent.setNotificationPlayLights(0);
        pushAgent.setNotificationPlayVibrate(0);
        pushAgent.setDisplayNotificationNumber(5);

        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                //注册成功会返回deviceToken
                Log.e("EkkApplication", "deviceToken : " + deviceToken);

            }

            @Override
            public void onFailure(String code, String description) {

            }
        });
        /**
         * 通知的点击处理
         */

        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void dismissNotification(Context context, UMessage msg) {
                super.dismissNotification(context, msg);
            }

            @Override
            public void autoUpdate(Context context, UMessage msg) {
                super.autoUpdate(context, msg);
            }

            @Override
            public void openUrl(Context context, UMessage msg) {
                super.openUrl(context, msg);
            }

            @Override
            public void openActivity(Context context, UMessage uMessage) {
                super.openActivity(context, uMessage);
            }

            @Override
            public void launchApp(Context context, UMessage uMessage) {
                super.launchApp(context, uMessage);
            }

            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
            }
        };

        pushAgent.setNotificationClickHandler(notificationClickHandler);

        /**
         * 自定义消息与通知样式的处理
         */
        UmengMessageHandler messageHandler = new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                super.dealWithNotificationMessage(context, uMessage);
            }

            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {
                // Posting runs the click tracking on the main looper, whichever thread delivered
                // the message.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 自定义消息的点击统计
                        UTrack.getInstance(getApplicationContext()).trackMsgClick(msg);
                    }
                });

            }


            @Override
            public Notification getNotification(Context context, UMessage msg) {
                // Every builder_id, known or not, gets the same notification from
                // buildNotification.
                switch (msg.builder_id) {
                    case 0:
                        return buildNotification(msg);
                    case 1:
                        return buildNotification(msg);
                    default:
                        return buildNotification(msg);
                }
            }
        };
        pushAgent.setMessageHandler(messageHandler);
        /**
         * 华为推送
         */
        HuaWeiRegister.register(this); // 华为

        // 小米推送初始化
        MiPushRegistar.register(this, AppConstants.MI_PUSH_APPID, AppConstants.MI_PUSH_APPSECRET);
    }

    private Notification buildNotification(UMessage msg) {
        // Built on the "miscellaneous" channel id at maximum priority; auto-cancel removes the
        // notification when the user taps it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), "miscellaneous");
        builder.setSmallIcon(R.drawable.umeng_push_notification_default_small_icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(),R.drawable.umeng_push_notification_default_large_icon));
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setContentTitle(msg.title);
        builder.setContentText(msg.text);
        builder.setAutoCancel(true);
        return builder.build();
    }

    private void initCrashReport() {
        Context context = getApplicationContext();
// 获取当前包名
        String packageName = context.getPackageName();
// 获取当前进程名
        String processName = readProcessName(android.os.Process.myPid());
// 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Only the process whose name equals the package name uploads crash reports, and so does
        // any process whose name cannot be read. Example: package "a.b" running as process
        // "a.b:push" gives false.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
// 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", "debug".equals("release"), strategy);
    }

    /**
     * Returns the process name for pid, or null when the file cannot be read or is empty.
     */
    private static String readProcessName(int pid) {
        BufferedReader reader = null;

        try {
            // cmdline holds NUL-separated arguments with no newline, so readLine returns the whole
            // content. trim strips the trailing NULs because they fall below the space character.
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String cmdName = reader.readLine();
            if (!TextUtils.isEmpty(cmdName)) {
                cmdName = cmdName.trim();
            }

            return cmdName;
        } catch (Throwable t) {
            // Any failure, including a missing /proc entry, is swallowed; the reader is closed and
            // null is returned.
            t.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return null;
    }


    /**
     * Runs on the main thread because of ThreadMode.MAIN, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLaunchEvent(ActionEvent event) {
        // Only events with action true restart the launcher; false is ignored.
        if (event.action) {
            Intent intent = new Intent(this, LauncherActivity.class);
            // setFlags first replaces any existing flags. NEW_TASK is required to start an
            // activity from the application context, and together with CLEAR_TASK the existing
            // task is cleared so the launcher becomes its only activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
