/*
 * Saves changes to one goods item through CachedGoodsService and reports the outcome through the
 * use case callback. It follows the same path as adding, but treats any nonzero error code as
 * failure and passes the service's code and text straight to onError.
 */
package com.bralevex.tcbox.flashdrawer.goods.goodsmanager.domain.usecase;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.goods.model.GoodsSku;
import com.bralevex.tcbox.goods.service.CachedGoodsService;

public class UpdateGoodsUseCase extends UseCase<UpdateGoodsUseCase.UpdateGoodsRequest, UpdateGoodsUseCase.UpdateGoodsResult> {

    @Override
    protected void onExecute(UpdateGoodsRequest requestValues) {
        CachedGoodsService cachedGoodsService = CachedGoodsService.getInstance(null);
        GoodsSku goodsModel = requestValues.getGoodsModel();

        Result result = cachedGoodsService.updateGoods(goodsModel);
        // Failure is judged by the code alone, so an error carrying code 0 counts as success here.
        if (result.error.code != 0) {
            getUseCaseCallback().onError(result.error.code, result.error.text);
        } else {
            // The result wraps the same GoodsSku object that was sent, not one returned by the
            // service.
            getUseCaseCallback().onSuccess(new UpdateGoodsResult(goodsModel));
        }
    }

    public final static class UpdateGoodsRequest implements RequestValues {
        private GoodsSku goodsModel;

        private int index;

        public UpdateGoodsRequest(GoodsSku goodsModel, int index) {
            this.goodsModel = goodsModel;
            this.index = index;
        }

        public GoodsSku getGoodsModel () {
            return this.goodsModel;
        }

        public int getIndex () { return this.index; }
    }

    public final static class UpdateGoodsResult implements ResponseValue {
        private GoodsSku goodsSku;

        public UpdateGoodsResult(GoodsSku goodsSku) {
            this.goodsSku = goodsSku;
        }

        public GoodsSku getGoodsSku() {
            return this.goodsSku;
        }
    }
}
