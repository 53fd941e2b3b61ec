/*
 * Builds a TCFPCXSL request that asks for the invoice count of one acceptance serial, and reads
 * that count from the cljg tag of the reply. buildRequest sends the taxpayer number, invoice type
 * and serial inside an input element. onStartTag stores the integer in the shared ParseResult, and
 * parseResponse casts it back to Integer alongside the process code and text.
 */
package com.bralevex.tcbox.taxdevice.invoicequery;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser.ParseResult;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 按受理序号查询发票份数
 */
public final class InvoiceCountQuery extends TaxRequest<InvoiceCountQuery.InvoiceCountQueryArgs> {
    public static class InvoiceCountQueryArgs implements RequestArgs {
        final String invoiceType;
        final String acceptanceSerial;

        public InvoiceCountQueryArgs(String invoiceType, String serial) {
            this.invoiceType = invoiceType;
            this.acceptanceSerial = serial;
        }
    }

    @Override
    public Result<String> buildRequest(InvoiceCountQueryArgs args, DeviceInfoProvider deviceProvider) {

        // 1. 获取纳税人识别号
        TaxDiskInfo taxDiskInfo = deviceProvider.getTaxDiskInfo();

        // 2. 构造XML请求数据
        XmlBuilder builder = new XmlBuilder();
        builder.appendTag("nsrsbh", taxDiskInfo.nsrSbh); // 纳税人识别号
        builder.appendTag("fplxdm", args.invoiceType); // 发票类型
        builder.appendTag("slxh", args.acceptanceSerial);  // 受理序号
        builder.appendParentTag("input", null);
        builder.complete("id=\"TCFPCXSL\"");

        return new Result<String>(builder.toString());
    }

    @Override
    public Result<Integer> parseResponse(String raw, InvoiceCountQueryArgs args, XmlParser xmlParser) {
        ParseResult parseResult = xmlParser.parse(raw, this);
        // A null data passes the cast and becomes a null result value, so callers must not unbox
        // it without checking.
        return new Result<Integer>((Integer) parseResult.data,
                new ErrorInfo(parseResult.processCode, parseResult.processText));
    }


    @Override
    public boolean onStartTag(XmlReader reader, String xml, String tag, ParseResult pr) throws IOException, XmlPullParserException {
        if (tag.equals("cljg")) {
            // A repeated cljg tag overwrites the earlier count, so the last one wins.
            pr.data = new Integer(reader.readInt());
            return true;

        } else {
            return false;
        }
    }
}
