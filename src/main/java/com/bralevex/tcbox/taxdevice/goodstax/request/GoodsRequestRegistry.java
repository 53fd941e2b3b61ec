package com.bralevex.tcbox.taxdevice.goodstax.request;

import com.bralevex.tcbox.goodsupload.GoodsSkuXmlRequest;
import com.bralevex.tcbox.goodsupload.RemoteDefaultGoodsRequest;
import com.bralevex.tcbox.goodsupload.SpbmCodeQueryRequest;
import com.bralevex.tcbox.goodsupload.SpbmQueryRequest;
import com.bralevex.tcbox.taxdevice.request.base.ServiceRegistry;

/**
 * Registers the goods requests with the device, which takes the same goods XML as the cloud.
 */
public final class GoodsRequestRegistry {

    static {
        ServiceRegistry.registerService(new SpbmQueryRequest());      // 获取商品税收编码
        ServiceRegistry.registerService(new GoodsSkuXmlRequest());
        ServiceRegistry.registerService(new SpbmCodeQueryRequest());  // 简码查询
        ServiceRegistry.registerService(new RemoteDefaultGoodsRequest()); // 设置默认商品
    }
}
