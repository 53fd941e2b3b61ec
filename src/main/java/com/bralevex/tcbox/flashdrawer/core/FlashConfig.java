/*
 * Central static configuration: build-type flags, server hosts and ports, request codes,
 * preference keys, invoice type and paper codes with their display names, and tax-free categories.
 * Static initializers run top to bottom when the class loads, filling the lists and map and
 * finally calling staticInit. staticInit sets the logging level and, for non-release builds,
 * replaces the production hosts with the test ones. Many fields are public and non-final, so their
 * values are those left by staticInit unless other code reassigns them.
 */
package com.bralevex.tcbox.flashdrawer.core;

import android.support.v4.util.ArrayMap;

import com.bralevex.tcbox.account.model.Role;
import com.calnerio.ekaikai.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FlashConfig {

    /**
     * Each flag compares two string literals, so its value is fixed. As written,
     * IS_RELEASE_VERSION is true and IS_RC_VERSION and IS_DEBUG_VERSION are false, which sends
     * staticInit down the release branch.
     */
    public static boolean IS_RC_VERSION = ("rc").equals("release");
    public static boolean IS_RELEASE_VERSION = ("release").equals("release");
    public static boolean IS_DEBUG_VERSION = ("debug").equals("release") || IS_RC_VERSION;

    public final static String KEY_GOODSLIST = "goodsList";
    public final static String KEY_RESULT = "result";
    public final static String KEY_PURCHASER_TITILE = "purchaserTitle";
    public final static String KEY_INVOICE_FORM = "invoiceForm";
    public final static int REQ_QRCODE = 20818;     // 跳转到二维码扫描窗口进行扫描的请求码
    public static final int DISCOVERY_BROADCAST_PORT = 42574;
    public static final int DISCOVERY_RESPONSE_PORT = 42575;
    public static final int BRALEVEX_TCBOX_PORT = 12363;   //TCBox 服务端口

    public static final int AUTO_CHECK = 0;     // 非用户操作点击
    public static final int USER_CLICK = 1;     // 用户操作点击

    public static String DEVICE_REMOTE_URL = "dataTransmission";
    public static String DEVICE_REMOTE_URL_RC = "dataTransmission";

    // 远程设备的转发地址，带协议头
    public static String DEVICE_REMOTE_HOST = System.getProperty("ekk.host", "https://api.vendor.example");
    public static String DEVICE_REMOTE_HOST_RC = "https://api.vendor-test.example";

    public static String YUNPIAO_HOST = "api.vendor.example";
    public static String YUNPIAO_HOST_RC = "api.vendor-test.example";    // rc 测试链接

    /**
     * Built from YUNPIAO_HOST as this line runs, before staticInit; a later change to YUNPIAO_HOST
     * does not rebuild it, which is why the non-release branch swaps both fields. As with
     * DEVICE_REMOTE_HOST and ACCOUNT_HOST, a set ekk.host system property replaces the default,
     * but only release builds keep it.
     */
    public static String YUNPIAO_WEB_HOST = System.getProperty("ekk.host", "https://" + YUNPIAO_HOST);
    public static String YUNPIAO_WEB_HOST_RC = "https://" + YUNPIAO_HOST_RC;

    public static String ACCOUNT_HOST = System.getProperty("ekk.host", "https://vip.vendor.example");
    public static String ACCOUNT_HOST_RC = "https://vip.vendor-test.example";    // RC 版本测试

    public static String UPGRADE_HOST = "https://upg.vendor.example";
    public static String UPGRADE_HOST_RC = "https://upg.vendor-test.example";

    public static boolean ENABLED_TAX_DEVICE_PROFILE;

    public static final int TCBOX_PROXY_PORT = 23476;   // 代理访问端口

    public static final int FPQD_ITEM_COUNT_MAX = 20;   // 发票清单最大条目数

    public static final int PRINTER_SRV_PORT = 34587;

    public static final int SECONDS_OF_DAY = 60 * 60 * 24;

    public static String YUNPIAO_API_URL = "dataTransmission";

    public static final String PREF_TAXDISK_CACHE_DATA = "TaxDiskCacheData";
    public static final String PREF_BMYHZC_LIST = "PrefBmYhZcList";

    // 免税证明类型
    public static final int TAX_FREE_ZHENGCHANG = 0;    // 正常税率，免税
    public static final int TAX_FREE_CHUKOU = 1;        // 出口免税和其他免税优惠政策
    public static final int TAX_FREE_BUZHENGSUI = 2;    // 不征增值税
    public static final int TAX_FREE_PUTONG_LINGSUILU = 3; // 普通零税率

    /**
     * final fixes only the reference; the list stays mutable, and the static block below fills it
     * with five RoleRegistry entries in this order.
     */
    public static final List<String> accountAppList = new ArrayList<>();

    public static final String DEFAULT_DRAWER_NAME = "管理员";

    static {
        accountAppList.add(RoleRegistry.SYS_AUTH);
        accountAppList.add(RoleRegistry.SYS_APP);
        accountAppList.add(RoleRegistry.SYS_INVOICE);
        accountAppList.add(RoleRegistry.SYS_PAY);
        accountAppList.add(RoleRegistry.SYS_ORDER);
    }

    public static final List<Role> supportRoleList = new ArrayList<>();

    static {
        supportRoleList.add(RoleRegistry.ROLE_STORE_MGR);
        supportRoleList.add(RoleRegistry.ROLE_DRAWER);
    }

    // 发票种类
    public static String FP_PU_PIAO = "007";            // 增值税普通发票
    public static String FP_JUAN_PIAO = "025";          // 增值税卷式发票
    public static String FP_DIAN_ZI_PIAO = "026";       // 增值税电子发票
    public static String FP_ZHUAN_PIAO = "004";         // 增值税专用发票

    /**
     * Filled with literal codes rather than the FP_* fields, so reassigning those non-final fields
     * does not change this list.
     */
    public static final List<String> SUPPORT_INVOICE_TYPES = new ArrayList<>();

    static {
        SUPPORT_INVOICE_TYPES.add("007");
        SUPPORT_INVOICE_TYPES.add("025");
        SUPPORT_INVOICE_TYPES.add("026");
        SUPPORT_INVOICE_TYPES.add("004");
    }

    // 纸票
    public static String PAPER_PUPIAO = "0005";
    // 增值税发票纸张规格
    public static String JPGG_CN_76x177 = "0001";
    public static String JPGG_CN_57x177 = "0002";
    public static String JPGG_AH_57x127 = "1602";
    public static String JPGG_AH_76x127 = "1601";
    public static String JPGG_JX_76x127 = "2101";

    public static String[] INVOICE_PAPER_SPECS_177MM = {"76mm*177mm", "57mm*177mm"}; // 177.8mm
    public static String[] SPECIAL_IDENTIFY = {"不是", "农产品销售", "农产品收购"};
    /**
     * Parallel to SPECIAL_IDENTIFY by index, so the name at position 1 pairs with code 01.
     */
    public static String[] SPECIAL_IDENTIFY_CODE = {"00", "01", "02"};
    public static String[] INVOICE_ROLL_NAMES = {"通用宽票（76mm*177.8mm）", "通用窄票（57mm*177.8mm）", "安徽宽票（76mm*127mm）", "安徽窄票（57mm*127mm）"};
    /**
     * Parallel to INVOICE_ROLL_NAMES by index and matching the JPGG_* codes: 1601 is the 76x127
     * wide roll and 1602 the 57x127 narrow one, so both arrays must keep the same order.
     */
    public static String[] INVOICE_ROLL_CODES = {"0001", "0002", "1601", "1602"};
    /**
     * Capacity 5 covers the four roll codes; 0001 and 0002 share one short name.
     */
    public static Map<String, String> INVOICE_ROLL_SHORT_NAMES = new ArrayMap<>(5);

    static {
        INVOICE_ROLL_SHORT_NAMES.put("0001", "卷式发票");
        INVOICE_ROLL_SHORT_NAMES.put("0002", "卷式发票");
        INVOICE_ROLL_SHORT_NAMES.put("1601", "安徽卷式宽票");
        INVOICE_ROLL_SHORT_NAMES.put("1602", "安徽卷式窄票");
    }

    public static String[] INVOICE_TYPE_NAMES = {"增值税专用发票", "增值税普通发票", "增值税卷式发票", "增值税电子发票"};
    /**
     * Parallel to INVOICE_TYPE_NAMES by index and matching the FP_* codes, e.g. index 0 pairs 004
     * with the special invoice name.
     */
    public static String[] INVOICE_TYPE_CODES = {"004", "007", "025", "026"};

    public static Float[] TAXRATE_BASE_LIST = {0.00f, 0.03f};      // 基础税率选项
    /**
     * Indexed by the TAX_FREE_* constants, from 0 for TAX_FREE_ZHENGCHANG to 3 for
     * TAX_FREE_PUTONG_LINGSUILU.
     */
    public static String[] TAX_FREE_TYPE_NAMES = {"正常税率", "出口免税和其他免税优惠政策", "不征增值税", "普通零税率"};


    /**
     * Concatenated once from the production UPGRADE_HOST; staticInit replaces the whole string
     * rather than rebuilding it, because it never changes UPGRADE_HOST.
     */
    public static String APK_UPDATE_INFO_URL =  // 程序框架的升级地址
            FlashConfig.UPGRADE_HOST + "/static/softrec/app/app.json";

    public static String APK_UPDATE_INFO_URL_RC =
            FlashConfig.UPGRADE_HOST_RC + "/static/softrec/app/app.json";


    static {
        // Must stay below every initializer it overwrites: static initializers run in source
        // order, so if this block came earlier, the later initializers would restore the
        // production values.
        staticInit();
    }

    /**
     * Public, so it can run again; each call reapplies the same branch. Release sets Logger.LEVEL
     * to Integer.MAX_VALUE, and any other build sets it to -1 and copies the _RC fields over the
     * production ones.
     */
    public static void staticInit() {
        if (IS_RELEASE_VERSION)     // 生产版本配置
            Logger.LEVEL = Integer.MAX_VALUE;
        else {                      // 非生产（dev、rc）版本配置
            Logger.LEVEL = -1;
            YUNPIAO_HOST = YUNPIAO_HOST_RC;
            DEVICE_REMOTE_HOST = DEVICE_REMOTE_HOST_RC;
            YUNPIAO_WEB_HOST = YUNPIAO_WEB_HOST_RC;
            APK_UPDATE_INFO_URL = APK_UPDATE_INFO_URL_RC;
            ACCOUNT_HOST = ACCOUNT_HOST_RC;

        }
    }
}
