/*
 * Sends one staff change to the account service as the logged-in user and reports it through the
 * use-case callback. Requests come only from the two factories, which choose the action. The staff
 * goes both as the target uid and as a one-element list. After the synchronous call, cancellation
 * is checked before the service error.
 */
package com.bralevex.tcbox.flashdrawer.staff.manage.domain.usecase;

import com.bralevex.tcbox.account.AccountApi;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.staff.manage.ui.staff.StaffInfo;
import com.bralevex.tcbox.remote.request.StaffRequests;

import java.util.Collections;

/**
 * Saves a staff member of a store (added when it has no id yet, else edited), or removes one.
 */
public class AddStaffUseCase extends UseCase<AddStaffUseCase.Request, AddStaffUseCase.Response> {
    private final AccountApi accountApi;

    public AddStaffUseCase(AccountApi accountApi) {
        this.accountApi = accountApi;
    }

    @Override
    protected void onExecute(Request request) {
        Result<StaffInfo> result = accountApi.request(new StaffRequests.StaffParams(request.action, request.storeId,
                request.staff.uid, Collections.singletonList(request.staff)), accountApi.getUserInfo());
        if (isCanceled()) {
            getUseCaseCallback().onError(-21, "操作已经取消");
        } else if (result.error.hasError()) {
            getUseCaseCallback().onError(result.error.code, result.error.text);
        } else {
            // Success hands back the staff that was sent, not data from the service result.
            getUseCaseCallback().onSuccess(new Response(request.staff));
        }
    }

    public static final class Request implements RequestValues {
        /**
         * These fields are package-private, so outside callers can only build requests through the
         * factories.
         */
        final int action;
        final StaffInfo staff;
        final String storeId;

        private Request(int action, StaffInfo staff, String storeId) {
            this.action = action;
            this.staff = staff;
            this.storeId = storeId;
        }

        public static Request saveStaff(StaffInfo staff, String storeId) {
            // A staff whose uid is "" is added, and one with any other uid is edited; uid must not
            // be null here.
            return new Request(staff.uid.isEmpty() ? StaffRequests.ACTION_ADD : StaffRequests.ACTION_EDIT, staff, storeId);
        }

        public static Request removeStaff(StaffInfo staff, String storeId) {
            return new Request(StaffRequests.ACTION_REMOVE, staff, storeId);
        }
    }

    public static final class Response implements ResponseValue {
        public final StaffInfo staff;

        public Response(StaffInfo staff) {
            this.staff = staff;
        }
    }
}
