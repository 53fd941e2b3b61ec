/*
 * Sends the report XML for a BspInfo to the TaxDevice. Unless cblx is 1, it follows this with a
 * status-setting request for the same fplxdm with value 1. The second request runs only after the
 * first reply parsed without error, and a failure in either request ends the run with its code and
 * text. The success message is the text of the last ErrorInfo parsed.
 */
package com.bralevex.tcbox.flashdrawer.taxation.checkin.usecase;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.model.BspInfo;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;
import com.bralevex.tcbox.taxdevice.protocol.TaxDeviceXml;

public class TaxReportUseCase extends UseCase<TaxReportUseCase.ReportParams, TaxReportUseCase.ReportResult> {

    private TaxDevice taxDiskHost;

    public TaxReportUseCase(@NonNull TaxDevice taxDiskHost) {
        this.taxDiskHost = Preconditions.checkNotNull(taxDiskHost, "taxDiskHost cannot be null!");
    }

    @Override
    protected void onExecute(ReportParams param) {
        final TaxDiskInfo taxDiskInfo = taxDiskHost.getTaxDiskInfo();
        final TaxDeviceParams taxDeviceParams = taxDiskHost.getTaxDeviceInfo();
        if (taxDiskInfo == null || taxDiskInfo.nsrSbh.isEmpty()) {
            getUseCaseCallback().onError(-1, AppController.getInstance().getContext()
                    .getString(R.string.taxpayer_number));
            return;
        }

        BspInfo bspInfo = param.bspInfo;
        String xml = TaxDeviceXml.buildTCSJCBXml(taxDeviceParams, param.cblx,
                bspInfo.fplxdm, bspInfo.bspbh, bspInfo.bspkl);
        // Passes an explicit timeout of CHAOBAO_SO_TIMEOUT for this call; the other device calls
        // in these use cases use the default overload.
        String rspXml = taxDiskHost.requestByXml(xml, TaxDevice.CHAOBAO_SO_TIMEOUT);
        // A cancel during the report call is reported as -21 before the reply is inspected,
        // because onCancel forwards to cancelRequest on the device.
        if (isCanceled()) {
            getUseCaseCallback().onError(-21, "抄报已经取消");
            return;
        }
        // TextUtils.isEmpty treats both a null reply and an empty reply as a communication
        // failure.
        if (TextUtils.isEmpty(rspXml)) {
            getUseCaseCallback().onError(-1, "通信失败，请检查网络");
            return;
        }
        ErrorInfo error = TaxDeviceXml.parseTCSJCBResult(rspXml);
        if (error.hasError()) {
            getUseCaseCallback().onError(error.code, error.text);
            return;
        }
        // With cblx 1 the flow stops after the report; any other cblx, such as 0 or 2, goes on to
        // the status-setting step.
        if (param.cblx == 1) {
            getUseCaseCallback().onSuccess(new ReportResult(error.text));
            return;
        }
        // The last argument, 1, is the status value sent; the setting use case sends 0 through the
        // same builder.
        String reqXml = TaxDeviceXml.buildTCCBZTSZXml(taxDeviceParams, bspInfo.fplxdm, 1);
        rspXml = taxDiskHost.requestByXml(reqXml);
        if (TextUtils.isEmpty(rspXml)) {
            getUseCaseCallback().onError(-1, "通信失败，请检查网络");
            return;
        }
        error = TaxDeviceXml.parseOnlyStatusResult(rspXml);
        // In this branch the message handed out is the text of this second ErrorInfo, not the text
        // of the report reply.
        if (!error.hasError()) {
            getUseCaseCallback().onSuccess(new ReportResult(error.text));
        } else {
            getUseCaseCallback().onError(error.code, error.text);
        }
    }

    @Override
    protected void onCancel() {
        taxDiskHost.cancelRequest();
    }

    public static final class ReportParams implements RequestValues {
        public final BspInfo bspInfo;
        public final int cblx;
        public ReportParams(BspInfo bspInfo, int cblx) {
            this.bspInfo = bspInfo;
            this.cblx = cblx;
        }
    }

    public static final class ReportResult implements ResponseValue {
        private final String message;

        public ReportResult(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

}
