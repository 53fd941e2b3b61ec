/*
 * Sends one XML request to the TaxDevice, built from the device params, the caller's cblx and the
 * fplxdm, bspbh and bspkl of a BspInfo, and reports whether the device accepted it. The taxpayer
 * number on the disk info is checked first, so nothing is sent when the disk info is null or
 * nsrSbh is empty. The reply is read only for its status, and CheckInResult carries no data.
 */
package com.bralevex.tcbox.flashdrawer.taxation.checkin.usecase;

import android.support.annotation.NonNull;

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

public class PaymentCheckInUseCase extends UseCase<PaymentCheckInUseCase.CheckInParams,
        PaymentCheckInUseCase.CheckInResult> {

    int optionOne = 1;
    int optionTwo = 2;

    private TaxDevice taxDiskHost;

    public PaymentCheckInUseCase(@NonNull TaxDevice taxDiskHost) {
        this.taxDiskHost = Preconditions.checkNotNull(taxDiskHost, "taxDiskHost cannot be null!");
    }

    @Override
    protected void onExecute(CheckInParams requestValues) {

        final TaxDiskInfo taxDiskInfo = taxDiskHost.getTaxDiskInfo();
        final TaxDeviceParams taxDeviceParams = taxDiskHost.getTaxDeviceInfo();
        if (taxDiskInfo==null || taxDiskInfo.nsrSbh.isEmpty()) {
            getUseCaseCallback().onError(-1, AppController.getInstance().getContext()
                    .getString(R.string.taxpayer_number));
            return;
        }

        BspInfo bspInfo = requestValues.bspInfo;
        // bspInfo must be non-null, because its fields are read directly here.
        String reqXml = TaxDeviceXml.buildTCJKHCXml(taxDeviceParams, requestValues.cblx,
                bspInfo.fplxdm, bspInfo.bspbh, bspInfo.bspkl);

        String rspXml = taxDiskHost.requestByXml(reqXml);
        // An empty reply is treated as a communication failure and reported as -1 before any
        // parsing.
        if (rspXml.isEmpty()) {
            getUseCaseCallback().onError(-1, "通信失败，请检查网络");
            return;
        }

        // Only the status part of the reply is parsed, and success depends solely on whether the
        // returned ErrorInfo has an error.
        ErrorInfo error = TaxDeviceXml.parseOnlyStatusResult(rspXml);
        if (error.hasError()) {
            getUseCaseCallback().onError(error.code, error.text);
        } else {
            getUseCaseCallback().onSuccess(new CheckInResult());
        }
    }

    public static final class CheckInParams implements RequestValues {

        public final BspInfo bspInfo;
        public final int cblx;

        public CheckInParams(BspInfo bspInfo, int cblx) {
            this.bspInfo = bspInfo;
            this.cblx = cblx;
        }
    }

    public static final class CheckInResult implements ResponseValue {}

}
