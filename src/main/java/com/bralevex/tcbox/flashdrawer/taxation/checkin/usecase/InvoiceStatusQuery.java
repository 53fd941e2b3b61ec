/*
 * Builds a combined result for one fplxdm in two device round trips. The first is a TaxDataQuery
 * that yields a JkSj; the second is an XML status read-back whose cbfxsdzt is copied into that
 * JkSj as cbFxSdZt. Between the two steps the JkSj also gets the disk date as dqSz. Cancellation
 * is checked after each device call and again before the second step, and each time it reports
 * -21. Any error from either step ends the run, so onSuccess fires only when both steps succeed.
 */
package com.bralevex.tcbox.flashdrawer.taxation.checkin.usecase;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.taxation.model.InvoiceStatus;
import com.bralevex.tcbox.taxation.model.JkSj;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.invoicequery.TaxDataQuery;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;
import com.bralevex.tcbox.taxdevice.protocol.TaxDeviceXml;

/**
 * 查询监控数据, 再回读状态, 合并结果
 */
public class InvoiceStatusQuery extends UseCase<InvoiceStatusQuery.Request, InvoiceStatusQuery.Result> {

    private TaxDevice taxDiskHost;

    public InvoiceStatusQuery(@NonNull TaxDevice taxDiskHost) {
        this.taxDiskHost = Preconditions.checkNotNull(taxDiskHost, "taxDiskHost cannot be null!");
    }

    @Override
    protected void onExecute(Request request) {
        // This is the same first step as the plain disk-info query, and its value is cast to JkSj
        // once no error is set.
        com.bralevex.tcbox.data.Result queryResult = taxDiskHost.request(
                new TaxDataQuery.TaxDataQueryArgs(request.fplxdm));
        if (this.isCanceled()) {
            getUseCaseCallback().onError(-21, "查询已经取消");
            return;
        }

        if (queryResult.error.hasError()) {
            getUseCaseCallback().onError(queryResult.error.code, queryResult.error.text);
            return;
        }

        ((JkSj) queryResult.value).dqSz = taxDiskHost.getTaxDiskInfo().getDate();

        // Catches a cancel that arrived after the first check, so the read-back request is never
        // sent once the use case is cancelled.
        if (isCanceled()) {
            getUseCaseCallback().onError(-21, "状态回读操作已经取消");
            return;
        }

        com.bralevex.tcbox.data.Result<InvoiceStatus> statusResult = queryTaxStatus(request.fplxdm);

        if (statusResult.error.hasError()) {
            getUseCaseCallback().onError(statusResult.error.code, statusResult.error.text);
        } else {
            ((JkSj) queryResult.value).cbFxSdZt = statusResult.value.cbfxsdzt;
            getUseCaseCallback().onSuccess(new Result((JkSj) queryResult.value));
        }
    }

    /**
     * Sends the read-back XML built from the device params and fplxdm and turns the reply into a
     * Result. A null disk info or an empty nsrSbh gives -1 with a resource message, a cancel gives
     * -21 and an empty reply gives -1. Otherwise the parsed returncode decides: 0 means success,
     * and any other value is passed through as the error code together with returnmsg.
     */
    private com.bralevex.tcbox.data.Result<InvoiceStatus> queryTaxStatus(String fplxdm) {
        final TaxDiskInfo taxDiskInfo = taxDiskHost.getTaxDiskInfo();
        final TaxDeviceParams taxDeviceParams = taxDiskHost.getTaxDeviceInfo();
        if (taxDiskInfo == null || taxDiskInfo.nsrSbh.isEmpty()) {
            return new com.bralevex.tcbox.data.Result<>(new ErrorInfo(-1,
                    AppController.getInstance().getContext().getString(R.string.taxpayer_number)));
        }

        String reqXml = TaxDeviceXml.buildTCCBZTHDXml(taxDeviceParams, fplxdm);
        final String rspXml = taxDiskHost.requestByXml(reqXml);
        if (isCanceled()) {
            return new com.bralevex.tcbox.data.Result<>(new ErrorInfo(-21, "状态回读操作已经取消"));
        }

        if (rspXml.isEmpty()) {
            return new com.bralevex.tcbox.data.Result<>(new ErrorInfo(-1, "通信失败，请检查网络"));
        }

        InvoiceStatus status = TaxDeviceXml.parseTCCBZTHDResult(rspXml);
        // Overwrites fplxdm with the requested value, whatever the parse produced.
        status.fplxdm = fplxdm;
        if (status.returncode == 0) {
            return new com.bralevex.tcbox.data.Result<>(status, ErrorInfo.OK);
        } else {
            return new com.bralevex.tcbox.data.Result<>(new ErrorInfo(status.returncode, status.returnmsg));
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

    public static final class Result implements ResponseValue {
        public final JkSj jkSj;

        public Result(JkSj jkSj) {
            this.jkSj = jkSj;
        }
    }

}
