/*
 * Formats numbers as display strings, either with fixed DecimalFormat patterns or with a
 * significant-digit pattern bounded by a length, and parses strings into numbers leniently. The
 * formatting methods reuse per-instance DecimalFormat objects and one StringBuilder, and
 * formatWithLength overwrites defaultFormat's pattern on every call. getInstance hands out one
 * lazily created shared instance. The static parsers return zero for null, empty, a lone sign or
 * unparsable text instead of throwing.
 */
package com.calnerio.ekaikai.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberFormatter
{
	private DecimalFormat taxPriceFormat = new DecimalFormat("0.00");
	private DecimalFormat taxRateFormat = new DecimalFormat("0.##");
	private DecimalFormat amountFormat = new DecimalFormat("0.00");
	private DecimalFormat compactFormat = new DecimalFormat("#.######");
	private DecimalFormat discountFormat = new DecimalFormat("0.###");
	private DecimalFormat decimalFormat = new DecimalFormat("0.00#########");
	private DecimalFormat defaultFormat = new DecimalFormat();
	private StringBuilder patternBuilder = new StringBuilder();

	/**
	 * 使用有效数字格式化一个数字，并逐步减少有效位数，
	 * 使结果尽量不超过length个字符。
	 */
	public String formatWithLength(Object num, final int length) {
		if (length < 1) {
			return "";
		}

		DecimalFormat format = defaultFormat;
		StringBuilder sb = patternBuilder;
		sb.delete(0, sb.length());
		// "@" followed by "#" fills the pattern to length characters, allowing at most length
		// significant digits; e.g. length 4 gives "@###".
		sb.append("@");
		while (sb.length() < length) {
			sb.append("#");
		}
		format.applyPattern(sb.toString());

		String res = format.format(num);

		// 移除过多的#号。
		while (res.length() > length && sb.length() > 1) {
			int len = res.length() - length;
			if (len > sb.length()) {
				len = sb.length();
			}
			sb.delete(sb.length() - len, sb.length());
			
			format.applyPattern(sb.toString());
			res = format.format(num);
		}

		return res;
	}

	public String formatPrice(Object price) {
		// The 13-character limit is shared by formatPrice, formatQuantity and formatNumber.
		return formatWithLength(price, 13);
	}

	public String formatTaxPrice(Object price) {
		return taxPriceFormat.format(price);
	}

	public String formatTaxRate(Object taxRate) {
		String res = taxRateFormat.format(taxRate);
		// Pads a single decimal digit to two, e.g. 0.1 formats to "0.1" and becomes "0.10", while
		// "0.05" and "1.5" are left as they are.
		if (res.length() == 3 && !"0.0".equals(res) && res.startsWith("0.")) {
			res = res + "0";
		}
		return res;
	}

	public String formatDiscount(Object discount) {
		return discountFormat.format(discount);
	}

	public String formatAmount(Object amount) {
		return amountFormat.format(amount);
	}

	public String formatQuantity(Object quantity) {
		return formatWithLength(quantity, 13);
	}

	public String formatDecimal(Object num) {
		return decimalFormat.format(num);
	}

	public String formatNumber(Object num) {
		return formatWithLength(num, 13);
	}
	
	public static float parseFloat(String numStr) {
		if (isBlankNumber(numStr)) {
			return 0f;
		}
		
		try {
			return Float.parseFloat(numStr);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		return 0f;
	}

	public static double parseDouble(String numStr) {
		if (isBlankNumber(numStr)) {
			return 0;
		}

		try {
			return Double.parseDouble(numStr);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return 0;
	}

	public static int parseInt(String numStr) {
		if (isBlankNumber(numStr)) {
			return 0;
		}

		try {
			return Integer.parseInt(numStr);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return 0;
	}

	public static long parseLong(String numStr) {
		if (isBlankNumber(numStr)) {
			return 0;
		}

		try {
			return Long.parseLong(numStr);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return 0;
	}

	private static boolean isBlankNumber(String numStr) {
		// These inputs return zero directly in every parser, without attempting a parse.
		if (numStr == null || numStr.isEmpty() || "-".equals(numStr) ||
				"+".equals(numStr)) {
			return true;
		}

		return false;
	}

	public static BigDecimal parseBigDecimal(String numStr) {
		if (isBlankNumber(numStr)) {
			return BigDecimal.ZERO;
		}

		try {
			return new BigDecimal(numStr);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return BigDecimal.ZERO;
	}

	private static NumberFormatter sharedInstance = null;

	/**
	 * Created on the first call and shared by all later callers.
	 */
	public static NumberFormatter getInstance() {
		if (sharedInstance == null) {
			sharedInstance = new NumberFormatter();
		}

		return sharedInstance;
	}
}
