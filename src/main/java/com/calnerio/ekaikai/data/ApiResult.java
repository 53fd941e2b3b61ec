/*
 * Carries one decoded API response as an error code, a message and a payload, with Gson reading
 * the code from "e" and the payload from "d"; isSuccess treats only code zero as success.
 */
package com.calnerio.ekaikai.data;

import com.google.gson.annotations.SerializedName;

public class ApiResult<T> {
    @SerializedName("e")
    public int error;

    public String msg;

    @SerializedName("d")
    public T data;

    /**
     * Records a failure as code -1 with the throwable's message and no payload, so isSuccess
     * returns false.
     */
    public ApiResult(Throwable e) {
        this.error = -1;
        this.data = null;
        this.msg = e.getMessage();
    }

    public ApiResult(T data, int error) {
        this.error = error;
        this.data = data;
        this.msg = "success";
    }

    public boolean isSuccess() {
        return this.error == 0;
    }
}
