/*
 * Looks up merchants through the account client by nsrSbh or by merchant id and passes the
 * returned list to the callback. Each factory fills one key and leaves the other as an empty
 * string. The public constructor also lets callers set both keys.
 */
package com.bralevex.tcbox.flashdrawer.staff.usecase;

import com.bralevex.tcbox.account.AccountApi;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.account.model.MerchantInfo;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.remote.request.MerchantSearchService;

import java.util.List;

/**
 * 查询商户
 */
public final class SearchMerchantUseCase extends UseCase<SearchMerchantUseCase.MerchantSearchParams,
        SearchMerchantUseCase.MerchantListResult> {
    private final AccountApi taxClient;

    public SearchMerchantUseCase(AccountApi taxClient) {
        this.taxClient = taxClient;
    }

    @Override
    protected void onExecute(MerchantSearchParams requestValues) {
        Result result;
        // Uses the request overload without a user argument, unlike the other calls here, which
        // pass a user or null.
        result = taxClient.request(new MerchantSearchService.MerchantSearchParams(requestValues.nsrSbh, requestValues.merchantId));

        if (result.error.hasError()) {
            getUseCaseCallback().onError(result.error.code, result.error.text);
        } else {
            // The raw value list is handed over as a MerchantInfo list without checks. An error
            // from the client goes to onError with its code and text instead.
            getUseCaseCallback().onSuccess(new MerchantListResult(result.valueList));
        }
    }

    public static class MerchantSearchParams implements RequestValues {
        public final String nsrSbh;
        public final String merchantId;

        public MerchantSearchParams(String nsrSbh, String merchantId) {
            this.nsrSbh = nsrSbh;
            this.merchantId = merchantId;
        }

        /**
         * For example, searchByNsrSbh("X") yields nsrSbh "X" and merchantId "".
         */
        public static MerchantSearchParams searchByNsrSbh(String nsrSbh) {
            return new MerchantSearchParams(nsrSbh, "");
        }

        public static MerchantSearchParams searchById(String merchantId) {
            return new MerchantSearchParams("", merchantId);
        }
    }

    public class MerchantListResult implements ResponseValue {
        public final List<MerchantInfo> merchantInfoList;

        public MerchantListResult(List<MerchantInfo> merchantInfoList) {
            this.merchantInfoList = merchantInfoList;
        }
    }
}
