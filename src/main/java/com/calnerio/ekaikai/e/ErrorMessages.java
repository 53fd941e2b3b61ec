/*
 * Reads the error text or code out of a JSON error body by parsing it into ResultVo. It falls back
 * to fixed defaults when the text is empty, fails to parse, or parses to null.
 */
package com.calnerio.ekaikai.e;

import android.text.TextUtils;

import com.calnerio.ekaikai.vo.ResultVo;

public class ErrorMessages {
    public static String getMessage(String string) {
        // Stays the result unless a ResultVo is parsed; any exception during parsing is printed
        // and swallowed.
        String msg = "请求失败";
        try {
            if (!TextUtils.isEmpty(string)) {
                ResultVo error = JsonUtils.parseJsonToObj(string, ResultVo.class);
                if (error != null) {
                    msg = error.message;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msg;
    }

    public static int getCode(String string) {
        // Returned for empty or unparsable input; any ResultVo that parses replaces it with its
        // own code.
        int code=-1;
        try {
            if (!TextUtils.isEmpty(string)) {
                ResultVo error = JsonUtils.parseJsonToObj(string, ResultVo.class);
                if (error != null) {
                    code = error.code;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }
}
