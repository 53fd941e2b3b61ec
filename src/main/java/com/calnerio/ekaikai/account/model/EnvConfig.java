/*
 * Holds three lists of CheckBoxModel, under the keys calnerio, dashu and unionPay, each with a
 * plain getter and setter. The fields are also public, so code can read or replace a list
 * directly. Each list stays null until it is set.
 */
package com.calnerio.ekaikai.account.model;

import java.util.ArrayList;

/**
 * 环境配置对象
 *
 */

public class EnvConfig {

    public ArrayList<CheckBoxModel> calnerio;

    public ArrayList<CheckBoxModel> dashu;

    public ArrayList<CheckBoxModel> unionPay;

    public ArrayList<CheckBoxModel> getCalnerio() {
        return calnerio;
    }

    public void setCalnerio(ArrayList<CheckBoxModel> calnerio) {
        this.calnerio = calnerio;
    }

    public ArrayList<CheckBoxModel> getDashu() {
        return dashu;
    }

    public void setDashu(ArrayList<CheckBoxModel> dashu) {
        this.dashu = dashu;
    }

    public ArrayList<CheckBoxModel> getUnionPay() {
        return unionPay;
    }

    public void setUnionPay(ArrayList<CheckBoxModel> unionPay) {
        this.unionPay = unionPay;
    }
}
