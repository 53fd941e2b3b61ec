/*
 * Turns a request for the bought invoice rolls into GPXXCX XML, and turns its reply into a list of
 * GpInfo. buildRequest reads the taxpayer and device numbers from the host's disk info.
 * parseResponse hands the reply to the shared XmlParser, which calls back onStartTag for each
 * start tag; onStartTag builds one GpInfo per group element into result.data. The cloud
 * ServiceRegistry finds this request by its Params class.
 */
package com.bralevex.tcbox.account.api;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * GPXXCX on the cloud: the rolls bought for the taxpayer of the connected disk.
 */
public final class GpInfoRequest extends TaxRequest<GpInfoRequest.Params> {

    /**
     * Has no fields; it exists so the registry has a class to key this service by.
     */
    public static class Params implements TaxRequest.RequestArgs {
    }

    @Override
    public Result<String> buildRequest(Params args, DeviceInfoProvider host) {
        TaxDiskInfo diskInfo = host.getTaxDiskInfo();
        XmlBuilder builder = new XmlBuilder();
        builder.appendTag("nsrsbh", diskInfo.nsrSbh);
        builder.appendTag("sksbbh", diskInfo.skSbBh);
        builder.appendParentTag("input", null);
        builder.complete("id=\"GPXXCX\"");
        return new Result<>(builder.toString());
    }

    @Override
    public Result parseResponse(String xml, Params args, XmlParser parser) {
        XmlParser.ParseResult result = parser.parse(xml, this);
        // A reply without any start tag leaves data null, and that case gives an empty list rather
        // than null.
        List<GpInfo> list = result.data == null ? new ArrayList<GpInfo>() : (List<GpInfo>) result.data;
        // Because T is List<GpInfo>, this picks the value constructor, so callers find the list in
        // value and valueList stays null.
        return new Result<List<GpInfo>>(list, new ErrorInfo(result.processCode, result.processText));
    }

    @Override
    public boolean onStartTag(XmlReader reader, String ns, String name, XmlParser.ParseResult result)
            throws IOException, XmlPullParserException {
        // The list is made on the first start tag seen, so a reply whose list holds no group still
        // yields an empty list.
        if (result.data == null) {
            result.data = new ArrayList<GpInfo>();
        }
        if (!name.equals("group")) {
            return name.equals("list");
        }
        GpInfo info = new GpInfo();
        XmlPullParser parser = reader.getParser();
        // The loop stops at the first END_TAG it meets, and that must be the group's own. Each
        // read or skip of a child therefore has to leave the parser past that child's end tag, or
        // the group would close early. Unknown children are skipped.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            if (tag.equals("fplxdm")) info.fplxdm = reader.readText();
            else if (tag.equals("fpdm")) info.fpdm = reader.readText();
            else if (tag.equals("qshm")) info.qshm = reader.readText();
            else if (tag.equals("zzhm")) info.zzhm = reader.readText();
            else if (tag.equals("fs")) info.fs = reader.readInt();
            else if (tag.equals("gprq")) info.gprq = reader.readText();
            else reader.skip(ns);
        }
        ((List<GpInfo>) result.data).add(info);
        return true;
    }
}
