package com.bralevex.tcbox.flashdrawer.goods.goodsmanager.ui;

import com.bralevex.tcbox.flashdrawer.goods.goodsmanager.ui.model.GoodsEditItem;

/**
 * What the goods pages share through their activity: the page title and the goods item being
 * edited, with its position in the list (-1 for a new one) and whether it has been changed.
 */
public interface GoodsManagerView {

    void updatePageTitle(String title);

    void setEditItem(GoodsEditItem editItem, int position);

    GoodsEditItem getEditItem();

    int getEditPosition();

    void setItemDirty(boolean newValue);

    boolean isItemDirty();
}
