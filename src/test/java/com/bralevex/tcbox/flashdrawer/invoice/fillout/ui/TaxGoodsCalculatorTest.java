/*
 * Checks the pure calculation helpers without any screen. TaxGoodsCalculator fills a
 * TaxGoodsModel's amount fields from its price, quantity, rate and tax-included flag, or fills its
 * price or quantity from its total amount. InvoiceGoodsMapper turns edited models into TaxGoods
 * invoice lines. Each test builds a model with goods(), runs one helper and compares the strings
 * or BigDecimals it set.
 */
package com.bralevex.tcbox.flashdrawer.invoice.fillout.ui;

import static org.junit.Assert.assertEquals;

import com.bralevex.tcbox.flashdrawer.invoice.viewmodel.TaxGoodsModel;
import com.bralevex.tcbox.goods.model.TaxGoods;
import com.bralevex.tcbox.taxation.arith.TaxArith;
import com.bralevex.tcbox.taxation.arith.TaxPlaces;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The tax arithmetic of a goods line: price without tax (tax = amount × rate) and with tax
 * (tax = total × rate / (1 + rate)), rounded half up to the fen; price and quantity derived from
 * the amount; the invoice line built from the edited goods.
 */
public class TaxGoodsCalculatorTest {
    /**
     * Shared arithmetic for the calculator calls; the mapper test passes its own TaxPlaces
     * instead.
     */
    private final TaxArith arith = new TaxArith(new TaxPlaces());

    /**
     * The goods name is fixed; price and quantity stay strings because the model holds them that
     * way, and the rate is given as text with a percent sign.
     */
    private static TaxGoodsModel goods(String price, boolean hsbz, String quantity, String rate) {
        TaxGoodsModel g = new TaxGoodsModel("咖啡", price, hsbz, quantity);
        g.taxrate = rate;
        return g;
    }

    @Test
    public void priceWithoutTaxAddsTheTaxOfTheAmount() {
        TaxGoodsModel g = goods("10.5", false, "3", "13%");
        // Price without tax: 10.5 × 3 = 31.50 is both the total and the amount, and the tax is
        // taken on it at 13%.
        TaxGoodsCalculator.updateAmountFor(g, arith);
        assertEquals("31.50", g.totalAmount);
        assertEquals("31.50", g.amount);
        assertEquals("4.10", g.taxAmount);       // 4.095 rounds half up
    }

    @Test
    public void priceWithTaxSplitsTheTotalIntoAmountAndTax() {
        TaxGoodsModel g = goods("113", true, "2", "13%");
        // Tax-included: the total is 113 × 2 = 226.00, the tax is 226 × 0.13 / 1.13 = 26.00, and
        // the amount is total minus tax = 200.00.
        TaxGoodsCalculator.updateAmountFor(g, arith);
        assertEquals("226.00", g.totalAmount);
        assertEquals("26.00", g.taxAmount);
        assertEquals("200.00", g.amount);

        TaxGoodsModel small = goods("33.33", true, "1", "3%");
        TaxGoodsCalculator.updateAmountFor(small, arith);
        assertEquals("0.97", small.taxAmount);   // 0.97077...
        // The amount is the total less the rounded tax, 33.33 − 0.97 = 32.36, so the two add back
        // to exactly 33.33.
        assertEquals("32.36", small.amount);
    }

    @Test
    public void priceAndQuantityFollowTheAmount() {
        TaxGoodsModel g = goods("", false, "3", "6%");
        g.totalAmount = "100";
        // 100 / 3 is kept to eight decimals and is not rounded to the fen the way amounts are.
        TaxGoodsCalculator.updatePriceFor(g, arith);
        assertEquals("33.33333333", g.price);

        TaxGoodsModel q = goods("2.5", false, "", "6%");
        q.totalAmount = "10";
        TaxGoodsCalculator.updateQuantityFor(q, arith);
        // 10 / 2.5 = 4, written without trailing zeros.
        assertEquals("4", q.quantity);
    }

    @Test
    public void aLinesTaxAndItsPriceWithoutTax() {
        TaxGoodsModel g = goods("113", true, "2", "13%");
        // Syncing into an empty list yields one line for the model. The line's price is the price
        // without tax, 113 / 1.13 = 100, and its rate is the decimal 0.13, compared by value so
        // its scale does not matter.
        List<TaxGoods> lines = InvoiceGoodsMapper.syncTaxGoodsList(new ArrayList<TaxGoods>(),
                Collections.singletonList(g), new TaxPlaces());
        TaxGoods line = lines.get(0);
        assertEquals(0, new BigDecimal("0.13").compareTo(line.taxrate));
        assertEquals("100", line.price.toPlainString());
        assertEquals("200.00", line.amount.toPlainString());
        assertEquals("26.00", line.taxAmount.toPlainString());
        assertEquals("226.00", line.totalAmount.toPlainString());
    }
}
