/*
 * Lists issued invoices with the FPCX command, using one of three query ways that the ListRequest
 * constructor chooses. buildRequest sends the way as cxfs and the invoice code, then adds the
 * number, buyer and seller for BY_NUMBER, or a yyyyMMdd date range for BY_DATE, and nothing more
 * for CURRENT. parseResponse collects each group element into a list through onStartTag.
 * readInvoice, which InvoiceDataService also uses, reads one group into a TaxInvoice.
 */
package com.bralevex.tcbox.taxdevice.service.invoice;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.invoice.model.TaxInvoice;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * FPCX: lists issued invoices by code and number (with buyer and seller), by date range, or the
 * invoices of the current roll.
 */
public final class InvoiceQueryService extends TaxRequest<InvoiceQueryService.ListRequest> {
    /**
     * These values go out as the cxfs tag, so changing one changes the request the device
     * receives.
     */
    static final int BY_NUMBER = 0;
    static final int BY_DATE = 1;
    static final int CURRENT = 2;

    @Override
    public Result<String> buildRequest(ListRequest request, DeviceInfoProvider host) {
        ErrorInfo error = checkDevice(host);
        if (error.hasError()) {
            return new Result<>(error);
        }
        TaxDeviceParams params = host.getTaxDeviceInfo();
        XmlBuilder builder = new XmlBuilder();
        builder.appendTag("jqbh", "000000000000");
        builder.appendTag("nsrsbh", host.getTaxDiskInfo().nsrSbh);
        builder.appendTag("sksbbh", params.sksbbh);
        builder.appendTag("sksbkl", params.sksbkl);
        builder.appendTag("cxfs", request.way);
        builder.appendTag("fpdm", request.invoiceCode);
        // CURRENT sends only the code, and the number, names and dates stay out of the request.
        if (request.way == BY_NUMBER) {
            builder.appendTag("fphm", request.invoiceNumber);
            builder.appendTag("gfmc", request.buyerName);
            builder.appendTag("xfmc", request.sellerName);
        } else if (request.way == BY_DATE) {
            // Both ends of the range are formatted with the yyyyMMdd pattern.
            builder.appendTag("qsrq", request.startDate, "yyyyMMdd");
            builder.appendTag("zzrq", request.endDate, "yyyyMMdd");
        }
        builder.appendParentTag("input", null);
        builder.complete("id=\"FPCX\"");
        return new Result<>(builder.toString());
    }

    @Override
    public Result parseResponse(String xml, ListRequest request, XmlParser parser) {
        XmlParser.ParseResult result = parser.parse(xml, this);
        List<TaxInvoice> invoices = result.data == null ? new ArrayList<TaxInvoice>() : (List<TaxInvoice>) result.data;
        return new Result<>(invoices, new ErrorInfo(result.processCode, result.processText));
    }

    @Override
    public boolean onStartTag(XmlReader reader, String ns, String name, XmlParser.ParseResult result)
            throws IOException, XmlPullParserException {
        // The list is created on the first tag seen, so any reply that reaches the handler yields
        // a non-null list, even with no groups.
        if (result.data == null) {
            result.data = new ArrayList<TaxInvoice>();
        }
        if (!name.equals("group")) {
            // The list wrapper is claimed without being read, and any other tag that is not a
            // group is left unclaimed.
            return name.equals("list");
        }
        ((List<TaxInvoice>) result.data).add(readInvoice(reader, ns));
        return true;
    }

    /**
     * Reads the children of the group the parser is on, keeping type, code, number, date
     * (yyyyMMdd), skm and qmz and skipping every other child. The loop stops at the first END_TAG
     * that next() returns. Each read or skip of a child must therefore consume up to that child's
     * end tag, or the loop would stop there early.
     */
    static TaxInvoice readInvoice(XmlReader reader, String ns) throws IOException, XmlPullParserException {
        TaxInvoice invoice = new TaxInvoice();
        XmlPullParser parser = reader.getParser();
        while (parser.next() != XmlPullParser.END_TAG) {
            // Text and whitespace events between children are passed over.
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String tag = parser.getName();
            if (tag.equals("fplxdm")) invoice.fplxdm = reader.readText();
            else if (tag.equals("fpdm")) invoice.code = reader.readText();
            else if (tag.equals("fphm")) invoice.number = reader.readText();
            else if (tag.equals("kprq")) invoice.date = reader.readDate("yyyyMMdd");
            else if (tag.equals("skm")) invoice.skm = reader.readText();
            else if (tag.equals("qmz")) invoice.qmz = reader.readText();
            else reader.skip(ns);
        }
        return invoice;
    }

    /**
     * Built only through the three public constructors, each of which fixes the way. Fields the
     * way does not use get empty strings or null dates.
     */
    public static class ListRequest implements RequestArgs {
        final int way;
        final String invoiceCode;
        final String invoiceNumber;
        final String buyerName;
        final String sellerName;
        final Date startDate;
        final Date endDate;

        public ListRequest(String invoiceCode, String invoiceNumber, String buyerName, String sellerName) {
            this(BY_NUMBER, invoiceCode, invoiceNumber, buyerName, sellerName, null, null);
        }

        public ListRequest(String invoiceCode) {
            this(CURRENT, invoiceCode, "", "", "", null, null);
        }

        public ListRequest(String invoiceCode, Date startDate, Date endDate) {
            this(BY_DATE, invoiceCode, "", "", "", startDate, endDate);
        }

        private ListRequest(int way, String invoiceCode, String invoiceNumber, String buyerName,
                            String sellerName, Date startDate, Date endDate) {
            this.way = way;
            this.invoiceCode = invoiceCode;
            this.invoiceNumber = invoiceNumber;
            this.buyerName = buyerName;
            this.sellerName = sellerName;
            this.startDate = startDate;
            this.endDate = endDate;
        }
    }
}
