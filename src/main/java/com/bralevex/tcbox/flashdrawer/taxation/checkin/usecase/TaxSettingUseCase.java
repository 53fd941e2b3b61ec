/*
 * Sends a status-setting XML request with value 0 for each fplxdm listed on the tax disk, one
 * after another, and succeeds only when all of them return without error. The first request that
 * fails or is cancelled stops the loop and is reported. Settings already sent before that point
 * are not undone. A null disk info or an empty nsrSbh ends the run with -1 before anything is
 * sent.
 */
package com.bralevex.tcbox.flashdrawer.taxation.checkin.usecase;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;
import com.bralevex.tcbox.taxdevice.protocol.TaxDeviceXml;

public class TaxSettingUseCase extends UseCase<TaxSettingUseCase.Params, TaxSettingUseCase.Result> {

    private TaxDevice taxDiskHost;

    public TaxSettingUseCase(@NonNull TaxDevice taxDiskHost) {
        this.taxDiskHost = Preconditions.checkNotNull(taxDiskHost, "taxDiskHost cannot be null!");
    }

    @Override
    protected void onExecute(Params params) {
        final TaxDiskInfo taxDiskInfo = taxDiskHost.getTaxDiskInfo();
        final TaxDeviceParams taxDeviceParams = taxDiskHost.getTaxDeviceInfo();
        if (taxDiskInfo == null || taxDiskInfo.nsrSbh.isEmpty()) {
            getUseCaseCallback().onError(-1, AppController.getInstance().getContext()
                            .getString(R.string.taxpayer_number));
            return;
        }
        // An empty list sends nothing and goes straight to success.
        for (String fpLxDm : taxDiskInfo.getFpLxDmList()) {
            ErrorInfo error = sendStatusSetting(taxDeviceParams, fpLxDm);
            if (error.hasError()) {
                getUseCaseCallback().onError(error.code, error.text);
                return;
            }
        }
        getUseCaseCallback().onSuccess(new Result());
    }

    /**
     * Maps one request to an ErrorInfo: -21 when the use case is cancelled during the call, -1
     * when the reply is empty, and otherwise the status parsed from the reply.
     */
    private ErrorInfo sendStatusSetting(TaxDeviceParams taxDeviceParams,
                                        String fpLxDm) {
        String reqXml = TaxDeviceXml.buildTCCBZTSZXml(taxDeviceParams, fpLxDm, 0);
        final String rspXml = taxDiskHost.requestByXml(reqXml);
        if (isCanceled()) {
            return new ErrorInfo(-21, "操作已经取消");
        }
        if (rspXml.isEmpty()) {
            return new ErrorInfo(-1, "网络通信超时，请检查网络");
        }
        return TaxDeviceXml.parseOnlyStatusResult(rspXml);
    }

    public static final class Params implements RequestValues {}

    public static final class Result implements ResponseValue {}

}
