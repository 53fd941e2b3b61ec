package com.bralevex.tcbox.flashdrawer.invoice.fillout.ui;

import com.bralevex.tcbox.flashdrawer.invoice.viewmodel.TaxGoodsModel;
import com.bralevex.tcbox.taxation.arith.TaxArith;
import com.bralevex.tcbox.taxation.arith.TaxPlaces;

import java.math.BigDecimal;

/**
 * The sums of one goods line being edited. totalAmount is the line's money in the price's own
 * mode (tax-included when hsbz, else without tax); amount and taxAmount split it into the amount
 * without tax and the tax at the line's rate; the discount (percent) gives discountTotal.
 */
public final class TaxGoodsCalculator {

    /**
     * Recomputes totalAmount from price × quantity when both are given (a zero counts as not
     * given, as in TaxGoodsModel.isEmptyPrice), then amount, tax and discount from totalAmount.
     * An empty totalAmount empties them.
     */
    public static void updateAmountFor(TaxGoodsModel g, TaxArith arith) {
        BigDecimal price = priceOf(g);
        BigDecimal quantity = number(g.quantity);
        if (price != null && price.signum() != 0 && quantity != null && quantity.signum() != 0) {
            g.totalAmount = arith.amountOf(price, quantity).toPlainString();
        }
        BigDecimal total = number(g.totalAmount);
        if (total == null) {
            g.amount = "";
            g.taxAmount = "";
            g.discountTotal = "";
            g.discountAmount.clear();
            g.discountPrice.clear();
            return;
        }
        total = arith.roundAmount(total);
        g.totalAmount = total.toPlainString();
        BigDecimal rate = TaxArith.parseRate(g.taxrate);
        BigDecimal tax = g.hsbz ? arith.taxIn(total, rate) : arith.taxOf(total, rate);
        BigDecimal amount = g.hsbz ? total.subtract(tax) : total;
        g.amount = amount.toPlainString();
        g.taxAmount = tax.toPlainString();

        BigDecimal discount = number(g.discount);
        if (discount == null || discount.signum() == 0) {
            g.discountTotal = "";
            g.discountAmount.clear();
            g.discountPrice.clear();
        } else {
            BigDecimal discountTotal = arith.roundAmount(total.multiply(discount).divide(BigDecimal.valueOf(100)));
            g.discountTotal = discountTotal.toPlainString();
            g.discountAmount.set(discountTotal.negate(), arith);
            if (price != null) {
                g.discountPrice.set(price.multiply(discount).divide(BigDecimal.valueOf(100)), arith);
            }
        }
    }

    public static void updateAmountFor(TaxGoodsModel g, TaxPlaces places) {
        updateAmountFor(g, new TaxArith(places));
    }

    /**
     * The price from totalAmount / quantity, in the line's price mode; left as is while either is
     * missing.
     */
    public static void updatePriceFor(TaxGoodsModel g, TaxArith arith) {
        BigDecimal total = number(g.totalAmount);
        BigDecimal quantity = number(g.quantity);
        if (total == null || quantity == null || quantity.signum() == 0) {
            return;
        }
        String price = arith.priceOf(total, quantity).toPlainString();
        if (g.hsbz) {
            g.taxPrice = price;
            g.price = "";
        } else {
            g.price = price;
            g.taxPrice = "";
        }
    }

    /**
     * The quantity from totalAmount / price; left as is while either is missing.
     */
    public static void updateQuantityFor(TaxGoodsModel g, TaxArith arith) {
        BigDecimal total = number(g.totalAmount);
        BigDecimal price = priceOf(g);
        if (total == null || price == null || price.signum() == 0) {
            return;
        }
        g.quantity = arith.quantityOf(total, price).toPlainString();
    }

    /**
     * The label of a zero rate by the goods' zero-rate mark (零税率标识): 1 免税, 2 不征税; other
     * marks keep the rate.
     */
    public static String updateTaxRateByLslbs(String rate, int lslbs) {
        switch (lslbs) {
            case 1:
                return "免税";
            case 2:
                return "不征税";
            default:
                return rate;
        }
    }

    private static BigDecimal priceOf(TaxGoodsModel g) {
        return number(g.hsbz ? g.taxPrice : g.price);
    }

    /** The number in text, or null for empty or unreadable text. */
    private static BigDecimal number(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private TaxGoodsCalculator() {
    }
}
