package com.calnerio.ekaikai.vo;

/**
 * 接口出错时的返回体:code 和 message
 */
public class ResultVo {

    public int code;

    public String message;
}
