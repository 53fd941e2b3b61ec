/*
 * Sends a TCHZFPJY query built only from the request's type code and the original invoice's code
 * and number, with no device fields from the host. It parses the reply into a SummaryResult.
 * parseResponse lets XmlParser call onStartTag, which creates one SummaryResult in the parse state
 * and fills its type code and summary amount.
 */
package com.bralevex.tcbox.taxdevice.service.invoice;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxation.model.SummaryResult;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 发票汇总数据查询
 */
public final class SummaryQueryService extends TaxRequest<SummaryQueryService.SummaryQueryRequest> {

    @Override
    public Result<String> buildRequest(SummaryQueryRequest request, DeviceInfoProvider host) {
        final XmlBuilder requestXml = new XmlBuilder();
        requestXml.appendTag("fplxdm", request.fplxdm);
        requestXml.appendTag("yfpdm", request.yfpdm);
        requestXml.appendTag("yfphm", request.yfphm);
        requestXml.appendParentTag("input", null);

        requestXml.complete("id=\"TCHZFPJY\"");

        return new Result<>(requestXml.toString());
    }

    @Override
    public Result parseResponse(String data, SummaryQueryRequest request, XmlParser xmlParser) {
        final XmlParser.ParseResult result = xmlParser.parse(data, this);
        return new Result<>((SummaryResult) result.data, new ErrorInfo(result.processCode, result.processText));
    }

    @Override
    public boolean onStartTag(final XmlReader parser,
                              final String nsp, final String name,
                              final XmlParser.ParseResult state) throws IOException, XmlPullParserException {
        if (state.data == null) {
            state.data = new SummaryResult();
        }

        final SummaryResult data = (SummaryResult) state.data;
        if (name.equals("fplxdm")) {
            data.fpLxDm = parser.readTextOfTag(nsp, name);
        } else if (name.equals("hzje")) {
            // hzje is trimmed and parsed to a BigDecimal, and fslHzJe records a negative zero. So
            // -0.00 gives hzJe 0 and fslHzJe true, while 0.00, empty text or a non-zero value such
            // as -5 gives false.
            final String text = parser.readText().trim();
            data.hzJe = parser.parseBigDecimal(text, "0");
            data.fslHzJe = data.hzJe.doubleValue() == 0
                    && !text.isEmpty() && (text.charAt(0) == '-');
        } else {
            // Any other tag returns false and is not read by this handler.
            return false;
        }
        return true;
    }

    public static class SummaryQueryRequest implements RequestArgs {
        public final String fplxdm;
        public final String yfpdm;
        public final String yfphm;

        public SummaryQueryRequest(String fplxdm, String yfpdm, String yfphm) {
            this.fplxdm = fplxdm;
            this.yfpdm = yfpdm;
            this.yfphm = yfphm;
        }
    }
}
