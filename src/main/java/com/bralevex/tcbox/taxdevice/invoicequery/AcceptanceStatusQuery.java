/*
 * Builds a TCFPSLZTCX request for acceptance status and turns its XML reply into a list of
 * acceptance records. buildRequest writes the taxpayer number from the device's tax disk and the
 * invoice type. It writes two date tags only when both dates are set, then wraps everything in an
 * input element. When the parser reaches an slxx start tag, onStartTag hands it to a chain of
 * pull-parsing methods that each descend one level: parseAcceptances, parseAcceptance,
 * parseMiddleGroups, then parseGroup. All of them share the single XmlPullParser taken from the
 * reader. parseResponse pairs the parsed list with the process code and text as an ErrorInfo.
 */
package com.bralevex.tcbox.taxdevice.invoicequery;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;
import com.bralevex.tcbox.taxdevice.model.AcceptanceInfo;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser.ParseResult;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 发票受理详情查询
 */
public final class AcceptanceStatusQuery extends TaxRequest<AcceptanceStatusQuery.AcceptanceStatusQueryArgs> {

    /**
     * Inputs for one status query; the two dates are optional and only take effect as a pair.
     */
    public static class AcceptanceStatusQueryArgs implements RequestArgs {
        final String invoiceType;
        final Date startDate;
        final Date endDate;

        public AcceptanceStatusQueryArgs(String invoiceType, Date startDate, Date endDate) {
            this.invoiceType = invoiceType;
            this.startDate = startDate;
            this.endDate = endDate;
        }
    }

    @Override
    public Result<String> buildRequest(AcceptanceStatusQueryArgs args, DeviceInfoProvider deviceProvider) {
        // 1. 获取纳税人识别号
        TaxDiskInfo taxDiskInfo = deviceProvider.getTaxDiskInfo();

        // 2. 构造XML请求数据
        XmlBuilder builder = new XmlBuilder();
        builder.appendTag("nsrsbh", taxDiskInfo.nsrSbh); // 纳税人识别号
        builder.appendTag("fplxdm", args.invoiceType); // 发票类型
        // If either date is null, neither date tag is written, so a range with one open end sends
        // no date filter at all.
        if (args.startDate != null && args.endDate != null) {
            builder.appendTagDate("slqssj", args.startDate, "yyyyMMdd"); // 受理请求开始时间，可选
            builder.appendTagDate("slqssj", args.endDate, "yyyyMMdd"); // 受理请求结束时间，可选
        }
        // Called after every child tag, including the optional dates, so the input parent is added
        // once the content is complete.
        builder.appendParentTag("input", null);
        builder.complete("id=\"TCFPSLZTCX\"");

        return new Result<String>(builder.toString());
    }

    @Override
    public Result<AcceptanceInfo> parseResponse(String raw, AcceptanceStatusQueryArgs args, XmlParser xmlParser) {
        // The parser calls back into onStartTag for start tags; parseResult.data carries whatever
        // list onStartTag stored there.
        ParseResult parseResult = xmlParser.parse(raw, this);
        return new Result((List<AcceptanceInfo>) parseResult.data,
                new ErrorInfo(parseResult.processCode, parseResult.processText));
    }


    @Override
    public boolean onStartTag(XmlReader reader, String xml, String tag, ParseResult pr) throws IOException, XmlPullParserException {
        // True is returned only after the whole slxx subtree has been read into pr.data.
        if (tag.equals("slxx")) {
            pr.data = parseAcceptances(reader, xml);
            return true;
        }
        return false;
    }

