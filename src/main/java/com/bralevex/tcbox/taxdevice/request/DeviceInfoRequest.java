/*
 * Builds the device-information query and maps the reply's fields into a TaxDiskInfo. buildRequest
 * sends the machine number and password from the params under an input tag with the SKPXXCX id.
 * parseResponse runs the XmlParser with this object as the start-tag handler and copies the
 * machine number from the arguments into the parsed result. onStartTag reads text fields directly
 * and parses two date fields with DATE_PATTERN.
 */
package com.bralevex.tcbox.taxdevice.request;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.taxdevice.request.base.DeviceParams;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public final class DeviceInfoRequest extends TaxRequest<DeviceInfoRequest.DeviceInfoParams> {

    /**
     * Only the two-argument DeviceParams constructor is used, so sksbbh is always empty for this
     * request.
     */
    public static final class DeviceInfoParams extends DeviceParams {
        public DeviceInfoParams(String machine_no, String pwd) {
            super(machine_no, pwd);
        }
    }


    public DeviceInfoRequest() {

    }

    @Override
    public Result<String> buildRequest(DeviceInfoParams args, DeviceInfoProvider host) {
        XmlBuilder xmlBuilder = new XmlBuilder();
        xmlBuilder.appendTag("jqbh", args.jqbh);
        xmlBuilder.appendTag("sksbkl", args.sksbkl);
        xmlBuilder.appendParentTag("input", null);
        xmlBuilder.complete("id=\"SKPXXCX\"");

        return new Result<>(xmlBuilder.toString());
    }

    @Override
    public Result parseResponse(String xmlString, DeviceInfoParams arg, XmlParser xmlParser) {
        XmlParser.ParseResult<TaxDiskInfo> parseResult;
        parseResult = xmlParser.parse(xmlString, this);
        // info is null when onStartTag never ran; the null check keeps the jqbh copy from failing
        // in that case.
        TaxDiskInfo info = parseResult.data;
        if (info != null) {
            // The reply is not read for a jqbh tag, so the machine number is taken from the
            // request arguments instead.
            info.jqbh = arg.jqbh;
        }
        return new Result<>(info,new ErrorInfo(parseResult.processCode,parseResult.processText));

    }

    @Override
    public boolean onStartTag(XmlReader xmlReader, String nameSpace, String stName, XmlParser.ParseResult
                              parseResult) throws IOException, XmlPullParserException {
        // Created lazily on the first start tag of any name, so one TaxDiskInfo collects every
        // field of the reply.
        if (parseResult.data == null) {
            parseResult.data = new TaxDiskInfo();
        }
        TaxDiskInfo info = (TaxDiskInfo) parseResult.data;
        if (stName.equals("sksbbh")) {
            info.skSbBh = xmlReader.readTextOfTag(nameSpace, stName);
        } else if (stName.equals("nsrsbh")) {
            info.nsrSbh = xmlReader.readTextOfTag(nameSpace, stName);
        } else if (stName.equals("nsrmc")) {
            info.nsrMc = xmlReader.readTextOfTag(nameSpace, stName);
        } else if (stName.equals("swjgdm")) {
            info.swJgDm = xmlReader.readTextOfTag(nameSpace, stName);
        } else if (stName.equals("swjgmc")) {
            info.swJgMc = xmlReader.readTextOfTag(nameSpace, stName);
        } else if (stName.equals("fplxdm")) {
            info.fpLxDm = xmlReader.readTextOfTag(nameSpace, stName);
        } else if (stName.equals("dqsz")) {
            // Unlike the text fields, the two date fields go through readDate with DATE_PATTERN,
            // so their text must match that pattern.
            info.dqSz = xmlReader.readDate(DATE_PATTERN);
        } else if (stName.equals("qysj")) {
            info.qySj = xmlReader.readDate(DATE_PATTERN);
        } else if (stName.equals("bbh")) {
            info.bbh = xmlReader.readTextOfTag(nameSpace, stName);
        } else if (stName.equals("kpjh")) {
            info.kpJh = xmlReader.readTextOfTag(nameSpace, stName);
        } else if (stName.equals("qylx")) {
            info.qyLx = xmlReader.readTextOfTag(nameSpace, stName);
        } else if (stName.equals("blxx")) {
            info.blXx = xmlReader.readTextOfTag(nameSpace, stName);
        } else if (stName.equals("qtkzxx")) {
            info.qtKzXx = xmlReader.readTextOfTag(nameSpace, stName);
        } else {
            // Returning false marks the tag as not handled by this request.
            return false;
        }
        return true;
    }

    /**
     * Fourteen digits: a four-digit year, then two digits each for month, day, hour on a 24-hour
     * clock, minute and second.
     */
    public static final String DATE_PATTERN = "yyyyMMddHHmmss";
}
