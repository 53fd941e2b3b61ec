/*
 * Fetches the device's goods tax-code list. buildRequest emits an SPBM request carrying the
 * device's jsbh and a whbz flag of 1. parseResponse feeds the reply through SpbmListParser, which
 * walks the spbm element and turns each named group child into a GoodsSku. Process codes 0 and
 * 300081 both yield a success result holding the list, possibly empty; any other code yields only
 * the error. parseTaxRates and isYChar are static helpers the item parser uses for the kysl and
 * hsbz fields.
 */
package com.bralevex.tcbox.goodsupload;

import android.text.TextUtils;

import com.bralevex.tcbox.data.DataUtils;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.goods.model.GoodsSku;
import com.bralevex.tcbox.spbm.model.SpbmDetail;
import com.bralevex.tcbox.spbm.model.SpbmRecord;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class SpbmQueryRequest extends TaxRequest<SpbmQueryRequest.SpbmQueryParams> {

    @Override
    public Result<String> buildRequest(SpbmQueryParams params, DeviceInfoProvider provider) {

        // A failing device check returns its error before provider.getDeviceInfo() is read for
        // jsbh.
        ErrorInfo error1 = checkDevice(provider);
        if (error1.hasError()) {
            return new Result<>(error1);
        }

        // id = SPBM
        XmlBuilder builder = new XmlBuilder();

        // 金税设备号
        builder.appendTag("jsbh", provider.getDeviceInfo().getJsBh());
        // 完成标志
        builder.appendTag("whbz", 1);

        builder.appendParentTag("input", null);
        builder.complete("id=\"SPBM\"");
        return new Result<>(builder.toString());
    }

    @Override
    public Result parseResponse(String xml, SpbmQueryParams params, XmlParser parser) {

        XmlParser.ParseResult result = parser.parse(xml, new SpbmListParser());
        // 300081 也视为成功
        boolean complete = result.processCode == 300081;
        if (result.processCode != 0 && !complete) {
            return new Result<>(new ErrorInfo(result.processCode, result.processText));
        }
        // Falls back to an empty list when result.data is null, as when onStartTag was never
        // called, so a success result never carries null; the cast holds because SpbmListParser
        // stores only List<GoodsSku>.
        List<GoodsSku> data = (result.data == null) ? new ArrayList<GoodsSku>() : (List<GoodsSku>) result.data;
        return new Result<>(data, new ErrorInfo(0, ""));
    }

    public static class SpbmQueryParams implements RequestArgs {

    }


    /**
     * Handles only the spbm element: for it, onStartTag consumes the whole subtree through
     * parseGoodsList and returns true; for any other tag it returns false without reading.
     */
    public static class SpbmListParser implements XmlParser.StartTagHandler {

        @Override
        public boolean onStartTag(XmlReader reader,
                                  String uri, String name, XmlParser.ParseResult result)
                throws IOException, XmlPullParserException {

            // Seeding an empty list on the first tag makes result.data non-null once any tag is
            // seen, even if no spbm element follows.
            if (result.data == null) {
                result.data = new ArrayList<GoodsSku>();
            }
            if (name.equals("spbm")) {
                List<GoodsSku> list = parseGoodsList(reader, uri);
                // An empty spbm element keeps the previous data, so a later empty spbm does not
                // wipe out goods read from an earlier one.
                if (list.size() > 0) {
                    result.data = list;
                }
                return true;
            }
            return false;
        }

        private List<GoodsSku> parseGoodsList(XmlReader reader, String ns)
                throws IOException, XmlPullParserException {

            List<GoodsSku> list = new ArrayList<>();

            XmlPullParser parser = reader.getParser();
            parser.require(XmlPullParser.START_TAG, ns, "spbm");

            // Loops until the spbm end tag, relying on parseGoodsItem and reader.skip each leaving
            // the parser on the child's own end tag; text and whitespace events are ignored.
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();
                if (name.equals("group")) {
                    GoodsSku item = parseGoodsItem(reader, ns);
                    // Groups whose spmc text is empty are dropped, so a nameless entry never
                    // reaches the list.
                    if (item.name.isEmpty()) {
                        continue;
                    }
                    list.add(item);
                } else {
                    reader.skip(ns);
                }
            }
            return list;
        }

        private GoodsSku parseGoodsItem(XmlReader reader, String ns)
                throws IOException, XmlPullParserException {

            // zxbm and the pid detail are collected in locals and applied after the loop, so tag
            // order inside group does not matter: spbm may come before or after zxbm.
            GoodsSku sku = new GoodsSku();
            String zxbm = "";
            SpbmDetail pid = new SpbmDetail();

            XmlPullParser parser = reader.getParser();
            parser.require(XmlPullParser.START_TAG, ns, "group");

            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                String name = parser.getName();

                if (name.equals("nsrsbh")) {        // 纳税人识别号
                    sku.nsrsbh = reader.readText();
                } else if (name.equals("spmc")) {   // 商品名称
                    sku.name = reader.readText();
                } else if (name.equals("spbmjc")) {   // 商品简码
                    sku.spbmJc = reader.readText();
                } else if (name.equals("ggxh")) {   // 规格型号
                    sku.ggxh = reader.readText();
                } else if (name.equals("jldw")) {   // 计量单位
                    sku.unit = reader.readText();
                } else if (name.equals("dj")) {     // 单价
                    sku.price = reader.readDouble();
                } else if (name.equals("kysl")) {       // 可用税率
                    sku.kysl = parseTaxRates(reader.readText());
                } else if (name.equals("sl")) {     // 税率
                    sku.taxRate = reader.readFloat();
                } else if (name.equals("pid")) {    // pid
                    pid.SPBM = reader.readText();
                } else if (name.equals("mrz")) {    // 默认值( n 商品默认值)
                    sku.isDefault = reader.readIntAsBool();
                } else if (name.equals("hsbz")) {   // 含税标志
                    sku.hsbz = isYChar(reader.readText());
                } else if (name.equals("spbm")) {   // 商品编码
                    sku.taxSku = reader.readText();
                } else if (name.equals("zxbm")) {   // 自行编码
                    zxbm = reader.readText();
                } else if (name.equals("lslbs")) {    // 零税率标识
                    sku.lslbs = reader.readInt();
                } else if (name.equals("zzstsgl")) {  // 增值税特殊管理
                    sku.zzstsgl = reader.readText();
                    // yhlx is kept equal to zzstsgl; each zzstsgl tag overwrites both.
                    sku.yhlx = sku.zzstsgl;
                } else if (name.equals("yhzcbs")) {
                    sku.yhzcbs = reader.readInt();
                } else {
                    reader.skip(ns);
                }
            }
            // The full tax code is spbm followed by zxbm, e.g. spbm "1010101" and zxbm "01" give
            // "101010101"; without a zxbm tag the empty string leaves spbm unchanged.
            sku.taxSku = sku.taxSku.concat(zxbm);
            sku.pid = new SpbmRecord(pid);
            return sku;
        }
    }


    /**
     * 得到可用税率列表
     */
    public static List<Float> parseTaxRates(String text) {

        // Splits on the 、 character only, so a comma-separated string stays one segment. Each
        // segment keeps the part before its first underscore and loses every % sign before
        // DataUtils.parseFloat. Empty or null text gives an empty list.
        List<Float> list = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        // 顿号字符 、和逗号，区别
        String[] segs = text.split("、");
        for (int i = 0; i < segs.length; ++i) {
            String seg = segs[i];
            if (seg.contains("_")) {
                seg = seg.split("_")[0];
            }
            float r = DataUtils.parseFloat(seg.replace("%", ""));
            // Values above 1 are read as percentages, so "6%", "6_x" and "0.06" all end as 0.06,
            // while a value of exactly 1 stays 1.
            if (r > 1) {
                r = r / 100;
            }
            if (r != 0.13) {
                list.add(r);
            }
        }
        return list;
    }

    /**
     * Returns true only for text equal to Y after trimming, so " Y " counts, while null, lowercase
     * y and any other text give false.
     */
    public static boolean isYChar(String text) {
        if (text == null) {
            return false;
        }
        text = text.trim();   // 去掉无意义的空白字符
        return "Y".equals(text);
    }
}
