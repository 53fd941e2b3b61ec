/*
 * Turns a goods SKU and its tax-code record into a SPBMSZ XML request for the tax device and reads
 * the returned code back out. A caller builds a GoodsSkuParam with addGoods or updateGoods.
 * buildRequest validates the SKU and the device and serializes the SKU through buildSpbmszXml.
 * parseResponse runs the device reply through BmTagHandler to capture the bm value, and two static
 * helpers format tax-rate lists and booleans for the XML.
 */
package com.bralevex.tcbox.goodsupload;

import com.bralevex.tcbox.data.DataUtils;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.goods.model.GoodsSku;
import com.bralevex.tcbox.spbm.model.SpbmRecord;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public final class GoodsSkuXmlRequest extends TaxRequest<GoodsSkuXmlRequest.GoodsSkuParam> {

    /**
     * Claims only bm start tags, storing their text in result.data; for any other tag it returns
     * false.
     */
    private static class BmTagHandler implements XmlParser.StartTagHandler {

        @Override
        public boolean onStartTag(XmlReader xr, String namespace, String localName, XmlParser.ParseResult result) throws IOException, XmlPullParserException {
            if (localName.equals("bm")) {
                result.data = xr.readTextOfTag(namespace, localName);
                return true;
            }
            return false;
        }
    }

    /**
     * action is 1 for add and 2 for update; the private constructor forces use of the two
     * factories, so no other value reaches buildSpbmszXml.
     */
    public static class GoodsSkuParam implements TaxRequest.RequestArgs {

        public final GoodsSku goodsSku;

        public final int action;

        private GoodsSkuParam(GoodsSku sku, int action) {
            this.goodsSku = sku;
            this.action = action;
        }

        public static GoodsSkuParam addGoods(GoodsSku sku) {
            return new GoodsSkuParam(sku, 1);
        }

        public static GoodsSkuParam updateGoods(GoodsSku sku) {
            return new GoodsSkuParam(sku, 2);
        }

    }


    @Override
    public Result<String> buildRequest(GoodsSkuParam param, DeviceInfoProvider deviceRepository) {
        GoodsSku sku = param.goodsSku;
        // A null SKU or a missing pid record returns error -1 without touching the device. The
        // device check runs next, and only when it passes is the XML built with the device's jsBh.
        if (sku != null && sku.pid != null) {
            ErrorInfo info = checkDevice(deviceRepository);
            if (info.hasError())
                return new Result<>(info);

            return new Result<>(buildSpbmszXml(param.goodsSku, param.action, deviceRepository.getDeviceInfo().getJsBh()));
        } else
            return new Result<>(new ErrorInfo(-1, "商品编码信息为空"));
    }

    @Override
    public Result parseResponse(String xml, GoodsSkuParam param, XmlParser parser) {
        XmlParser.ParseResult result = parser.parse(xml, new BmTagHandler());
        // processCode 0 is success, and the bm text captured by the handler becomes the result
        // data; any other code is passed back with its text as the error.
        if (result.processCode == 0)
            return new Result<>((String) result.data, new ErrorInfo(0, ""));
        else
            return new Result<>(new ErrorInfo(result.processCode, result.processText));
    }

    private static String buildSpbmszXml(GoodsSku sku, int action, String jsbh) {
        SpbmRecord pid = sku.pid;

        XmlBuilder builder = new XmlBuilder();

        builder.appendTag("czlx", action);

        // On update, taxSku must be non-null and at least two characters long, e.g. 1010101 sends
        // pid 10101. On add, bm stays empty and pid comes from the tax-code record.
        if (action == 2) {
            builder.appendTag("bm", sku.taxSku);

            // pid 为商品编码去掉最后两位
            builder.appendTag("pid", sku.taxSku.substring(0, sku.taxSku.length() - 2));
        } else {
            builder.appendTag("bm", "");
            builder.appendTag("pid", pid.SPBM);
        }
        builder.appendTag("mc", sku.name, true);
        builder.appendTag("spbmjc", pid.SPBMJC);
        builder.appendTag("zzstsgl", pid.ZZSTSGL, true);
        builder.appendTag("zzszcyj", pid.ZZSZCYJ, true);
        builder.appendTag("zzstsgldm", pid.ZZSTSNRDM, true);
        builder.appendTag("xfsgl", pid.XFSGL, true);
        builder.appendTag("xfszcyj", pid.XFSZCYJ, true);
        builder.appendTag("xfstsgldm", pid.XFSTSNRDM, true);
        builder.appendTag("gjz", pid.GJZ);

        builder.appendTag("hzx", getYNChar(pid.HZX));
        builder.appendTag("kyzt", getYNChar(pid.KYZT));
        builder.appendTag("yxbz", getYNChar(sku.yxbz));
        builder.appendTag("prov", sku.prov);

        builder.appendTag("by1", sku.discount);     // 折扣率
        builder.appendTag("by2", "");
        builder.appendTag("by3", "");
        builder.appendTag("bb", pid.BB);            // 版本号


        builder.appendTag("gdqjzsj", pid.GDQJZSJ, true);
        builder.appendTag("qysj", pid.QYSJ, true);
        builder.appendTag("gxsj", pid.GXSJ, true);

        builder.appendTag("jm", sku.jm);
        builder.appendTag("syyh", getYNChar(sku.syyh));
        builder.appendTag("yhlx", sku.yhlx);
        builder.appendTag("mslx", GoodsSku.getMslxType(sku.mslx));
        // Ratio 1.0 and an empty tail format the rates as stored, minus any equal to 13.
        builder.appendTag("kysl", taxRateListToString(sku.kysl, 1.0f, ""));
        builder.appendTagTaxRate("sl", sku.taxRate);      // 销售商品所属的税率
        builder.appendTag("ggxh", sku.ggxh);      // 商品规格型号
        builder.appendTag("jldw", sku.unit);      // 商品的单位

        // A price of exactly 0 is sent as an empty dj tag rather than a formatted zero.
        if (sku.price == 0) {
            builder.appendTag("dj", "");
        } else
            builder.appendTagTaxPrice("dj", sku.price);

        builder.appendTag("hsbz", getYNChar(sku.hsbz));
        builder.appendTag("zzssl", sku.zzssl);
        builder.appendTag("jsbh", jsbh);
        builder.appendTag("sypc", sku.sypc);
        builder.appendTag("czydm", sku.czydm);
        builder.appendTag("sysj", sku.sysj);
        builder.appendTag("cmbz", sku.cbmz);

        builder.appendTag("sm", pid.SM, true);
        builder.appendTag("hgpm", pid.HGJCKSPPM, true);
        builder.appendTag("gmtjdm", pid.TJJBM, true);

        // Both calls come after every field tag, and toString is read only after complete.
        builder.appendParentTag("input", null);

        builder.complete("id=\"SPBMSZ\"");
        return builder.toString();
    }

    /**
     * Scales each rate by ratio, skips any scaled value exactly equal to 13.0f, and joins the rest
     * with 、, appending tail to each. len records the length before each separator, so the final
     * delete removes only the trailing one; e.g. [3, 13, 6] at ratio 1 gives formatted 3, then 、,
     * then formatted 6. An empty or fully skipped list leaves len at 0 and returns an empty
     * string, because delete clamps its end to the length.
     */
    public static String taxRateListToString(List<Float> dl, float ratio, String tail) {
        StringBuilder sb = new StringBuilder();
        DataUtils dataUtils = new DataUtils();
        int len = 0;
        for (Float rate : dl) {
            rate = rate * ratio;
            if (rate == 13.0f)
                continue;
            sb.append(dataUtils.formatTaxRate(rate) + tail);
            len = sb.length();
            sb.append("、");
        }
        // 去掉末尾多余的分隔符
        sb.delete(len, len + 1);
        return sb.toString();
    }

    /**
     * Supplies the Y or N value for the hzx, kyzt, yxbz, syyh and hsbz tags.
     */
    public static String getYNChar(boolean z) {
        return z ? "Y" : "N";
    }


}
