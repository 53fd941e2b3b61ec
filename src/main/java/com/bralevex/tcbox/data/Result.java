package com.bralevex.tcbox.data;

import java.util.List;

/**
 * A value, or a list of values, with the error of the call that produced it.
 */
public class Result<T> {
    public T value;
    public List<T> valueList;
    public ErrorInfo error = ErrorInfo.OK;
    public Object attachment;

    public Result() {
    }

    public Result(ErrorInfo error) {
        this.error = error;
    }

    public Result(T value) {
        this.value = value;
    }

    public Result(T value, ErrorInfo error) {
        this.value = value;
        this.error = error;
    }

    public Result(List<T> valueList) {
        this.valueList = valueList;
    }

    public Result(List<T> valueList, ErrorInfo error) {
        this.valueList = valueList;
        this.error = error;
    }
}
