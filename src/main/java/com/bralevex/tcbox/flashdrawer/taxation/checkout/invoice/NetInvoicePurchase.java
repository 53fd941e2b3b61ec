/*
 * Asks the tax device to buy invoices over the network for one type code, fpdm, number range and
 * count, and returns the reply's message text. onExecute takes the app context, rejects a missing
 * disk or taxpayer number, and builds the XML with TaxDeviceXml.buildTCWSGPXml. It sends the
 * request with TCWSGP_SO_TIMEOUT rather than the default timeout. After the call it checks
 * cancellation (-21), then an empty reply (net_get_invoice string), then the parsed ErrorInfo.
 * Cancellation is hooked through onCancel instead of by overriding cancel().
 */
package com.bralevex.tcbox.flashdrawer.taxation.checkout.invoice;

import android.content.Context;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;
import com.bralevex.tcbox.taxdevice.protocol.TaxDeviceXml;

/**
 * 网络购票
 */
public class NetInvoicePurchase extends UseCase<NetInvoicePurchase.NetInvoicePurchaseParams,
        NetInvoicePurchase.NetInvoicePurchaseResult> {
    public static final class NetInvoicePurchaseParams implements RequestValues {
        public final String fplxdm;
        public final String fpdm;
        public final String fpqshm;
        public final String fpzzhm;
        public final int zfs;
        /**
         * zfs is an int count, while the range bounds fpqshm and fpzzhm are strings passed to the
         * builder unchanged.
         */
        public NetInvoicePurchaseParams(String fplxdm, String fpdm,String fpqshm, String fpzzhm, int zfs) {
            this.fplxdm = fplxdm;
            this.fpdm = fpdm;
            this.fpqshm = fpqshm;
            this.fpzzhm = fpzzhm;
            this.zfs = zfs;
        }
    }

    public static final class NetInvoicePurchaseResult implements ResponseValue {
        /**
         * Not final, unlike the fields of the other results. It holds ErrorInfo.text from a reply
         * without an error.
         */
        public String message;

        public NetInvoicePurchaseResult(String message) {
            this.message = message;
        }
    }
    private TaxDevice taxDevice;

    public NetInvoicePurchase(TaxDevice taxDevice) {
        this.taxDevice = taxDevice;
    }

    @Override
    protected void onExecute(NetInvoicePurchaseParams requestValues) {
        TaxDeviceParams deviceParams = taxDevice.getTaxDeviceInfo();
        TaxDiskInfo diskInfo = taxDevice.getTaxDiskInfo();
        // Read once up front because both the disk check and the empty-reply path need string
        // resources from it.
        Context context = AppController.getInstance().getContext();
        if (diskInfo == null || diskInfo.nsrSbh.isEmpty()) {
            getUseCaseCallback().onError(
                    -1, context.getString(
                            R.string.taxpayer_number));
            return;
        }

        // The taxpayer number is only checked, not passed to the builder.
        String reqXml = TaxDeviceXml.buildTCWSGPXml(deviceParams, requestValues.fplxdm, requestValues.fpdm,
                requestValues.fpqshm,requestValues.fpzzhm,requestValues.zfs);
        // 超时时间 120 秒
        String resXml = taxDevice.requestByXml(reqXml, TaxDevice.TCWSGP_SO_TIMEOUT);

        if (isCanceled()) {
            getUseCaseCallback().onError(-21, "网络购票已经取消");
            return;
        }

        if (resXml.isEmpty()) {
            getUseCaseCallback().onError(-1, context.getString(R.string.net_get_invoice));
            return;
        }

        ErrorInfo error = TaxDeviceXml.parseGetNetInvoiceInfoResult(resXml);

        // Success is decided by hasError(), and the ErrorInfo's text becomes the result message.
        if (!error.hasError())
            getUseCaseCallback().onSuccess(new NetInvoicePurchaseResult(error.text));
        else
            getUseCaseCallback().onError(error.code, error.text);
    }

    @Override
    protected void onCancel() {
        // Overrides the base class's onCancel hook rather than cancel(), and its only action is to
        // abort the pending device request.
        taxDevice.cancelRequest();
    }
}
