package com.bralevex.tcbox.flashdrawer.invoice.fillout.ui;

import com.bralevex.tcbox.data.DataUtils;
import com.bralevex.tcbox.flashdrawer.invoice.viewmodel.TaxGoodsModel;
import com.bralevex.tcbox.goods.model.GoodsSku;
import com.bralevex.tcbox.goods.model.TaxGoods;
import com.bralevex.tcbox.taxation.arith.TaxArith;
import com.bralevex.tcbox.taxation.arith.TaxPlaces;
import com.bralevex.tcbox.taxation.model.GoodsNameUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps between the goods of the fill-out page (TaxGoodsModel, text as typed) and the goods lines
 * of the invoice (TaxGoods, numbers; rate as a fraction, totalAmount = amount + tax).
 */
public final class InvoiceGoodsMapper {

    /**
     * The goods the user can pick: each goods code with its price in its own tax mode, its
     * classification code and rates; the rate shown is the goods' rate in percent.
     */
    public static List<TaxGoodsModel> getTaxGoodsModelList(List<GoodsSku> goodsList, GoodsNameUtils taxationModel) {
        List<TaxGoodsModel> models = new ArrayList<>();
        DataUtils dataUtils = new DataUtils();
        for (GoodsSku sku : goodsList) {
            String taxCode = sku.pid == null ? "" : sku.pid.SPBM;
            String zxCode = sku.taxSku.startsWith(taxCode) ? sku.taxSku.substring(taxCode.length()) : sku.taxSku;
            String price = sku.price == 0 ? "" : BigDecimal.valueOf(sku.price).stripTrailingZeros().toPlainString();
            TaxGoodsModel model = new TaxGoodsModel(sku.name, price, sku.hsbz, "", taxCode, zxCode, sku.unit);
            model.spbmJc = sku.spbmJc.isEmpty() && sku.pid != null ? sku.pid.SPBMJC : sku.spbmJc;
            model.taxrate = dataUtils.formatTaxRate(sku.taxRate * 100) + "%";
            model.kysl.addAll(sku.kysl);
            model.discount = sku.discount;
            model.jm = sku.jm;
            model.ggxh = sku.ggxh;
            model.lslbs = sku.lslbs;
            model.yhzcbs = sku.yhzcbs;
            model.zzstsgl = sku.zzstsgl;
            models.add(model);
        }
        return models;
    }

    /**
     * The invoice's lines as page goods. With showDiscount, a discount line (发票行性质 1) is kept
     * as a discount row after its goods; otherwise discount lines are left out.
     */
    public static List<TaxGoodsModel> getGoodsModelList(List<TaxGoods> taxGoodsList, boolean showDiscount) {
        List<TaxGoodsModel> models = new ArrayList<>();
        for (TaxGoods goods : taxGoodsList) {
            if (goods.fphxz == 1 && !showDiscount) {
                continue;
            }
            BigDecimal price = goods.hsbz ? goods.taxPrice : goods.price;
            TaxGoodsModel model = new TaxGoodsModel(goods.name, text(price), goods.hsbz, text(goods.quantity),
                    goods.taxCode, goods.zxCode, goods.unit);
            model.spbmJc = goods.jc;
            model.ggxh = goods.ggxh;
            model.taxrate = new DataUtils().formatTaxRate(goods.taxrate.doubleValue() * 100) + "%";
            model.amount = goods.amount.toPlainString();
            model.taxAmount = goods.taxAmount.toPlainString();
            model.totalAmount = (goods.hsbz ? goods.totalAmount : goods.amount).toPlainString();
            model.discountTotal = goods.discountTotal.signum() == 0 ? "" : goods.discountTotal.toPlainString();
            model.lslbs = goods.lslbs;
            model.yhzcbs = goods.yhzcbs;
            model.zzstsgl = goods.zzstsgl;
            model.isDiscount = goods.fphxz == 1;
            model.isShowAsDiscount = goods.fphxz == 1;
            models.add(model);
        }
        return models;
    }

    /**
     * A red-invoice row: quantity and the sums turn negative (the price stays positive).
     */
    public static void negateGoodsModel(TaxGoodsModel model, TaxArith taxArith) {
        model.quantity = negate(model.quantity);
        model.amount = negate(model.amount);
        model.taxAmount = negate(model.taxAmount);
        model.totalAmount = negate(model.totalAmount);
        if (!model.discountTotal.isEmpty()) {
            model.discountTotal = taxArith.roundAmount(new BigDecimal(model.discountTotal).negate()).toPlainString();
        }
    }

    /**
     * The invoice's lines for the picked goods, in their order, each computed anew to the paper's
     * places. A line already on the invoice for the same goods is reused.
     */
    public static List<TaxGoods> syncTaxGoodsList(List<TaxGoods> taxGoodsList, List<TaxGoodsModel> selectList, TaxPlaces places) {
        TaxArith arith = new TaxArith(places);
        List<TaxGoods> result = new ArrayList<>();
        for (TaxGoodsModel model : selectList) {
            TaxGoods goods = null;
            for (TaxGoods old : taxGoodsList) {
                if (!result.contains(old) && old.name.equals(model.name) && old.taxCode.equals(model.taxCode)
                        && old.zxCode.equals(model.zxCode)) {
                    goods = old;
                    break;
                }
            }
            if (goods == null) {
                goods = new TaxGoods(model.name, model.spbmJc, model.taxCode, model.zxCode);
            }
            TaxGoodsModel g = model.copy();
            TaxGoodsCalculator.updateAmountFor(g, arith);
            BigDecimal rate = TaxArith.parseRate(g.taxrate);
            goods.jc = model.spbmJc;
            goods.ggxh = model.ggxh;
            goods.unit = model.unit;
            goods.hsbz = model.hsbz;
            goods.taxrate = rate;
            goods.quantity = number(g.quantity);
            if (g.hsbz) {
                goods.taxPrice = number(g.taxPrice);
                goods.price = arith.priceWithoutTax(goods.taxPrice, rate);
            } else {
                goods.price = number(g.price);
                goods.taxPrice = arith.roundPrice(goods.price.multiply(BigDecimal.ONE.add(rate)));
            }
            goods.amount = number(g.amount);
            goods.taxAmount = number(g.taxAmount);
            goods.totalAmount = goods.amount.add(goods.taxAmount);
            goods.discountTotal = number(g.discountTotal);
            goods.lslbs = model.lslbs;
            goods.yhzcbs = model.yhzcbs;
            goods.zzstsgl = model.zzstsgl;
            result.add(goods);
        }
        return result;
    }

    private static String text(BigDecimal value) {
        return value == null || value.signum() == 0 ? "" : value.stripTrailingZeros().toPlainString();
    }

    private static BigDecimal number(String text) {
        return text == null || text.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(text.trim());
    }

    private static String negate(String text) {
        if (text == null || text.trim().isEmpty()) {
            return text;
        }
        return new BigDecimal(text.trim()).negate().toPlainString();
    }

    private InvoiceGoodsMapper() {
    }
}
