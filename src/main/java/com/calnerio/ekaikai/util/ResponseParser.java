/*
 * Pulls the message and code fields out of a raw JSON result body by parsing it into ResultVo,
 * falling back to fixed defaults when the body is null, empty or unparseable.
 */
package com.calnerio.ekaikai.util;

import android.text.TextUtils;

import com.calnerio.ekaikai.vo.ResultVo;

public class ResponseParser {

    public static String getMessage(String rawJson) {
        try {
            if (!TextUtils.isEmpty(rawJson)) {
                ResultVo resultVo = JsonUtils.parseJsonToObj(rawJson, ResultVo.class);
                if (resultVo != null) {
                    return resultVo.message;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Also returned when rawJson is null or empty or parsing throws; a parsed body without a
        // message gives null instead.
        return "请求失败";
    }

    public static int getCode(String rawJson) {
        try {
            if (!TextUtils.isEmpty(rawJson)) {
                ResultVo resultVo = JsonUtils.parseJsonToObj(rawJson, ResultVo.class);
                if (resultVo != null) {
                    return resultVo.code;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // -1 marks a body that is null, empty, the JSON literal null, or unparseable.
        return -1;
    }
}
