/*
 * Builds and parses the device XML for the printer settings: a query by printer number, a save of
 * a PrinterParams, and a test print. Each build method nests its tags in an input element and
 * marks the document with its command id. Each parse method runs the shared XmlReader and turns
 * the reply's status code and text into an ErrorInfo. The query also fills a PrinterParams through
 * PrinterParamsHandler.
 */
package com.bralevex.tcbox.taxdevice.protocol;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.model.PrinterParams;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Device XML of the printer settings: query (TCDYSZCX), save (TCDYSZ) and print a test page
 * (TCDYCSY).
 */
public class TaxXmlHelper {

    private static final XmlReader xmlReader = new XmlReader();

    /**
     * Prints the calibration page (page 0) or a sample page of the invoice spec fpgg.
     */
    public static String buildTCDYCSYXml(PrinterParams params, int page, String fpgg) {
        XmlBuilder xmlBuilder = new XmlBuilder();
        xmlBuilder.appendTag("dyjlx", params.type);
        xmlBuilder.appendTag("dyym", page);
        xmlBuilder.appendTag("fpggdm", fpgg);
        // The top margin is held as a float but sent as the nearest whole number, so 3.5 goes out
        // as 4 and 3.4 as 3.
        xmlBuilder.appendTag("sbj", Math.round(params.topMargin));
        xmlBuilder.appendTag("jzcs", params.jzcs);
        xmlBuilder.appendParentTag("input", null);
        xmlBuilder.complete("id=\"TCDYCSY\"");
        return xmlBuilder.toString();
    }

    public static ErrorInfo parseTCDYCSYResult(String xml) {
        // DefaultTagHandler claims nothing, so only the status code and text of the reply are
        // used.
        XmlParser.ParseResult parseResult = xmlReader.parse(xml, new XmlReader.DefaultTagHandler());
        return new ErrorInfo(parseResult.processCode, parseResult.processText);
    }

    /**
     * Queries the settings of printer number printer.
     */
    public static String buildTCDYSZCXXml(int printer) {
        XmlBuilder xmlBuilder = new XmlBuilder();
        xmlBuilder.appendTag("dyjlx", printer);
        xmlBuilder.appendParentTag("input", null);
        xmlBuilder.complete("id=\"TCDYSZCX\"");
        return xmlBuilder.toString();
    }

    public static Result<PrinterParams> parseTCDYSZCXResult(String xml) {
        XmlParser.ParseResult parseResult = xmlReader.parse(xml, new PrinterParamsHandler());
        // A reply in which no tag reached the handler yields a default PrinterParams, so callers
        // must check the ErrorInfo before using the values.
        PrinterParams params = parseResult.data == null ? new PrinterParams() : (PrinterParams) parseResult.data;
        return new Result<>(params, new ErrorInfo(parseResult.processCode, parseResult.processText));
    }

    public static String buildTCDYSZXml(PrinterParams params) {
        XmlBuilder xmlBuilder = new XmlBuilder();
        // Writes the same four fields that the query reads back (type, model, margin and jzcs), so
        // a queried PrinterParams can be edited and saved.
        xmlBuilder.appendTag("dyjlx", params.type);
        xmlBuilder.appendTag("dyjxh", params.model);
        xmlBuilder.appendTag("sbj", Math.round(params.topMargin));
        xmlBuilder.appendTag("jzcs", params.jzcs);
        xmlBuilder.appendParentTag("input", null);
        xmlBuilder.complete("id=\"TCDYSZ\"");
        return xmlBuilder.toString();
    }

    public static ErrorInfo parseTCDYSZResult(String xml) {
        XmlParser.ParseResult parseResult = xmlReader.parse(xml, new XmlReader.DefaultTagHandler());
        return new ErrorInfo(parseResult.processCode, parseResult.processText);
    }

    private static class PrinterParamsHandler implements XmlParser.StartTagHandler {
        @Override
        public boolean onStartTag(XmlReader reader, String namespace, String tagName, XmlParser.ParseResult result) throws IOException, XmlPullParserException {
            // The params object is created on the first tag seen, so every later tag fills the
            // same instance.
            if (result.data == null) result.data = new PrinterParams();
            PrinterParams params = (PrinterParams) result.data;
            if (tagName.equals("dyjlx")) {
                params.type = reader.readIntOfTag(namespace, tagName);
            } else if (tagName.equals("dyjxh")) {
                params.model = reader.readTextOfTag(namespace, tagName);
            } else if (tagName.equals("sbj")) {
                params.topMargin = reader.readFloatOfTag(namespace, tagName);
            } else if (tagName.equals("jzcs")) {
                params.jzcs = reader.readIntOfTag(namespace, tagName);
            } else {
                // Unknown tags are not claimed and are left to the reader.
                return false;
            }
            return true;
        }
    }
}
