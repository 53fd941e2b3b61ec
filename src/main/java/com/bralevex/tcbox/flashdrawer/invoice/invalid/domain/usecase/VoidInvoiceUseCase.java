/*
 * Builds the void request XML from the device info, the disk's taxpayer number and the request
 * fields, sends it through the device's XML channel and reads the first entry of the parsed reply
 * as the outcome. A null XML means the device info could not be used and ends the run with -31
 * before anything is sent. After the reply, cancellation beats the reply's error, which beats
 * success; success carries no data.
 */
package com.bralevex.tcbox.flashdrawer.invoice.invalid.domain.usecase;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.invoice.model.InvalidInvoiceEntity;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.protocol.TaxDeviceXml;
import java.util.List;

/**
 * Voids an issued invoice, or the next blank one with zflx 0 (FPZF).
 */
public class VoidInvoiceUseCase extends UseCase<VoidInvoiceUseCase.Request, VoidInvoiceUseCase.Response> {
    private final TaxDevice taxDevice;

    public VoidInvoiceUseCase(TaxDevice taxDevice) {
        this.taxDevice = taxDevice;
    }

    @Override
    protected void onExecute(Request request) {
        String xml = TaxDeviceXml.buildNullInvoiceCalcel(taxDevice.getTaxDeviceInfo(), taxDevice.getTaxDiskInfo().nsrSbh,
                request.zfr, request.fpdm, request.fphm, request.zflx, request.fplxdm, request.hjje);
        if (xml == null) {
            getUseCaseCallback().onError(-31, "设备信息无效");
            return;
        }
        List<InvalidInvoiceEntity> result = TaxDeviceXml.parseNullInvoiceNumberResult(taxDevice.requestByXml(xml));
        // Only the first parsed entry decides the result; its error number and message form the
        // ErrorInfo.
        ErrorInfo error = new ErrorInfo(result.get(0).errorNo, result.get(0).errorMessage);
        if (isCanceled()) {
            getUseCaseCallback().onError(-21, "操作已经取消");
        } else if (error.hasError()) {
            getUseCaseCallback().onError(error.code, error.text);
        } else {
            getUseCaseCallback().onSuccess(new Response());
        }
    }

    public static final class Request implements RequestValues {
        public final String fplxdm;
        public final String fpdm;
        public final String fphm;
        public final int zflx;
        /**
         * hjje is carried as text into the XML unchanged.
         */
        public final String hjje;
        public final String zfr;

        public Request(String fplxdm, String fpdm, String fphm, int zflx, String hjje, String zfr) {
            this.fplxdm = fplxdm;
            this.fpdm = fpdm;
            this.fphm = fphm;
            this.zflx = zflx;
            this.hjje = hjje;
            this.zfr = zfr;
        }
    }

    public static final class Response implements ResponseValue {
    }
}
