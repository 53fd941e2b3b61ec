/*
 * Makes an XmlVerifier that checks a device reply by parsing it with a default tag handler, and
 * that builds error text from the error followed by the reply.
 */
package com.bralevex.tcbox.flashdrawer.data.verify;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;
import com.bralevex.tcbox.taxdevice.protocol.XmlVerifier;

/**
 * Builds the checker of device replies used in test builds: a reply must be readable XML.
 */
public class MessageVerifierFactory {

    public static XmlVerifier buildVerifier() {
        return new XmlVerifier() {
            @Override
            public ErrorInfo verifyXml(String content) {
                XmlParser.ParseResult result = new XmlReader().parse(content, new XmlReader.DefaultTagHandler());
                // Only the parse-error and time-out codes count as failures; any other process
                // code is accepted as OK.
                if (result.processCode == XmlParser.ERROR_PARSE || result.processCode == XmlParser.ERROR_TIME_OUT) {
                    return new ErrorInfo(result.processCode, result.processText);
                }
                return ErrorInfo.OK;
            }

            @Override
            public String buildErrorMessage(String source, ErrorInfo error) {
                // The error text comes first, then the raw reply on a new line.
                return error.formatText() + "\n" + source;
            }
        };
    }
}
