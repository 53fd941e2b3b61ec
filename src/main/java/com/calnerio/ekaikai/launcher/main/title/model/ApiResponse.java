/*
 * Generic reply wrapper: Gson maps the JSON keys "e" and "d" to the error code and the payload,
 * and success means an error code of zero.
 */
package com.calnerio.ekaikai.launcher.main.title.model;

import com.google.gson.annotations.SerializedName;
import com.calnerio.ekaikai.data.ReturnError;

public class ApiResponse<T> {
    @SerializedName("e")
    public int error;

    /** 响应消息 */
    public String msg;
    @SerializedName("d")
    public T data;

    public ReturnError returnError;

    public boolean isSuccess() {
        return error == 0;
    }

    /**
     * Sets error to -1 so isSuccess is false; msg is whatever getMessage returns, which may be
     * null.
     */
    public ApiResponse(Throwable throwable) {
        error = -1;
        data = null;
        msg = throwable.getMessage();
    }

    public ApiResponse(T data) {
        this.data = data;
    }

    public ApiResponse(T data, int error) {
        this.error = error;
        this.data = data;
        msg = "success";
    }

    /**
     * Leaves error at 0, so isSuccess is true even when returnError carries a nonzero code, and
     * callers have to check returnError themselves.
     */
    public ApiResponse(T data, ReturnError returnError) {
        this.returnError = returnError;
        this.data = data;
    }
}
