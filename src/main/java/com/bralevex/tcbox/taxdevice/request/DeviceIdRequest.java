/*
 * Builds the request that asks the device for its identifiers and reads the reply into a
 * DeviceInfo. buildRequest writes the machine number and password from DeviceIdParams as jqbh and
 * sksbkl under an input parent tag, then completes the message with the SKSBBH id. parseResponse
 * passes the reply to the XmlParser with this object as the start-tag handler. onStartTag fills
 * one DeviceInfo kept in the shared ParseResult, and that object is returned with the process code
 * and text.
 */
package com.bralevex.tcbox.taxdevice.request;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.taxdevice.request.base.DeviceParams;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;
import com.bralevex.tcbox.taxdevice.model.DeviceInfo;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 获取设备ID。
 */
public final class DeviceIdRequest extends TaxRequest<DeviceIdRequest.DeviceIdParams> {

    /**
     * The nested params class is the key ServiceRegistry stores this request under: it is found
     * because its superclass DeviceParams implements RequestArgs.
     */
    public static class DeviceIdParams extends DeviceParams {

        public DeviceIdParams(String machine_no, String pwd) {
            super(machine_no, pwd);
        }

        /**
         * Both fields become empty strings, so a request built from these params carries empty
         * jqbh and sksbkl tags.
         */
        public DeviceIdParams() {
            super("", "");
        }
    }


    public DeviceIdRequest() {
    }

    @Override
    public Result<String> buildRequest(DeviceIdParams args, DeviceInfoProvider  host) {
        XmlBuilder xmlBuilder = new XmlBuilder();
        xmlBuilder.appendTag("jqbh", args.jqbh);
        xmlBuilder.appendTag("sksbkl", args.sksbkl);
        xmlBuilder.appendParentTag("input", null);
        xmlBuilder.complete("id=\"SKSBBH\"");

        return new Result<>(xmlBuilder.toString());
    }

    @Override
    public Result parseResponse(String xmlString, DeviceIdParams arg, XmlParser xmlParser) {
        // The data here is whatever onStartTag built, so it stays null if the handler was never
        // called for any tag.
        XmlParser.ParseResult<DeviceInfo> parseResult = xmlParser.parse(xmlString, this);
        return new Result<>(parseResult.data,new ErrorInfo(parseResult.processCode,parseResult.processText));
    }

    @Override
    public boolean onStartTag(XmlReader xmlReader, String nameSpace, String stName, XmlParser.ParseResult
                              parseResult) throws IOException, XmlPullParserException {

        // The DeviceInfo is created before the tag name is checked, so even a reply holding only
        // unrecognised tags yields an empty DeviceInfo rather than null.
        if (parseResult.data == null) {
            parseResult.data = new DeviceInfo();
        }
        DeviceInfo info = (DeviceInfo) parseResult.data;
        if (stName.equals("sksbbh")) {
            info.sksbbh = xmlReader.readTextOfTag(nameSpace, stName);
        } else if (stName.equals("bspbh")) {
            info.bspbh = xmlReader.readTextOfTag(nameSpace, stName);
        } else if (stName.equals("qtxx")) {
            info.qtxx = xmlReader.readTextOfTag(nameSpace, stName);
        } else {
            // Unknown tags are reported as not handled; only the three known tags are read.
            return false;
        }
        return true;

    }
}
