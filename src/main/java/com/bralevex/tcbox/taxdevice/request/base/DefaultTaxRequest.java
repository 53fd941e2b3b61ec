/*
 * Base for requests whose reply carries only a process result. onStartTag handles no tags, and
 * parseResponse returns a Result holding just the error info built from the parse's process code
 * and text.
 */
package com.bralevex.tcbox.taxdevice.request.base;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;

/**
 * 缺省的税务服务类，只解析返回的处理结果。
 * <p/>
 */

public abstract class DefaultTaxRequest<Q extends TaxRequest.RequestArgs> extends TaxRequest<Q>{

    /**
     * Every tag is left unhandled, so no business data is collected for these requests.
     */
    @Override
    public boolean onStartTag(XmlReader xmlReader, String nameSpace, String stName, XmlParser.ParseResult
            parseResult) {
        //do nothing
        return false;
    }

    @Override
    public Result parseResponse(String xmlString, Q args, XmlParser xmlParser) {
        // Any parse data is dropped; only processCode and processText reach the caller.
        XmlParser.ParseResult parseResult = xmlParser.parse(xmlString, this);
        return new Result(new ErrorInfo(parseResult.processCode, parseResult.processText));
    }
}
