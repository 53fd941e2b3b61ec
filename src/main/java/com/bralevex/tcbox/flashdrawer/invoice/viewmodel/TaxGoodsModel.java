/*
 * Describes one goods line of an invoice, keeping every number as a string along with discount
 * data and the list of allowed tax rates. A line is priced either tax-inclusive or tax-exclusive,
 * as chosen by hsbz. The constructors put the given price into taxPrice or price to match, and
 * isEmptyPrice reads whichever field that flag selects. copy() builds a separate line object, and
 * isSameSpbm treats two lines that share both codes as the same item.
 */
package com.bralevex.tcbox.flashdrawer.invoice.viewmodel;

import com.bralevex.tcbox.taxation.arith.TaxAmountString;
import com.bralevex.tcbox.taxation.arith.TaxPriceString;
import com.bralevex.tcbox.taxation.model.GoodsNameUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品明细
 */
public class TaxGoodsModel implements Serializable {//商品行
    public int oid = 0;

    public String name = "";//商品名称
    public String unit = "";//单位
    public String price = "";//单价
    public String quantity = "";//数量
    public String taxrate = "0";//税率
    public String amount = "";//金额
    public String taxAmount = "";//税额
    public String totalAmount = "";//总金额
    public String taxPrice = "";//含税单价
    public String taxCode = "";//税收分类码
    public String zxCode = "";//专项编码
    public String spbmJc = "";//简称
    public String discount = "";//折扣因数
    public String firstLetter = "";//名称首字母
    public String jm = "";//简码
    public boolean isDiscount = false;

    public String discountTotal = "";//折扣合计
    public String zzstsgl= "";//增值税特殊管理
    public int yhzcbs = 0;// 优惠政策标识
    public int lslbs = 0;// 零税率标识
    public String ggxh = "";// 规格型号

    /**
     * Starts empty; copy() adds these rates into the copy's own list, so changing one list leaves
     * the other alone.
     */
    public List<Float> kysl = new ArrayList<>();//可用税率
    /**
     * Picks which price field is live: true means taxPrice holds the price, false means price
     * does.
     */
    public boolean hsbz = true;//含税标志:true 含税价 false:单价;
    public TaxPriceString discountPrice = new TaxPriceString();//折扣单价

    //折扣相关
    public TaxAmountString discountAmount = new TaxAmountString();//折扣金额
    public boolean isShowAsDiscount = false;//在详情列表中展示为折扣行

    public TaxGoodsModel(String name) {
        this.name = name;
    }

    public TaxGoodsModel(String name, String price, boolean hsbz, String quantity, String taxCode, String zxCode, String unit) {
        this.name = name;
        this.unit = unit;
        this.quantity = quantity;
        this.hsbz = hsbz;
        // Only one price field is filled and the other is cleared, e.g. hsbz true with price "10"
        // gives taxPrice "10" and price "".
        if (hsbz) {
            this.taxPrice = price;
            this.price = "";
        } else {
            this.price = price;
            this.taxPrice = "";
        }
        this.taxCode = taxCode;
        this.zxCode = zxCode;
    }

    public TaxGoodsModel copy() {
        // The name is set here and again below to the same value; discountPrice and discountAmount
        // each get their own copy() result rather than a shared reference.
        TaxGoodsModel newGoodsModel = new TaxGoodsModel(name);
        newGoodsModel.name = name;
        newGoodsModel.unit = unit;
        newGoodsModel.price = price;
        newGoodsModel.quantity = quantity;
        newGoodsModel.taxrate = taxrate;
        newGoodsModel.amount = amount;
        newGoodsModel.taxAmount = taxAmount;
        newGoodsModel.totalAmount = totalAmount;
        newGoodsModel.taxPrice = taxPrice;
        newGoodsModel.taxCode = taxCode;
        newGoodsModel.zxCode = zxCode;
        newGoodsModel.spbmJc = spbmJc;
        newGoodsModel.discount = discount;
        newGoodsModel.firstLetter = firstLetter;
        newGoodsModel.discountTotal = discountTotal;
        newGoodsModel.isDiscount = isDiscount;
        newGoodsModel.zzstsgl = zzstsgl;
        newGoodsModel.yhzcbs = yhzcbs;
        newGoodsModel.lslbs = lslbs;
        newGoodsModel.ggxh = ggxh;
        newGoodsModel.unit=unit;
        newGoodsModel.kysl.addAll(kysl);
        newGoodsModel.hsbz = hsbz;
        newGoodsModel.discountPrice = discountPrice.copy();
        newGoodsModel.discountAmount = discountAmount.copy();
        return newGoodsModel;
    }

    /**
     * Leaves taxCode, zxCode and unit as empty strings.
     */
    public TaxGoodsModel(String name, String price, boolean hsbz, String quantity) {
        this(name, price, hsbz, quantity, "", "", "");
    }

    /**
     * 同一个税收分类代码,同一个自行编码的商品 归为同一种商品
     */
    public boolean isSameSpbm(TaxGoodsModel other) {
        if (other == null) {
            return false;
        }

        // Compares both codes with equals, so two lines with empty codes count as the same item,
        // and a null code on this line throws NullPointerException.
        if (this.taxCode.equals(other.taxCode) && this.zxCode.equals(other.zxCode)) {
            return true;
        }

        return false;
    }

    public String getFullName(){
        // Builds the name from the short name and the item name through GoodsNameUtils, so the
        // result's format comes from that helper.
        return GoodsNameUtils.getGoodsFullName(this.spbmJc,this.name);
    }

    //单价是否空
    public boolean isEmptyPrice() {
        // The comparison is exact text, so "0" counts as empty but "0.00" or " " does not.
        if (hsbz) {
            return taxPrice.isEmpty() || "0".equals(taxPrice);
        } else {
            return price.isEmpty() || "0".equals(price);
        }
    }

    //数量是否为空
    public boolean isEmptyQuantity() {
        return quantity.isEmpty() || "0".equals(quantity);
    }

    //总价是否为空
    public boolean isEmptyTotalAmount() {
        // Uses the same exact-text rule, so "0.00" is reported as not empty.
        return totalAmount.isEmpty() || "0".equals(totalAmount);
    }

    //总税额是否为空
    public boolean isEmptyTaxAmount() {
        return taxAmount.isEmpty() || "0".equals(taxAmount);
    }


    @Override
    public String toString() {
        return "TaxGoodsModel{" +
                "name='" + name + '\'' +
                ", unit='" + unit + '\'' +
                ", price='" + price + '\'' +
                ", quantity='" + quantity + '\'' +
                ", taxRate='" + taxrate + '\'' +
                ", amount='" + amount + '\'' +
                ", taxAmount='" + taxAmount + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", taxPrice='" + taxPrice + '\'' +
                ", skm='" + taxCode + '\'' +
                ", zxCode='" + zxCode + '\'' +
                ", firstLetter='" + firstLetter + '\'' +
                ", discount='" + discount + '\'' +
                ", hsbz='" + hsbz + '\'' +
                '}';
    }
}
