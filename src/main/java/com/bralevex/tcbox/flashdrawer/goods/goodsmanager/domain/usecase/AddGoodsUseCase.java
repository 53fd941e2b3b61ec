/*
 * Adds one goods item through the shared CachedGoodsService and reports the outcome through the
 * use case callback. onExecute reads the GoodsSku from the request and passes it to addGoods. It
 * then returns either an error or the same GoodsSku object wrapped in AddGoodsResult.
 */
package com.bralevex.tcbox.flashdrawer.goods.goodsmanager.domain.usecase;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.goods.model.GoodsSku;
import com.bralevex.tcbox.goods.service.CachedGoodsService;

public class AddGoodsUseCase extends UseCase<AddGoodsUseCase.AddGoodsRequest, AddGoodsUseCase.AddGoodsResult> {

    @Override
    protected void onExecute(AddGoodsRequest requestValues) {
        CachedGoodsService cachedGoodsService = CachedGoodsService.getInstance(null);
        GoodsSku goodsModel = requestValues.getGoodsModel();

        Result result = cachedGoodsService.addGoods(goodsModel);
        // Any error is reported with the fixed code -1 and the service's text, so the service's
        // own error code is not passed on.
        if (result.error.hasError()) {
            getUseCaseCallback().onError(-1, result.error.text);
        } else {
            getUseCaseCallback().onSuccess(new AddGoodsResult(goodsModel));
        }
    }

    /**
     * Both request values are final and set only in the constructor.
     */
    public final static class AddGoodsRequest implements RequestValues {
        private final GoodsSku goodsModel;

        private final int index;

        public AddGoodsRequest(GoodsSku goodsModel, int index) {
            this.goodsModel = goodsModel;
            this.index = index;
        }

        public GoodsSku getGoodsModel () {
            return this.goodsModel;
        }

        public int getIndex () { return this.index; }
    }

    public final static class AddGoodsResult implements ResponseValue {
        private GoodsSku goodsSku;

        public AddGoodsResult(GoodsSku goodsSku) {
            this.goodsSku = goodsSku;
        }

        public GoodsSku getGoodsSku() {
            return this.goodsSku;
        }
    }
}
