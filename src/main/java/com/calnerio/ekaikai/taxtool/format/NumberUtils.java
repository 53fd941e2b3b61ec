/*
 * Checks whether text is a plain decimal number, and formats doubles as default-locale text with
 * at most two or three fraction digits.
 */
package com.calnerio.ekaikai.taxtool.format;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberUtils {

  public static boolean isNumber(String num) {
    // The whole string must match, so "-1.5" passes while "1.", ".5" and "+1" fail.
    Pattern p = Pattern.compile("-?[0-9]+(\\.[0-9]+)?");
    Matcher m = p.matcher(num);
    if (!m.matches()) {
      return false;
    }
    return true;
  }

  public static String format(double num) {
    NumberFormat nf = NumberFormat.getNumberInstance();
    nf.setMaximumFractionDigits(2);
    // UP rounds away from zero, so 1.231 becomes "1.24" and -1.231 becomes "-1.24".
    nf.setRoundingMode(RoundingMode.UP);
    return nf.format(num);
  }

  public static String format2(double num) {
    NumberFormat nf = NumberFormat.getNumberInstance();
    nf.setMaximumFractionDigits(3);
    // DOWN truncates toward zero, so 1.2349 becomes "1.234".
    nf.setRoundingMode(RoundingMode.DOWN);
    return nf.format(num);
  }
}
