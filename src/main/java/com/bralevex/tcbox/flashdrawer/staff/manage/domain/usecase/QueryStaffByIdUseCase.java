/*
 * Runs a staff query against the account service for a store, optionally narrowed to one uid, as
 * the logged-in user. The query carries an empty staff list, and the result's value list, not its
 * single value, becomes the response. Cancellation is checked after the call returns and takes
 * precedence over any service error.
 */
package com.bralevex.tcbox.flashdrawer.staff.manage.domain.usecase;

import com.bralevex.tcbox.account.AccountApi;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.staff.manage.ui.staff.StaffInfo;
import com.bralevex.tcbox.remote.request.StaffRequests;

import java.util.ArrayList;
import java.util.List;

/**
 * The staff of a store, or the one staff member with the given id.
 */
public class QueryStaffByIdUseCase extends UseCase<QueryStaffByIdUseCase.Request, QueryStaffByIdUseCase.Response> {
    private final AccountApi accountApi;

    public QueryStaffByIdUseCase(AccountApi accountApi) {
        this.accountApi = accountApi;
    }

    @Override
    protected void onExecute(Request request) {
        // A fresh empty list is built on each run, so nothing carries over between queries.
        Result<StaffInfo> result = accountApi.request(new StaffRequests.StaffParams(StaffRequests.ACTION_QUERY,
                request.storeId, request.uid, new ArrayList<StaffInfo>()), accountApi.getUserInfo());
        if (isCanceled()) {
            // Uses the same code -21 as the other use cases, with a different message text.
            getUseCaseCallback().onError(-21, "查询已经取消");
        } else if (result.error.hasError()) {
            getUseCaseCallback().onError(result.error.code, result.error.text);
        } else {
            getUseCaseCallback().onSuccess(new Response(result.valueList));
        }
    }

    public static final class Request implements RequestValues {
        /**
         * Both strings pass unchanged into the query parameters.
         */
        public final String storeId;
        public final String uid;

        public Request(String storeId, String uid) {
            this.storeId = storeId;
            this.uid = uid;
        }
    }

    public static final class Response implements ResponseValue {
        public final List<StaffInfo> staffInfos;

        public Response(List<StaffInfo> staffInfos) {
            this.staffInfos = staffInfos;
        }
    }
}
