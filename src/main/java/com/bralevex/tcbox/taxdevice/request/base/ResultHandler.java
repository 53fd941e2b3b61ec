/*
 * Wraps another element reader and also collects the standard result fields of a reply. Each tag
 * goes first to the delegate; only tags the delegate does not handle are checked for business,
 * return code, return message or body wrappers. errorCode and errorMessage start as a timeout and
 * are overwritten when the reply's return code and message are read. They become a parse error if
 * reading fails, and getError packages them for callers. The namespace set by setTag is used when
 * reading the business id attribute.
 */
package com.bralevex.tcbox.taxdevice.request.base;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 处理返回报文。
 */
public class ResultHandler<T, P> implements XmlParser.ElementReader<T, P> {
    private final XmlParser.ElementReader<T, P> delegate;   // 委托解析对象
    protected String namespace;
    protected String tagName;

    /**
     * Stays REQUEST_TIMEOUT unless a returncode tag is read, so a reply without one reports a
     * timeout.
     */
    public int errorCode;
    public String errorMessage;
    public String business;     // 业务处理类型

    public ResultHandler(XmlParser.ElementReader<T, P> delegate) {
        this.namespace = "";
        this.tagName = "";
        this.errorCode = TaxRequest.REQUEST_TIMEOUT;
        this.errorMessage = "";
        this.business = "";
        this.delegate = delegate;
    }

    public ErrorInfo getError() {
        return new ErrorInfo(errorCode, errorMessage);
    }

    /**
     * 设置根节点
     *
     * @param nameSpace 命名空间
     * @param rootTag   单据根
     */
    public void setTag(String nameSpace, String rootTag) {
        this.namespace = nameSpace;
        this.tagName = rootTag;
    }

    @Override
    public String getNameSpace() {
        return namespace;
    }

    @Override
    public String getTagName() {
        return tagName;
    }

    /**
     * Each new read resets the error to the timeout state, so results from an earlier reply do not
     * carry over.
     */
    @Override
    public T onReadStart(XmlReader xmlReader, P p) {
        errorCode = TaxRequest.REQUEST_TIMEOUT;
        errorMessage = "通信超时，请检查网络";
        return delegate.onReadStart(xmlReader, p);
    }

    @Override
    public T onReadEnded(XmlReader xmlReader, T t, P p) {
        return delegate.onReadEnded(xmlReader, t, p);
    }

    @Override
    public T onReadError(XmlReader xmlReader, T t, P p) {
        // Parse failures override any code read so far with XmlParser.ERROR_PARSE.
        errorCode = XmlParser.ERROR_PARSE;
        errorMessage = "解析出错";
        return delegate.onReadError(xmlReader, t, p);
    }

    /**
     * The delegate gets first chance at every tag; the result-tag checks run only when it returns
     * false.
     */
    @Override
    public boolean onReadTag(XmlReader xmlReader, String stName, T t, P p) throws IOException, XmlPullParserException {
        final String ns = namespace;
        if (!delegate.onReadTag(xmlReader, stName, t, p)) {
            if (isBusinessTag(stName)) {
                XmlPullParser parser = xmlReader.getParser();
                // The id attribute is read only when the tag has attributes; otherwise business
                // keeps its earlier value.
                if (parser.getAttributeCount() > 0) {
                    business = parser.getAttributeValue(ns, "id");
                }
            } else if (isReturnCodeTag(stName)) {
                errorCode = xmlReader.readInt();
            } else if (isReturnMsgTag(stName)) {
                errorMessage = xmlReader.readText();
            } else if (!isBodyTag(stName)) {
                return false;
            }
        }
        return true;
    }

    private boolean isBodyTag(String localName) {
        return localName.equals("body") || localName.equals("output");
    }

    private boolean isBusinessTag(String localName) {
        return localName.equals("business");
    }

    private boolean isReturnCodeTag(String localName) {
        return localName.equals("returncode") || localName.equals("returnCode");
    }

    private boolean isReturnMsgTag(String localName) {
        return localName.equals("returnmsg") || localName.equals("returnMessage");
    }
}
