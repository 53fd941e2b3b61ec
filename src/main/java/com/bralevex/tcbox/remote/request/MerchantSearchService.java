/*
 * Looks up merchants by either nsrSbh or merchant id and parses the reply into a list of
 * MerchantInfo. buildRequest sends both keys plus a type flag telling which one to search by.
 * parseResponse runs MerchantListReader through a ResultHandler. For each list tag, that reader
 * passes a MerchantReader bound to group tags to readObjectList, and MerchantReader copies each
 * known child tag into one MerchantInfo.
 */
package com.bralevex.tcbox.remote.request;

import com.bralevex.tcbox.account.model.MerchantInfo;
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

public final class MerchantSearchService extends TaxRequest<MerchantSearchService.MerchantSearchParams> {

    public static class MerchantSearchParams implements TaxRequest.RequestArgs {

        /**
         * Leaves merchantId as an empty string rather than null, and buildRequest still writes it.
         */
        public static MerchantSearchParams searchNsrSbh(String nsrSbh) {
            return new MerchantSearchParams(nsrSbh, "");
        }

        /**
         * Mirror of searchNsrSbh: nsrSbh is empty, which makes buildRequest send type 1.
         */
        public static MerchantSearchParams searchMerchantId(String merchantId) {
            return new MerchantSearchParams("", merchantId);
        }

        public final String nsrSbh;
        public final String merchantId;

        public MerchantSearchParams(String nsrSbh, String merchantId) {
            this.nsrSbh = nsrSbh;
            this.merchantId = merchantId;
        }
    }

    @Override
    public Result<String> buildRequest(MerchantSearchParams params, DeviceInfoProvider deviceInfoProvider) {
        XmlBuilder builder = new XmlBuilder();
        // type is 1 when nsrSbh is null or empty and 0 otherwise: searchMerchantId("M1") gives 1,
        // searchNsrSbh("X") gives 0, and params with both keys set also give 0.
        builder.appendTag("type", (params.nsrSbh == null || params.nsrSbh.isEmpty()) ? 1: 0);
        // Both keys are always written, including the empty one.
        builder.appendTag("nsrsbh", params.nsrSbh);
        builder.appendTag("merchantid", params.merchantId);
        builder.appendParentTag("input", null);
        builder.complete("id=\"MERCHANTSEARCH\"");
        return new Result<>(builder.toString());
    }

    @Override
    public Result parseResponse(String xmlResponse, MerchantSearchParams params, XmlParser parser) {
        // A fresh handler is made per call, and its error code and message are read only after
        // parse has run on it.
        ResultHandler<List<MerchantInfo>, Object> mHandler = new ResultHandler<>(new MerchantListReader());
        List<MerchantInfo> data = parser.parse(xmlResponse, mHandler, null);
        // The whole list is returned, unlike CaptchaService, which keeps only the first item.
        return new Result<>(data, new ErrorInfo(mHandler.errorCode, mHandler.errorMessage));
    }

    /* --------------------------------
        MerchantListReader
     * -------------------------------- */
    private static final class MerchantListReader extends XmlReader.ObjectReader<List<MerchantInfo>, Object> {

        /**
         * A new list per response, filled by every list tag in it.
         */
        @Override
        public List<MerchantInfo> onReadStart(XmlReader reader, Object userData) {
            return new ArrayList<>();
        }

        @Override
        public boolean onReadTag(XmlReader reader, String tagName, List<MerchantInfo> receiver, Object userData) throws IOException, XmlPullParserException {
            // The nested reader is given this reader's namespace, so group tags are matched in the
            // same namespace as list.
            final String nsp = getNameSpace();
            if (tagName.equals("list")) {
                List<MerchantInfo> merchants = reader.readObjectList(tagName, new MerchantReader(nsp, "group"), userData);
                // A null from readObjectList adds nothing, but the list tag still counts as
                // handled; several list tags append in order.
                if (merchants != null) {
                    receiver.addAll(merchants);
                }
                return true;
            }
            return false;
        }
    }

