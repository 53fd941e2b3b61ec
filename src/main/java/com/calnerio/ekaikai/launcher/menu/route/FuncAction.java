/*
 * Defines the function ids that FlashDrawerHub uses as route keys, each built from the activity
 * class it opens. Renaming or moving one of these activities changes its id, so any stored or
 * compared copy of the old string stops matching.
 */
package com.calnerio.ekaikai.launcher.menu.route;

import com.google.zxing.activity.CaptureActivity;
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

/**
 * The values come from Class.getName when the class initializes, so they are not compile-time
 * constants and cannot be used as switch case labels.
 */
public class FuncAction {// define activity full name
    /**
     * Every value except SCAN_QRCODE equals the activity's getName result; for example,
     * FILL_OUT_INVOICE is the fully qualified name of FillOutActivity.
     */
    public static final String FILL_OUT_INVOICE = FillOutActivity.class.getName();// 开具票据
    public static final String QUERY_INVOICE = InvoiceQueryActivity.class.getName();// 查询票据
    public static final String FILL_OUT_RUBRIC_INFO = MessageFillActivity.class.getName();// 录入负采集信息
    public static final String NEGATIVE_INVOICE = InvoiceGoRedActivity.class.getName();// 发票冲红
    public static final String OBSOLETE_INVOICE = InvalidInvoiceActivity.class.getName();// 发票作废
    public static final String GOODS_MANAGER = GoodsManagerActivity.class.getName();// 商品管理
    public static final String SPBM_VIEWER = SpbmActivity.class.getName();// 编码查询
    public static final String CHAOBAO_INVOICE = ChaoBaoActivity.class.getName();// 发票抄报
    public static final String LINGGOU_INVOICE = ReceiveInvoiceActivity.class.getName();// 领购发票
    public static final String STATISTICS_INVOICE = InvoiceStatisticsActivity.class.getName();// 开票汇总
    public static final String TAXATION_SETTINGS = TaxManagerActivity.class.getName();// 税务管理
    public static final String DEVICE_REGISTER = SqmSettingActivity.class.getName();// 设备注册
    public static final String DEVICE_OTA_UPDATER = UpdaterActivity.class.getName();// OTA设备固件升级
    public static final String SETUP_WIZARD = SetupWizardActivity.class.getName();
    public static final String JKSJ_VIEWER = JkSjInfoActivity.class.getName();// 监控数据
    public static final String STAFF_MANAGER = StaffManageActivity.class.getName();// 员工管理
    public static final String MINE_DEVICE = ConfigDeviceActivity.class.getName();// 我的设备
    public static final String PRINTER_SETUP = PrinterSetupActivity.class.getName();
    /**
     * The "ekp." prefix keeps this id apart from CaptureActivity's class name, so a lookup by the
     * bare class name finds no route; FlashDrawerHub registers the scanner under this prefixed
     * key.
     */
    public static final String SCAN_QRCODE = "ekp." + CaptureActivity.class.getName();
}
