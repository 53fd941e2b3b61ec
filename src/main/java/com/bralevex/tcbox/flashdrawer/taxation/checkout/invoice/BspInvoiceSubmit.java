/*
 * Sends a BSP invoice request built from the BSP type code, fpdm, qshm, an int fpfs and the BSP's
 * bspbh and bspkl. It returns the code and message from the parsed reply. The flow matches the
 * other device use cases here: require a disk with a taxpayer number, build XML with
 * BspInvoiceXml.buildBSPFPSHXml, block on requestByXml, then parse. There is no cancellation check
 * or cancel override. A run therefore ends in one of three callbacks: the disk error, the
 * empty-reply error, or the parsed result.
 */
package com.bralevex.tcbox.flashdrawer.taxation.checkout.invoice;

import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.invoice.model.TaxInvoice;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.model.BspInfo;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;
import com.bralevex.tcbox.taxdevice.protocol.BspInvoiceXml;

import java.util.List;

public class BspInvoiceSubmit extends UseCase<BspInvoiceSubmit.BspInvoiceSubmitParams,
        BspInvoiceSubmit.BspInvoiceSubmitResult>{

    /**
     * Unlike the allocate params, fpfs is an int. Constructor order is bspInfo, fpdm, qshm, fpfs.
     */
    public static final class BspInvoiceSubmitParams implements RequestValues{
        public final BspInfo bspInfo;
        public final String qshm;
        public final String fpdm;
        public final int fpfs;

        public BspInvoiceSubmitParams(BspInfo bspInfo, String fpdm,String qshm,int fpfs) {
            this.bspInfo = bspInfo;
            this.fpdm = fpdm;
            this.qshm = qshm;
            this.fpfs = fpfs;
        }
    }

    public static final class BspInvoiceSubmitResult implements ResponseValue {
        /**
         * invoiceCode is filled from the parsed TaxInvoice.code. invoiceInfo is filled from its
         * errorMessage even on success, so it holds whatever text the parser put there.
         */
        private final String invoiceCode;
        private final String invoiceInfo;

        public BspInvoiceSubmitResult(String invoiceCode, String invoiceInfo) {
            this.invoiceCode = invoiceCode;
            this.invoiceInfo = invoiceInfo;
        }

        public String getInvoiceCode() {
            return invoiceCode;
        }

        public String getInvoiceInfo() {
            return invoiceInfo;
        }
    }

    private TaxDevice taxDevice;
    public BspInvoiceSubmit(TaxDevice taxDevice) {
        this.taxDevice = taxDevice;
    }

    @Override
    protected void onExecute(BspInvoiceSubmitParams requestValues) {
        TaxDeviceParams deviceParams = taxDevice.getTaxDeviceInfo();
        TaxDiskInfo diskInfo = taxDevice.getTaxDiskInfo();

        if (diskInfo == null || diskInfo.nsrSbh.isEmpty()) {
            getUseCaseCallback().onError(
                    -1, AppController.getInstance().getContext().getString(
                            R.string.taxpayer_number));
            return;
        }

        // The argument order differs from the allocate request: fplxdm comes before fpdm and qshm,
        // and bspbh and bspkl follow the count.
        String reqXml = BspInvoiceXml.buildBSPFPSHXml(deviceParams, diskInfo.nsrSbh, requestValues.bspInfo.fplxdm,
                requestValues.fpdm, requestValues.qshm,requestValues.fpfs,
                requestValues.bspInfo.bspbh,requestValues.bspInfo.bspkl);

        String resXml = taxDevice.requestByXml(reqXml);

        if (resXml.isEmpty()) {
            getUseCaseCallback().onError(-1, "请求失败");
            return;
        }

        // The parser returns an untyped list. Its first element is cast to TaxInvoice and taken as
        // the status of the reply. For example, errorNo 0 with code set gives a success carrying
        // that code and the errorMessage text.
        List<?> taxInvoiceList = BspInvoiceXml.parseBSPFPSHResult(resXml);
        TaxInvoice taxInvoice = (TaxInvoice) taxInvoiceList.get(0);
        if (taxInvoice.errorNo == 0){
            getUseCaseCallback().onSuccess(new BspInvoiceSubmitResult(taxInvoice.code, taxInvoice.errorMessage));
        } else {
            getUseCaseCallback().onError(taxInvoice.errorNo, taxInvoice.errorMessage);
        }
    }
}
