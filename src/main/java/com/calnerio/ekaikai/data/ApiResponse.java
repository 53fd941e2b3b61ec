/*
 * Gson fills error from "e" and data from "d"; msg is read under its own field name.
 */
package com.calnerio.ekaikai.data;

import com.google.gson.annotations.SerializedName;

/**
 * API response: error code, payload and message.
 */
public class ApiResponse<T> {

    @SerializedName("e")
    public int error;
    @SerializedName("d")
    public T data;

    public String msg;


    /**
     * Marks the response failed with error -1 and takes the throwable's message, which may be
     * null.
     */
    public ApiResponse(Throwable throwable) {
        error = -1;
        data = null;
        msg = throwable.getMessage();
    }



    public ApiResponse(T data, int error) {
        this.error = error;
        this.data = data;
        this.msg = "success";
    }

    /**
     * Only 0 counts as success, so responses built from a throwable always fail.
     */
    public boolean isSuccess() {
        return error == 0;
    }
}
