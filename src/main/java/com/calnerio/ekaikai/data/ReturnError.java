/*
 * Error subclass carrying a numeric code and message, plus a domain code and text and an optional
 * data payload. Code 0 means success and any other code means failure. The two format methods
 * print the code in decimal or in hex after the message.
 */
package com.calnerio.ekaikai.data;

public final class ReturnError extends Error {
    /**
     * These shared instances have a mutable data field, so a value set on one is seen by every
     * user of it.
     */
    public static final ReturnError SUCCESS = new ReturnError(0, "");
    public static final ReturnError FAILED = new ReturnError(-1, "");

    public final int code;
    public final String message;

    public final int domain;
    public final String domainText;
    public Object data = null;

    public ReturnError(int code, String message, int domain, String domainText) {
        // Passing message to super makes getMessage return the same text.
        super(message);
        this.code = code;
        this.message = message;
        this.domain = domain;
        this.domainText = domainText;
    }

    public ReturnError(int code, String message) {
        this(code, message, 0, "");
    }

    public boolean isFailed() {
        return code != 0;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public String formatText() {
        // For message "Timeout" and code 255 this gives "Timeout (255)".
        return String.format("%s (%d)", message, code);
    }

    public String formatTextWithHex() {
        // The same case gives "Timeout (FF)".
        return String.format("%s (%X)", message, code);
    }

    @Override
    public String toString() {
        return "Error{"
                + "code=" + code
                + ", message='" + message + '\''
                + ", domain=" + domain
                + ", domain=" + domainText
                + ", data=" + data
                + '}';
    }
}
