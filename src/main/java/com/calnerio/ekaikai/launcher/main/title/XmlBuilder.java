/*
 * Builds an XML request string piece by piece in one shared StringBuilder. The appendTag overloads
 * and the price, amount and quantity helpers each append one element to its end. appendParentTag
 * and the complete methods then wrap everything built so far, and complete also prepends an XML
 * declaration, so they belong after all elements are added. The date helpers share one
 * SimpleDateFormat whose pattern is replaced on each call, and clear() empties the buffer so the
 * builder can be reused.
 */
package com.calnerio.ekaikai.launcher.main.title;

import com.calnerio.ekaikai.util.NumberFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Builder for xml payload.
 */

public class XmlBuilder
{

    /**
     * Produces the text for the price, tax price, tax rate, amount and quantity elements.
     */
    NumberFormatter formatter = new NumberFormatter();

    /**
     * Shared date formatter; every caller applies its own pattern first, so the default pattern is
     * never used.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat();


    /**
     * Output buffer: elements are appended at the end, and parent tags wrap it at both ends.
     */
    StringBuilder xml = new StringBuilder();


    public XmlBuilder appendTag(String tag, String value)
    {
        // Text is escaped here; a tag with an attribute carries elements built by another
        // XmlBuilder (the invoice's groups), which stay as they are.
        return appendTag(tag, value == null ? null : escapeText(value), null, false);
    }

    public XmlBuilder appendTag(String tag, String value, boolean isCdata)
    {
        return appendTag(tag, value, null, isCdata);
    }

    public XmlBuilder appendTag(String tag, String value, String attribute)
    {
        return appendTag(tag, value, attribute, false);
    }

    /**
     * A null or empty value gives a self-closing tag such as <tag attr/>. This overload inserts
     * the value unescaped, and in CDATA mode wraps it as given.
     */
    public XmlBuilder appendTag(String tag, String value, String attribute, boolean isCdata)
    {
        xml.append("<").append(tag);

        if (attribute != null)
        {
            xml.append(" ").append(attribute);
        }

        if (value != null && !value.isEmpty())
        {
            xml.append(">");

            if (isCdata)
            {
                xml.append("<![CDATA[").append(value).append("]]>");
            }
            else
            {
                xml.append(value);
            }
            xml.append("</").append(tag).append(">");
        } else {
            xml.append("/>");
        }

        return this;
    }

