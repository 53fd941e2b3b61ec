/*
 * Asks the tax device, through a raw XML exchange, for the next invoice code and number it has for
 * one invoice type code. It checks that disk info with a nsrSbh is present, then builds a TCDQFPXX
 * request from the device parameters, that nsrSbh and the type code, and sends it with
 * requestByXml. The XML answer is parsed into a CurrentInvoiceInfo. An empty reply string, a parse
 * error and an empty info each end in onError; otherwise the code, number, dqsz and syfs are
 * returned.
 */
package com.bralevex.tcbox.flashdrawer.invoice.fillout.domain.query;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.AppController;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.bralevex.tcbox.invoice.model.CurrentInvoiceInfo;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;
import com.bralevex.tcbox.taxdevice.protocol.TaxDeviceXml;

import java.util.Date;

/**
 * 查询发票代码和号码，当前号码到最后号码
 */

public class QueryInvoiceCodeUseCase extends UseCase<QueryInvoiceCodeUseCase.RequestValues, QueryInvoiceCodeUseCase.ResponseValue> {
    private final TaxDevice taxDiskHost;

    public QueryInvoiceCodeUseCase(@NonNull TaxDevice taxDiskHost) {
        this.taxDiskHost = Preconditions.checkNotNull(taxDiskHost, "taxDiskHost cannot be null!");
    }

    @Override
    protected void onExecute(RequestValues requestValues) {
        // 检查纳税人识别号
        TaxDiskInfo taxDiskInfo = taxDiskHost.getTaxDiskInfo();
        // The null test comes before isEmpty so a missing TaxDiskInfo is reported as code -1
        // instead of being dereferenced.
        if (taxDiskInfo == null || taxDiskInfo.nsrSbh.isEmpty()) {
            getUseCaseCallback().onError(-1, "纳税人识别号为空");
            return;
        }
        // Device parameters are read before the second disk-info fetch, and both feed the XML
        // request built below.
        TaxDeviceParams params = taxDiskHost.getTaxDeviceInfo();
        // 获取最新税盘信息
        TaxDiskInfo diskInfo = taxDiskHost.getTaxDiskInfo();
        if (diskInfo == null || diskInfo.nsrSbh.isEmpty()) {
            getUseCaseCallback().onError(-1,
                    AppController.getInstance().getContext().getString(R.string.taxpayer_number));
            return;
        }

        // 构造TCDQFPXX xml请求并发送
        String request = TaxDeviceXml.buildTCDQFPXXXml(params, diskInfo.nsrSbh, requestValues.getFplxdm());
        String response = taxDiskHost.requestByXml(request);

        // An empty reply is reported as a communication failure, and parsing never runs on it.
        if (response.isEmpty()) {
            getUseCaseCallback().onError(-1, "数据通信失败");
            return;
        }

        // 解析应答
        Result<CurrentInvoiceInfo> result = TaxDeviceXml.parseTCDQFPXXResult(response);
        if (requestValues.getFplxdm().isEmpty()) {
            getUseCaseCallback().onError(-1, "没有可以使用的发票了");
            return;
        }
        ErrorInfo error = result.error;
        // A parse failure is reported with the code and text the parser set in the Result.
        if (error.hasError()) {
            getUseCaseCallback().onError(error.code, error.text);
        } else {
            CurrentInvoiceInfo invoiceInfo = result.value;
            // Parsing succeeded but gave no usable code and number, which is reported as code -1.
            if (invoiceInfo.isEmpty()) {
                // 可以开具发票信息（含发票代码和号码）为空
                getUseCaseCallback().onError(-1, "没有可以使用的发票了");
            } else {
                // dqsz from the device becomes the response's date, and syfs becomes its int
                // field.
                ResponseValue resp = new ResponseValue(invoiceInfo.dqfpdm, invoiceInfo.dqfphm, invoiceInfo.dqsz, invoiceInfo.syfs);
                getUseCaseCallback().onSuccess(resp);
            }
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {

        private String fplxdm;

        /**
         * onExecute reads fplxdm only through this getter, both for the XML request and for its
         * emptiness check.
         */
        public String getFplxdm() {
            return fplxdm;
        }

        /**
         * The setter makes RequestValues mutable, so a change made before execution changes the
         * type code that gets queried.
         */
        public void setFplxdm(String fplxdm) {
            this.fplxdm = fplxdm;
        }

        public RequestValues(String fplxdm) {

            this.fplxdm = fplxdm;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        public final String invoiceCode;
        public final String invoiceNumber;
        public final Date date;
        public final int syfs;

        public ResponseValue(String invoiceCode, String invoiceNumber, Date date, int syfs) {
            this.invoiceCode = invoiceCode;
            this.invoiceNumber = invoiceNumber;
            this.date = date;
            this.syfs = syfs;
        }
    }
}
