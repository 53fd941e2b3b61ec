/*
 * Queries the device's application status, then on success stores the returned SqInfo in the
 * cached disk info and reports it. isRegistered on the Response is SqInfo.isValid.
 */
package com.bralevex.tcbox.flashdrawer.taxation.manage.domain.usecase;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.model.SqInfo;
import com.bralevex.tcbox.taxdevice.request.ApplicationStatusRequest;

/**
 * Reads the device's registration (TCCXSQ) and keeps it in the disk info.
 */
public class QueryTaxRegistrationUseCase extends UseCase<QueryTaxRegistrationUseCase.Request, QueryTaxRegistrationUseCase.Response> {
    private final TaxDevice taxDevice;

    public QueryTaxRegistrationUseCase(TaxDevice taxDevice) {
        this.taxDevice = taxDevice;
    }

    @Override
    protected void onExecute(Request request) {
        Result<SqInfo> result = taxDevice.request(new ApplicationStatusRequest.ApplicationStatusParams(1));
        // Cancellation does not interrupt the device call; a cancelled run is reported as -21 only
        // after the call returns, and the cached info is then left unchanged.
        if (isCanceled()) {
            getUseCaseCallback().onError(-21, "操作已经取消");
        } else if (result.error.hasError() || result.value == null) {
            // Also fails when no error is set but the value is null.
            getUseCaseCallback().onError(result.error.code, result.error.text);
        } else {
            taxDevice.getTaxDiskInfo().updateSqInfo(result.value);
            getUseCaseCallback().onSuccess(new Response(result.value));
        }
    }

    public static final class Request implements RequestValues {
    }

    public static final class Response implements ResponseValue {
        public final SqInfo sqInfo;

        public Response(SqInfo sqInfo) {
            this.sqInfo = sqInfo;
        }

        /**
         * Needs a non-null sqInfo, which onExecute ensures for every Response it builds.
         */
        public boolean isRegistered() {
            return sqInfo.isValid();
        }
    }
}
