/*
 * Declares the parsing contract for device reply XML, plus error codes shared with the transport.
 * ParseResult carries the reply's process code, text, business field and a typed data value. The
 * deprecated parse overloads fill a ParseResult through a StartTagHandler, while the generic
 * overloads drive an ElementReader and return its element directly.
 */
package com.bralevex.tcbox.taxdevice.protocol;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

/**
 * xml解析操作
 *
 */
public interface XmlParser {
    /**
     * These are used as ErrorInfo codes. YunPiaoHttpPort uses ERROR_TIME_OUT and ERROR_RECV_DATA,
     * and its connect keeps ERROR_TIME_OUT as a failure.
     */
    int ERROR_TIME_OUT = 1383158895;
    int ERROR_RECV_DATA = 1382368353; // 接收数据出错
    int ERROR_PARSE = 1349671020; // 解析信息失败


    /**
     * 解析xml的处理
     * @param <T>   元素的类型
     * @param <P>   参数的类型
     */
    interface ElementReader<T, P> {
        /**
         * onReadStart, onReadEnded and onReadError each return T, so the element can be replaced
         * at those stages; onReadTag returns a boolean instead.
         */
        T onReadStart(XmlReader reader, P param);
        boolean onReadTag(XmlReader reader, String name, T element, P param) throws IOException, XmlPullParserException;
        T onReadEnded(XmlReader reader, T element, P param);
        T onReadError(XmlReader reader, T element, P param);

        String getNameSpace();
        String getTagName();
    }

    /**
     * 设备返回结果
     */
    class ParseResult<T> {
        public int processCode;
        public String processText;
        public String business;
        public T data;
    }

    // 以下接口为旧接口，逐步更换
    /**
     * 处理xml开始标签的回调接口
     */
    @Deprecated
    interface StartTagHandler {
        boolean onStartTag(XmlReader reader, String nameSpace, String tagName, ParseResult pr) throws IOException, XmlPullParserException;
    }

    @Deprecated
    ParseResult parse(String xmlText, StartTagHandler tagReader);
    @Deprecated
    ParseResult parse(InputStream stream, StartTagHandler tagReader);


    /**
     * 从输入流解析
     */
    <T, P> T parse(InputStream nsStream, ElementReader<T, P> handler, P param);

    /**
     * 解析xml文本到对象
     */
    <T, P> T parse(String xmlText, ElementReader<T, P> handler, P param);
}
