package com.bralevex.tcbox.flashdrawer.goods.spbm.domain.model;

/**
 * A tax classification code (税收分类编码) as picked for a goods item: the code and its short name.
 */
public interface ISpbmModel {

    String getSpbm();

    String getSpbmJc();
}
