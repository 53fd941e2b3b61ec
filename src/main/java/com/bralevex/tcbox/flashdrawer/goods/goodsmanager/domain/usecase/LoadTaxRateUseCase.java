/*
 * Declares a use case whose request carries no values and whose result carries a list of tax rates
 * as Float objects.
 */
package com.bralevex.tcbox.flashdrawer.goods.goodsmanager.domain.usecase;

import com.bralevex.tcbox.flashdrawer.core.UseCase;

import java.util.List;

public class LoadTaxRateUseCase extends UseCase<LoadTaxRateUseCase.LoadTaxRateRequest, LoadTaxRateUseCase.LoadTaxRateResult> {



    @Override
    protected void onExecute(LoadTaxRateRequest requestValues) {

    }

    public final static class LoadTaxRateRequest implements RequestValues {

    }

    public final static class LoadTaxRateResult implements ResponseValue {
        /**
         * Holds the list reference passed to the constructor, without copying it.
         */
        public final List<Float> taxRateList;

        public LoadTaxRateResult(List<Float> list) {

            this.taxRateList = list;
        }

    }
}
