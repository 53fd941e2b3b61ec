/*
 * Shared constants for invoice handling: network ports and discovery addresses, invoice type and
 * roll paper codes with their display names, tax-free categories, money precision and a default
 * drawer name. The name and code arrays are parallel, so the same index pairs a display name with
 * its code. Several fields are static but not final, so code anywhere can reassign them.
 */
package com.bralevex.tcbox.data;

import java.util.ArrayList;
import java.util.List;

public final class InvoiceConstants {

    public static final int PRINTER_SRV_PORT = 34587;

    /* discovery ports and addresses */
    public static final int  DISCOVERY_BROADCAST_PORT          = 42574;
    public static final int  DISCOVERY_BROADCAST_RESPONSE_PORT = 42575;
    public static final int  DISCOVERY_MULTICAST_PORT          = 42674;
    public static final int  DISCOVERY_MULTICAST_RESPONSE_PORT = 42675;
    public static final String DISCOVERY_BROADCAST_IP = "255.255.255.255";
    public static final String DISCOVERY_MULTICAST_IP = "239.255.255.250";


    public static String   FP_JUAN_PIAO = "025";
    public static String   FP_PU_PIAO = "007";
    public static String   FP_DIAN_ZI_PIAO = "026";
    public static String   FP_ZHUAN_PIAO = "004";

    /**
     * Filled in the static block, which runs after the FP_ fields above are set, so the list holds
     * their values at class load; reassigning an FP_ field later does not change it.
     */
    public static final List<String> SUPPORT_INVOICE_TYPES = new ArrayList<String>();
    static {
        SUPPORT_INVOICE_TYPES.add(FP_PU_PIAO);
        SUPPORT_INVOICE_TYPES.add(FP_JUAN_PIAO);
        SUPPORT_INVOICE_TYPES.add(FP_DIAN_ZI_PIAO);
        SUPPORT_INVOICE_TYPES.add(FP_ZHUAN_PIAO);
    }

    public static String   JPGG_CN_57x177 = "0002";
    public static String   JPGG_CN_76x177 = "0001";
    public static String   JPGG_AH_57x127 = "1602";
    public static String   JPGG_AH_76x127 = "1601";
    public static String   JPGG_JX_76x127 = "2101";
    public static String   PAPER_PUPIAO = "0005";

    public static final int MONEY_PRECISION = 2;

    public static final int    JSBM_LENGTH = 15;

    public static String[] INVOICE_PAPER_SPECS_177MM = { "76mm*177mm", "57mm*177mm" };
    public static String[] SPECIAL_IDENTIFY = { "不是", "农产品销售", "农产品收购" };
    /**
     * Parallel to SPECIAL_IDENTIFY by index.
     */
    public static String[] SPECIAL_IDENTIFY_CODE = { "00", "01", "02" };

    public static String[] INVOICE_ROLL_NAMES = new String[] { "通用版（76mm*177.8mm）", "通用版（57mm*177.8mm）", "安徽版（76mm*127mm）", "安徽版（57mm*127mm）", "江西版（76mm*127mm）" };
    /**
     * Index i matches INVOICE_ROLL_NAMES[i]; the entries are the JPGG_ values as they were at
     * class load.
     */
    public static String[] INVOICE_ROLL_CODES = new String[] { JPGG_CN_76x177, JPGG_CN_57x177, JPGG_AH_76x127, JPGG_AH_57x127, JPGG_JX_76x127 };

    public static String[] INVOICE_TYPE_NAMES = new String[]{ "增值税专用发票", "增值税普通发票", "增值税卷式发票", "增值税电子发票"};
    /**
     * Parallel to INVOICE_TYPE_NAMES, e.g. index 0 pairs 增值税专用发票 with FP_ZHUAN_PIAO.
     */
    public static String[] INVOICE_TYPE_CODES = new String[]{ FP_ZHUAN_PIAO, FP_PU_PIAO, FP_JUAN_PIAO, FP_DIAN_ZI_PIAO };

    public static Float[] TAXRATE_BASE_LIST = new Float[] { 0.00f,0.03f};
    /**
     * Indexed by the TAX_FREE_ constants below, 0 to 3.
     */
    public static String[] TAX_FREE_TYPE_NAMES = new String[] { "正常税率", "出口免税和其他免税优惠政策", "不征增值税",
            "普通零税率" };
    public static final int TAX_FREE_ZHENGCHANG = 0;
    public static final int TAX_FREE_CHUKONG    = 1;
    public static final int TAX_FREE_BUZHENGSUI = 2;
    public static final int TAX_FREE_PUTONG_LINGSUILU = 3;

    public static final String DEFAULT_DRAWER_NAME = "管理员";

    //bralevex tcbox proxy port
    public static final int TCBOX_PROXY_PORT = 23476;
    public static final int BRALEVEX_TCBOX_PORT = 12363;

    /**
     * 24 * 60 * 60 = 86400.
     */
    public static final int SECONDS_OF_DAY = 24 * 60 * 60;

}
