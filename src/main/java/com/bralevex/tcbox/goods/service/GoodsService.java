package com.bralevex.tcbox.goods.service;

import android.support.annotation.NonNull;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.goods.model.GoodsSku;

/**  商品服务
 */

public interface GoodsService {

    /** 查询商品列表
     */
    Result<GoodsSku> getGoodList(int start, int offset);

    /** 新增商品
     */
    Result<GoodsSku> addGoods(@NonNull GoodsSku source);


    /** 更新商品
     */
    Result<GoodsSku> updateGoods(@NonNull GoodsSku source);


    /** 删除商品
     */
    Result<GoodsSku> deleteGoods(int gid);


    /** 删除商品
     */
    Result<GoodsSku> deleteGoods(String taxSku, String spbm);

    /**
     * 设置默认商品编码
     */
    Result<GoodsSku> setDefaultSpbm(String spbm, String defaultValue);

    /**
     * 刷新商品列表缓存
     */
    void refreshGoods();
}
