package com.bralevex.tcbox.goods.model;

import android.text.TextUtils;

import com.bralevex.tcbox.spbm.model.SpbmRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * A goods item of the seller: its tax classification code (税收分类编码) and own code, name,
 * spec, unit, price, tax rate and the tax-preference flags.
 */
public class GoodsSku {
    public SpbmRecord pid;          // 税收分类编码记录
    public String taxSku = "";      // 商品编码 (分类编码 + 自行编码)
    public String name = "";
    public boolean yxbz = true;     // 有效标志
    public String prov = "";
    public String discount = "";    // 折扣率
    public String jm = "";          // 简码
    public boolean syyh;            // 使用优惠
    public String yhlx = "";        // 优惠类型
    public String mslx = "";        // 免税类型
    public List<Float> kysl = new ArrayList<>(); // 可用税率
    public float taxRate;
    public String ggxh = "";        // 规格型号
    public String unit = "";        // 计量单位
    public double price;            // 单价
    public boolean hsbz;            // 含税标志
    public String zzssl = "";       // 增值税税率
    public String sypc = "";
    public String czydm = "";       // 操作员代码
    public String sysj = "";
    public String cbmz = "";
    public String nsrsbh = "";
    public String spbmJc = "";      // 商品编码简称
    public boolean isDefault;
    public int lslbs = -1;          // 零税率标识
    public String zzstsgl = "";     // 增值税特殊管理
    public int yhzcbs;              // 优惠政策标识
    public int gid;

    public GoodsSku copy() {
        GoodsSku sku = new GoodsSku();
        sku.pid = pid;
        sku.taxSku = taxSku;
        sku.name = name;
        sku.yxbz = yxbz;
        sku.prov = prov;
        sku.discount = discount;
        sku.jm = jm;
        sku.syyh = syyh;
        sku.yhlx = yhlx;
        sku.mslx = mslx;
        sku.kysl = new ArrayList<>(kysl);
        sku.taxRate = taxRate;
        sku.ggxh = ggxh;
        sku.unit = unit;
        sku.price = price;
        sku.hsbz = hsbz;
        sku.zzssl = zzssl;
        sku.sypc = sypc;
        sku.czydm = czydm;
        sku.sysj = sysj;
        sku.cbmz = cbmz;
        sku.nsrsbh = nsrsbh;
        sku.spbmJc = spbmJc;
        sku.isDefault = isDefault;
        sku.lslbs = lslbs;
        sku.zzstsgl = zzstsgl;
        sku.yhzcbs = yhzcbs;
        sku.gid = gid;
        return sku;
    }

    /**
     * The duty-free type as the request sends it: empty when none is set.
     */
    public static String getMslxType(String mslx) {
        return TextUtils.isEmpty(mslx) ? "" : mslx;
    }
}
