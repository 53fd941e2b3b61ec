/*
 * Wraps a JSON command and a port number into an SBZF request, and takes the text of the data
 * element from the reply. The host is not consulted, so the request carries no taxpayer or device
 * numbers. parseResponse runs the reply through the shared XmlParser, which calls onStartTag, and
 * the process code and text become the result's error.
 */
package com.bralevex.tcbox.account.protocol;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * SBZF (设备转发): carries a JSON command to a port of a remote box and its JSON reply back.
 */
public class RequestProtocol extends TaxRequest<RequestProtocol.RequestParams> {

    public static class RequestParams implements TaxRequest.RequestArgs {
        public final String json;
        public final int port;

        public RequestParams(String json, int port) {
            this.json = json;
            this.port = port;
        }
    }

    @Override
    public Result<String> buildRequest(RequestParams params, DeviceInfoProvider host) {
        XmlBuilder builder = new XmlBuilder();
        builder.appendTag("port", params.port);
        builder.appendTag("data", params.json, true);
        builder.appendParentTag("input", null);
        builder.complete("id=\"SBZF\"");
        return new Result<>(builder.toString());
    }

    @Override
    public Result<String> parseResponse(String xml, RequestParams params, XmlParser parser) {
        XmlParser.ParseResult result = parser.parse(xml, this);
        // value is null when the reply has no data element.
        return new Result<>((String) result.data, new ErrorInfo(result.processCode, result.processText));
    }

    @Override
    public boolean onStartTag(XmlReader reader, String nameSpace, String tagName, XmlParser.ParseResult result)
            throws IOException, XmlPullParserException {
        // Only data is handled and every other tag gets false; if several data elements appear,
        // the last one read is kept.
        if (tagName.equals("data")) {
            result.data = reader.readText();
            return true;
        }
        return false;
    }
}
