/*
 * Queries the tax device for invoice records tied to one BSP entry, using its bspbh, bspkl and
 * fplxdm, and returns the parsed InvoiceInfo list. onExecute requires a disk with a taxpayer
 * number, builds the XML with BspFpcxXml and waits on requestByXml. It checks cancellation before
 * looking at the reply, so a cancelled run reports -11 even if a reply arrived. The first parsed
 * entry carries the status: errorNo 0 returns the whole list with that entry included. cancel()
 * runs the base cancel and then asks the device to drop its pending request.
 */
package com.bralevex.tcbox.flashdrawer.taxation.checkout.invoice;

import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.invoice.model.InvoiceInfo;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.model.BspInfo;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;
import com.bralevex.tcbox.taxdevice.protocol.BspFpcxXml;

import java.util.ArrayList;
import java.util.List;

public class BspInvoiceQuery extends UseCase<BspInvoiceQuery.BspInvoiceQueryParams, BspInvoiceQuery.BspInvoiceQueryResult> {

    public static final class BspInvoiceQueryParams implements RequestValues {
        public final BspInfo bspInfo;

        /**
         * Stores the value returned by BspInfo.from(bspInfo) rather than the argument itself.
         */
        public BspInvoiceQueryParams(BspInfo bspInfo) {
            this.bspInfo = BspInfo.from(bspInfo);
        }
    }

    public static final class BspInvoiceQueryResult implements ResponseValue {
        /**
         * The empty list set here is replaced by the constructor argument, so getInfoList returns
         * exactly what was passed in.
         */
        List<InvoiceInfo> infoList = new ArrayList<>();

        public BspInvoiceQueryResult(List<InvoiceInfo> infoList) {
            this.infoList = infoList;
        }

        public List<InvoiceInfo> getInfoList() {
            return infoList;
        }
    }

    /**
     * Reassigned on each run that gets a non-empty reply.
     */
    private List<InvoiceInfo> invoiceList = new ArrayList<>();
    private TaxDevice taxDevice;


    public BspInvoiceQuery(TaxDevice taxDevice) {
        this.taxDevice = taxDevice;
    }

    @Override
    protected void onExecute(BspInvoiceQueryParams requestValue) {
        TaxDeviceParams deviceParams = taxDevice.getTaxDeviceInfo();
        TaxDiskInfo diskInfo = taxDevice.getTaxDiskInfo();
        if (diskInfo == null || diskInfo.nsrSbh.isEmpty()) {
            getUseCaseCallback().onError(
                    -1, AppController.getInstance().getContext().getString(
                            R.string.taxpayer_number));
            return;
        }

        String reqXml = BspFpcxXml.buildBSPFPCXXml(deviceParams, diskInfo.nsrSbh,
                requestValue.bspInfo.bspbh, requestValue.bspInfo.bspkl,
                requestValue.bspInfo.fplxdm);

        String resXml = taxDevice.requestByXml(reqXml);

        // Tested before the empty-reply check so that a request aborted by cancel() is reported as
        // cancellation, code -11, instead of as a request failure.
        if (isCanceled()) {
            getUseCaseCallback().onError(-11, "查询已经取消");
            return;
        }

        if (resXml.isEmpty()) {
            getUseCaseCallback().onError(-1, "请求失败");
            return;
        }

        invoiceList = BspFpcxXml.parseBSPFPCXResult(resXml);
        // The first entry's errorNo and errorMessage stand for the status of the whole reply.
        InvoiceInfo taxInvoice = invoiceList.get(0);
        if (taxInvoice.errorNo == 0) {
            getUseCaseCallback().onSuccess(new BspInvoiceQueryResult(invoiceList));
        } else {
            getUseCaseCallback().onError(taxInvoice.errorNo, taxInvoice.errorMessage);
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        // Called after super.cancel(), so the use case is marked cancelled before the device
        // request is aborted.
        taxDevice.cancelRequest();
    }
}
