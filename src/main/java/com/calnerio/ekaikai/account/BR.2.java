package com.calnerio.ekaikai.account;

public class BR {
    public static final int _all = 0;

    public static final int presenter = 1;

    public static final int status = 2;
}
