/*
 * Data holder for a property row that offers a list of options and a selected index; getText turns
 * the index into the chosen option's text. The four-argument constructor copies the given options
 * into this row's own list, so later changes to the caller's list do not reach it.
 */
package com.bralevex.tcbox.flashdrawer.widget.item.model;

import java.util.ArrayList;
import java.util.List;

/**  带有下拉框的属性行实体
 */

public class SelectProperty {
    /**
     * 属性标识（可选）
     */
    public int id = -1;
    /**
     * 属性名称
     */
    public String title = "";

    /**
     * 属性提示，可选
     */
    public String hint = "";

    /**
     * 当前选中项
     */
    public int selectedIndex = -1;

    /**
     * 选项列表
     */
    public List<String> itemList = new ArrayList<>();

    /**
     * 是否启用右侧按钮，默认为false
     */
    public boolean enabledRightButton = false;

    public SelectProperty() {

    }

    /**
     *
     * @param title 标题
     * @param hint 提示
     * @param itemList 选项列表
     * @param selectedIndex 选中项
     */
    public SelectProperty(String title, String hint, List<String> itemList, int selectedIndex) {
        this.title = title;
        this.hint = hint;
        // addAll throws NullPointerException when the itemList argument is null.
        this.itemList.addAll(itemList);
        this.selectedIndex = selectedIndex;
    }

    /**
     * 获取当前属性行的值，没有有效选中项时返回空串
     */
    public String getText() {
        // Example: with options [A, B], an index of -1 or 2 returns an empty string instead of
        // throwing IndexOutOfBoundsException; only 0 or 1 returns an option.
        if (selectedIndex < 0 || selectedIndex >= itemList.size()) {
            return "";
        }
        return itemList.get(selectedIndex);
    }

}
