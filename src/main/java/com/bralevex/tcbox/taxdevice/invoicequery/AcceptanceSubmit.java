/*
 * Builds a TCFPWSSL request that submits an invoice acceptance, and reads back the acceptance
 * serial number and time. buildRequest combines three sources: the taxpayer number from the tax
 * disk, the tax device number from the device parameters, and the caller's AcceptanceSubmitArgs.
 * buildAddress renders the recipient details as a nested psxx block. During parsing, onStartTag
 * lazily creates one AcceptanceResult in the shared ParseResult and fills it from the time and
 * slxh tags. parseResponse returns that object with the process code and text.
 */
package com.bralevex.tcbox.taxdevice.invoicequery;

import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;
import com.bralevex.tcbox.taxdevice.model.PartyInfo;
import com.bralevex.tcbox.taxdevice.model.RecipientInfo;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.bralevex.tcbox.taxdevice.model.TaxDiskInfo;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser.ParseResult;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 发票受理提交
 */
public final class AcceptanceSubmit extends TaxRequest<AcceptanceSubmit.AcceptanceSubmitArgs> {

    /**
     * Carries every value the submit request sends; address is dereferenced in buildAddress, so a
     * null address throws NullPointerException.
     */
    public static class AcceptanceSubmitArgs implements RequestArgs {
        final String invoiceType;
        final String invoiceCode;
        final int count;
        final Date acceptTime;
        final String idType;
        final String idNumber;
        final String handlerName;
        final int acceptMethod;
        final String remark;
        final RecipientInfo address;

        public AcceptanceSubmitArgs(String invoiceType,
                                    String invoiceCode,
                                    int count,
                                    Date acceptTime,
                                    String idType,
                                    String idNumber,
                                    String handlerName,
                                    int acceptMethod, String remark,
                                    RecipientInfo address) {
            this.invoiceType = invoiceType;
            this.invoiceCode = invoiceCode;
            this.count = count;
            this.acceptTime = acceptTime;
            this.idType = idType;
            this.idNumber = idNumber;
            this.handlerName = handlerName;
            this.acceptMethod = acceptMethod;
            this.remark = remark;
            this.address = address;
        }
    }

    @Override
    public Result<String> buildRequest(AcceptanceSubmitArgs args, DeviceInfoProvider deviceProvider) {
        // 1. 获取纳税人识别号
        TaxDiskInfo taxDiskInfo = deviceProvider.getTaxDiskInfo();
        TaxDeviceParams taxDeviceParams = deviceProvider.getTaxDeviceInfo();

        // 2. 构造XML请求数据
        XmlBuilder builder = new XmlBuilder();

        builder.appendTag("nsrsbh", taxDiskInfo.nsrSbh); // 纳税人识别号
        builder.appendTag("sksbbh", taxDeviceParams.sksbbh); 	// 税控设备编号
        builder.appendTag("fplxdm", args.invoiceType); // 发票类型
        builder.appendTag("fpzldm", args.invoiceCode); // 发票种类代码
        builder.appendTag("slsl", args.count); // 受理数量
        // Acceptance time is sent to the second as 14 digits, unlike the date-only filters of the
        // status query.
        builder.appendTagDate("slsj", args.acceptTime, "yyyyMMddHHmmss"); // 受理时间
        builder.appendTag("zjlx", args.idType); // 证件类型
        builder.appendTag("zjhm", args.idNumber); // 证件号码
        builder.appendTag("jbrxm", args.handlerName); // 经办人姓名
        builder.appendTag("slfs", args.acceptMethod); // 受理发票方式
        // The remark is the one tag here given a length argument, 400; buildAddress passes 100 for
        // its own remark.
        builder.appendTag("slsm", args.remark, 400); // 发票受理说明信息
        // The address block is built by a separate XmlBuilder and passed in as the text of psxx.
        builder.appendTag("psxx", buildAddress(args.address) );
        builder.appendParentTag("input", null);
        builder.complete("id=\"TCFPWSSL\"");

        return new Result<String>(builder.toString());
    }

    /**
     * Appends only the child tags, with no parent or complete call, so the resulting string can be
     * embedded as the content of psxx.
     */
    private String buildAddress(RecipientInfo recipient) {
        XmlBuilder builder = new XmlBuilder();
        builder.appendTag("sjrxm", recipient.name);
        builder.appendTag("sjdz", recipient.address);
        builder.appendTag("yddh", recipient.mobile);
        builder.appendTag("gddh", recipient.telphone);
        builder.appendTag("yb", recipient.postCode);
        builder.appendTag("bz", recipient.remark, 100);
        return builder.toString();
    }

    @Override
    public Result<PartyInfo> parseResponse(String raw, AcceptanceSubmitArgs args, XmlParser xmlParser) {
        ParseResult parseResult = xmlParser.parse(raw, this);
        return new Result(parseResult.data,
                new ErrorInfo(parseResult.processCode, parseResult.processText));
    }


    @Override
    public boolean onStartTag(XmlReader reader, String xml, String tag, ParseResult pr) throws IOException, XmlPullParserException {

        // The result object is created on the first start tag of any name, so data is non-null
        // once parsing reaches any start tag, even if neither time nor slxh appears.
        if (pr.data == null) {
            pr.data = new AcceptanceResult();
        }
        AcceptanceResult ar = (AcceptanceResult) pr.data;

        if (tag.equals("time")) {
            ar.date = reader.readDate("yyyyMMddHHmmss");

        } else if (tag.equals("slxh")) {
            ar.slXh = reader.readText();

        } else {
            // Tags other than time and slxh are left to the parser by returning false.
            return false;
        }
        return true;
    }

    public static class AcceptanceResult {
        public String slXh;
        public Date date;
    }
}
