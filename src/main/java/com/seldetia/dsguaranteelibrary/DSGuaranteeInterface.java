/*
 * Entry point: init stores the caller's settings in the static AppBusinessConfig, then has a
 * presenter check whether the SDK may be used and reports the outcome to the listener. getInstance
 * hands out one shared DsgOperationManager, whose operations only act once this check has set the
 * authorized flag.
 */
package com.seldetia.dsguaranteelibrary;

import android.content.Context;

import com.seldetia.dsguaranteelibrary.appbussiness.config.AppBusinessConfig;
import com.seldetia.dsguaranteelibrary.listeners.DSGInitializeListener;
import com.seldetia.dsguaranteelibrary.usesdk.presenter.UseSdkPresenter;
import com.seldetia.dsguaranteelibrary.usesdk.view.UseSdkView;

/**
 * 获取征信授权
 */

public class DSGuaranteeInterface {

    private static DsgOperationManager dsgOperationManager;

    /**
     * Created on the first call and reused on every later call.
     */
    public static DsgOperationManager getInstance() {
        if (dsgOperationManager == null) {
            dsgOperationManager = new DsgOperationManager();
        }
        return dsgOperationManager;
    }

    /**
     * 获取征信授权初始化
     *
     * @param debugMode      调试日志（传入true的时候才开启debug调试日志）
     * @param environment    环境
     * @param identifierType 身份
     * @param channel        生产请传入约定的渠道类型
     * @param context        传入上下文
     * @param listener       初始化结果回调
     */
    public static void init(boolean debugMode, int environment, int identifierType, String channel, Context context, final DSGInitializeListener listener) {
        // Stored first because DsgOperationManager later starts WebActivity from this context.
        AppContextHolder.setContext(context);
        AppBusinessConfig.debugMode = debugMode;
        AppBusinessConfig.channel = channel;
        AppBusinessConfig.identifierType = identifierType;
        AppBusinessConfig.environment = environment;
        // The progress callbacks are left empty, so the caller sees no loading indicator during
        // the check.
        new UseSdkPresenter(new UseSdkView() {
            @Override
            public void showProgressBar() {

            }

            @Override
            public void dismissProgressBar() {

            }

            @Override
            public void onUseSdkChecked(boolean isUse) {
                // Set before the listener runs, so a DsgOperationManager call made from
                // onInitSucceed already sees authorized as true; a false result makes later
                // queries and setters refuse to act.
                AppBusinessConfig.authorized = isUse;
                if (isUse) {
                    listener.onInitSucceed();
                } else {
                    listener.onInitError("授权失败");

                }
            }

            @Override
            public void onError(String errMsg) {
                listener.onInitError(errMsg);

            }
        }).checkUseSdk();
    }
}
