/*
 * Looks up the merchant's stores through the account service, filtered by keyword. The logged-in
 * user is read once and used both for the merchant id in the query and as the caller of the
 * request. There is no cancellation check, so a finished call always reports either its error or
 * its store list.
 */
package com.bralevex.tcbox.flashdrawer.staff.manage.domain.usecase;

import com.bralevex.tcbox.account.AccountApi;
import com.bralevex.tcbox.account.model.StoreInfo;
import com.bralevex.tcbox.account.model.UserInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.remote.request.StoreRequests;

import java.util.List;

/**
 * The stores of the logged-in merchant that match a keyword.
 */
public class QueryStoreUseCase extends UseCase<QueryStoreUseCase.Request, QueryStoreUseCase.Response> {
    private final AccountApi accountApi;

    public QueryStoreUseCase(AccountApi accountApi) {
        this.accountApi = accountApi;
    }

    @Override
    protected void onExecute(Request request) {
        UserInfo user = accountApi.getUserInfo();
        // Without a logged-in user the service is never called, and the callback gets -1 at once.
        if (user == null || !user.hasLogined()) {
            getUseCaseCallback().onError(-1, "请先登录");
            return;
        }
        Result<StoreInfo> result = accountApi.request(StoreRequests.StoreQuery.queryStores(user.merchantId, request.keyword), user);
        if (result.error.hasError()) {
            getUseCaseCallback().onError(result.error.code, result.error.text);
        } else {
            // The response takes the value list of the result.
            getUseCaseCallback().onSuccess(new Response(result.valueList));
        }
    }

    public static final class Request implements RequestValues {
        public final String keyword;

        public Request(String keyword) {
            this.keyword = keyword;
        }
    }

    public static final class Response implements ResponseValue {
        public final List<StoreInfo> storeList;

        public Response(List<StoreInfo> storeList) {
            this.storeList = storeList;
        }
    }
}
