/*
 * Routes the FuncAction ids to their activities through a private ActivityRouter. The constructor
 * registers every route and installs this object as the router's start checker, then sets the
 * context. openFunction logs the id and returns whatever the router reports. Three routes have
 * params handlers that copy the caller's object into the launch intent. checkStart leaves the
 * start decision to the checker held by TcboxAppContext.
 */
package com.calnerio.ekaikai.launcher.menu.route;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.zxing.activity.CaptureActivity;
import com.calnerio.ekaikai.context.tcbox.TcboxAppContext;
import com.calnerio.ekaikai.launcher.ActivityRouter;
import com.calnerio.ekaikai.launcher.FunctionHub;
import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.flashdrawer.device.otaupdater.UpdaterActivity;
import com.bralevex.tcbox.flashdrawer.device.printer.ui.ConfigDeviceActivity;
import com.bralevex.tcbox.flashdrawer.device.printersetup.ui.PrinterSetupActivity;
import com.bralevex.tcbox.flashdrawer.device.setupwizard.ui.SetupWizardActivity;
import com.bralevex.tcbox.flashdrawer.goods.goodsmanager.ui.GoodsManagerActivity;
import com.bralevex.tcbox.flashdrawer.goods.spbm.ui.SpbmActivity;
import com.bralevex.tcbox.flashdrawer.invoice.fillout.ui.FillOutActivity;
import com.bralevex.tcbox.flashdrawer.invoice.fupiao.ui.InvoiceGoRedActivity;
import com.bralevex.tcbox.flashdrawer.invoice.fupiao.ui.MessageFillActivity;
import com.bralevex.tcbox.flashdrawer.invoice.invalid.ui.InvalidInvoiceActivity;
import com.bralevex.tcbox.flashdrawer.invoice.query.ui.InvoiceQueryActivity;
import com.bralevex.tcbox.flashdrawer.staff.manage.ui.StaffManageActivity;
import com.bralevex.tcbox.flashdrawer.taxation.checkin.ui.ChaoBaoActivity;
import com.bralevex.tcbox.flashdrawer.taxation.checkout.ui.ReceiveInvoiceActivity;
import com.bralevex.tcbox.flashdrawer.taxation.jksj.ui.JkSjInfoActivity;
import com.bralevex.tcbox.flashdrawer.taxation.manage.ui.SqmSettingActivity;
import com.bralevex.tcbox.flashdrawer.taxation.manage.ui.TaxManagerActivity;
import com.bralevex.tcbox.flashdrawer.taxation.statictics.ui.InvoiceStatisticsActivity;
import com.bralevex.tcbox.invoice.model.title.InvoiceTitle;

/**
 * Implements StartChecker so that registerRoutes can install it on its own router.
 */
public class FlashDrawerHub implements ActivityRouter.StartChecker, FunctionHub {//进行发票处理的功能列表

    /**
     * Each hub owns a separate router, so routes and the checker set here do not reach
     * CommonRouteHub's router.
     */
    private ActivityRouter router = new ActivityRouter();

    public FlashDrawerHub(Context context) {
        registerRoutes();
        router.setContext(context);
    }

    @Override
    public boolean openFunction(String function, Object params) {
        // Logs every requested id under the TEST tag at debug level, including ids this hub does
        // not know.
        Log.d("TEST", "open: " + function);
        return router.openFunction(function, params);
    }

    private void registerRoutes() {
        // Gives the router this object as its start checker; see checkStart.
        router.setStartConditionChecker(this);

        router.registerActivity(
                FuncAction.FILL_OUT_INVOICE,
                FillOutActivity.class,
                new ActivityRouter.ParamsHandler() {
                    @Override
                    public void handleParams(Intent intent, Object params) {
                        // Only an InvoiceTitle params object is copied, under the purchaserTitle
                        // extra; any other value, including null, leaves the intent without it.
                        if (params instanceof InvoiceTitle) {
                            intent.putExtra("purchaserTitle", (InvoiceTitle) params);
                        }
                    }
                }
        );
        // From here on, routes have no params handler, so this hub copies no params into their
        // intents.
        router.registerActivity(
                FuncAction.QUERY_INVOICE,
                InvoiceQueryActivity.class
        );
        router.registerActivity(
                FuncAction.FILL_OUT_RUBRIC_INFO,
                MessageFillActivity.class
        );
        router.registerActivity(
                FuncAction.NEGATIVE_INVOICE,
                InvoiceGoRedActivity.class
        );

        router.registerActivity(
                FuncAction.OBSOLETE_INVOICE,
                InvalidInvoiceActivity.class
        );
        router.registerActivity(
                FuncAction.GOODS_MANAGER,
                GoodsManagerActivity.class
        );
        router.registerActivity(
                FuncAction.SPBM_VIEWER,
                SpbmActivity.class
        );
        router.registerActivity(
                FuncAction.CHAOBAO_INVOICE,
                ChaoBaoActivity.class
        );
        router.registerActivity(
                FuncAction.LINGGOU_INVOICE,
                ReceiveInvoiceActivity.class
        );

        router.registerActivity(
                FuncAction.STATISTICS_INVOICE,
                InvoiceStatisticsActivity.class
        );
        router.registerActivity(
                FuncAction.TAXATION_SETTINGS,
                TaxManagerActivity.class
        );
        router.registerActivity(
                FuncAction.DEVICE_REGISTER,
                SqmSettingActivity.class
        );
        router.registerActivity(
                FuncAction.DEVICE_OTA_UPDATER,
                UpdaterActivity.class
        );

        router.registerActivity(
                FuncAction.SETUP_WIZARD,
                SetupWizardActivity.class
        );

        router.registerActivity(
                FuncAction.JKSJ_VIEWER,
                JkSjInfoActivity.class
        );

        router.registerActivity(
                FuncAction.STAFF_MANAGER,
                StaffManageActivity.class
        );

        router.registerActivity(
                FuncAction.MINE_DEVICE,
                ConfigDeviceActivity.class,
                new ActivityRouter.ParamsHandler() {
                    @Override
                    public void handleParams(Intent intent, Object params) {
                        if (params instanceof DeviceInfo) {
                            DeviceInfo info = (DeviceInfo) params;
                            // The device info goes into the intent as a JSON string under
                            // kDeviceInfo, and only when isConnected is set. A disconnected device
                            // or params that are not a DeviceInfo launch without the extra.
                            if (info.isConnected) {
                                intent.putExtra("kDeviceInfo", JSON.toJSONString(info));
                            }
                        }
                    }
                }
        );

        router.registerActivity(
                FuncAction.PRINTER_SETUP,
                PrinterSetupActivity.class
        );

        // Registered under the prefixed SCAN_QRCODE key, which differs from CaptureActivity's
        // plain class name.
        router.registerActivity(
                FuncAction.SCAN_QRCODE,
                CaptureActivity.class,
                new ActivityRouter.ParamsHandler() {
                    @Override
                    public void handleParams(Intent intent, Object params) {
                        Bundle data = new Bundle();
                        // Casts params straight to String: null gives a null tip, while an object
                        // that is not a String throws ClassCastException.
                        data.putString("tip", (String) params);
                        intent.putExtras(data);
                    }
                }
        );
    }

    @Override
    public boolean checkStart(Intent intent, Bundle bundle) {
        // Ignores the bundle it receives and passes null in its place, along with the same intent,
        // to the app-wide checker; it returns that checker's answer unchanged.
        return TcboxAppContext.getInstance().getStartChecker().checkStart(intent, null);
    }
}
