package com.bralevex.tcbox.goods.model;

import java.math.BigDecimal;

/**
 * A goods line of an invoice: name, spec, unit, price and quantity, amount, tax rate and tax,
 * the classification code and the line kind (发票行性质).
 */
public class TaxGoods {
    public String name = "";
    public String jc = "";             // 分类简称
    public String taxCode = "";        // 税收分类编码
    public String zxCode = "";         // 自行编码
    public String ggxh = "";
    public String unit = "";
    public BigDecimal price = BigDecimal.ZERO;
    public BigDecimal quantity = BigDecimal.ZERO;
    public BigDecimal amount = BigDecimal.ZERO;
    public BigDecimal taxrate = BigDecimal.ZERO;
    public BigDecimal taxAmount = BigDecimal.ZERO;
    public BigDecimal taxPrice = BigDecimal.ZERO;
    public BigDecimal totalAmount = BigDecimal.ZERO;
    public BigDecimal discountTotal = BigDecimal.ZERO;
    public int yhzcbs;
    public int lslbs = -1;
    public String zzstsgl = "";
    public int fphxz;                  // 发票行性质: 0 正常行, 1 折扣行, 2 被折扣行, 3 清单汇总行
    public boolean hsbz;

    public TaxGoods() {
    }

    public TaxGoods(String name, String jc, String taxCode, String zxCode) {
        this.name = name;
        this.jc = jc;
        this.taxCode = taxCode;
        this.zxCode = zxCode;
    }

    /**
     * The name as printed: "*简称*名称" when the short name is known.
     */
    public String getFullName() {
        if (jc == null || jc.isEmpty() || name.startsWith("*")) {
            return name;
        }
        return "*" + jc + "*" + name;
    }
}
