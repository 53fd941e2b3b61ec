package com.calnerio.ekaikai.certification.constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Checks a resident identity card number (15 or 18 characters): digits, birth date, region code
 * and, for 18 characters, the check character. The answer is the text shown to the user;
 * "该身份证有效！" means the number passed.
 */
public class IdCardValidator {

    public static final String VALID = "该身份证有效！";

    /** Weights of the first 17 digits for the check character. */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /** Check character for each remainder 0..10 of the weighted sum modulo 11. */
    private static final String CHECK_CODES = "10X98765432";

    /** Province codes in use (first two digits). */
    private static final String PROVINCES = "11,12,13,14,15,21,22,23,31,32,33,34,35,36,37,41,42,43,44,45,"
            + "46,50,51,52,53,54,61,62,63,64,65,71,81,82,91";

    public static String IDCardValidate(String idCard) throws ParseException {
        if (idCard == null || (idCard.length() != 15 && idCard.length() != 18)) {
            return "身份证号码长度应该为15位或18位。";
        }
        // A 15-character number has a two-digit year and no check character.
        String base = idCard.length() == 18 ? idCard.substring(0, 17)
                : idCard.substring(0, 6) + "19" + idCard.substring(6, 15);
        if (!base.matches("\\d{17}")) {
            return "身份证15位号码都应为数字 ; 18位号码除最后一位外，都应为数字。";
        }

        String year = base.substring(6, 10);
        String month = base.substring(10, 12);
        String day = base.substring(12, 14);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setLenient(false);
        Date birthday;
        try {
            birthday = format.parse(year + "-" + month + "-" + day);
        } catch (ParseException e) {
            return "身份证生日无效。";
        }
        GregorianCalendar calendar = new GregorianCalendar();
        int age = calendar.get(Calendar.YEAR) - Integer.parseInt(year);
        if (age > 150 || birthday.getTime() > calendar.getTimeInMillis()) {
            return "身份证生日不在有效范围。";
        }

        if (!("," + PROVINCES + ",").contains("," + base.substring(0, 2) + ",")) {
            return "身份证地区编码错误。";
        }

        if (idCard.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (base.charAt(i) - '0') * WEIGHTS[i];
            }
            char expected = CHECK_CODES.charAt(sum % 11);
            if (Character.toUpperCase(idCard.charAt(17)) != expected) {
                return "身份证无效，不是合法的身份证号码";
            }
        }
        return VALID;
    }
}
