/*
 * Writes a BigDecimal amount in upper-case Chinese financial numerals. The value is rounded
 * half-up to cents, and then each digit, lowest first, is prepended with its unit from UNIT_NAMES,
 * where index 0 is 分, 2 is 圆, 6 is 万 and 10 is 亿.
 */
package com.bralevex.tcbox.data;

import java.math.BigDecimal;

class ChineseAmountFormatter {
    private static final String[] DIGIT_NAMES = {"零", "壹", "贰", "叁", "肆",
            "伍", "陆", "柒", "捌", "玖"};

    private static final String[] UNIT_NAMES = {"分", "角", "圆", "拾", "佰", "仟", "万",
            "拾", "佰", "仟", "亿", "拾", "佰", "仟", "兆", "拾", "佰", "仟", "京", "拾", "佰",
            "仟"};

    public static String number2CNMontrayUnit(BigDecimal numberOfMoney) {
        StringBuffer sb = new StringBuffer();
        // -1, 0, or 1 as the value of this BigDecimal is negative, zero, or
        // positive.
        int signum = numberOfMoney.signum();

        if (signum == 0) {
            return "零圆整";
        }

        // 这里会进行金额的四舍五入
        long number = numberOfMoney.movePointRight(2)
                .setScale(0, BigDecimal.ROUND_HALF_UP).abs().longValue();

        // Worked case: 1.50 becomes 150 with scale 50; since the 分 digit is zero, the loop starts
        // at 角 with 15, giving 伍角, then 壹圆伍角, then 壹圆伍角整.
        long scale = number % 100; // 小数点后位数
        // A non-zero input that rounds to zero, such as 0.001, still gives 零圆整.
        if ((number == scale) && (number == 0)) {
            return "零圆整";
        }

        int numUnit = 0;
        boolean zeroFlag = false;
        // With no cents the loop starts at 圆 (unit 2), and zeroFlag keeps 零 out for trailing
        // zeros.
        if (scale <= 0) { // 小数点后没有尾数
            number = number / 100;
            numUnit = 2;
            zeroFlag = true;
        }

        if ((scale > 0) && (scale % 10 <= 0)) {
            // 分位为零的情况，如0.10元
            number = number / 10;
            zeroFlag = true;
            numUnit = 1;
        }

        int zeroCount = 0; // 连续零的个数
        while (number > 0) {
            int index = (int) (number % 10);
            if (index > 0) {
                // 万 (unit 6) and 亿 (unit 10) are written in the zero branch only when the lowest
                // three digits of the current number are not all zero; if that whole group is
                // zero, the next non-zero digit at unit 9 or 13 adds the group unit back.
                if ((numUnit == 9) && (zeroCount >= 3)) {
                    sb.insert(0, UNIT_NAMES[6]);
                }

                if ((numUnit == 13) && (zeroCount >= 3)) {
                    sb.insert(0, UNIT_NAMES[10]);
                }
                sb.insert(0, UNIT_NAMES[numUnit]);
                sb.insert(0, DIGIT_NAMES[index]);
                zeroFlag = false;
                zeroCount = 0;
            } else {
                ++zeroCount;
                if (zeroFlag == false) {
                    sb.insert(0, DIGIT_NAMES[index]);
                }

                // At 圆 the unit is written even for a zero digit, as long as higher digits remain:
                // 100 yields 壹佰圆整 with no 零.
                if (numUnit == 2) {
                    if (number > 0) {
                        sb.insert(0, UNIT_NAMES[numUnit]);
                    }
                } else if (((numUnit - 2) % 4 == 0) && (number % 1000 > 0)) {
                    sb.insert(0, UNIT_NAMES[numUnit]);
                }
                zeroFlag = true;
            }
            number = number / 10;
            ++numUnit;
        }

        if (signum == -1) {
            sb.insert(0, "负");
        }
        // 整 is appended whenever the 分 digit is zero, whole amounts included.
        if (scale % 10 <= 0) {
            sb.append("整");
        }
        return sb.toString();
    }
}
