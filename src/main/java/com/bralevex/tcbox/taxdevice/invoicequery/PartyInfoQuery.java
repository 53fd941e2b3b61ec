/*
 * Builds the query that asks the tax device for the list of PartyInfo records, and reads the reply
 * back into that list. buildRequest takes the taxpayer number from the device's disk info and the
 * invoice type from the argument, and packs both into an input element tagged with the request id.
 * parseResponse gives the reply to XmlParser, which calls back onStartTag for each start tag. When
 * the jbrxx tag arrives, parseInfoList reads its group children through parseGroup, one PartyInfo
 * per group. The list goes into pr.data and is returned together with the reply's process code and
 * text.
 */
package com.bralevex.tcbox.taxdevice.invoicequery;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;
import com.bralevex.tcbox.taxdevice.model.PartyInfo;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 纳税人经办人信息查询。
 */
public final class PartyInfoQuery extends TaxRequest<PartyInfoQuery.InvoiceTypeParam> {

    /**
     * Call order matters: the two field tags first, then the input parent, then complete with the
     * request id; toString is read only after complete.
     */
    @Override
    public Result<String> buildRequest(InvoiceTypeParam args, DeviceInfoProvider deviceInfoProvider) {

        // Taken from the host on every call, so a change of tax disk shows up in the next request.
        TaxDiskInfo taxInfo = deviceInfoProvider.getTaxDiskInfo();
        XmlBuilder xb = new XmlBuilder();
        xb.appendTag("nsrsbh", taxInfo.nsrSbh);
        xb.appendTag("fplxdm", args.invoiceType);
        xb.appendParentTag("input", null);

        xb.complete("id=\"TCJBRCX\"");

        return new Result<>(xb.toString());
    }

    @Override
    public Result<List<PartyInfo>> parseResponse(String xmlData, InvoiceTypeParam args, XmlParser xmlParser) {
        // Passes this as the handler, so XmlParser calls onStartTag while it walks the reply.
        XmlParser.ParseResult pr = xmlParser.parse(xmlData, this);
        // The list is only set when onStartTag met a jbrxx element; the process code and text are
        // copied whatever the outcome.
        return new Result<List<PartyInfo>>((List<PartyInfo>)pr.data, new ErrorInfo(pr.processCode, pr.processText));
    }

    @Override
    public boolean onStartTag(XmlReader xmlReader, String ns, String name, XmlParser.ParseResult pr) throws IOException, XmlPullParserException {
        // Reads the whole jbrxx subtree here and returns true; any other tag is left unread and
        // false is returned.
        if(name.equals("jbrxx")) {
            pr.data = parseInfoList(xmlReader, ns);
            return true;
        }

        return false;
    }

    /**
     * Collects one PartyInfo per group child in document order. A jbrxx with no groups gives an
     * empty list, not null.
     */
    private List<PartyInfo> parseInfoList(XmlReader xmlReader, String ns) throws IOException, XmlPullParserException {
        List<PartyInfo> infoList = new ArrayList<>();
        XmlPullParser parser = xmlReader.getParser();
        // Throws XmlPullParserException unless the parser is on the start tag of jbrxx.
        parser.require(XmlPullParser.START_TAG, ns, "jbrxx");
        // Every child is read to its own end by parseGroup or skip, so the first END_TAG seen here
        // is the one that closes jbrxx.
        while (parser.next() != XmlPullParser.END_TAG) {
            // Text and whitespace between the children are passed over.
            if(parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if(name.equals("group")) {
                infoList.add(parseGroup(xmlReader, ns));
            } else {
                // Unknown children are skipped whole, so new tags in the reply do not upset the
                // loop.
                xmlReader.skip(ns);
            }
        }

        return infoList;
    }

    /**
     * Fills a new PartyInfo from the children of one group. A tag that appears twice keeps its
     * last value, and a tag that is missing leaves the field at PartyInfo's default.
     */
    private PartyInfo parseGroup(XmlReader xmlReader, String ns) throws IOException, XmlPullParserException {
        PartyInfo part = new PartyInfo();
        XmlPullParser parser = xmlReader.getParser();
        parser.require(XmlPullParser.START_TAG, ns, "group");
        while (parser.next() != XmlPullParser.END_TAG) {
            if(parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            // The first five tags fill the nested sjr object. jbrxm, zjlx, zjhm and bz go straight
            // onto PartyInfo.
            if(name.equals("sjdz")) {
                part.sjr.address = xmlReader.readText();
            } else if(name.equals("sjyb")) {
                part.sjr.postCode = xmlReader.readText();
            } else if(name.equals("sjryddh")) {
                part.sjr.mobile = xmlReader.readText();
            } else if(name.equals("sjrgddh")) {
                part.sjr.telphone = xmlReader.readText();
            } else if(name.equals("sjrxm")) {
                part.sjr.name = xmlReader.readText();
            } else if(name.equals("jbrxm")) {
                part.jbrXm = xmlReader.readText();
            } else if(name.equals("zjlx")) {
                part.zjLx = xmlReader.readText();
            } else if(name.equals("zjhm")) {
                part.zjHm = xmlReader.readText();
            } else if(name.equals("bz")) {
                part.bz = xmlReader.readText();
            } else {
                // Any child not listed above is skipped with its whole subtree.
                xmlReader.skip(ns);
            }
        }

        return part;
    }

    /**
     * Holds the invoice type that buildRequest writes as fplxdm. The field is package-private and
     * set once in the constructor.
     */
    public static class InvoiceTypeParam implements RequestArgs {
        final String invoiceType;
        public InvoiceTypeParam(String _invoiceType) {
            this.invoiceType = _invoiceType;
        }
    }
}
