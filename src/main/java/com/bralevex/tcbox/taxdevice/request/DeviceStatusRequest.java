/*
 * Builds a status request that takes no caller arguments. The device number comes from the host's
 * device info, and czlx and the machine number are fixed values. The reply is parsed with the
 * inherited onStartTag, which handles no tags. The raw parse data is returned with the process
 * code and text.
 */
package com.bralevex.tcbox.taxdevice.request;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;

public class DeviceStatusRequest extends TaxRequest<DeviceStatusRequest.DeviceStatusParams> {
    /**
     * Empty params type; it exists only as the registry key for this request, since buildRequest
     * never reads it.
     */
    public static class DeviceStatusParams implements TaxRequest.RequestArgs {

    }

    @Override
    public Result<String> buildRequest(DeviceStatusParams args, DeviceInfoProvider host) {

        XmlBuilder xmlBuilder = new XmlBuilder();
        // host must be non-null and return device info here, because the device number is read
        // from it without a check.
        xmlBuilder.appendTag("sksbbh", host.getTaxDeviceInfo().sksbbh);
        xmlBuilder.appendTag("czlx", "0");
        // The machine number is always the twelve-zero default, whatever the host holds.
        xmlBuilder.appendTag("jqbh", "000000000000");
        xmlBuilder.appendParentTag("input", "");
        xmlBuilder.complete("id=\"TCCSQK\"");

        return new Result<>(xmlBuilder.toString());
    }

    @Override
    public Result parseResponse(String xmlString, DeviceStatusParams arg, XmlParser xmlParser) {
        // onStartTag is the base version that returns false for every tag, so this request reads
        // no fields itself.
        XmlParser.ParseResult stringParseResult = xmlParser.parse(xmlString,this);
        return new Result<>(stringParseResult.data,new ErrorInfo(stringParseResult.processCode,stringParseResult.processText));
    }
}
