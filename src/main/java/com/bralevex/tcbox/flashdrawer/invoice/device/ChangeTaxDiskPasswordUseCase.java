/*
 * Changes the tax disk password by sending a VerifyRequest, built from the caller's three password
 * strings, to the TaxDevice given at construction, then maps the device's ErrorInfo onto the
 * use-case callback. If the ErrorInfo is OK the caller gets an empty ResponseValue; otherwise the
 * device's error code and text are passed on unchanged.
 */
package com.bralevex.tcbox.flashdrawer.invoice.device;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.service.invoice.InvoiceVerifyService;

public class ChangeTaxDiskPasswordUseCase extends UseCase<ChangeTaxDiskPasswordUseCase.RequestValues,
        ChangeTaxDiskPasswordUseCase.ResponseValue> {

    private final TaxDevice taxDiskHost;

    public ChangeTaxDiskPasswordUseCase(TaxDevice taxDiskHost) {
        // Checking here, at construction, lets onExecute call the device with no null check of its
        // own.
        this.taxDiskHost = Preconditions.checkNotNull(taxDiskHost, "taxDiskHost cannot be null!");
    }

    @Override
    protected void onExecute(RequestValues requestValues) {
        // VerifyRequest takes confirmPassword first, then the old password, then the new one.
        // This order differs from RequestValues, so keep the mapping as written.
        InvoiceVerifyService.VerifyRequest request
                = new InvoiceVerifyService.VerifyRequest(requestValues.confirmPassword, requestValues.password, requestValues.newPassword);

        // The Result is read as soon as the call returns, so onExecute runs synchronously against
        // the device; 60000 is passed through as the request's second argument.
        Result result = taxDiskHost.request(request, 60000);

        ErrorInfo error = result.error;
        if (error.isOK()) {
            getUseCaseCallback().onSuccess(new ResponseValue());
        } else {
            getUseCaseCallback().onError(error.code, error.text);
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {

        final String password;
        final String newPassword;
        final String confirmPassword;

        /**
         * Values are stored as given; this class never compares newPassword with confirmPassword.
         */
        public RequestValues(String password, String newPassword, String confirmPassword) {
            this.password = password;
            this.newPassword = newPassword;
            this.confirmPassword = confirmPassword;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {

    }
}
