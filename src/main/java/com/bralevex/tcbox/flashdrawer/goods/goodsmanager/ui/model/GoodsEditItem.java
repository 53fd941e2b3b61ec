package com.bralevex.tcbox.flashdrawer.goods.goodsmanager.ui.model;

import com.bralevex.tcbox.goods.model.GoodsSku;

/**
 * A goods line in the manager: the goods and its own code (自行编码).
 */
public class GoodsEditItem {
    public String taxSku = "";
    public String zxbm = "";
    public GoodsSku goods;

    public GoodsEditItem() {
    }

    public GoodsEditItem(GoodsSku goods) {
        this.goods = goods;
        this.taxSku = goods.taxSku;
    }
}
