/*
 * Holds fixed length bounds and an emptiness flag for one input, plus a regex that stays
 * reassignable; the validators compare the lengths inclusively and count non-ASCII chars twice.
 */
package com.bralevex.tcbox.flashdrawer.data.validation;

import java.util.regex.Pattern;

public class ValidationRule {

    /**
     * 输入的最小长度
     */
    public final int minLenth;

    /**
     * 输入的最大长度
     */
    public final int maxLenth;

    /**
     * 是否可以为空
     */
    public final boolean isEmptyEnabled;

    /**
     * 正则表达式
     */
    public Pattern regEx;

    public ValidationRule(int minLenth, int maxLenth, boolean isEmptyEnabled, Pattern regEx){
        this.minLenth = minLenth;
        this.maxLenth = maxLenth;
        this.isEmptyEnabled = isEmptyEnabled;
        this.regEx = regEx;
    }

    /**
     * Leaves regEx null, so this form suits validators that do not read the pattern, such as
     * ContentValidator.
     */
    public  ValidationRule(int minLenth, int maxLenth,boolean isEmptyEnabled){
        this.minLenth = minLenth;
        this.maxLenth = maxLenth;
        this.isEmptyEnabled = isEmptyEnabled;
    }
}
