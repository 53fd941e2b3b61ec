/*
 * Edits one staff member of a store through the account service as the logged-in user. The action
 * is always edit, the staff's uid names the target, and the staff goes as a one-element list.
 * There is no cancellation check, and success carries an empty Response, so callers learn only
 * that the call worked.
 */
package com.bralevex.tcbox.flashdrawer.staff.manage.domain.usecase;

import com.bralevex.tcbox.account.AccountApi;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.staff.manage.ui.staff.StaffInfo;
import com.bralevex.tcbox.remote.request.StaffRequests;

import java.util.Collections;

/**
 * Edits a staff member of a store.
 */
public class UpdateStaffUseCase extends UseCase<UpdateStaffUseCase.Request, UpdateStaffUseCase.Response> {
    private final AccountApi accountApi;

    public UpdateStaffUseCase(AccountApi accountApi) {
        this.accountApi = accountApi;
    }

    @Override
    protected void onExecute(Request request) {
        // The uid is sent as given; unlike the save factory of the add use case, an empty uid does
        // not switch the action to add.
        Result<StaffInfo> result = accountApi.request(new StaffRequests.StaffParams(StaffRequests.ACTION_EDIT,
                request.storeId, request.staff.uid, Collections.singletonList(request.staff)), accountApi.getUserInfo());
        if (result.error.hasError()) {
            getUseCaseCallback().onError(result.error.code, result.error.text);
        } else {
            getUseCaseCallback().onSuccess(new Response());
        }
    }

    public static final class Request implements RequestValues {
        public final StaffInfo staff;
        public final String storeId;

        public Request(StaffInfo staff, String storeId) {
            this.staff = staff;
            this.storeId = storeId;
        }
    }

    public static final class Response implements ResponseValue {
    }
}
