/*
 * Reads the device's invoice purchase records and returns only those whose fplx_dm matches the
 * requested type. onExecute requires a disk with a taxpayer number, builds the XML with
 * TaxDeviceXml.buildGPXX_CXXml and blocks on requestByXml. It then checks, in order, for
 * cancellation (-21), a null or empty reply, and a parsed error before filtering. Each parsed
 * InvoicePurchaseInfo has its start and end number fields filled from fphm_q and fphm_z. cancel()
 * runs the base cancel and then aborts the device request.
 */
package com.bralevex.tcbox.flashdrawer.taxation.checkout.invoice;

import android.text.TextUtils;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.invoice.model.InvoicePurchaseInfo;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;
import com.bralevex.tcbox.taxdevice.protocol.TaxDeviceXml;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票库存信息
 */
public class InvoiceStockQuery extends UseCase<InvoiceStockQuery.InvoiceStockQueryParams, InvoiceStockQuery.InvoiceStockQueryResult> {

    public static final class InvoiceStockQueryParams implements RequestValues {
        public final String fplxdm;

        public InvoiceStockQueryParams(String fplxdm) {
            this.fplxdm = fplxdm;
        }
    }

    public static final class InvoiceStockQueryResult implements ResponseValue {
        public final List<InvoicePurchaseInfo> mDetailList;

        public InvoiceStockQueryResult(List<InvoicePurchaseInfo> fpGpInfoList) {
            mDetailList = fpGpInfoList;
        }
    }

    private TaxDevice taxDevice;
    public InvoiceStockQuery(TaxDevice taxDevice) {
        this.taxDevice = taxDevice;
    }

    @Override
    protected void onExecute(InvoiceStockQueryParams requestValues) {
        TaxDeviceParams deviceParams = taxDevice.getTaxDeviceInfo();
        TaxDiskInfo diskInfo = taxDevice.getTaxDiskInfo();

        if (diskInfo == null || diskInfo.nsrSbh.isEmpty()) {
            getUseCaseCallback().onError(
                    -1, AppController.getInstance().getContext().getString(
                            R.string.taxpayer_number));
            return;
        }

        String reqXml = TaxDeviceXml.buildGPXX_CXXml(deviceParams, diskInfo.nsrSbh, requestValues.fplxdm);
        String resXml = taxDevice.requestByXml(reqXml);

        if (isCanceled()) {
            getUseCaseCallback().onError(-21, "查询已经取消");
            return;
        }

        // TextUtils.isEmpty treats a null reply the same as an empty one; both give code -1 with a
        // communication-failure message.
        if (TextUtils.isEmpty(resXml)) {
            getUseCaseCallback().onError(
                    -1, "通信失败，请检查网络，稍后再试");
            return;
        }

        Result result = TaxDeviceXml.parseGPXX_CXResult(resXml);
        // 获取到发票的购票信息
        List valueList = result.valueList;
        ErrorInfo errorInfo = result.error;

        // A parsed error returns before the list is read, so valueList is only walked when
        // hasError() is false.
        if (errorInfo.hasError()){
            getUseCaseCallback().onError(errorInfo.code, errorInfo.text);
            return;
        }
        List<InvoicePurchaseInfo> infos = new ArrayList<>();
        // The list is raw, so every element must be an InvoicePurchaseInfo or the cast throws.
        for (int i = 0; i < valueList.size(); i++) {
            InvoicePurchaseInfo info = (InvoicePurchaseInfo) valueList.get(i);
            // Both number fields are copied on every parsed entry, including entries the type
            // filter then drops.
            info.fphmEndNumber = info.fphm_z;
            info.fphmStartNumber = info.fphm_q;
            // Compared with equals against the requested code. For example, a request for type X
            // over entries typed X, Y, X keeps the two X entries in reply order.
            if (info.fplx_dm.equals(requestValues.fplxdm)) {
                infos.add(info);
            }
        }
        // A list with no matching entry is still reported as a success, with an empty detail list.
        getUseCaseCallback().onSuccess(new InvoiceStockQueryResult(infos));
    }

    @Override
    public void cancel() {
        super.cancel();
        taxDevice.cancelRequest();
    }
}
