/*
 * Builds a report of the device's server parameters. The caller's arguments supply the certificate
 * password and three server fields. The taxpayer number and invoicing machine number come from the
 * host's disk info. They are sent under an input tag with the TCCSJDZT id, and only the process
 * result of the reply is kept.
 */
package com.bralevex.tcbox.taxdevice.request;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.taxdevice.request.base.DefaultTaxRequest;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.taxdevice.model.TaxServerParams;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;

public class ReportStatusRequest extends DefaultTaxRequest {

    /**
     * Pairs the device parameters with the server parameters; both are read without null checks in
     * buildRequest.
     */
    public static class ReportStatusParams implements RequestArgs {
        public final TaxDeviceParams taxDeviceInfo;
        public final TaxServerParams params;

        public ReportStatusParams(TaxDeviceParams taxDeviceInfo, TaxServerParams params) {
            this.taxDeviceInfo = taxDeviceInfo;
            this.params = params;
        }
    }

    @Override
    public Result<String> buildRequest(TaxRequest.RequestArgs args, DeviceInfoProvider host) {
        // A non-ReportStatusParams argument fails this cast.
        ReportStatusRequest.ReportStatusParams params = (ReportStatusRequest.ReportStatusParams) args;
        TaxDeviceParams info = params.taxDeviceInfo;
        TaxServerParams server_params = params.params;
        XmlBuilder xmlBuilder = new XmlBuilder();

        // host.getTaxDiskInfo() is called twice here and below; both calls must return disk info
        // with nsrSbh and kpJh set for the tags to carry values.
        xmlBuilder.appendTag("nsrsbh", host.getTaxDiskInfo().nsrSbh);
        xmlBuilder.appendTag("zskl", info.zskl);
        // The three sjcb fields are copied unchanged from the server parameters in the arguments.
        xmlBuilder.appendTag("sjcbdz", server_params.sjcbdz);
        xmlBuilder.appendTag("sjcbdk", server_params.sjcbdk);
        xmlBuilder.appendTag("sjcbhz", server_params.sjcbhz);
        xmlBuilder.appendTag("kpjh", host.getTaxDiskInfo().kpJh);    // 开票机号
        xmlBuilder.appendParentTag("input", null);
        xmlBuilder.complete("id=\"TCCSJDZT\"");

        return new Result<>(xmlBuilder.toString());
    }
}