    private List<AcceptanceInfo> parseAcceptances(XmlReader reader, String xml)
            throws IOException, XmlPullParserException {

        // The outer slxx element holds repeated inner slxx elements, one per acceptance; require
        // throws XmlPullParserException unless the parser stands on the outer start tag.
        List<AcceptanceInfo> acceptances = new ArrayList<AcceptanceInfo>();
        XmlPullParser pullParser = reader.getParser();
        pullParser.require(XmlPullParser.START_TAG, xml, "slxx");
        // Runs until the END_TAG of the current element; text events are passed over, and each
        // nested start tag is fully consumed by parseAcceptance or skip, so the next END_TAG seen
        // is this element's own. An empty element gives an empty list.
        while (pullParser.next() != XmlPullParser.END_TAG) {
            if (pullParser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = pullParser.getName();
            if (name.equals("slxx")) {
                acceptances.add(parseAcceptance(reader, xml));
            } else {
                reader.skip(xml);
            }
        }
        return acceptances;

    }
    /**
     * Reads one acceptance entry field by field; a field missing from the XML keeps its default in
     * AcceptanceInfo, and any unknown tag is skipped with its whole subtree.
     */
    private AcceptanceInfo parseAcceptance(XmlReader reader, String xml)
            throws IOException, XmlPullParserException {

        AcceptanceInfo acceptance = new AcceptanceInfo();
        XmlPullParser pullParser = reader.getParser();
        pullParser.require(XmlPullParser.START_TAG, xml, "slxx");
        while (pullParser.next() != XmlPullParser.END_TAG) {
            if (pullParser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = pullParser.getName();
            if (name.equals("fplxdm")) {
                acceptance.fpLxDm = reader.readText();
            } else if (name.equals("fpzldm")) {
                acceptance.fpZlDm = reader.readText();
            } else if (name.equals("slxh")) {
                acceptance.slXh = reader.readText();
            } else if (name.equals("slsl")) {
                acceptance.slSl = reader.readInt();
            } else if (name.equals("slsj")) {
                // The acceptance time is a 14-digit stamp running from year to second, read with
                // the yyyyMMddHHmmss pattern.
                acceptance.slSj = reader.readDate("yyyyMMddHHmmss");
            } else if (name.equals("clzt")) {
                acceptance.clZt = reader.readInt();
            } else if (name.equals("clxx")) {
                acceptance.clXx = reader.readText();
            } else if (name.equals("clsj")) {
                acceptance.clSj = reader.readDate("yyyyMMddHHmmss");
            } else if (name.equals("ysqbh")) {
                acceptance.ysqBh = reader.readText();
            } else if (name.equals("jgqrbz")) {
                // Only the exact text Y gives true; N, a lower-case y or an empty value all give
                // false.
                acceptance.jgQrBz = "Y".equals(reader.readText());
            } else if (name.equals("sljgmx")) {
                // sljgmx is a container, so it is parsed as a nested list instead of being read as
                // text.
                acceptance.slJgMx = parseMiddleGroups(reader, xml);

            } else {
                reader.skip(xml);
            }
        }
        return acceptance;
    }

    /**
     * Collects each group child of sljgmx into its own AcceptanceGroup; any other child is
     * skipped, and an empty sljgmx gives an empty list.
     */
    private List<AcceptanceInfo.AcceptanceGroup> parseMiddleGroups(XmlReader reader, String xml)
            throws IOException, XmlPullParserException {

        List<AcceptanceInfo.AcceptanceGroup> groups = new ArrayList<AcceptanceInfo.AcceptanceGroup>();
        XmlPullParser pullParser = reader.getParser();
        pullParser.require(XmlPullParser.START_TAG, xml, "sljgmx");

        while (pullParser.next() != XmlPullParser.END_TAG) {
            if (pullParser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = pullParser.getName();
            if (name.equals("group")) {
                groups.add(parseGroup(reader, xml));
            } else {
                reader.skip(xml);
            }
        }
        return groups;
    }

    private AcceptanceInfo.AcceptanceGroup parseGroup(XmlReader reader, String xml)
            throws IOException, XmlPullParserException {

        AcceptanceInfo.AcceptanceGroup group = new AcceptanceInfo.AcceptanceGroup();
        XmlPullParser pullParser = reader.getParser();
        pullParser.require(XmlPullParser.START_TAG, xml, "group");
        while (pullParser.next() != XmlPullParser.END_TAG) {
            if (pullParser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = pullParser.getName();
            if (name.equals("fpdm")) {
                group.fpDm = reader.readText();
            } else if (name.equals("qshm")) {
                group.qsHm = reader.readText();
            } else if (name.equals("zzhm")) {
                group.zzHm = reader.readText();
            } else if (name.equals("fs")) {
                group.fs = reader.readInt();
            } else if (name.equals("sfqr")) {
                // The sfqr value is read as an integer and stored as a boolean in sfJr.
                group.sfJr = reader.readIntAsBool();
            } else {
                reader.skip(xml);
            }
        }
        return group;
    }
}
