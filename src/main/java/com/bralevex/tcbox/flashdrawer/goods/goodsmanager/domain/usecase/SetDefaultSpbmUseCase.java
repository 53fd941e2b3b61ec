/*
 * Sets the default spbm code and name through CachedGoodsService and reports the outcome through
 * the use case callback. On success, the result carries the goods list the service returns. On
 * failure, the service's text is replaced by a message from the app's string resources, read
 * through the Context obtained from AppController.
 */
package com.bralevex.tcbox.flashdrawer.goods.goodsmanager.domain.usecase;

import android.content.Context;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.goods.model.GoodsSku;
import com.bralevex.tcbox.goods.service.CachedGoodsService;

import java.util.List;

public class SetDefaultSpbmUseCase extends UseCase<SetDefaultSpbmUseCase.SetDefaultSpbmRequest, SetDefaultSpbmUseCase.SetDefaultSpbmResult> {

    @Override
    protected void onExecute(SetDefaultSpbmRequest requestValues) {
        Context context = AppController.getInstance().getContext();
        CachedGoodsService cachedGoodsService = CachedGoodsService.getInstance(null);

        Result result = cachedGoodsService.setDefaultSpbm(requestValues.spbmCode, requestValues.spbmName);
        if (result.error.hasError()) {
            // Errors are told apart by comparing the service's text with the api_not_founc string,
            // so this branch is taken only when the service returns exactly that text; every
            // failure uses code -1.
            if (result.error.text.equals(context.getString(R.string.api_not_founc))) {
                getUseCaseCallback().onError(-1, context.getString(R.string.api_not_founc_warnning));
            } else {
                getUseCaseCallback().onError(-1, context.getString(R.string.set_default_spbm_fail));
            }
        } else {
            getUseCaseCallback().onSuccess( new SetDefaultSpbmResult(result.valueList) );
        }
    }

    public final static class SetDefaultSpbmRequest implements RequestValues {
        /**
         * Both values are final and passed unchanged to setDefaultSpbm.
         */
        private final String spbmCode;
        private final String spbmName;

        public SetDefaultSpbmRequest(String spbmCode, String spbmName) {
            this.spbmCode = spbmCode;
            this.spbmName = spbmName;
        }
    }

    public final static class SetDefaultSpbmResult implements ResponseValue {
        private List<GoodsSku> goodsModelList;

        public SetDefaultSpbmResult(List<GoodsSku> goodsModelList) {
            this.goodsModelList = goodsModelList;
        }

        public List<GoodsSku> getGoodsModelList() {
            return goodsModelList;
        }
    }
}
