/*
 * Sends one XML request to the tax device built from the params' fpdm, qshm, fpfs and bspInfo plus
 * the disk's taxpayer number, and reports the parsed outcome through the use-case callback.
 * onExecute reads the device parameters and disk info, and stops when the disk or its taxpayer
 * number is missing. It then builds the XML with BspInvoiceXml, blocks on requestByXml and turns
 * the reply into an ErrorInfo. Each failure path calls onError and returns, so a run fires exactly
 * one callback.
 */
package com.bralevex.tcbox.flashdrawer.taxation.checkout.invoice;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.model.BspInfo;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;
import com.bralevex.tcbox.taxdevice.protocol.BspInvoiceXml;

/**
 * 分配
 */

public class BspInvoiceAllocate extends UseCase<BspInvoiceAllocate.BspInvoiceAllocateParams,
        BspInvoiceAllocate.BspInvoiceAllocateResult> {

    /**
     * Request values that are not changed after construction. The constructor takes fpdm before
     * qshm, the reverse of the field order, so callers must follow the constructor's order. fpfs
     * is a String here.
     */
    public static final class BspInvoiceAllocateParams implements RequestValues {
        public final BspInfo bspInfo;
        public final String qshm;
        public final String fpdm;
        public final String fpfs;

        public BspInvoiceAllocateParams(BspInfo bspInfo, String fpdm, String qshm, String fpfs) {
            this.bspInfo = bspInfo;
            this.fpdm = fpdm;
            this.qshm = qshm;
            this.fpfs = fpfs;
        }
    }

    /**
     * Carries no data; reaching onSuccess is the whole answer.
     */
    public static final class BspInvoiceAllocateResult implements ResponseValue {
    }

    private TaxDevice taxDevice;

    public BspInvoiceAllocate(TaxDevice taxDevice) {
        this.taxDevice = taxDevice;
    }

    @Override
    protected void onExecute(BspInvoiceAllocateParams requestValues) {
        TaxDeviceParams deviceParams = taxDevice.getTaxDeviceInfo();
        TaxDiskInfo diskInfo = taxDevice.getTaxDiskInfo();

        // A missing disk or an empty taxpayer number ends the run before any XML is built. It
        // reports code -1 with the taxpayer_number string resource.
        if (diskInfo == null || diskInfo.nsrSbh.isEmpty()) {
            getUseCaseCallback().onError(
                    -1, AppController.getInstance().getContext().getString(
                            R.string.taxpayer_number));
            return;
        }

        String reqXml = BspInvoiceXml.buildBSPFPFFXml(deviceParams, diskInfo.nsrSbh, requestValues.fpdm,
                requestValues.qshm, requestValues.fpfs, requestValues.bspInfo);
        // Blocking call. An empty reply is reported as code -1 before any parsing is attempted.
        String resXml = taxDevice.requestByXml(reqXml);

        if (resXml.isEmpty()) {
            getUseCaseCallback().onError(-1, "请求失败");
            return;
        }

        // The parsed ErrorInfo decides the branch, and on failure its code and text are passed
        // through unchanged.
        ErrorInfo error = BspInvoiceXml.parseBSPFPFFResult(resXml);
        if (error.isOK())
            getUseCaseCallback().onSuccess(new BspInvoiceAllocateResult());
        else
            getUseCaseCallback().onError(error.code, error.text);
    }
}
