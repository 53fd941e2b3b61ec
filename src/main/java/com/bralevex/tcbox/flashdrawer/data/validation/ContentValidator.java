/*
 * Checks one input string against a ValidationRule's length bounds and emptiness flag, plus a
 * numeric format chosen by the constructor's mode. The result is an ErrorInfo with code 0 for a
 * pass or -1 with a message for a failure. The length check runs first and the mode check second;
 * a format failure overwrites the message, but a format pass never clears a length failure.
 */
package com.bralevex.tcbox.flashdrawer.data.validation;

import com.bralevex.tcbox.data.ErrorInfo;

import java.util.regex.Pattern;

public class ContentValidator implements Validator {


    public static final int ONLY_LONG=0;
    public static final int ONLY_DOUBLE=1;
    public static final int INT_ADN_DOUBLE=2;
    public static final int PERCENT=3;

    private int mode;


    public ContentValidator(int verifyMode){
        mode = verifyMode;
    }

    @Override
    public ErrorInfo verify(String content, ValidationRule rule) {
        String err = "正常";
        // content must be non-null, since length() is called on it before any check.
        int focus = content.length();
        int errCode = -1;
        int minLenth = rule.minLenth;
        int maxLenth = rule.maxLenth;
        Pattern regEx = rule.regEx;
        boolean isEmptyEnabled = rule.isEmptyEnabled;

        if (!"".equals(content)) {
            //检查输入的长度是否合法
            if (!isLenthLegal(content, minLenth, maxLenth)) {
                err = "数据长度非法";
                errCode = -1;
            } else {
                errCode = 0;
            }

            // Example: in ONLY_LONG mode, "12.5" within the length bounds first gets code 0, then
            // Long.valueOf fails, giving -1 and the format message. Any mode value outside the
            // four constants skips this step.
            switch (mode) {
                case ONLY_DOUBLE:
                    //浮点型数字校验
                    if (!isDouble(content)) {
                        errCode = -1;
                        err = "内容格式错误";
                    }
                    break;

                case ONLY_LONG:
                    //整型数字检查
                    if (!isLong(content)) {
                        errCode = -1;
                        err = "内容格式错误";
                    }

                    break;

                case INT_ADN_DOUBLE:

                    //浮点型或整型数字校验
                    if (isDouble(content)) {
                    } else if (isLong(content)) {
                    } else {
                        errCode = -1;
                        err = "内容格式错误";
                    }

                    break;
                case PERCENT:
                    if(!isPercent(content)){
                        errCode =-1;
                        err ="内容格式错误";
                    }

                    break;
                default:
                    break;
            }
        } else {
            //空内容检查
            if (!isEmptyEnabled) {
                errCode = -1;
                err = "内容不能为空的Tag";
            } else {
                errCode = 0;
            }
        }

        return new ErrorInfo(errCode,err);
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
        // Counts chars below 128 as one and every other char as two, so "ab中" measures 4 against
        // the inclusive bounds.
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

    /**
     * 校验content内容是否符合浮点数格式
     *
     * @param content
     *            被测试的内容
     */
    public static boolean isDouble(String content) {

        try {
            // Double.valueOf also accepts forms such as 1e3, NaN and Infinity, and trims
            // surrounding whitespace.
            Double.valueOf(content);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 校验整型
     */
    public static boolean isLong(String content){
        try{
            Long.valueOf(content);
        }catch(Exception ex){
            return false;
        }
        return true;
    }

    public static boolean isPercent(String content){
        double percentValue;
        try{
            percentValue = Double.valueOf(content);

        }catch(Exception ex){
            return false;
        }
        // Accepts any parsed value up to and including 1, negatives included; 0.5 passes and 1.2
        // fails, and NaN fails because NaN <= 1 is false.
        return percentValue<=1;
    }

}
