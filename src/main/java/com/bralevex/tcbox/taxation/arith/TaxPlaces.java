package com.bralevex.tcbox.taxation.arith;

/**
 * How many digits an invoice paper allows for price, tax-included price, quantity and amount:
 * total digits, integer digits and decimal digits of each.
 */
public class TaxPlaces {
    public final Places price = new Places(16, 8, 8);
    public final Places taxPrice = new Places(16, 8, 8);
    public final Places quantity = new Places(16, 8, 8);
    public final Places amount = new Places(16, 13, 2);

    public static class Places {
        public int totals;
        public int integers;
        public int decimals;

        public Places(int totals, int integers, int decimals) {
            this.totals = totals;
            this.integers = integers;
            this.decimals = decimals;
        }
    }
}
