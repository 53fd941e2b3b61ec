package com.bralevex.tcbox.spbm.model;

/**
 * A tax classification code (税收分类编码) as read from a reply, before it becomes a record.
 */
public class SpbmDetail {
    public String SPBM = "";
}
