/*
 * Stateless marker that ItemManager.refresh places between consecutive rows of a group that has
 * dividers.
 */
package com.bralevex.tcbox.flashdrawer.widget.item.model;

/**
 * 分割线项
 */

public class DividerItem {

    public DividerItem() {

    }
}
