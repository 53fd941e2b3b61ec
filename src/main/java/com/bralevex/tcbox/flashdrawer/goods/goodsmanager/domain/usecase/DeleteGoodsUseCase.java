/*
 * Deletes a batch of goods items one at a time through CachedGoodsService and reports a single
 * success or failure. The loop removes each item that deleted without error from the request's own
 * list. So when the callback fires, the caller's list holds only the items that failed.
 */
package com.bralevex.tcbox.flashdrawer.goods.goodsmanager.domain.usecase;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.goods.goodsmanager.ui.model.GoodsEditItem;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.goods.service.CachedGoodsService;

import java.util.ArrayList;
import java.util.List;

/**
 * 删除商品的用例
 *  输入：需要删除的商品列表
 *  处理：逐个删除，如果有删除失败的，会返回提示
 *  输出：剩余商品数量（如果有商品删除失败了，该列表将保留这些失败的商品）
 *
 */

public class DeleteGoodsUseCase extends UseCase<DeleteGoodsUseCase.DeleteGoodsRequest, DeleteGoodsUseCase.DeleteGoodsResult> {

    @Override
    protected void onExecute(DeleteGoodsRequest requestValues) {
        CachedGoodsService cachedGoodsService = CachedGoodsService.getInstance(null);

        // deletedList is the same list object as the request's, not a copy; despite its name, it
        // ends up holding the items whose deletion failed.
        List<GoodsEditItem> deletedList = requestValues.goodsList;
        // 遍历副本，以便在循环中从原列表移除已删除的商品
        for (GoodsEditItem item : new ArrayList<>(requestValues.goodsList)) {
            // Each item is addressed by the concatenation of taxSku and zxbm, with taxSku also
            // passed on its own.
            Result result = cachedGoodsService.deleteGoods(item.taxSku + item.zxbm, item.taxSku);
            if (!result.error.hasError()) {
                deletedList.remove(item);
            }
        }

        if (!deletedList.isEmpty()) {
            // One error for all the items that failed; they stay in the list.
            getUseCaseCallback().onError(-1, AppController.getInstance().getContext().getString(R.string.delete_goods_fail));
        } else {
            // This branch runs only when the list is empty, so the reported size is always 0.
            getUseCaseCallback().onSuccess(new DeleteGoodsResult(deletedList.size()));
        }
    }

    public final static class DeleteGoodsRequest implements RequestValues {
        private List<GoodsEditItem> goodsList;

        public DeleteGoodsRequest(List<GoodsEditItem> goodsList) {
            this.goodsList = goodsList;
        }

    }

    public final static class DeleteGoodsResult implements ResponseValue {
        public int size;

        public DeleteGoodsResult(int size) { this.size = size; }
    }

}