    /**
     * Only &, < and > are replaced; quotes pass through, which is enough for element text but not
     * for attribute values.
     */
    private static String escapeText(String text)
    {
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            switch (c)
            {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The numeric overloads always emit an open and close pair, even for zero, using Java's
     * default text form (a double of 10000000.0 becomes 1.0E7).
     */
    public XmlBuilder appendTag(String tag, int value)
    {
        xml.append("<").append(tag).append(">")
                .append(value).append("</")
                .append(tag).append(">");

        return this;
    }


    public XmlBuilder appendTag(String tag, double value)
    {
        xml.append("<").append(tag).append(">")
                .append(value).append("</")
                .append(tag).append(">");

        return this;
    }

    public XmlBuilder appendTag(String tag, float value)
    {
        xml.append("<").append(tag).append(">")
                .append(value).append("</")
                .append(tag).append(">");

        return this;
    }


    public XmlBuilder appendTag(String tag, long value)
    {
        xml.append("<").append(tag).append(">")
                .append(value).append("</")
                .append(tag).append(">");

        return this;
    }


    /**
     * The pattern holds the true and false texts split by one colon, e.g. "Y:N" gives Y for true.
     * Any other number of parts appends nothing and returns the builder unchanged.
     */
    public XmlBuilder appendTag(String tag, boolean value, String TrueorFalse)
    {
        String str[] = TrueorFalse.split(":");
        if (str.length != 2)
        {
            return this;
        }

        return appendTag(tag, value ? str[0] : str[1]);
    }

    public XmlBuilder appendTag(String tag, Date date, String pattern)
    {
        // Unlike formatDate, an invalid pattern here is not caught and the exception reaches the
        // caller.
        dateFormat.applyPattern(pattern);
        return appendTag(tag, dateFormat.format(date));
    }

    public String formatDate(Date date, String pattern)
    {
        // With an empty pattern or a rejected one, the result is "", and appendTagDate then writes
        // a self-closing tag.
        if (pattern == null || pattern.isEmpty()){
            return "";
        }

        //考虑到传入用户错误数据，捕捉错误
        try
        {
            dateFormat.applyPattern(pattern);
            return dateFormat.format(date);
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }

        return "";
    }


    /**
     * Wraps the whole buffer: with xml "<a>1</a>", appendParentTag("body", null) gives
     * "<body><a>1</a></body>". body is raw attribute text placed after the tag name.
     */
    public XmlBuilder appendParentTag(String tag, String body)
    {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<");
        stringBuilder.append(tag);

        if (body != null && !body.isEmpty())
        {
            stringBuilder.append(" ");
            stringBuilder.append(body);
        }

        stringBuilder.append(">");

        xml.insert(0, stringBuilder.toString())
                .append("</").append(tag).append(">");

        return this;
    }

    /**
     * 处理名字过长显示问题.
     * @param tag    value标签
     * @param value  值
     * @param viewW  显示名字所用控件宽度,中文占2，英文占1
     * @return       处理后value的标签
     */
    public XmlBuilder appendTag(String tag, String value, int viewW) {
        // Missing text yields a self-closing element.
        if (value == null || 0 == value.length()) {
            return appendTag(tag, "");
        }

        String str = value;
        // Truncation is only tried when the text could exceed viewW units. With viewW 10, a
        // 4-character value uses at most 8 units and is kept whole, while a 5-character value is
        // cut to 10 units.
        if (value.length() >= viewW / 2) {
            str = getSubStringByGbkBytes(value, viewW);
        }
        xml.append("<").append(tag).append(">").append(escapeText(str))
                .append("</").append(tag).append(">");
        return this;
    }

    /**
     * Counts chars below 128 as one unit and all others as two, and cuts where the total reaches
     * length. A wide char that would pass it is dropped: "ab中cd" with length 5 gives "ab中c", while
     * "abc中" with length 4 gives "abc". A string that never reaches length is returned whole.
     */
    public String getSubStringByGbkBytes(String srcStr,int length) {
        int i = 0;
        int count = 0;

        while (i < srcStr.length()) {
            if(srcStr.charAt(i) < 128){
                count = count + 1;
            }else{
                count = count + 2;
            }

            if(count < length){
                i++;
                continue;
            }
            if (count > length)
                i--;
            i++;
            srcStr = srcStr.substring(0, i);
            break;
        }
        return srcStr;
    }

    public XmlBuilder appendTagDate(String tag, Date date, String pattern)
    {
        return appendTag(tag, formatDate(date, pattern));
    }

    public XmlBuilder appendTagPrice(String tag, Object price)
    {
        // The formatted value is inserted without escaping.
        xml.append("<").append(tag).append(">")
                .append(formatter.formatPrice(price)).append("</")
                .append(tag).append(">");

        return this;
    }

    public XmlBuilder appendTagTaxPrice(String tag, Object price)
    {
        xml.append("<").append(tag).append(">")
                .append(formatter.formatTaxPrice(price)).append("</")
                .append(tag).append(">");

        return this;
    }

    public XmlBuilder appendTagTaxRate(String tag, Object taxRate)
    {
        xml.append("<").append(tag).append(">")
                .append(formatter.formatTaxRate(taxRate)).append("</")
                .append(tag).append(">");

        return this;
    }

    public XmlBuilder appendTagAmount(String tag, Object amount)
    {
        xml.append("<").append(tag).append(">")
                .append(formatter.formatAmount(amount)).append("</")
                .append(tag).append(">");

        return this;
    }


    public XmlBuilder appendTagQuantity(String tag, Object quantity)
    {
        xml.append("<").append(tag).append(">")
                .append(formatter.formatQuantity(quantity)).append("</")
                .append(tag).append(">");

        return this;
    }


    /**
     * Passes null body attributes, giving <business ...><body>...</body></business> after the
     * declaration.
     */
    public XmlBuilder complete(String businessBody)
    {
        complete(businessBody, null);

        return this;
    }

    /**
     * 只添加BUSINESS
     */
    public XmlBuilder completeNoBody(String businessBody)
    {
        appendParentTag("business", businessBody);
        xml.insert(0, "<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        return this;
    }

    public XmlBuilder complete(String businessBody, String bodyBody)
    {
        // body is applied first so that business ends up outermost; calling a complete method
        // twice would wrap and prepend again.
        appendParentTag("body", bodyBody);
        appendParentTag("business", businessBody);
        xml.insert(0, "<?xml version=\"1.0\" encoding=\"utf-8\"?>");

        return this;
    }

    /**
     * Same nesting as complete(businessBody, bodyBody), with a caller-chosen root element name.
     */
    public XmlBuilder complete(String root, String rootBody, String bodyBody)
    {
        appendParentTag("body", bodyBody);
        appendParentTag(root, rootBody);
        xml.insert(0, "<?xml version=\"1.0\" encoding=\"utf-8\"?>");

        return this;
    }

    public void clear()
    {
        // The formatters are kept; only the accumulated text is discarded.
        xml.delete(0, xml.length());
    }

    @Override
    public String toString()
    {
        // Before a complete method has run, this is a bare fragment with no declaration or
        // wrapper.
        return xml.toString();
    }

}
