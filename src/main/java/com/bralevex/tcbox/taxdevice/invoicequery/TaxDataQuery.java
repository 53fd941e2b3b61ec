/*
 * Builds a JKSJCX request and parses its reply into a single JkSj object. The request has the same
 * shape as the group query: a fixed jqbh value, the taxpayer number, the device number and
 * password, and the invoice type. parseResponse creates its own XmlReader to parse the raw text
 * with this object as the callback. onStartTag lazily creates the JkSj in ParseResult.data and
 * fills one field for each recognised tag.
 */
package com.bralevex.tcbox.taxdevice.invoicequery;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.taxation.model.JkSj;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser.ParseResult;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * JKSJCX 查询，结果为 JkSj
 */
public final class TaxDataQuery extends TaxRequest<TaxDataQuery.TaxDataQueryArgs> {

    public static class TaxDataQueryArgs implements RequestArgs {
        final String invoiceType;

        public TaxDataQueryArgs(String invoiceType) {
            this.invoiceType = invoiceType;
        }
    }

    @Override
    public Result<String> buildRequest(TaxDataQueryArgs args, DeviceInfoProvider deviceProvider) {
        // 0. 获取税控设备信息
        TaxDeviceParams taxDeviceParams = deviceProvider.getTaxDeviceInfo();

        // 1. 构造XML请求数据
        XmlBuilder builder = new XmlBuilder();
        builder.appendTag("jqbh", "000000000000");
        builder.appendTag("nsrsbh", deviceProvider.getTaxDiskInfo().nsrSbh); // 纳税人识别号
        builder.appendTag("sksbbh", taxDeviceParams.sksbbh); 	// 税控设备编号
        builder.appendTag("sksbkl", taxDeviceParams.sksbkl); 	// 税控设备口令
        builder.appendTag("fplxdm", args.invoiceType);  // 发票类型
        builder.appendParentTag("input", null);
        builder.complete("id=\"JKSJCX\"");

        return new Result<String>(builder.toString());
    }

    @Override
    public Result parseResponse(String raw, TaxDataQueryArgs args, XmlParser xmlParser) {
        ParseResult parseResult = new XmlReader().parse(raw, this);
        return new Result<JkSj>((JkSj) parseResult.data,
                new ErrorInfo(parseResult.processCode, parseResult.processText));
    }

    @Override
    public boolean onStartTag(XmlReader reader, String xml, String tag, ParseResult pr) throws IOException, XmlPullParserException {

        // Created on the first start tag of any name, so any reply that reaches a start tag yields
        // a JkSj, left empty if none of the listed tags occur.
        if (pr.data == null) {
            pr.data = new JkSj();
        }
        JkSj jkSj = (JkSj) pr.data;

        if (tag.equals("fplxdm")) {
            jkSj.fplxdm = reader.readTextOfTag(xml, tag);

        } else if (tag.equals("kpjzsj")) {
            // kpjzsj, bsqsrq, bszzrq and zxbsrq are each read as eight-digit yyyyMMdd dates.
            jkSj.kpjzsj = reader.readDateOfTag(xml, tag, "yyyyMMdd");

        } else if (tag.equals("bsqsrq")) {
            jkSj.bsqsrq = reader.readDateOfTag(xml, tag, "yyyyMMdd");

        } else if (tag.equals("bszzrq")) {
            jkSj.bszzrq = reader.readDateOfTag(xml, tag, "yyyyMMdd");

        } else if (tag.equals("dzkpxe")) {
            // Amounts are read as BigDecimal, so decimal values keep their exact digits and scale.
            jkSj.dzkpxe = reader.readBigDecimalOfTag(xml, tag);

        } else if (tag.equals("zxbsrq")) {
            jkSj.zxbsrq = reader.readDateOfTag(xml, tag, "yyyyMMdd");

        } else if (tag.equals("syrl")) {
            jkSj.syrl = reader.readIntOfTag(xml, tag);

        } else if (tag.equals("scjzrq")) {
            // scjzrq is stored as plain text, unlike the tags above that are parsed with a
            // yyyyMMdd pattern.
            jkSj.scjzrq = reader.readTextOfTag(xml, tag);

        } else if (tag.equals("lxkpsc")) {
            jkSj.lxkpsc = reader.readIntOfTag(xml, tag);

        } else if (tag.equals("lxzsljje")) {
            jkSj.lxzsljje = reader.readBigDecimalOfTag(xml, tag);

        } else if (tag.equals("lxkzxx")) {
            jkSj.lxkzxx = reader.readTextOfTag(xml, tag);

        } else if (tag.equals("zdyxx")) {
            jkSj.zdyxx = reader.readTextOfTag(xml, tag);

        } else {
            // Any other tag returns false and is left to the parser.
            return false;
        }
        return true;
    }
}
