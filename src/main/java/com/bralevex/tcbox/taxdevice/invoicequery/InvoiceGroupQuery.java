/*
 * Builds a GPXXCX request for the invoice stock of one invoice type and turns the reply into a
 * list of InvoiceInfo. The request carries a fixed jqbh value, the taxpayer number, and the tax
 * device number and password from the device parameters. While parsing, the list in
 * ParseResult.data keeps a summary entry at index 0, filled from top-level tags such as dqfpdm and
 * dqfphm. Each group under fpdxx is appended after that entry as its own InvoiceInfo.
 * parseResponse returns the list with the process code and text.
 */
package com.bralevex.tcbox.taxdevice.invoicequery;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.invoice.model.InvoiceInfo;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser.ParseResult;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 发票组种类查询
 */
public final class InvoiceGroupQuery extends TaxRequest<InvoiceGroupQuery.InvoiceGroupQueryArgs> {

    public static class InvoiceGroupQueryArgs implements RequestArgs {
        final String invoiceType;

        public InvoiceGroupQueryArgs(String invoiceType) {
            this.invoiceType = invoiceType;
        }
    }

    @Override
    public Result<String> buildRequest(InvoiceGroupQueryArgs args, DeviceInfoProvider deviceProvider) {
        // 0. 获取税控设备信息和税盘信息
        TaxDeviceParams taxDeviceParams = deviceProvider.getTaxDeviceInfo();
        TaxDiskInfo taxDiskInfo = deviceProvider.getTaxDiskInfo();

        // 1. 构造XML请求数据
        XmlBuilder builder = new XmlBuilder();
        builder.appendTag("jqbh", "000000000000");
        builder.appendTag("nsrsbh", taxDiskInfo.nsrSbh); // 纳税人识别号
        builder.appendTag("sksbbh", taxDeviceParams.sksbbh); 	// 税控设备编号
        builder.appendTag("sksbkl", taxDeviceParams.sksbkl); 	// 税控设备口令
        builder.appendTag("fplxdm", args.invoiceType);  // 发票类型
        builder.appendParentTag("input", null);
        builder.complete("id=\"GPXXCX\"");

        return new Result<String>(builder.toString());
    }

    @Override
    public Result parseResponse(String raw, InvoiceGroupQueryArgs args, XmlParser xmlParser) {
        ParseResult parseResult = xmlParser.parse(raw, this);
        return new Result<InvoiceInfo>((List<InvoiceInfo>) parseResult.data,
                new ErrorInfo(parseResult.processCode, parseResult.processText));
    }

    @Override
    public boolean onStartTag(XmlReader reader, String xml, String tag, ParseResult pr) throws IOException, XmlPullParserException {
        // The first start tag of any name creates the list with its summary entry, so index 0
        // exists before any field is written and before any group is appended.
        if (pr.data == null) {
            pr.data = new ArrayList<InvoiceInfo>();
            ((List<InvoiceInfo>) pr.data).add(new InvoiceInfo());
        }
        InvoiceInfo invoiceInfo = ((List<InvoiceInfo>) pr.data).get(0);

        if (tag.equals("dqfpdm")) {
            invoiceInfo.dqfpdm = reader.readTextOfTag(xml, tag);

        } else if (tag.equals("dqfphm")) {
            invoiceInfo.dqfphm = reader.readTextOfTag(xml, tag);

        } else if (tag.equals("zsyfs")) {
            // zsyfs goes to the summary entry at index 0, never to a group entry.
            invoiceInfo.zsyfs = reader.readIntOfTag(xml, tag);

        } else if (tag.equals("fplxdm")) {
            invoiceInfo.fplxdm = reader.readTextOfTag(xml, tag);

        } else if (tag.equals("fpdxx")) {
            // Groups follow the summary entry; for example, an fpdxx with two group elements makes
            // a three-entry list, while an empty fpdxx adds nothing.
            List<InvoiceInfo> invoices = parseInvoices(reader, xml);
            if (invoices.size() > 0) {
                ((List<InvoiceInfo>) pr.data).addAll(invoices);
            }

        } else {
            return false;
        }
        return true;
    }

    private List<InvoiceInfo> parseInvoices(XmlReader reader, String xml)
            throws IOException, XmlPullParserException {

        List<InvoiceInfo> invoices = new ArrayList<InvoiceInfo>();
        XmlPullParser pullParser = reader.getParser();
        // require throws XmlPullParserException unless the parser stands on the fpdxx start tag.
        pullParser.require(XmlPullParser.START_TAG, xml, "fpdxx");

        // Loops to fpdxx's own END_TAG; each group is fully consumed by parseInvoice and other
        // children by skip, so no nested END_TAG ends the loop early.
        while (pullParser.next() != XmlPullParser.END_TAG) {
            if (pullParser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = pullParser.getName();
            if (name.equals("group")) {
                invoices.add(parseInvoice(reader, xml));

            } else {
                reader.skip(xml);
            }
        }
        return invoices;
    }

    /**
     * Each group becomes a separate InvoiceInfo with only the per-group fields set; summary fields
     * such as dqfpdm stay unset on these entries.
     */
    private InvoiceInfo parseInvoice(XmlReader reader, String xml)
            throws IOException, XmlPullParserException {

        InvoiceInfo invoiceInfo = new InvoiceInfo();
        XmlPullParser pullParser = reader.getParser();
        pullParser.require(XmlPullParser.START_TAG, xml, "group");
        while (pullParser.next() != XmlPullParser.END_TAG) {
            if (pullParser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = pullParser.getName();
            if (name.equals("fpdm")) {
                invoiceInfo.fpdm = reader.readTextOfTag(xml, name);
            } else if (name.equals("qshm")) {
                invoiceInfo.qshm = reader.readTextOfTag(xml, name);
            } else if (name.equals("zzhm")) {
                invoiceInfo.zzhm = reader.readTextOfTag(xml, name);
            } else if (name.equals("fpfs")) {
                invoiceInfo.fpfs = reader.readIntOfTag(xml, name);
            } else if (name.equals("syfs")) {
                invoiceInfo.syfs = reader.readIntOfTag(xml, name);
            } else if (name.equals("lgrq")) {
                // lgrq is kept as raw text, not parsed into a date.
                invoiceInfo.lgrq = reader.readTextOfTag(xml, name);
            } else if (name.equals("lgry")) {
                invoiceInfo.lgry = reader.readTextOfTag(xml, name);
            } else {
                reader.skip(xml);
            }
        }
        return invoiceInfo;
    }
}
