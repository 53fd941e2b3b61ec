package com.bralevex.tcbox.taxation.arith;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An amount kept as the text an invoice shows: empty, or the number to the amount's decimals
 * (e.g. "12.30").
 */
public class TaxAmountString implements Serializable {
    protected String value = "";

    public boolean isEmpty() {
        return value.isEmpty();
    }

    public void set(BigDecimal amount, TaxArith arith) {
        value = amount == null ? "" : arith.roundAmount(amount).toPlainString();
    }

    public void clear() {
        value = "";
    }

    public BigDecimal toBigDecimal() {
        return value.isEmpty() ? BigDecimal.ZERO : new BigDecimal(value);
    }

    public TaxAmountString copy() {
        TaxAmountString copy = new TaxAmountString();
        copy.value = value;
        return copy;
    }

    @Override
    public String toString() {
        return value;
    }
}
