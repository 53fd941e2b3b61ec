/*
 * Checks an input against a ValidationRule's length bounds, emptiness flag and regular expression.
 * It returns ErrorInfo code 0 on a pass and -1 with a message otherwise. Length is checked before
 * the pattern, so only the first failure is reported.
 */
package com.bralevex.tcbox.flashdrawer.data.validation;

import com.bralevex.tcbox.data.ErrorInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternValidator implements Validator {

    @Override
    public ErrorInfo verify(String content, ValidationRule rule) {
        String err = "正常";
        int focus = content.length();
        int errCode = -1;
        int minLenth = rule.minLenth;
        int maxLenth = rule.maxLenth;
        Pattern regEx = rule.regEx;
        boolean isEmptyEnabled = rule.isEmptyEnabled;

        if (!"".equals(content)) {

            if (!isLenthLegal(content, minLenth, maxLenth)) {
                err = "数据长度非法";
            } else if (regEx.pattern().equals("") || isRegExMatch(content,regEx)) {
                errCode = 0;

            } else {
                err = "内容格式错误";
            }

        } else {
            // Empty content is judged only by isEmptyEnabled; length and pattern are not checked.
            if (!isEmptyEnabled) {
                err = "内容不能为空的Tag";
            } else {
                errCode = 0;
            }
        }

        return new ErrorInfo(errCode,err);
    }


    public boolean isRegExMatch(String content, Pattern regEx){

        boolean result =false;


            Matcher matcher = regEx.matcher(content);

            // matches() needs the whole string to match, so the pattern \d+ rejects "12a".
            if (matcher.matches()) {
               result = true;
            } else {
               result=false;
            }
        return result;
    }

    /**
     * 检查输入的字符串长度是否在最小长度和最大长度之间，若是则返回true
     * 按字节计算 /（一个汉字为两个字节）
     *
     * @param content
     *            输入的字符串
     * @param minLenth
     *            最小长度
     * @param maxLenth
     *            最大长度
     */
    public static boolean isLenthLegal(String content, int minLenth,
                                       int maxLenth) {
        // Non-ASCII chars count as two, so "中a" measures 3.
        int currentLenth = 0;
        for (int i = 0; i < content.length(); i++) {
            if (content.charAt(i) < 128) {
                currentLenth++;
            } else {
                // 如果是中文字符,一个中文字符加两个
                currentLenth += 2;
            }
        }
        return (currentLenth >= minLenth && currentLenth <= maxLenth);
    }

}
