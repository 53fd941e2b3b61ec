/*
 * Reads the service's XML replies with Android's pull parser along two paths. The ParseResult path
 * offers each start tag first to a StartTagListener, then to the returncode/returnmsg, business
 * and body/output checks, and skips any other element together with its children. The
 * ParseCallback path offers each start tag to a reader and wraps the walk in the reader's start,
 * ended and error callbacks. Both paths stop at the closing business tag or at the document's end,
 * and both close the stream. The parser field is replaced on each parse and shared with the read
 * and skip helpers, which listeners call back into while the walk sits on a start tag, so one
 * instance serves one parse at a time. The numeric helpers return a default when the text is empty
 * or unparsable.
 */
package com.calnerio.ekaikai.launcher.main.title;

import android.util.Xml;

import com.calnerio.ekaikai.launcher.main.title.xml.XmlParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlResponseParser implements XmlParser {
	/**
	 * Each parse call replaces this, and every read and skip helper uses it, so those helpers act
	 * on the document the latest parse is walking; before any parse it is null.
	 */
	private XmlPullParser parser;
	/**
	 * Passed to setInput only on the ParseResult path, where null lets the pull parser detect the
	 * encoding; the callback path always passes null.
	 */
	private String encoding = null;
	/**
	 * Both date readers share this and reapply their pattern on each call; SimpleDateFormat holds
	 * state and is not thread-safe.
	 */
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	@Override
	public ParseResult parse(String xmlData, StartTagListener startTagListener) {
		// Null or empty input is reported as a time-out with the network message, not as a parse
		// error.
		if (xmlData == null || xmlData.isEmpty()) {
			ParseResult result = new ParseResult();
			result.processCode = XmlParser.ERROR_TIME_OUT;
			result.processText = "通信超时，请检查网络";
			return result;
		}
		return parse(toInputStream(xmlData), startTagListener);
	}

	@Override
	public ParseResult parse(InputStream in, StartTagListener startTagListener) {
		ParseResult result = new ParseResult();
		// The result starts as a time-out, and only a returncode or returnCode tag replaces
		// processCode, so well-formed XML without one still reports a time-out.
		result.processCode = XmlParser.ERROR_TIME_OUT;
		result.processText = "通信超时，请检查网络";
		if (startTagListener == null || in == null)
			return result;
		parser = Xml.newPullParser();
		try {
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(in, encoding);

			for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				// 解析的正常路径，遇到</business>就表示结束了，具体的解析交给上一层，这里只负责基本xml文件阅读
				if (event == XmlPullParser.END_TAG && parser.getName().equals("business"))
					return result;

				// The closing business tag has already returned before this point, leaving
				// anything after it unread; text, end tags and other events are passed over here.
				if (event != XmlPullParser.START_TAG)
					continue;

				String name = parser.getName();
				// The listener is asked first, so it can claim names that the checks below would
				// also match, such as returncode.
				if (startTagListener.onStartTag(this, null, name, result))
					continue;
				if (parseStatusTag(null, name, result))
					continue;
				if (parseBusinessTag(null, name, result))
					continue;
				// body and output are entered without skipping, so the loop reaches their
				// children; any other unclaimed element is skipped along with its children, which
				// the listener never sees.
				if (isContainerTag(null, name))
					continue;

				// 如果有其他标签，就直接跳过
				skip(null);
			}
		} catch (XmlPullParserException e) {
			// Malformed XML overwrites the code with this fixed value, while an IOException below
			// leaves the result as it stood.
			result.processCode = 1349671020;
			result.processText = "数据解析出错";
			e.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	@Override
	public <T, P> T parse(String xmlData, ParseCallback<T, P> reader, P payload) {
		if (xmlData == null || xmlData.isEmpty())
			xmlData = "";
		return parse(toInputStream(xmlData), reader, payload);
	}

	@Override
	public <T, P> T parse(InputStream in, ParseCallback<T, P> reader, P payload) {
		if (reader == null)
			throw new IllegalArgumentException("reader can't to be null");
		// Called before the null check, so the caller always gets the object onReadStart created.
		T t = reader.onReadStart(this, payload);
		if (in == null)
			return t;

		parser = Xml.newPullParser();
		try {
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(in, null);

			String tagName = null;
			for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG) {
					tagName = parser.getName();
					// A true return means the reader consumed the element; otherwise skip moves
					// past it and its children. The walk also stops at the closing business tag.
					if (reader.onReadTag(this, tagName, t, payload))
						continue;

					// 如果有其他标签，就直接跳过
					skip(null);
				}
				// 解析的正常路径，遇到</business>就表示结束了，具体的解析交给上一层，这里只负责基本xml文件阅读
				if (event == XmlPullParser.END_TAG && parser.getName().equals("business"))
					break;
			}
			// Runs only when the walk ends normally; malformed XML calls onReadError instead, and
			// an IOException calls neither.
			reader.onReadEnded(this, t, payload);
		} catch (XmlPullParserException e) {
			reader.onReadError(this, t, payload);
			e.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return t;
	}

	public XmlPullParser getParser() {
		return parser;
	}

	private boolean parseStatusTag(String namespace, String name, ParseResult result) throws IOException, XmlPullParserException {
		// Both spellings count. "42" gives 42, "0x1A" gives 26 through the hex fallback, and
		// non-numeric text gives -1; the long is cast to int, so values outside int range wrap.
		if (name.equals("returncode") || name.equals("returnCode")) {
			result.codeText = readTextOfTag(namespace, name).trim();
			result.processCode = (int) parseLong(result.codeText, -1);
		} else if (name.equals("returnmsg") || name.equals("returnMessage")) {
			result.processText = readTextOfTag(namespace, name).trim();
			// Uses the code already read, so returncode must come before returnmsg: code "5" with
			// message "bad" gives "(5) bad", and code 0 gives "bad".
			if (result.processCode != 0) {
				result.errorMessage = "(" + result.codeText + ") " + result.processText;
			} else {
				result.errorMessage = result.processText;
			}
		} else {
			return false;
		}
		return true;
	}

	protected boolean parseBusinessTag(String namespace, String name, ParseResult result) {
		if (!name.equals("business"))
			return false;

		if (parser.getAttributeCount() > 0)
			result.business = parser.getAttributeValue(namespace, "id");

		// Returns true without skipping, so the children of the business element are still walked.
		return true;
	}

	protected boolean isContainerTag(String namespace, String name) {
		return (name.equals("body") || name.equals("output"));
	}

	public int readIntOfTag(String namespace, String name) throws IOException, XmlPullParserException {
		return readIntOfTag(namespace, name, 0);
	}

	public int readIntOfTag(String namespace, String name, int defRet) throws IOException, XmlPullParserException {
		return parseInt(readTextOfTag(namespace, name).trim(), defRet);
	}

	public long readLongOfTag(String namespace, String name, int defRet) throws IOException, XmlPullParserException {
		return parseLong(readTextOfTag(namespace, name).trim(), defRet);
	}

	public float readFloatOfTag(String namespace, String name) throws IOException, XmlPullParserException {
		return readFloatOfTag(namespace, name, 0);
	}

	public double readDoubleOfTag(String namespace, String name) throws IOException, XmlPullParserException {
		return readDoubleOfTag(namespace, name, 0);
	}

	public double readDoubleOfTag(String namespace, String name, double defRet) throws IOException, XmlPullParserException {
		return parseDouble(readTextOfTag(namespace, name).trim(), defRet);
	}

	public float readFloatOfTag(String namespace, String name, float defRet) throws IOException, XmlPullParserException {
		return parseFloat(readTextOfTag(namespace, name).trim(), defRet);
	}

	public BigDecimal readBigDecimalOfTag(String namespace, String name) throws IOException, XmlPullParserException {
		return readBigDecimalOfTag(namespace, name, "0");
	}

	public BigDecimal readBigDecimalOfTag(String namespace, String name, String defTxt) throws IOException, XmlPullParserException {
		return parseBigDecimal(readTextOfTag(namespace, name).trim(), defTxt);
	}

	/**
	 * Requires the parser to be on the named start tag and leaves it on the matching end tag; an
	 * empty element gives "". A NullPointerException, such as from a null parser, is rethrown as
	 * XmlPullParserException so callers catch a single type.
	 */
	public String readTextOfTag(String namespace, String name) throws IOException, XmlPullParserException {
		String result = "";
		XmlPullParser parser = this.parser;
		try {
			parser.require(XmlPullParser.START_TAG, namespace, name);
			if (parser.next() == XmlPullParser.TEXT) {
				result = parser.getText();
				parser.nextTag();
			}
			parser.require(XmlPullParser.END_TAG, namespace, name);
		} catch (NullPointerException e) {
			throw new XmlPullParserException(e.getMessage());
		}
		return result;
	}

	/**
	 * Makes no require checks, so the caller must already be on the start tag; the text "null"
	 * becomes "", and the parser ends on the next tag, normally the element's end tag.
	 */
	public String readText() throws IOException, XmlPullParserException {
		String result = "";
		XmlPullParser parser = this.parser;
		if (parser.next() == XmlPullParser.TEXT) {
			result = parser.getText();
			parser.nextTag();
		}
		return "null".equals(result) ? "" : result;
	}

	public int readInt() throws IOException, XmlPullParserException {
		return readInt(0);
	}

	public int readInt(int defRet) throws IOException, XmlPullParserException {
		return parseInt(readText().trim(), defRet);
	}

	public float readFloat() throws IOException, XmlPullParserException {
		return readFloat(0);
	}

	public float readFloat(float defRet) throws IOException, XmlPullParserException {
		return parseFloat(readText().trim(), defRet);
	}

	public double readDouble() throws IOException, XmlPullParserException {
		return readDouble(0);
	}

	public double readDouble(double defRet) throws IOException, XmlPullParserException {
		return parseDouble(readText().trim(), defRet);
	}

	public BigDecimal readDecimal() throws IOException, XmlPullParserException {
		return readDecimal("0");
	}

	public BigDecimal readDecimal(String defTxt) throws IOException, XmlPullParserException {
		return parseBigDecimal(readText().trim(), defTxt);
	}

	public boolean readIntAsBool() throws IOException, XmlPullParserException {
		// Unparsable text reads as 0 and therefore as false, while "0x1" gives true.
		return readInt() != 0;
	}

	public boolean readTextAsBool() throws IOException, XmlPullParserException {
		// Only the exact text "true" after trimming counts, so "TRUE" or "1" give false.
		return "true".equals(readText().trim());
	}

	/**
	 * 读取XML元素的文本，并转化成日期
	 */
	public Date readDateOfTag(String namespace, String name, String pattern) throws IOException, XmlPullParserException {
		dateFormat.applyPattern(pattern);
		try {
			String dateTxt = readTextOfTag(namespace, name);
			// Unlike the numeric readers, this text is not trimmed; empty text or a parse failure
			// returns Date(0), the epoch.
			if (dateTxt.isEmpty())
				return new Date(0);

			return dateFormat.parse(dateTxt);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return new Date(0);
	}

	/**
	 * 读取当前XML元素的文本，并转化成日期
	 */
	public Date readDate(String pattern) throws IOException, XmlPullParserException {
		String dateTxt = readText();
		if (dateTxt.isEmpty())
			return new Date(0);

		// An empty pattern returns the epoch without touching the shared format.
		if (pattern.isEmpty())
			return new Date(0);

		dateFormat.applyPattern(pattern);
		try {
			return dateFormat.parse(dateTxt);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return new Date(0);
	}

	/**
	 * Expects the parser to be on rootTagName's start tag. Each direct child named getTagName
	 * becomes one item through onReadStart, then onReadTag for each nested tag, then onReadEnded;
	 * other children are skipped, and an empty root gives an empty list.
	 */
	public <T, P> List<T> readObjectList(String rootTagName, ParseCallback<T, P> reader, P payload) throws IOException, XmlPullParserException {
		String namespace = reader.getNameSpace();
		String tagName = reader.getTagName();

		List<T> items = new ArrayList<T>();

		XmlPullParser parser = this.parser;
		parser.require(XmlPullParser.START_TAG, namespace, rootTagName);
		// The first END_TAG seen ends the loop, so onReadTag must consume the whole element when
		// it returns true; otherwise an inner end tag would end the list early.
		while (parser.next() != XmlPullParser.END_TAG) {
			if (parser.getEventType() != XmlPullParser.START_TAG)
				continue;

			String name = parser.getName();
			if (name.equals(tagName)) {
				parser.require(XmlPullParser.START_TAG, namespace, tagName);

				T item = reader.onReadStart(this, payload);
				while (parser.next() != XmlPullParser.END_TAG) {
					if (parser.getEventType() != XmlPullParser.START_TAG)
						continue;

					if (reader.onReadTag(this, parser.getName(), item, payload))
						continue;

					// 直接跳过其他未识别的标签
					skip(namespace);
				}
				reader.onReadEnded(this, item, payload);
				items.add(item);
			} else {
				// 直接跳过其他未识别的标签
				skip(namespace);
			}
		}
		return items;
	}

	public int parseInt(String text, int defRet) {
		// Only parseInt checks for empty text; the other parsers reach their default through
		// NumberFormatException.
		if (text.isEmpty())
			return defRet;
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			try {
				// Decimal is tried first, so "10" is 10 and not 16; "0x1F" gives 31 and "ff" gives
				// 255.
				return Integer.parseInt(cut0xPrefix(text), 16);
			} catch (NumberFormatException e2) {
				e2.printStackTrace();
			}
		}
		return defRet;
	}

	public long parseLong(String text, long defRet) {
		long val;
		try {
			val = Long.parseLong(text);
		} catch (NumberFormatException e) {
			try {
				val = Long.parseLong(cut0xPrefix(text), 16);
			} catch (NumberFormatException e2) {
				e2.printStackTrace();
				val = defRet;
			}
		}
		return val;
	}

	public String cut0xPrefix(String text) {
		// Only a leading prefix is removed, so "-0x10" keeps it and the hex parse fails.
		if (text.indexOf("0x") == 0 || text.indexOf("0X") == 0)
			text = text.substring(2);
		return text;
	}

	public float parseFloat(String text, float defRet) {
		float val;
		try {
			val = Float.parseFloat(text);
		} catch (NumberFormatException e) {
			val = defRet;
		}
		// Text such as "NaN", "Infinity" or "1e39", which overflows float, falls back to defRet.
		if (Double.isNaN(val) || Double.isInfinite(val)) {
			val = defRet;
		}
		return val;
	}

	public double parseDouble(String text, double defRet) {
		double val;
		try {
			val = Double.parseDouble(text);
		} catch (NumberFormatException e) {
			val = defRet;
		}
		// The same rule holds for double: "1e400" parses to Infinity and yields defRet.
		if (Double.isNaN(val) || Double.isInfinite(val)) {
			val = defRet;
		}
		return val;
	}

	public BigDecimal parseBigDecimal(String text, String defTxt) {
		BigDecimal defVal;
		// An empty defTxt means zero. A text that parses, such as "12.50", then replaces the
		// default, while "abc" keeps it.
		if (defTxt.isEmpty())
			defVal = BigDecimal.ZERO;
		else
			defVal = new BigDecimal(defTxt);
		try {
			defVal = new BigDecimal(text);
		} catch (NumberFormatException ignored) {
		}
		// doubleValue is infinite only beyond double range, as with "1e400", which then falls back
		// to defTxt.
		if (Double.isNaN(defVal.doubleValue()) || Double.isInfinite(defVal.doubleValue())) {
			defVal = new BigDecimal(defTxt);
		}
		return defVal;
	}

	public void skip(String namespace) throws IOException, XmlPullParserException {
		XmlPullParser parser = this.parser;
		// Depth counting from 1 stops on the matching end tag: for <a><b/></a> it reaches 2 at
		// <b>, 1 at </b> and 0 at </a>, and the caller's next() then moves past that tag.
		if (parser.getEventType() != XmlPullParser.START_TAG) {
			throw new IllegalStateException();
		}
		int depth = 1;
		while (depth != 0) {
			switch (parser.next()) {
			case XmlPullParser.END_TAG:
				depth--;
				break;
			case XmlPullParser.START_TAG:
				depth++;
				break;
			}
		}
	}

	private InputStream toInputStream(String xmlData) {
		// null tells both parse overloads that there is no input.
		if (xmlData == null || xmlData.isEmpty())
			return null;

		InputStream in = null;
		// getBytes uses the platform default charset.
		try {
			in = new ByteArrayInputStream(xmlData.getBytes());
		} finally {
			// ByteArrayInputStream 的 close() 不影响后续读取
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return in;
	}
}
