/*
 * Asks the server for a captcha and pulls the captcha text out of its reply. buildRequest writes
 * the username and purpose into a GETCAPTCHA request. parseResponse runs the nested CaptchaReader
 * through a ResultHandler, then pairs the first captcha found with the handler's error code and
 * message.
 */
package com.bralevex.tcbox.remote.request;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;
import com.bralevex.tcbox.taxdevice.request.base.ResultHandler;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public final class CaptchaService extends TaxRequest<CaptchaService.CaptchaParams> {

    /**
     * Values meant for CaptchaParams.purpose; the constructor does not check them, and whatever
     * int is given is sent as the type tag.
     */
    public static final int USE_FIND_PWD = 1;
    public static final int USE_REGISTER = 2;

    public static class CaptchaParams implements TaxRequest.RequestArgs {
        public final String cellPhone; // or username
        public final int purpose; // 1 => find password; 2 => register

        public CaptchaParams(String cellPhone, int purpose) {
            this.cellPhone = cellPhone;
            this.purpose = purpose;
        }
    }

    @Override
    public Result<String> buildRequest(CaptchaParams params, DeviceInfoProvider deviceInfoProvider) {
        XmlBuilder builder = new XmlBuilder();
        builder.appendTag("username", params.cellPhone);
        builder.appendTag("type", params.purpose);
        builder.appendParentTag("input", null);
        builder.complete("id=\"GETCAPTCHA\"");
        return new Result<>(builder.toString());
    }

    @Override
    public Result parseResponse(String xmlResponse, CaptchaParams params, XmlParser parser) {
        // A fresh handler is made per call, and its errorCode and errorMessage are read only after
        // parse has run on it.
        ResultHandler<List<String>, Object> mHandler = new ResultHandler<>(new CaptchaReader());
        List<String> captcha = parser.parse(xmlResponse, mHandler, null);
        // Only the first captcha tag counts: a reply with captcha texts "a" then "b" gives "a",
        // and a reply with none gives an empty string.
        String strCaptcha = captcha.size() > 0 ? captcha.get(0) : "";
        return new Result<>(strCaptcha, new ErrorInfo(mHandler.errorCode, mHandler.errorMessage));
    }

    /* --------------------------------
        CaptchaReader
     * -------------------------------- */
    private static final class CaptchaReader extends XmlReader.ObjectReader<List<String>, Object> {

        /**
         * Each read starts with a new empty list, so nothing carries over between responses.
         */
        @Override
        public List<String> onReadStart(XmlReader reader, Object userData) {
            return new ArrayList<>();
        }

        /**
         * Appends the text of every captcha tag and reports it as handled; any other tag gets
         * false.
         */
        @Override
        public boolean onReadTag(XmlReader reader, String tagName, List<String> receiver, Object userData) throws IOException, XmlPullParserException {
            if (tagName.equals("captcha")) {
                receiver.add(reader.readText());
                return true;
            }
            return false;
        }
    }
}
