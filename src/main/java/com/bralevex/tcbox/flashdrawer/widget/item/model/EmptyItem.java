/*
 * Stateless marker that ItemManager.refresh appends after the groups when no footers are
 * registered.
 */
package com.bralevex.tcbox.flashdrawer.widget.item.model;

/**
 * 空白项，没有脚部信息时添加在列表末尾
 */

public class EmptyItem {

    public EmptyItem() {

    }
}
