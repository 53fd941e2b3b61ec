package com.seldetia.dsguaranteelibrary.views.base;

/**
 * The frame of every answer of the library's server: a code ("SUC000" for success) and a message.
 */
public class DSGBaseEntity {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
