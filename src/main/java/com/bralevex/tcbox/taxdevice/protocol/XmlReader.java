/*
 * Adapts the main app's XmlResponseParser to the module's XmlParser interface, so that module
 * handlers and element readers receive this XmlReader. The start-tag parse methods hand each tag
 * to the module handler together with a module ParseResult, then copy the base result's status
 * code, text and business into it. The element-reader methods wrap the reader in a Callback that
 * forwards each base callback with this instance. Checked parsing exceptions thrown by a module
 * reader are passed through the base callbacks unchecked.
 */
package com.bralevex.tcbox.taxdevice.protocol;

import com.calnerio.ekaikai.launcher.main.title.XmlResponseParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

/**
 * The device-XML reader: the main app's {@link XmlResponseParser} under the module's
 * {@link XmlParser} interface, whose handlers receive this reader.
 */
public class XmlReader extends XmlResponseParser implements XmlParser {

    @Override
    public XmlParser.ParseResult parse(String xmlText, StartTagHandler tagReader) {
        // The module handler writes its data into pr, never into the base result. copy then adds
        // only the status fields from r.
        final XmlParser.ParseResult pr = new XmlParser.ParseResult();
        com.calnerio.ekaikai.launcher.main.title.xml.XmlParser.ParseResult r =
                super.parse(xmlText, (parser, nameSpace, tagName, result) -> tagReader.onStartTag(this, nameSpace, tagName, pr));
        return copy(r, pr);
    }

    @Override
    public XmlParser.ParseResult parse(InputStream stream, StartTagHandler tagReader) {
        final XmlParser.ParseResult pr = new XmlParser.ParseResult();
        com.calnerio.ekaikai.launcher.main.title.xml.XmlParser.ParseResult r =
                super.parse(stream, (parser, nameSpace, tagName, result) -> tagReader.onStartTag(this, nameSpace, tagName, pr));
        return copy(r, pr);
    }

    @Override
    public <T, P> T parse(InputStream nsStream, ElementReader<T, P> handler, P param) {
        return super.parse(nsStream, new Callback<>(handler), param);
    }

    @Override
    public <T, P> T parse(String xmlText, ElementReader<T, P> handler, P param) {
        return super.parse(xmlText, new Callback<>(handler), param);
    }

    /**
     * Must start on <rootTagName>; each child named reader.getTagName() is read into a new item.
     */
    public <T, P> List<T> readObjectList(String rootTagName, ElementReader<T, P> reader, P param) throws IOException, XmlPullParserException {
        return super.readObjectList(rootTagName, new Callback<>(reader), param);
    }

    /**
     * Copies the status code, text and business only, so data stays whatever the module handler
     * put into to.
     */
    private static XmlParser.ParseResult copy(com.calnerio.ekaikai.launcher.main.title.xml.XmlParser.ParseResult from, XmlParser.ParseResult to) {
        to.processCode = from.processCode;
        to.processText = from.processText;
        to.business = from.business;
        return to;
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable e) throws E {
        throw (E) e;
    }

    /**
     * Hands the main app's callbacks on to a module element reader.
     */
    private class Callback<T, P> implements com.calnerio.ekaikai.launcher.main.title.xml.XmlParser.ParseCallback<T, P> {
        private final ElementReader<T, P> reader;

        Callback(ElementReader<T, P> reader) {
            this.reader = reader;
        }

        @Override
        public String getNameSpace() {
            return reader.getNameSpace();
        }

        @Override
        public String getTagName() {
            return reader.getTagName();
        }

        @Override
        public T onReadStart(XmlResponseParser parser, P params) {
            // Each callback hands over XmlReader.this rather than the base parser it received, so
            // element readers see the module type.
            return reader.onReadStart(XmlReader.this, params);
        }

        @Override
        public boolean onReadTag(XmlResponseParser parser, String tagName, T result, P params) {
            try {
                return reader.onReadTag(XmlReader.this, tagName, result, params);
            } catch (IOException | XmlPullParserException e) {
                // The type argument RuntimeException lets this compile inside a method that
                // declares no checked exceptions.
                throw XmlReader.<RuntimeException>rethrow(e);
            }
        }

        @Override
        public T onReadEnded(XmlResponseParser parser, T result, P params) {
            return reader.onReadEnded(XmlReader.this, result, params);
        }

        @Override
        public T onReadError(XmlResponseParser parser, T result, P params) {
            return reader.onReadError(XmlReader.this, result, params);
        }
    }

    /**
     * An element reader whose namespace and tag are set by the caller; end and error keep the
     * element as it is.
     */
    public static abstract class ObjectReader<T, P> implements ElementReader<T, P> {
        /**
         * The namespace stays null and the tag empty until setTag is called. readObjectList reads
         * the children named by getTagName, so setTag has to come first.
         */
        private String nameSpace = null;
        private String tagName = "";

        public void setTag(String nameSpace, String tagName) {
            this.nameSpace = nameSpace;
            this.tagName = tagName;
        }

        @Override
        public String getNameSpace() {
            return nameSpace;
        }

        @Override
        public String getTagName() {
            return tagName;
        }

        @Override
        public T onReadEnded(XmlReader reader, T element, P param) {
            return element;
        }

        @Override
        public T onReadError(XmlReader reader, T element, P param) {
            return element;
        }
    }

    /**
     * Claims no tag, so only the status and business tags are read.
     */
    public static class DefaultTagHandler implements StartTagHandler {
        @Override
        public boolean onStartTag(XmlReader reader, String nameSpace, String tagName, XmlParser.ParseResult pr) {
            return false;
        }
    }
}
