/*
 * Contract for checking an XML string and building a message from a failure; EMPTY accepts any
 * input with ErrorInfo.OK and builds a null message.
 */
package com.bralevex.tcbox.taxdevice.protocol;

import com.bralevex.tcbox.data.ErrorInfo;

/**
 * Xml校验接口
 */
public interface XmlVerifier {

    // 空实现
    XmlVerifier EMPTY = new XmlVerifier() {

        @Override
        public ErrorInfo verifyXml(String xml) {
            return ErrorInfo.OK;
        }

        @Override
        public String buildErrorMessage(String content, ErrorInfo error) {
            return null;
        }

    };

    ErrorInfo verifyXml(String content);

    String buildErrorMessage(String source, ErrorInfo error);

}
