/*
 * Registers the four goods-upload request handlers with ServiceRegistry from a static initializer,
 * so registration runs once, when this class is first initialized.
 */
package com.bralevex.tcbox.goodsupload;

import com.bralevex.tcbox.cloud.service.ServiceRegistry;

/**
 * 商品信息上传 服务注册
 */
public final class GoodsServiceRegistry {

    static {
        ServiceRegistry.registerService(new SpbmQueryRequest()); // 获取商品税收编码

        ServiceRegistry.registerService(new GoodsSkuXmlRequest());

        ServiceRegistry.registerService(new SpbmCodeQueryRequest()); // 简码查询

        ServiceRegistry.registerService(new RemoteDefaultGoodsRequest()); // 设置默认商品
    }
}
