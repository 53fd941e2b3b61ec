/*
 * Removes several staff from a store in one account-service call made as the logged-in user. The
 * whole list goes as the request's staff list with an empty uid, unlike the single-staff change,
 * which passes the staff's own uid. After the call, cancellation is checked before a service
 * error.
 */
package com.bralevex.tcbox.flashdrawer.staff.manage.domain.usecase;

import com.bralevex.tcbox.account.AccountApi;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.staff.manage.ui.staff.StaffInfo;
import com.bralevex.tcbox.remote.request.StaffRequests;

import java.util.List;

/**
 * Removes the selected staff from a store.
 */
public class RemoveListUseCase extends UseCase<RemoveListUseCase.Request, RemoveListUseCase.Response> {
    private final AccountApi accountApi;

    public RemoveListUseCase(AccountApi accountApi) {
        this.accountApi = accountApi;
    }

    @Override
    protected void onExecute(Request request) {
        Result<StaffInfo> result = accountApi.request(new StaffRequests.StaffParams(StaffRequests.ACTION_REMOVE,
                request.storeId, "", request.staffs), accountApi.getUserInfo());
        // A run canceled during the call reports -21 even if the call itself succeeded.
        if (isCanceled()) {
            getUseCaseCallback().onError(-21, "操作已经取消");
        } else if (result.error.hasError()) {
            getUseCaseCallback().onError(result.error.code, result.error.text);
        } else {
            // Success returns the list the caller passed in, not data from the service.
            getUseCaseCallback().onSuccess(new Response(request.staffs));
        }
    }

    public static final class Request implements RequestValues {
        public final List<StaffInfo> staffs;
        public final String storeId;

        public Request(List<StaffInfo> staffs, String storeId) {
            this.staffs = staffs;
            this.storeId = storeId;
        }
    }

    public static final class Response implements ResponseValue {
        public final List<StaffInfo> removed;

        public Response(List<StaffInfo> removed) {
            this.removed = removed;
        }
    }
}
