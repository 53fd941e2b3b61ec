package com.calnerio.ekaikai.vo;

/**
 * The error body of a failed server call: {"code": ..., "message": ...}.
 */
public class ErrorResponse {
    public int code;
    public String message;
}
