/*
 * Queries the device's stored parameters with the TCCSCX command and splits the reply into a
 * DeviceParamsBundle. The request sends only a fixed czlx tag and needs no caller input or
 * provider data. As the parser reports each start tag, onStartTag writes the value into either the
 * bundle's taxDiskParams or its taxServerParams. parseResponse returns the filled bundle with the
 * reply's process code and text. The tags read here match those TaxParamsSetRequest writes, except
 * that sksbbh is only read and jqbh is only sent.
 */
package com.bralevex.tcbox.taxdevice.request;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.taxdevice.model.DeviceParamsBundle;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;

final public class TaxParamsQueryRequest extends TaxRequest<TaxParamsQueryRequest.TaxParamsQueryParams> {


    public static class TaxParamsQueryParams implements RequestArgs {

    }

    @Override
    public Result<String> buildRequest(TaxParamsQueryParams params, DeviceInfoProvider infoProvider) {
        XmlBuilder builder = new XmlBuilder();

        builder.appendTag("czlx", "1");
        builder.appendParentTag("input", null);
        builder.complete("id=\"TCCSCX\"");

        return new Result<String>(builder.toString());
    }

    @Override
    public Result parseResponse(String response, TaxParamsQueryParams params, XmlParser parser) {
        XmlParser.ParseResult result = parser.parse(response, this);
        return new Result<DeviceParamsBundle>((DeviceParamsBundle) result.data, new ErrorInfo(result.processCode, result.processText));
    }

    @Override
    public boolean onStartTag(XmlReader reader, String parent, String name, XmlParser.ParseResult result) throws IOException, XmlPullParserException {
        // The bundle is made on the first tag, and its taxDiskParams and taxServerParams must
        // already be non-null, since the branches below write into them directly.
        if(result.data == null) {
            result.data = new DeviceParamsBundle();
        }
        DeviceParamsBundle bundle = (DeviceParamsBundle) result.data;

        if(name.equals("sksbbh")) {
            bundle.taxDiskParams.sksbbh = reader.readText();
        } else if(name.equals("sksbkl")) {
            bundle.taxDiskParams.sksbkl = reader.readText();
        } else if(name.equals("zskl")) {
            bundle.taxDiskParams.zskl = reader.readText();
        } else if(name.equals("sjcbdz")) {
            bundle.taxServerParams.sjcbdz = reader.readText();
        } else if(name.equals("sjcbdk")) {
            bundle.taxServerParams.sjcbdk = reader.readText();
        } else if(name.equals("sjcbhz")) {
            bundle.taxServerParams.sjcbhz = reader.readText();
        } else if(name.equals("fpgg")) {
            bundle.taxServerParams.fpggdm = reader.readText();
            bundle.taxDiskParams.jpggdm = bundle.taxServerParams.fpggdm;
        } else if(name.equals("zdcbfx")) {
            // zdcbfx is the only numeric field, so it is read with readInt.
            bundle.taxServerParams.zdcbfx = reader.readInt();
        } else {
            return false;
        }

        return true;
    }
}
