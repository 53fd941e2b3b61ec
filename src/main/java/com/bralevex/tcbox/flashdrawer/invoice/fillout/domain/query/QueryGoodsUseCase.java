/*
 * Loads goods for the invoice form from the CachedGoodsService singleton, and can force a cache
 * refresh first. It asks for up to 1000 SKUs starting at offset 0. A Result with an error goes to
 * onError with its code and text; otherwise the value list is wrapped in a ResponseValue.
 */
package com.bralevex.tcbox.flashdrawer.invoice.fillout.domain.query;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.goods.service.CachedGoodsService;
import com.bralevex.tcbox.goods.model.GoodsSku;

import java.util.List;

/**
 * 搜索商品
 */
public class QueryGoodsUseCase extends UseCase<QueryGoodsUseCase.RequestValues, QueryGoodsUseCase.ResponseValue> {

    @Override
    protected void onExecute(RequestValues requestValues) {

        CachedGoodsService goodsService = CachedGoodsService.getInstance(null);

        // 数据缓存，强制刷新以便获取最新的商品数据
        if (requestValues.doRefresh) {
            // refreshGoods runs before getGoodList, so the query reads the refreshed cache; when
            // doRefresh is false the cached data is read as it is.
            goodsService.refreshGoods();
        }

        // 查询最大1000个商品
        Result<GoodsSku> result = goodsService.getGoodList(0, 1000);
        if (result.error.hasError()) {
            getUseCaseCallback().onError(result.error.code, result.error.text);
        } else {
            getUseCaseCallback().onSuccess(new ResponseValue(result.valueList));
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {

        public final String keyword;
        public final boolean doRefresh;

        /**
         * The one-argument form leaves doRefresh false, so only the two-argument form can force a
         * refresh.
         */
        public RequestValues(String keyword) {
            this.keyword = keyword;
            this.doRefresh = false;
        }

        public RequestValues(String keyword, boolean doRefresh) {
            this.keyword = keyword;
            this.doRefresh = doRefresh;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        private final List<GoodsSku> goods;

        public ResponseValue(List<GoodsSku> goods) {
            this.goods = goods;
        }

        public List<GoodsSku> getGoodsList() {
            return goods;
        }
    }

}