    /* --------------------------------
        MerchantReader
     * -------------------------------- */
    private static final class MerchantReader extends XmlReader.ObjectReader<MerchantInfo, Object> {

        /**
         * Binds the reader to its root tag and namespace through setTag; MerchantListReader passes
         * group.
         */
        public MerchantReader(String nameSpace, String rootTag) {
            setTag(nameSpace, rootTag);
        }

        /**
         * Each merchant starts as a new MerchantInfo, so fields whose tags are absent keep that
         * class's defaults.
         */
        @Override
        public MerchantInfo onReadStart(XmlReader reader, Object userData) {
            return new MerchantInfo();
        }

        /**
         * Copies each recognised child tag into its field as text, except isprivate, which goes
         * through readTextAsBool. Unknown tags return false, and a repeated tag overwrites the
         * earlier value.
         */
        @Override
        public boolean onReadTag(XmlReader reader, String tagName, MerchantInfo receiver, Object userData) throws IOException, XmlPullParserException {
            if (tagName.equals("nsrsbh")) {
                receiver.nsrSbh = reader.readText();
            } else if (tagName.equals("merchantid")) {
                receiver.merchantId = reader.readText();
            } else if (tagName.equals("email")) {
                receiver.email = reader.readText();
            } else if (tagName.equals("yyzzmc")) {
                receiver.yyZzMc = reader.readText();
            } else if (tagName.equals("shbm")) {
                receiver.shBm = reader.readText();
            } else if (tagName.equals("zfblm")) {
                receiver.zfbLm = reader.readText();
            } else if (tagName.equals("wxlm")) {
                receiver.wxLm = reader.readText();
            } else if (tagName.equals("address")) {
                receiver.address = reader.readText();
            } else if (tagName.equals("yyzzhm")) {
                receiver.yyZzHm = reader.readText();
            } else if (tagName.equals("fr")) {
                receiver.fr = reader.readText();
            } else if (tagName.equals("frzjh")) {
                receiver.frZjh = reader.readText();
            } else if (tagName.equals("fzr")) {
                receiver.fzr = reader.readText();
            } else if (tagName.equals("fzrsjh")) {
                receiver.fzrSjh = reader.readText();
            } else if (tagName.equals("khhbh")) {
                receiver.khhBh = reader.readText();
            } else if (tagName.equals("khhprov")) {
                receiver.khhProv = reader.readText();
            } else if (tagName.equals("khhcity")) {
                receiver.khhCity = reader.readText();
            } else if (tagName.equals("isprivate")) {
                receiver.isPrivate = reader.readTextAsBool();
            } else if (tagName.equals("khrxm")) {
                receiver.khrXm = reader.readText();
            } else if (tagName.equals("khrsfz")) {
                receiver.khrSfz = reader.readText();
            } else if (tagName.equals("yhkh")) {
                receiver.yhkh = reader.readText();
            } else if (tagName.equals("frsfzzpzm")) {
                receiver.frSfzZpZm = reader.readText();
            } else if (tagName.equals("frsfzzpfm")) {
                receiver.frSfzZpFm = reader.readText();
            } else if (tagName.equals("yyzzzp")) {
                receiver.yyZzZp = reader.readText();
            } else if (tagName.equals("yycszp1")) {
                receiver.yyCsZp1 = reader.readText();
            } else if (tagName.equals("yycszp2")) {
                receiver.yyCsZp2 = reader.readText();
            } else if (tagName.equals("yycszp3")) {
                receiver.yyCsZp3 = reader.readText();
            } else if (tagName.equals("fsh")) {
                receiver.fsh = reader.readText();
            } else if (tagName.equals("ktzt")) {
                receiver.ktZt = reader.readText();
            } else {
                return false;
            }
            return true;
        }
    }
}
