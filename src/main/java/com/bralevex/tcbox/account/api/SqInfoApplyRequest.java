/*
 * Sends the host's taxpayer and device numbers, the machine identity in SqInfo and the number of
 * years asked for as an SQMSQ request, then reads back the text of the sqm element. parseResponse
 * passes the reply through the shared XmlParser, whose onStartTag callback stores that text. The
 * process code and text become the error of the result.
 */
package com.bralevex.tcbox.account.api;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.taxdevice.model.SqInfo;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * SQMSQ: applies to the cloud for the device's registration code (授权码); the reply carries the
 * code to write to the device.
 */
public final class SqInfoApplyRequest extends TaxRequest<SqInfoApplyRequest.Params> {

    /**
     * sqInfo must not be null, because buildRequest reads four of its fields without a check.
     */
    public static class Params implements TaxRequest.RequestArgs {
        public final SqInfo sqInfo;
        public final int years;

        public Params(SqInfo sqInfo, int years) {
            this.sqInfo = sqInfo;
            this.years = years;
        }
    }

    @Override
    public Result<String> buildRequest(Params args, DeviceInfoProvider host) {
        TaxDiskInfo diskInfo = host.getTaxDiskInfo();
        XmlBuilder builder = new XmlBuilder();
        builder.appendTag("nsrsbh", diskInfo.nsrSbh);
        builder.appendTag("sksbbh", diskInfo.skSbBh);
        builder.appendTag("uuid", args.sqInfo.uuid);
        builder.appendTag("wkmac", args.sqInfo.wkmac);
        builder.appendTag("jsbh", args.sqInfo.jsbh);
        builder.appendTag("hostname", args.sqInfo.hostname);
        // The year count goes out as the sqnx element, written from the int as it is.
        builder.appendTag("sqnx", args.years);
        builder.appendParentTag("input", null);
        builder.complete("id=\"SQMSQ\"");
        return new Result<>(builder.toString());
    }

    @Override
    public Result parseResponse(String xml, Params args, XmlParser parser) {
        XmlParser.ParseResult result = parser.parse(xml, this);
        // value is null when the reply has no sqm element, so check error and value before writing
        // the code to the device.
        return new Result<>((String) result.data, new ErrorInfo(result.processCode, result.processText));
    }

    @Override
    public boolean onStartTag(XmlReader reader, String ns, String name, XmlParser.ParseResult result)
            throws IOException, XmlPullParserException {
        // Only sqm is handled and every other tag gets false; if several sqm elements appear, the
        // last one read replaces the earlier ones.
        if (name.equals("sqm")) {
            result.data = reader.readText();
            return true;
        }
        return false;
    }
}
