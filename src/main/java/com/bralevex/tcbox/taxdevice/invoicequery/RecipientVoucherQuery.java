/*
 * Sends one request for the taxpayer and invoice type, then reads two sections from the reply: the
 * sjrxx group list into RecipientInfo records and the pzhdxx group list into VoucherInfo records.
 * The request is built as in PartyInfoQuery, but with the id TCSLZBXXCX. XmlParser calls
 * onStartTag for each start tag. The first call creates a QueryResultData and stores it in
 * pr.data, and later calls add to that same object. parseResponse then returns it with the reply's
 * process code and text.
 */
package com.bralevex.tcbox.taxdevice.invoicequery;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;
import com.bralevex.tcbox.taxdevice.model.RecipientInfo;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;
import com.bralevex.tcbox.taxdevice.model.VoucherInfo;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 查询收件人信息（sjrxx）与凭证核定信息（pzhdxx）。
 */
public final class RecipientVoucherQuery extends TaxRequest<RecipientVoucherQuery.QueryParam> {
    /**
     * Order as in the other queries: field tags, then the input parent, then complete with the id,
     * then toString.
     */
    @Override
    public Result<String> buildRequest(QueryParam args, DeviceInfoProvider deviceInfoProvider) {

        TaxDiskInfo info = deviceInfoProvider.getTaxDiskInfo();
        XmlBuilder xb = new XmlBuilder();
        xb.appendTag("nsrsbh", info.nsrSbh);
        xb.appendTag("fplxdm", args.invoiceType);
        xb.appendParentTag("input", null);

        xb.complete("id=\"TCSLZBXXCX\"");

        return new Result<>(xb.toString());
    }

    @Override
    public Result<QueryResultData> parseResponse(String xmlData, QueryParam args, XmlParser xmlParser) {
        // This object is the callback handler, so onStartTag runs during this call.
        XmlParser.ParseResult pr = xmlParser.parse(xmlData, this);
        // If onStartTag was never called, pr.data is whatever the parser left there. Otherwise it
        // is the QueryResultData built below.
        return new Result<>((QueryResultData) pr.data, new ErrorInfo(pr.processCode, pr.processText));
    }

    @Override
    public boolean onStartTag(XmlReader xmlReader, String ns, String name, XmlParser.ParseResult pr) throws IOException, XmlPullParserException {
        // Created on the first start tag of any name. A reply with neither section still gives
        // empty lists rather than null, as long as some start tag reaches this method.
        if(pr.data == null) {
            pr.data = new QueryResultData();
        }

        QueryResultData data = (QueryResultData) pr.data;

        if(name.equals("sjrxx")) {
            // addAll appends rather than replaces. Two sjrxx sections with 2 and 3 groups give 5
            // recipients.
            data.sjrInfoList.addAll(parseRecipients(xmlReader, ns));
        } else if(name.equals("pzhdxx")) {
            data.pzHdInfoList.addAll(parseVouchers(xmlReader, ns));
        } else {
            // Other tags are left unread and false is returned.
            return false;
        }

        return true;
    }

