/*
 * Builds the statistics query XML for one month and one invoice type code from the stored device
 * params and the disk's nsrSbh. It sends the XML to the device, has the reply written to destFile,
 * and reports that path on success.
 */
package com.bralevex.tcbox.flashdrawer.taxation.statictics.domain.usecase;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.flashdrawer.core.UseCase;
import com.bralevex.tcbox.taxdevice.host.TaxDevice;
import com.bralevex.tcbox.taxdevice.protocol.TaxDeviceXml;

/**
 * Saves the device's statistics reply of a month for one invoice type to a file (TJXXCX).
 */
public class StatisticsExportTask extends UseCase<StatisticsExportTask.Request, StatisticsExportTask.Response> {
    private final TaxDevice taxDevice;

    public StatisticsExportTask(TaxDevice taxDevice) {
        this.taxDevice = taxDevice;
    }

    @Override
    protected void onExecute(Request request) {
        // The month is expected as yyyyMM. Appending 01 and 31 gives the day range, so yyyyMM
        // becomes yyyyMM01 to yyyyMM31.
        String xml = TaxDeviceXml.buildInvoiceStatisticsXml(taxDevice.getTaxDeviceInfo(), request.month + "01",
                request.month + "31", taxDevice.getTaxDiskInfo().nsrSbh, request.fplxdm);
        // If the builder returns null XML, the task stops with -31 before any device call.
        if (xml == null) {
            getUseCaseCallback().onError(-31, "设备信息无效");
            return;
        }
        Result<Integer> result = taxDevice.requestByXmlToFile(xml, request.destFile);
        // There is no cancel check here. Only the result's error is used; its Integer value is
        // ignored.
        if (result.error.hasError()) {
            getUseCaseCallback().onError(result.error.code, result.error.text);
        } else {
            getUseCaseCallback().onSuccess(new Response(request.destFile));
        }
    }

    public static final class Request implements RequestValues {
        public final String month;
        public final String fplxdm;
        public final String destFile;

        public Request(String month, String fplxdm, String destFile) {
            this.month = month;
            this.fplxdm = fplxdm;
            this.destFile = destFile;
        }
    }

    public static final class Response implements ResponseValue {
        public final String file;

        public Response(String file) {
            this.file = file;
        }
    }
}
