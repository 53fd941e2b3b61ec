/*
 * Reads one page of goods, given by a start number and count, from CachedGoodsService and delivers
 * it through the use case callback. In MODE_REFRESH, when the service marks the page as needing a
 * refresh, the callback fires twice. The first call carries the cached page flagged as not last.
 * After refreshGoods and a second read, the second call carries the fresh page flagged as last.
 * Any other mode delivers the single cached read.
 */
package com.bralevex.tcbox.flashdrawer.goods.goodsmanager.domain.usecase;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.goods.model.GoodsSku;
import com.bralevex.tcbox.goods.service.CachedGoodsService;

import java.util.List;

public class GetGoodListUseCase extends UseCase<GetGoodListUseCase.GetGoodListRequest, GetGoodListUseCase.GetGoodListResult> {
    public static int MODE_CACHE            = 0;
    public static int MODE_REFRESH          = 1;

    /**
     * Reported instead of data whenever isCanceled() is true at delivery time.
     */
    private static final ErrorInfo CANCEL_ERROR = new ErrorInfo(-21, "用户取消了操作");

    @Override
    protected void onExecute(GetGoodListRequest requestValues) {
        CachedGoodsService cachedGoodsService = CachedGoodsService.getInstance(null);

        Result<GoodsSku> result = cachedGoodsService.getGoodList(requestValues.getStartNum(), requestValues.getCount());
        // Only a request whose mode equals MODE_REFRESH can take the refresh path; every other
        // mode value skips it.
        if (requestValues.mode == MODE_REFRESH && isRefreshRequired(result)) {
            // The cached page goes out before refreshGoods runs; isLastReturn false tells the
            // caller a second delivery follows.
            notifyResult(result, false);

            cachedGoodsService.refreshGoods();
            result = cachedGoodsService.getGoodList(requestValues.getStartNum(), requestValues.getCount());
        }
        notifyResult(result, true);
    }

    private boolean isRefreshRequired(Result<GoodsSku> result) {
        // The service signals the need to refresh through the untyped attachment: null means no
        // refresh, otherwise it is unboxed as a Boolean.
        if (result.attachment == null)
            return false;

        return (boolean) result.attachment;
    }

    private void notifyResult(Result<GoodsSku> result, boolean isLastReturn) {
        // Cancellation is checked before the error, so a cancelled run reports the cancel error
        // even if the service call failed; each of the two deliveries checks it again.
        if (isCanceled()) {
            getUseCaseCallback().onError(CANCEL_ERROR.code, CANCEL_ERROR.text);
        } else if (result.error.hasError()) {
            getUseCaseCallback().onError(result.error.code, result.error.text);
        } else {
            getUseCaseCallback().onSuccess( new GetGoodListResult(result.valueList, isLastReturn) );
        }
    }

    public final static class GetGoodListRequest implements RequestValues {

        private int startNum;
        private int count;
        private int mode;

        public GetGoodListRequest(int mode, int startNum, int count) {
            this.startNum = startNum;
            this.count = count;
            this.mode = mode;
        }

        public int getStartNum () {
            return this.startNum;
        }

        public int getCount () {
            return this.count;
        }
    }

    public final static class GetGoodListResult implements ResponseValue {
        private List<GoodsSku> goodsModelList;
        private boolean isLastReturn;

        public GetGoodListResult(List<GoodsSku> goodsModelList, boolean isLastReturn) {
            this.goodsModelList = goodsModelList;
            this.isLastReturn = isLastReturn;
        }

        public List<GoodsSku> getGoodsModelList() {
            return goodsModelList;
        }

        public boolean getIsLastReturn() {
            return isLastReturn;
        }
    }
}
