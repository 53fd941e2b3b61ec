/*
 * Stateless marker that ItemManager.refresh inserts to space out headers, groups and footers.
 */
package com.bralevex.tcbox.flashdrawer.widget.item.model;

/**
 * 空白项，用于显示分组
 */

public class BlankItem {
    public BlankItem() {

    }
}
