/*
 * Queries the device for one month's statistics of one invoice type, picked by index into
 * InvoiceConstants.INVOICE_TYPE_CODES. It parses the reply and reduces its first item to a
 * SummaryModel. The eight totals are copied as they are, and two net values are derived from them,
 * one for amounts and one for tax.
 */
package com.bralevex.tcbox.flashdrawer.taxation.statictics.domain.usecase;

import com.bralevex.tcbox.data.InvoiceConstants;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.taxation.model.InvoiceStatisticsItem;
import com.bralevex.tcbox.taxation.model.SummaryModel;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.protocol.TaxDeviceXml;

import java.util.List;

/**
 * The invoice statistics of a month (TJXXCX) for one invoice type.
 */
public class StatisticsQueryTask extends UseCase<StatisticsQueryTask.StatisticsQueryRequest, StatisticsQueryTask.StatisticsQueryResponse> {
    private final TaxDevice taxDevice;

    public StatisticsQueryTask(TaxDevice taxDevice) {
        this.taxDevice = taxDevice;
    }

    @Override
    protected void onExecute(StatisticsQueryRequest request) {
        // type must be a valid index into INVOICE_TYPE_CODES, or the array access throws
        // ArrayIndexOutOfBoundsException.
        String fplxdm = InvoiceConstants.INVOICE_TYPE_CODES[request.type];
        // As in the export task, the yyyyMM month gives the range yyyyMM01 to yyyyMM31, and a null
        // XML ends the task with -31.
        String xml = TaxDeviceXml.buildInvoiceStatisticsXml(taxDevice.getTaxDeviceInfo(), request.month + "01",
                request.month + "31", taxDevice.getTaxDiskInfo().nsrSbh, fplxdm);
        if (xml == null) {
            getUseCaseCallback().onError(-31, "设备信息无效");
            return;
        }
        List<InvoiceStatisticsItem> items = TaxDeviceXml.parseQueryStatisticsNumberResult(taxDevice.requestByXml(xml));
        // Only the first parsed item is read, and its returncode decides the outcome: any value
        // other than 0 is reported as the error code, with returnmsg as the text.
        InvoiceStatisticsItem item = items.get(0);
        // Cancellation is looked at only after the reply is parsed, so a cancelled query reports
        // -21 even when the device answered.
        if (isCanceled()) {
            getUseCaseCallback().onError(-21, "查询已经取消");
        } else if (item.returncode != 0) {
            getUseCaseCallback().onError(item.returncode, item.returnmsg);
        } else {
            SummaryModel summary = new SummaryModel();
            summary.zsfpljje = item.zsfpljje;
            summary.zsfpljse = item.zsfpljse;
            summary.zffpljje = item.zffpljje;
            summary.zffpljse = item.zffpljse;
            summary.fsfpljje = item.fsfpljje;
            summary.fsfpljse = item.fsfpljse;
            summary.fffpljje = item.fffpljje;
            summary.fffpljse = item.fffpljse;
            // The net amount is zsfpljje minus zffpljje minus fsfpljje plus fffpljje. For example,
            // 1000, 100, 200 and 50 give 1000 - 100 - 200 + 50 = 750. The tax line below applies
            // the same signs to the matching se fields.
            summary.sjxsje = item.zsfpljje - item.zffpljje - item.fsfpljje + item.fffpljje;
            summary.sjxsse = item.zsfpljse - item.zffpljse - item.fsfpljse + item.fffpljse;
            getUseCaseCallback().onSuccess(new StatisticsQueryResponse(summary));
        }
    }

    public static final class StatisticsQueryRequest implements RequestValues {
        public final String month;   // yyyyMM
        public final int cxfs;
        public final int type;       // index into InvoiceConstants.INVOICE_TYPE_CODES

        public StatisticsQueryRequest(String month, int cxfs, int type) {
            this.month = month;
            this.cxfs = cxfs;
            this.type = type;
        }
    }

    public static final class StatisticsQueryResponse implements ResponseValue {
        public final SummaryModel fpHzXx;

        public StatisticsQueryResponse(SummaryModel fpHzXx) {
            this.fpHzXx = fpHzXx;
        }
    }
}
