/*
 * Offers static lenient parsers and, through one shared instance, formatters for amounts and tax
 * rates. Each parser trims the text and falls back to zero on any exception, and null text counts
 * as one. The String amount formatter goes through parseBigDecimal, so bad text formats as 0.00.
 */
package com.bralevex.tcbox.data;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Lenient number parsing (empty or bad text gives 0) and the formats of amounts and tax rates.
 */
public class DataUtils {
    private static DataUtils instance;

    private final DecimalFormat amountFormat = new DecimalFormat("0.00");
    /**
     * 0.## keeps up to two decimals and drops trailing zeros: 0.13 gives "0.13", 0.1 gives "0.1"
     * and 6.0 gives "6".
     */
    private final DecimalFormat taxRateFormat = new DecimalFormat("0.##");

    public static DataUtils getInstance() {
        if (instance == null) {
            instance = new DataUtils();
        }
        return instance;
    }

    public static int parseInt(String text) {
        try {
            // Text with a fraction, such as "1.5", fails here and gives 0, not 1.
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static long parseLong(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static float parseFloat(String text) {
        try {
            return Float.parseFloat(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static double parseDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static BigDecimal parseBigDecimal(String text) {
        try {
            return new BigDecimal(text.trim());
        } catch (Exception e) {
            return BigDecimal.ZERO;
        }
    }

    public String formatTaxRate(double rate) {
        return taxRateFormat.format(rate);
    }

    public String formatAmount(double amount) {
        // This overload uses DecimalFormat's default half-even rounding. The BigDecimal overload
        // rounds half up, so the two can differ on a tie.
        return amountFormat.format(amount);
    }

    public String formatAmount(BigDecimal amount) {
        // HALF_UP rounds 2.345 to "2.35"; null gives an empty string, which the String overload
        // never passes.
        return amount == null ? "" : amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public String formatAmount(String amount) {
        return formatAmount(parseBigDecimal(amount));
    }
}
