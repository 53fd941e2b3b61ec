package com.bralevex.tcbox.flashdrawer.goods.spbm.domain.usecase;

import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;

/**
 * The version of the goods classification codes (商品编码版本号) the module holds: the one of the
 * loaded classification table, else the one kept in the settings.
 */
public class QuerySpbmVersionUseCase extends UseCase<QuerySpbmVersionUseCase.RequestValues, QuerySpbmVersionUseCase.ResponseValue> {
    private final AppController context;

    public QuerySpbmVersionUseCase(AppController context) {
        this.context = context;
    }

    @Override
    protected void onExecute(RequestValues requestValues) {
        String bbh = context.getSpbmTree() != null ? context.getSpbmTree().bbh : context.getSpbmBbh();
        getUseCaseCallback().onSuccess(new ResponseValue(bbh));
    }

    public static final class RequestValues implements UseCase.RequestValues {
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        public final String spbmBbh;

        public ResponseValue(String spbmBbh) {
            this.spbmBbh = spbmBbh;
        }
    }
}
