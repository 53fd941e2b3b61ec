package com.bralevex.tcbox.taxation.arith;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The tax arithmetic of a goods line, rounded to the places the invoice paper allows: amount
 * (price × quantity), tax (amount × rate), and the split of a tax-included total into amount and
 * tax. Amounts and taxes round half up to the amount's decimals (分); prices and quantities to
 * their own decimals, trailing zeros dropped.
 */
public class TaxArith {
    private final TaxPlaces places;

    public TaxArith() {
        this(new TaxPlaces());
    }

    public TaxArith(TaxPlaces places) {
        this.places = places;
    }

    public TaxPlaces getPlaces() {
        return places;
    }

    /**
     * "13%" gives 0.13; text without a number (免税, 不征税) gives 0.
     */
    public static BigDecimal parseRate(String rate) {
        String text = rate == null ? "" : rate.trim();
        if (text.endsWith("%")) {
            text = text.substring(0, text.length() - 1);
        }
        try {
            return new BigDecimal(text).divide(BigDecimal.valueOf(100));
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    public BigDecimal roundAmount(BigDecimal amount) {
        return amount.setScale(places.amount.decimals, RoundingMode.HALF_UP);
    }

    public BigDecimal roundPrice(BigDecimal price) {
        return strip(price.setScale(places.price.decimals, RoundingMode.HALF_UP));
    }

    public BigDecimal roundQuantity(BigDecimal quantity) {
        return strip(quantity.setScale(places.quantity.decimals, RoundingMode.HALF_UP));
    }

    /** price × quantity, rounded to the amount's decimals. */
    public BigDecimal amountOf(BigDecimal price, BigDecimal quantity) {
        return roundAmount(price.multiply(quantity));
    }

    /** The tax of an amount without tax: amount × rate. */
    public BigDecimal taxOf(BigDecimal amount, BigDecimal rate) {
        return roundAmount(amount.multiply(rate));
    }

    /** The tax held in a tax-included total: total × rate / (1 + rate). */
    public BigDecimal taxIn(BigDecimal totalWithTax, BigDecimal rate) {
        return roundAmount(totalWithTax.multiply(rate).divide(BigDecimal.ONE.add(rate), 10, RoundingMode.HALF_UP));
    }

    /** The price without tax of a tax-included price: taxPrice / (1 + rate). */
    public BigDecimal priceWithoutTax(BigDecimal taxPrice, BigDecimal rate) {
        return roundPrice(taxPrice.divide(BigDecimal.ONE.add(rate), places.price.decimals + 2, RoundingMode.HALF_UP));
    }

    /** The price of a line from its amount and quantity; zero quantity gives zero. */
    public BigDecimal priceOf(BigDecimal amount, BigDecimal quantity) {
        if (quantity.signum() == 0) {
            return BigDecimal.ZERO;
        }
        return roundPrice(amount.divide(quantity, places.price.decimals + 2, RoundingMode.HALF_UP));
    }

    /** The quantity of a line from its amount and price; zero price gives zero. */
    public BigDecimal quantityOf(BigDecimal amount, BigDecimal price) {
        if (price.signum() == 0) {
            return BigDecimal.ZERO;
        }
        return roundQuantity(amount.divide(price, places.quantity.decimals + 2, RoundingMode.HALF_UP));
    }

    private static BigDecimal strip(BigDecimal value) {
        BigDecimal stripped = value.stripTrailingZeros();
        return stripped.scale() < 0 ? stripped.setScale(0) : stripped;
    }
}
