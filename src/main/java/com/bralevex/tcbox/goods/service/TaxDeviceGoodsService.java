/*
 * Implements GoodsService on a TaxDevice by sending each operation as a request object, with one
 * shared instance per process. getGoodList ignores start and offset and always sends the same
 * query. addGoods stores the device's reply in the source's taxSku before copying it, and
 * updateGoods keeps only the error info. The gid delete builds its result locally, and
 * refreshGoods is empty because nothing is cached here.
 */
package com.bralevex.tcbox.goods.service;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.goods.model.GoodsSku;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.goodsupload.GoodsSkuXmlRequest.GoodsSkuParam;
import com.bralevex.tcbox.goodsupload.RemoteDefaultGoodsRequest.RemoteDefaultGoodsParams;
import com.bralevex.tcbox.goodsupload.SpbmQueryRequest.SpbmQueryParams;
import com.bralevex.tcbox.goodsupload.SpbmCodeQueryRequest.SpbmCodeQueryParams;

/**  税务设备商品服务
 */

public final class TaxDeviceGoodsService implements GoodsService {

    private final TaxDevice device;

    private static TaxDeviceGoodsService instance;

    /**
     * The device argument matters only when no instance exists yet; afterwards it is ignored until
     * destroyInstance resets the singleton.
     */
    public static TaxDeviceGoodsService getInstance(TaxDevice device) {
        if (instance == null) {
            instance = new TaxDeviceGoodsService(device);
        }
        return instance;
    }

    public static void destroyInstance() {
        instance = null;
    }

    private TaxDeviceGoodsService(@NonNull TaxDevice device) {
        this.device = Preconditions.checkNotNull(device);
    }

    @Override
    public Result<GoodsSku> getGoodList(int start, int offset) {
        return device.request(new SpbmQueryParams());
    }

    @Override
    public Result<GoodsSku> addGoods(@NonNull GoodsSku source) {
        final Result<String> response = device.request(GoodsSkuParam.addGoods(source));
        // Mutates the caller's source: taxSku takes response.value regardless of whether
        // response.error reports a failure.
        source.taxSku = response.value;
        // The returned result carries source.copy() together with the error info from the device
        // reply.
        final GoodsSku value = source.copy();
        return new Result<GoodsSku>(value, response.error);
    }

    @Override
    public Result<GoodsSku> updateGoods(@NonNull GoodsSku source) {
        Result<String> result = device.request(GoodsSkuParam.updateGoods(source));
        return new Result<>(result.error);
    }

    @Override
    public Result<GoodsSku> deleteGoods(int gid) {
        // No device request is made; the result is built directly from ErrorInfo(0, "").
        return new Result<>(new ErrorInfo(0, ""));
    }

    @Override
    public Result<GoodsSku> deleteGoods(String one, String two) {
        // one and two are passed to SpbmCodeQueryParams swapped, two first.
        return device.request(new SpbmCodeQueryParams(two, one));
    }

    @Override
    public Result<GoodsSku> setDefaultSpbm(String spbm, String defaultValue) {
        return device.request(new RemoteDefaultGoodsParams(spbm, defaultValue));
    }

    @Override
    public void refreshGoods() {

    }
}
