/*
 * Builds the SQSLCX request that asks the device which tax rates an invoice type allows, and
 * parses the reply into a list of fractional rates. The request is refused with error -31 when the
 * device parameters are null or lack a number or password. The reply goes through a shared
 * XmlReader, and TaxRateHandler collects the value of each sl tag.
 */
package com.bralevex.tcbox.taxdevice.protocol;

import com.bralevex.tcbox.data.DataUtils;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Device XML of the tax rates an invoice type is licensed for (SQSLCX).
 */
public class TaxRateProtocol {

    private static final XmlReader xmlReader = new XmlReader();

    public static Result<String> buildSQSLCXXml(TaxDeviceParams params, String nsrsbh, String fplxdm) {
        if (params == null || !params.isValid()) {
            return new Result<>(new ErrorInfo(-31, "设备信息无效"));
        }
        XmlBuilder xmlBuilder = new XmlBuilder();
        // The machine number always goes out as this fixed string, not params.jqbh.
        xmlBuilder.appendTag("jqbh", "000000000000");
        xmlBuilder.appendTag("nsrsbh", nsrsbh);
        xmlBuilder.appendTag("sksbbh", params.sksbbh);
        xmlBuilder.appendTag("sksbkl", params.sksbkl);
        xmlBuilder.appendTag("fplxdm", fplxdm);
        xmlBuilder.appendParentTag("input", null);
        xmlBuilder.complete("id=\"SQSLCX\"");
        return new Result<>(xmlBuilder.toString());
    }

    /**
     * The rates come in group/sl tags, as fractions (0.13) or percentages (13%).
     */
    public static Result<Float> parseSQSLCXResult(String xml) {
        XmlParser.ParseResult parseResult = xmlReader.parse(xml, new TaxRateHandler());
        // When the handler saw no tag, data is null and an empty list is returned along with the
        // status code and text.
        List<Float> rates = parseResult.data == null ? new ArrayList<Float>() : (List<Float>) parseResult.data;
        return new Result<>(rates, new ErrorInfo(parseResult.processCode, parseResult.processText));
    }

    private static class TaxRateHandler implements XmlParser.StartTagHandler {
        @Override
        public boolean onStartTag(XmlReader reader, String namespace, String tagName, XmlParser.ParseResult result) throws IOException, XmlPullParserException {
            // The list is created on the first tag the handler sees, so a reply that holds no sl
            // tag still yields an empty list.
            if (result.data == null) result.data = new ArrayList<Float>();
            if (tagName.equals("sl")) {
                String text = reader.readTextOfTag(namespace, tagName).trim();
                float rate = DataUtils.parseFloat(text.replace("%", ""));
                // An input of 13% becomes 0.13, and a bare 13 also becomes 0.13 because it is
                // above 1. A value of 0.13 is kept as it is, and a value of exactly 1 stays 1.
                if (text.endsWith("%") || rate > 1) {
                    rate = rate / 100;
                }
                ((List<Float>) result.data).add(rate);
                return true;
            }
            // The group and slxx wrappers are claimed without their content being read, and any
            // other tag is left unclaimed.
            return tagName.equals("group") || tagName.equals("slxx");
        }
    }
}
