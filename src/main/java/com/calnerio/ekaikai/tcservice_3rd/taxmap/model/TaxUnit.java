/*
 * Serializable record of one tax unit made of public String fields. The list page tells units
 * apart by id, and PageTaxMap reads the unit from its arguments, parsing y as the latitude and x
 * as the longitude.
 */
package com.calnerio.ekaikai.tcservice_3rd.taxmap.model;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class TaxUnit implements Serializable {
    /**
     * The list page calls equals on this value to drop repeated units, so it must be set on every
     * unit that reaches the list.
     */
    @NonNull
    public String id;

    public String sjbh;

    public String swjgmc;

    public String swjgdz;

    public String swjgjj;

    public String dwlx;

    public String sssf;

    public String ssqx;

    public String fgqy;

    public String sssj;

    public String bssj;

    public String djcs;

    public String x;

    public String y;

    public String jdpl;

    public String swjgcjr;

    public String swjglxdh;

    public String bsdtlrsj;

    public String gxsj;
}
