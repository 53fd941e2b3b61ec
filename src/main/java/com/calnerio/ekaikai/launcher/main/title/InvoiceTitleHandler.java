/*
 * Builds the request XML for a title lookup from scan text and fills an InvoiceTitle from the
 * reply. parseResponse passes this object to the parser as its start-tag listener, so each start
 * tag reaches onStartTag before the parser's own status and container checks.
 */
package com.calnerio.ekaikai.launcher.main.title;

import android.util.Log;

import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.launcher.main.title.model.ApiResponse;
import com.calnerio.ekaikai.launcher.main.title.model.InvoiceTitle;
import com.calnerio.ekaikai.launcher.main.title.xml.XmlParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 发票抬头扫描结果
 * */
public class InvoiceTitleHandler implements XmlParser.StartTagListener {
	private static final String TAG = "c";

	public static class ScanRequest {
		private String text;

		public ScanRequest(String text) {
			this.text = text;
		}
	}

	public ApiResponse<String> buildRequest(ScanRequest scanRequest) {
		XmlBuilder builder = new XmlBuilder();
		builder.appendTag("scan_text", scanRequest.text);
		builder.appendParentTag("input", null);
		builder.complete("id=\"HQTTXX\"");
		return new ApiResponse<>(builder.toString());
	}

	public ApiResponse parseResponse(String xmlData, ScanRequest scanOrder, XmlParser parser) {
		Log.i(TAG, "parseResponse: " + xmlData);
		XmlParser.ParseResult result = parser.parse(xmlData, this);
		// The parser's processCode and errorMessage become the returned ReturnError, next to the
		// InvoiceTitle, which stays null if no start tag was seen.
		return new ApiResponse<>(result.data, new ReturnError(result.processCode, result.errorMessage));
	}

	@Override
	public boolean onStartTag(XmlResponseParser parser, String schema, String name, XmlParser.ParseResult result) throws IOException, XmlPullParserException {
		if (result.data == null)
			result.data = new InvoiceTitle();
		//每次请求的返回值
		InvoiceTitle data = (InvoiceTitle) result.data;
		if (name.equals("title_type")) {
			// noop
		} else if (name.equals("title")) {
			data.name = parser.readText();
		} else if (name.equals("phone")) {
			data.phone = parser.readText();
		} else if (name.equals("tax_no")) {
			data.taxCode = parser.readText();
		} else if (name.equals("addr")) {
            String addr = parser.readText();
            // Uses whatever phone holds at this moment, so the result depends on tag order: a
            // phone of "123" read before an addr of "Road 1" gives "Road 1123".
            data.address = addr + data.phone;
		} else if (name.equals("bank_type")) {
            data.bankType = parser.readText();
		} else if (name.equals("bank_no")) {
            data.bankNo = parser.readText();
        } else {
			// Returning false hands the tag back to the parser's own checks and leaves bankInfo as
			// it was.
			return false;
		}
		data.bankInfo = null;
        // Recomputed after each claimed tag, so it ends as the last bank_type followed by the last
        // bank_no; for example "ABC" and "001" give "ABC001".
        data.bankInfo = data.bankType + data.bankNo;
		return true;
	}
}
