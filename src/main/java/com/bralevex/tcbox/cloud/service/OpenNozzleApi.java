/*
 * Builds the KTJK request from the disk info passed in its arguments rather than from the host. It
 * sends the taxpayer number and name, the device number and kpJh. The reply is reduced to its
 * process code and text, and no value is returned.
 */
package com.bralevex.tcbox.cloud.service;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;

/**
 * KTJK (开通接口): asks the cloud to open electronic invoicing for the taxpayer of the disk.
 */
public final class OpenNozzleApi extends TaxRequest<OpenNozzleApi.OpenNozzleRequest> {

    /**
     * diskInfo must not be null, because buildRequest reads four of its fields unchecked.
     */
    public static class OpenNozzleRequest implements TaxRequest.RequestArgs {
        public final TaxDiskInfo diskInfo;

        public OpenNozzleRequest(TaxDiskInfo diskInfo) {
            this.diskInfo = diskInfo;
        }
    }

    @Override
    public Result<String> buildRequest(OpenNozzleRequest args, DeviceInfoProvider host) {
        XmlBuilder builder = new XmlBuilder();
        builder.appendTag("nsrsbh", args.diskInfo.nsrSbh);
        builder.appendTag("nsrmc", args.diskInfo.nsrMc);
        builder.appendTag("sksbbh", args.diskInfo.skSbBh);
        builder.appendTag("kpjh", args.diskInfo.kpJh);
        builder.appendParentTag("input", null);
        builder.complete("id=\"KTJK\"");
        return new Result<>(builder.toString());
    }

    @Override
    public Result parseResponse(String xml, OpenNozzleRequest args, XmlParser parser) {
        XmlParser.ParseResult result = parser.parse(xml, this);
        // This constructor leaves value null, so the error is the only outcome callers can read
        // from this call.
        return new Result<>(new ErrorInfo(result.processCode, result.processText));
    }
}