    /**
     * Turns each group under sjrxx into a RecipientInfo, in order; other children are skipped.
     */
    private List<RecipientInfo> parseRecipients(XmlReader xmlReader, String ns) throws IOException, XmlPullParserException {
        List<RecipientInfo> infoList = new ArrayList<>();
        XmlPullParser parser = xmlReader.getParser();
        // Throws XmlPullParserException unless the parser is on the sjrxx start tag.
        parser.require(XmlPullParser.START_TAG, ns, "sjrxx");
        // Each child is consumed in full, so the END_TAG that stops this loop is the one closing
        // sjrxx.
        while (parser.next() != XmlPullParser.END_TAG) {
            if(parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if(name.equals("group")) {
                infoList.add(parseRecipient(xmlReader, ns));
            } else {
                xmlReader.skip(ns);
            }
        }

        return infoList;
    }

    /**
     * Reads one recipient group. The tag names differ from PartyInfoQuery's group: the name comes
     * from sjrmc and the post code from yb. A repeated tag keeps its last value.
     */
    private RecipientInfo parseRecipient(XmlReader xmlReader, String ns) throws IOException, XmlPullParserException {
        RecipientInfo r = new RecipientInfo();
        XmlPullParser parser = xmlReader.getParser();
        parser.require(XmlPullParser.START_TAG, ns, "group");
        while (parser.next() != XmlPullParser.END_TAG) {
            if(parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if(name.equals("sjrmc")) {
                r.name = xmlReader.readText();
            } else if(name.equals("sjdz")) {
                r.address = xmlReader.readText();
            } else if(name.equals("sjryddh")) {
                r.mobile = xmlReader.readText();
            } else if(name.equals("sjrgddh")) {
                r.telphone = xmlReader.readText();
            } else if(name.equals("yb")) {
                r.postCode = xmlReader.readText();
            } else if(name.equals("mrdz")) {
                r.defaultAddr = xmlReader.readText();
            } else if(name.equals("bzxx")) {
                r.remark = xmlReader.readText();
            } else if(name.equals("by1")) {
                r.reserve1 = xmlReader.readText();
            } else if(name.equals("by2")) {
                r.reserve2 = xmlReader.readText();
            } else {
                // Unknown children are skipped with their subtree.
                xmlReader.skip(ns);
            }
        }

        return r;
    }

    /**
     * Same walk as parseRecipients, but under pzhdxx, with one VoucherInfo per group.
     */
    private List<VoucherInfo> parseVouchers(XmlReader xmlReader, String ns) throws IOException, XmlPullParserException {
        List<VoucherInfo> infoList = new ArrayList<>();
        XmlPullParser parser = xmlReader.getParser();
        parser.require(XmlPullParser.START_TAG, ns, "pzhdxx");
        while (parser.next() != XmlPullParser.END_TAG) {
            if(parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if(name.equals("group")) {
                infoList.add(parseVoucher(xmlReader, ns));
            } else {
                xmlReader.skip(ns);
            }
        }

        return infoList;
    }

    /**
     * Reads one voucher group. fpzldm, fpzlmc and fplxdm are kept as text. mcfpxe, myfpxe and
     * zgcpl are read as ints with readInt.
     */
    private VoucherInfo parseVoucher(XmlReader xmlReader, String ns) throws IOException, XmlPullParserException {
        VoucherInfo vi = new VoucherInfo();
        XmlPullParser parser = xmlReader.getParser();
        parser.require(XmlPullParser.START_TAG, ns, "group");
        while (parser.next() != XmlPullParser.END_TAG) {
            if(parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            if(name.equals("fpzldm")) {
                vi.fpZlDm = xmlReader.readText();
            } else if(name.equals("fpzlmc")) {
                vi.fpZlMc = xmlReader.readText();
            } else if(name.equals("fplxdm")) {
                vi.fpLxDm = xmlReader.readText();
            } else if(name.equals("mcfpxe")) {
                vi.mcFpXe = xmlReader.readInt();
            } else if(name.equals("myfpxe")) {
                vi.myFpXe = xmlReader.readInt();
            } else if(name.equals("zgcpl")) {
                vi.zgCpl = xmlReader.readInt();
            } else {
                xmlReader.skip(ns);
            }
        }

        return vi;
    }

    /**
     * Carries the invoice type written as fplxdm. The field is set once and is package-private.
     */
    public static class QueryParam implements RequestArgs {
        final String invoiceType;
        public QueryParam(String _invoiceType) {
            this.invoiceType = _invoiceType;
        }
    }

    /**
     * Both lists are final and start empty, so callers can iterate them without a null check.
     * onStartTag only ever adds to them.
     */
    public static class QueryResultData {
        public final List<RecipientInfo> sjrInfoList = new ArrayList<>();
        public final List<VoucherInfo> pzHdInfoList = new ArrayList<>();
    }
}
