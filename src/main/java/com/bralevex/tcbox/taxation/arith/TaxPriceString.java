package com.bralevex.tcbox.taxation.arith;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A price kept as the text an invoice shows: empty, or the number to the price's decimals
 * without trailing zeros.
 */
public class TaxPriceString implements Serializable {
    protected String value = "";

    public boolean isEmpty() {
        return value.isEmpty();
    }

    public void set(BigDecimal price, TaxArith arith) {
        value = price == null ? "" : arith.roundPrice(price).toPlainString();
    }

    public void clear() {
        value = "";
    }

    public BigDecimal toBigDecimal() {
        return value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
    }

    public TaxPriceString copy() {
        TaxPriceString copy = new TaxPriceString();
        copy.value = value;
        return copy;
    }

    @Override
    public String toString() {
        return value;
    }
}
