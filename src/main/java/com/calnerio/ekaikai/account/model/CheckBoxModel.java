/*
 * Holds one option of a selectable list; name and value are fixed at construction, and only the
 * checked state can change, through setCheck. CheckBoxView.show reads the name and the checked
 * state.
 */
package com.calnerio.ekaikai.account.model;

/**
 * 环境配置列表中的一项:名称、取值和是否选中
 */
public class CheckBoxModel {

    private String name;
    private String value;
    private boolean check;

    public CheckBoxModel(String name, String value, boolean check) {
        this.name = name;
        this.value = value;
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
