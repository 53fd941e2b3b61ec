/*
 * Runs a TaxDataQuery for one fplxdm against the TaxDevice, stamps the device's current date into
 * the returned JkSj as dqSz, and returns that JkSj in a Response. onExecute makes one device call
 * and checks for cancellation before it looks at the result. onCancel forwards to cancelRequest on
 * the same device, so a cancel during the call ends in error -21 rather than success.
 */
package com.bralevex.tcbox.flashdrawer.taxation.checkin.usecase;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.taxation.model.JkSj;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.invoicequery.TaxDataQuery;

public class DiskInfoQuery extends UseCase<DiskInfoQuery.Request, DiskInfoQuery.Response> {

    private TaxDevice taxDiskHost;

    public DiskInfoQuery(@NonNull TaxDevice taxDiskHost) {
        this.taxDiskHost = Preconditions.checkNotNull(taxDiskHost, "taxDiskHost cannot be null!");
    }

    @Override
    protected void onExecute(Request request) {
        // The value of the raw Result is cast to JkSj below, so this query must yield a JkSj
        // whenever no error is set.
        com.bralevex.tcbox.data.Result queryResult = taxDiskHost.request(
                new TaxDataQuery.TaxDataQueryArgs(request.fplxdm));
        // This check runs after the call returns, so a cancel that arrived mid-request wins over
        // whatever result came back.
        if (this.isCanceled()) {
            getUseCaseCallback().onError(-21, "查询已经取消");
            return;
        }

        if (queryResult.error.hasError()) {
            getUseCaseCallback().onError(queryResult.error.code, queryResult.error.text);
        } else {
            ((JkSj) queryResult.value).dqSz = taxDiskHost.getTaxDiskInfo().getDate();
            getUseCaseCallback().onSuccess(new Response((JkSj) queryResult.value));
        }
    }

    @Override
    protected void onCancel() {
        taxDiskHost.cancelRequest();
    }

    public static final class Request implements RequestValues {

        public final String fplxdm;

        public Request(String fplxdm) {
            this.fplxdm = fplxdm;
        }
    }

    public static final class Response implements ResponseValue {
        public final JkSj jkSj;

        public Response(JkSj jkSj) {
            this.jkSj = jkSj;
        }
    }

}
