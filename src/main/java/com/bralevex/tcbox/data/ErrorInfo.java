/*
 * Pairs a numeric result code with its message. hasError and isOK test the same code from opposite
 * sides, and toString gives the formatText form.
 */
package com.bralevex.tcbox.data;

/**
 * An error code with its text; code 0 means success.
 */
public class ErrorInfo {
    public static final ErrorInfo OK = new ErrorInfo(0, "成功");
    public static final ErrorInfo FAILED = new ErrorInfo(-1, "失败");

    public int code;
    public String text;

    public ErrorInfo(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public boolean hasError() {
        return code != 0;
    }

    public boolean isOK() {
        return code == 0;
    }

    public String formatText() {
        // For FAILED this gives "(-1) 失败".
        return "(" + code + ") " + text;
    }

    @Override
    public String toString() {
        return formatText();
    }
}
