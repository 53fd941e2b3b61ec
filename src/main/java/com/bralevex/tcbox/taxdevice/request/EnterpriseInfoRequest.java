/*
 * Queries enterprise details with the TCQYXXCX command and reads them back into an EnterpriseInfo.
 * The request carries only sksbbh, taken from the info provider, so EnterpriseInfoParams is empty.
 * While parse runs, onStartTag fills one EnterpriseInfo held in the shared ParseResult, and
 * parseResponse returns it with the reply's process code and text. EnterpriseInfoSetRequest writes
 * the same five tag names, so the two classes must stay in step.
 */
package com.bralevex.tcbox.taxdevice.request;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.taxdevice.model.EnterpriseInfo;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;

/**
 * 企业信息查询
 */
final public class EnterpriseInfoRequest extends TaxRequest<EnterpriseInfoRequest.EnterpriseInfoParams> {


    /**
     * Empty marker type: the query needs no caller input, but TaxRequest's type parameter requires
     * a RequestArgs.
     */
    public static class EnterpriseInfoParams implements RequestArgs {

    }

    @Override
    public Result<String> buildRequest(EnterpriseInfoParams params, DeviceInfoProvider infoProvider) {
        XmlBuilder builder = new XmlBuilder();
        // getTaxDeviceInfo is called on each build, so the value sent is whatever the provider
        // holds at that moment.
        String sksbbh = infoProvider.getTaxDeviceInfo().sksbbh;
        builder.appendTag("sksbbh", sksbbh);
        builder.appendParentTag("input", null);
        builder.complete("id=\"TCQYXXCX\"");
        return new Result<String>(builder.toString());
    }

    @Override
    public Result parseResponse(String response, EnterpriseInfoParams params, XmlParser parser) {
        XmlParser.ParseResult result = parser.parse(response, this);
        return new Result<EnterpriseInfo>((EnterpriseInfo) result.data, new ErrorInfo(result.processCode, result.processText));
    }

    @Override
    public boolean onStartTag(XmlReader reader, String parent, String name, XmlParser.ParseResult result) throws IOException, XmlPullParserException {
        // Created on the first tag of a parse, so every later field lands in the same object.
        if(result.data == null) {
            result.data = new EnterpriseInfo();
        }
        EnterpriseInfo enterpriseInfo = (EnterpriseInfo) result.data;
        // Each reply tag maps to one field by name, for example dz to address and xhdwsjh to
        // mobilePhone; any other name returns false as not handled.
        if(name.equals("dz")) {
            enterpriseInfo.address = reader.readTextOfTag(parent, name);
        } else if(name.equals("dh")) {
            enterpriseInfo.telNumber = reader.readTextOfTag(parent, name);
        } else if(name.equals("yh")) {
            enterpriseInfo.bankName = reader.readTextOfTag(parent, name);
        } else if(name.equals("zh")) {
            enterpriseInfo.bankAccount = reader.readTextOfTag(parent, name);
        } else if(name.equals("xhdwsjh")) {
            enterpriseInfo.mobilePhone = reader.readTextOfTag(parent, name);
        } else {
            return false;
        }

        return true;
    }
}
