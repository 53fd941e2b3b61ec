/*
 * Builds the BSPFPFF and BSPFPSH request XML for the tax device and parses their replies. Both
 * builders return null when the device parameters are missing or invalid. Otherwise they write the
 * same tag sequence and differ only in where the BSP number, key and invoice type come from. The
 * FPFF reply is reduced to an ErrorInfo, while the FPSH reply becomes a TaxInvoice list whose
 * first element holds the process code and text.
 */
package com.bralevex.tcbox.taxdevice.protocol;

import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.invoice.model.TaxInvoice;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.taxdevice.model.BspInfo;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 构建bsp发票相关操作
 */
@Deprecated
public class BspInvoiceXml {

    /**
     * One reader shared by both parse methods.
     */
    private static final XmlReader reader = new XmlReader();

    /**
     * Takes the BSP number, key and invoice type from bspInfo, so a null bspInfo throws
     * NullPointerException once the device check has passed. The device number and key come from
     * taxDeviceParams.
     */
    public static String buildBSPFPFFXml(TaxDeviceParams taxDeviceParams, String taxpayerNo, String invoicePrefix, String startNo, String invoceQty, BspInfo bspInfo) {
        if (taxDeviceParams == null || !taxDeviceParams.isValid()) {
            return null;
        }

        final XmlBuilder builder = new XmlBuilder();

        builder.appendTag("jqbh", "000000000000");
        builder.appendTag("nsrsbh", taxpayerNo);
        // jzlx is fixed at "1" in both builders.
        builder.appendTag("jzlx", "1");
        builder.appendTag("bspbh", bspInfo.bspbh);
        builder.appendTag("bspkl", bspInfo.bspkl);
        builder.appendTag("sksbbh", taxDeviceParams.sksbbh);
        builder.appendTag("sksbkl", taxDeviceParams.sksbkl);
        builder.appendTag("fplxdm", bspInfo.fplxdm);
        builder.appendTag("fpdm", invoicePrefix);
        builder.appendTag("qshm", startNo);
        builder.appendTag("fpfs", invoceQty);

        builder.appendParentTag("input", null);

        // complete() receives the id attribute that names the operation as BSPFPFF.
        builder.complete("id=\"BSPFPFF\"");

        return builder.toString();
    }

    public static ErrorInfo parseBSPFPFFResult(String payload) {
        // Only the process code and text are kept; whatever ends up in pr.data is ignored.
        final XmlParser.ParseResult pr = reader.parse(payload, new XmlReader.DefaultTagHandler());

        return new ErrorInfo(pr.processCode, pr.processText);
    }


    /**
     * Writes the same tags in the same order as buildBSPFPFFXml, but the BSP values arrive as
     * separate arguments and the invoice count as an int.
     */
    public static String buildBSPFPSHXml(TaxDeviceParams taxDeviceParams, String taxpayerNo, String invoiceType, String invoicePrefix, String startNo, int invoiceQty, String bspCode, String bspKey) {
        if (taxDeviceParams == null || !taxDeviceParams.isValid()) {
            return null;
        }

        final XmlBuilder builder = new XmlBuilder();

        builder.appendTag("jqbh", "000000000000");
        builder.appendTag("nsrsbh", taxpayerNo);
        builder.appendTag("jzlx", "1");
        builder.appendTag("bspbh", bspCode);
        builder.appendTag("bspkl", bspKey);
        builder.appendTag("sksbbh", taxDeviceParams.sksbbh);
        builder.appendTag("sksbkl", taxDeviceParams.sksbkl);
        builder.appendTag("fplxdm", invoiceType);
        builder.appendTag("fpdm", invoicePrefix);
        builder.appendTag("qshm", startNo);
        builder.appendTag("fpfs", invoiceQty);

        builder.appendParentTag("input", null);

        builder.complete("id=\"BSPFPSH\"");

        return builder.toString();
    }

    public static List<TaxInvoice> parseBSPFPSHResult(String payload) {
        final XmlParser.ParseResult pr = reader.parse(payload, new InvoiceShHandler());

        // A null data value gives a fresh list, and an empty list gets a blank TaxInvoice so that
        // a first element exists to carry the code and text.
        final List<TaxInvoice> invoices = pr.data != null ? (List<TaxInvoice>) pr.data : new ArrayList<TaxInvoice>();
        if(invoices.isEmpty()) {
            // 构建错误信息对象
            invoices.add(new TaxInvoice());
        }

        final TaxInvoice invoice = invoices.get(0);
        invoice.errorNo = pr.processCode;
        invoice.errorMessage = pr.processText;

        return invoices;
    }

    /**
     * The handler only makes sure pr.data holds a TaxInvoice list. It adds nothing and returns
     * false for every tag, so the list reaches parseBSPFPSHResult empty unless something else
     * filled it.
     */
    private static class InvoiceShHandler implements XmlParser.StartTagHandler {

        @Override
        public boolean onStartTag(XmlReader reader, String nameSpace, String tagName, XmlParser.ParseResult pr) {
            if(pr.data == null) {
                pr.data = new ArrayList<TaxInvoice>();
            }

            return false;
        }

    }
}
