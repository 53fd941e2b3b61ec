/*
 * Declares an XML parsing contract with two entry points, one for a String and one for an
 * InputStream. Each comes in a deprecated StartTagListener form that returns ParseResult and in a
 * generic ParseCallback form. The int constants are error codes, and ParseResult carries the
 * parsed data alongside code, text and message fields.
 */
package com.calnerio.ekaikai.launcher.main.title.xml;

import java.io.IOException;
import java.io.InputStream;

import com.calnerio.ekaikai.launcher.main.title.XmlResponseParser;

import org.xmlpull.v1.XmlPullParserException;

public interface XmlParser {
    /** 数据解析异常 */
    int ERROR_PARSE = 1349671020;
    /** 数据接收异常 */
    int ERROR_RECV_DATA = 1382368353;
    /** 接收超时 */
    int ERROR_TIME_OUT = 1383158895;



    class ParseResult {
        public Object data;
        public int processCode;
        public String processText;
        public String codeText;
        public String errorMessage;
        public String business;


    }

    @Deprecated
    interface StartTagListener {
        boolean onStartTag(XmlResponseParser xmlResponseParser,
                               String nameSpace, String tagName,
                               ParseResult parseResult) throws IOException, XmlPullParserException;
    }
    /**
     * getNameSpace and getTagName name the target tag, and onReadStart builds a T from the
     * caller's params P. Each later method takes that T and the same P; onReadTag returns a
     * boolean and the others return a T.
     */
    interface ParseCallback<T, P> {

        String getNameSpace();
        String getTagName();

        T onReadStart(XmlResponseParser parser, P params);

        /** 读取到目标标签 */
        boolean onReadTag(XmlResponseParser parser, String tagName, T result, P params);

        T onReadEnded(XmlResponseParser parser, T result, P params);

        T onReadError(XmlResponseParser parser, T result, P params);
    }

    @Deprecated
    ParseResult parse(String xml, StartTagListener xmlResponseParser);

    <T, P> T parse(String xml, ParseCallback<T, P> xmlResponseParser, P params);

    @Deprecated
    ParseResult parse(InputStream inputStream, StartTagListener xmlResponseParser);

    <T, P> T parse(InputStream inputStream, ParseCallback<T, P> xmlResponseParser, P params);
}
