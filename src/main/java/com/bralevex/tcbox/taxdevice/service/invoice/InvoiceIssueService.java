/*
 * Turns an Invoice into the XML body of an FPKJ issue command for the tax device, and reads the
 * device's reply back into a TaxInvoice. buildRequest checks the invoice and copies the machine
 * number from the provider onto it. It then picks buildPaperRequest for roll invoices
 * (FP_JUAN_PIAO) or buildRegularRequest for every other type. The regular path writes goods
 * through appendGoodsList and appendGoodsDetail, and may replace them with one summary line plus a
 * separate list. For the reply, parseResponse hands this object to XmlParser, which calls back
 * into onStartTag to fill one TaxInvoice kept in the parse state.
 */
package com.bralevex.tcbox.taxdevice.service.invoice;

import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.InvoiceConstants;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.goods.model.TaxGoods;
import com.bralevex.tcbox.invoice.model.Invoice;
import com.bralevex.tcbox.invoice.model.TaxInvoice;
import com.bralevex.tcbox.taxdevice.host.DeviceInfoProvider;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;
import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.taxdevice.protocol.XmlParser;
import com.bralevex.tcbox.taxdevice.protocol.XmlReader;
import com.bralevex.tcbox.taxdevice.request.base.TaxRequest;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 发票开具请求
 */
public final class InvoiceIssueService extends TaxRequest<InvoiceIssueService.InvoiceRequest> {
    // 默认无税率
    private final BigDecimal defaultTaxRate = new BigDecimal("99.01");

    // 发票请求数据
    public static class InvoiceRequest implements RequestArgs {
        /**
         * Set only through the constructor; buildRequest treats a null value here as invalid input
         * and returns error 21.
         */
        final Invoice invoice;

        public InvoiceRequest(Invoice invoice) {
            this.invoice = invoice;
        }
    }

    /**
     * Validation comes before any change to the invoice, so an invalid invoice never gets kpJh set
     * and never reaches either builder; both builders return a Result carrying the finished XML
     * string.
     */
    @Override
    public Result<String> buildRequest(InvoiceRequest request, DeviceInfoProvider provider) {
        final Invoice invoice = request.invoice;
        final TaxDeviceParams taxDiskInfo = provider.getTaxDeviceInfo();

        if (invoice == null || !invoice.isValid()) {
            return new Result<>(new ErrorInfo(21, "发票开具表单数据有误"));
        }
        // kpJh must be on the invoice before building, because buildRegularRequest writes
        // getKpJh() into the kpjh tag.
        invoice.setKpJh(provider.getTaxDiskInfo().kpJh);

        // Roll invoices take the paper path; any other type code, including the electronic and
        // special types, goes through buildRegularRequest.
        if (InvoiceConstants.FP_JUAN_PIAO.equals(invoice.getFpLxDm())) {
            return buildPaperRequest(taxDiskInfo, invoice);
        } else {
            return buildRegularRequest(taxDiskInfo, invoice);
        }
    }

    /**
     * The cast keeps whatever onStartTag left in result.data, and the Result pairs it with the
     * process code and text from the parse.
     */
    @Override
    public Result parseResponse(String data, InvoiceRequest request, XmlParser xmlParser) {
        final XmlParser.ParseResult result = xmlParser.parse(data, this);
        return new Result<>((TaxInvoice) result.data, new ErrorInfo(result.processCode, result.processText));
    }

    @Override
    public boolean onStartTag(final XmlReader parser,
                              final String nsp, final String name,
                              final XmlParser.ParseResult state) throws IOException, XmlPullParserException {
        // The TaxInvoice is created on the first start tag and reused for the rest of the parse,
        // so every recognised field lands on the same object.
        if (state.data == null) {
            state.data = new TaxInvoice();
        }
        final TaxInvoice data = (TaxInvoice) state.data;

        if (name.equals("fplxdm")) {
            data.fplxdm = parser.readTextOfTag(nsp, name);
        } else if (name.equals("fpdm")) {
            data.code = parser.readTextOfTag(nsp, name);
        } else if (name.equals("fphm")) {
            data.number = parser.readTextOfTag(nsp, name);
        } else if (name.equals("kprq")) {
            // The issue date is read as a date in yyyyMMdd form rather than as plain text like the
            // other fields.
            data.date = parser.readDate("yyyyMMdd");
        } else if (name.equals("skm")) {
            data.skm = parser.readTextOfTag(nsp, name);
        } else if (name.equals("qmz")) {
            data.qmz = parser.readTextOfTag(nsp, name);
        } else {
            // Returning false marks the tag as not handled here; true is returned only for the six
            // tags read above.
            return false;
        }
        return true;
    }

    /**
     * Builds the roll-invoice request: seller, buyer and device fields, then one group per goods
     * line under sfxm, then totals and names. Unlike the regular path, goods are never replaced by
     * a summary line, whatever their count.
     */
    private Result<String> buildPaperRequest(TaxDeviceParams taxDiskInfo, Invoice calcedInvoice) {
        final XmlBuilder request = new XmlBuilder();

        // One millisecond timestamp serves both as the request serial fpqqlsh and as kzx2, so the
        // two tags always match within a request.
        final String uuidTime = String.valueOf(System.currentTimeMillis());
        request.appendTag("fpqqlsh", uuidTime);                     // 发票请求序列号
        request.appendTag("jqbh", taxDiskInfo.jqbh);                  // 机器编号
        request.appendTag("keypwd", taxDiskInfo.zskl);
        request.appendTag("xhdwdm", calcedInvoice.getNsrSbh());
        request.appendTag("xhdwmc", calcedInvoice.getNsrMc(), 80);
        request.appendTag("sksbbh", taxDiskInfo.sksbbh);
        request.appendTag("sksbkl", taxDiskInfo.sksbkl);
        request.appendTag("fplxdm", calcedInvoice.getFpLxDm().isEmpty() ? "025" : calcedInvoice.getFpLxDm());
        request.appendTag("kplx", calcedInvoice.getKpLx());
        request.appendTag("ghdwdm", calcedInvoice.getGfNsrSbh());
        request.appendTag("ghdwmc", calcedInvoice.getGfNsrMc(), 80);
        request.appendTag("kzx2", uuidTime);
        request.appendTag("bmbbbh", calcedInvoice.getSpbmBbh());

        // 商品XML
        final XmlBuilder sfxmRequest = new XmlBuilder();
        {
            final XmlBuilder groupRequest = new XmlBuilder();
            int i = 1;
            for (final TaxGoods g : calcedInvoice.getTaxGoods()) {
                // groupRequest is reused for every goods line, so it is cleared first; its text is
                // copied out through toString before the next line overwrites it.
                groupRequest.clear();
                groupRequest.appendTag("xm", g.getFullName(), 40);
                // A zero unit price, quantity or tax-inclusive price is sent as an empty tag
                // rather than a formatted zero, while je, se and hsje are always formatted.
                if (g.price.doubleValue() != 0.0) {
                    groupRequest.appendTagPrice("dj", g.price);
                } else {
                    groupRequest.appendTag("dj", "");
                }
                if (g.quantity.doubleValue() != 0.0) {
                    groupRequest.appendTagQuantity("sl", g.quantity);
                } else {
                    groupRequest.appendTag("sl", "");
                }
                groupRequest.appendTagAmount("je", g.amount);
                groupRequest.appendTagTaxRate("zsl", g.taxrate);
                groupRequest.appendTagAmount("se", g.taxAmount);
                if (g.taxPrice.doubleValue() != 0.0) {
                    groupRequest.appendTagTaxPrice("hsdj", g.taxPrice);
                } else {
                    groupRequest.appendTag("hsdj", "");
                }
                groupRequest.appendTagAmount("hsje", g.totalAmount);
                groupRequest.appendTag("spbm", g.taxCode);
                groupRequest.appendTag("zxbm", g.zxCode);
                groupRequest.appendTag("yhzcbs", g.yhzcbs);
                // lslbs values below 1, such as 0 or -1, become an empty tag; 1 and above are sent
                // as the number.
                if (g.lslbs < 1) {
                    groupRequest.appendTag("lslbs", "");
                } else {
                    groupRequest.appendTag("lslbs", g.lslbs);
                }
                groupRequest.appendTag("zzstsgl", g.zzstsgl);

                // Groups are numbered from 1 through the xh attribute, so three goods give xh=1,
                // xh=2 and xh=3, matching count=3 on sfxm below.
                sfxmRequest.appendTag("group", groupRequest.toString(), String.format(Locale.US, "xh=\"%d\"", i++));
            }
        }

        request.appendTag("sfxm", sfxmRequest.toString(), String.format(Locale.US, "count=\"%d\"", calcedInvoice.getTaxGoods().size()));
        request.appendTagAmount("hjje", calcedInvoice.getAmount());
        request.appendTagAmount("hjse", calcedInvoice.getTaxAmount());
        request.appendTagAmount("jshj", calcedInvoice.getTotalAmount());
        request.appendTag("bz", calcedInvoice.getRemark(), 120);

        request.appendTag("skr", calcedInvoice.getPayee(), 20);       // 收款人
        request.appendTag("kpr", calcedInvoice.getDrawer());          // 开票人
        request.appendTag("yfpdm", calcedInvoice.getYfpDm());         // 原发票代码
        request.appendTag("yfphm", calcedInvoice.getYfpHm());         // 原发票号码
        request.appendTag("ghdwsjh", calcedInvoice.getGfSjh());       // 购货单位手机号
        request.appendParentTag("input", null);

        // Both builders complete with id FPKJ; only the body differs between roll and other
        // invoices.
        request.complete("id=\"FPKJ\"");

        return new Result<>(request.toString());
    }

    /**
     * Builds the request for every non-roll type. Electronic invoices, and other types with up to
     * eight goods lines, carry all goods in fyxm. Other types with more than eight lines put one
     * summary line in fyxm, the full list in qdxm, and set qdbz to 1.
     */
    private Result<String> buildRegularRequest(TaxDeviceParams taxDiskInfo, Invoice calcedInvoice) {
        final XmlBuilder requestXml = new XmlBuilder();

        // 发票开具表单
        final String uuidTime = String.valueOf(System.currentTimeMillis());
        requestXml.appendTag("fpqqlsh", uuidTime);                             // 发票请求序列号
        requestXml.appendTag("jqbh", taxDiskInfo.jqbh);                          // 机器编号

        // Special invoices (FP_ZHUAN_PIAO) send the same device number and password under skpbh
        // and skpkl; all other types use sksbbh and sksbkl.
        if (calcedInvoice.getFpLxDm().equals(InvoiceConstants.FP_ZHUAN_PIAO)) {
            requestXml.appendTag("skpbh", taxDiskInfo.sksbbh);
            requestXml.appendTag("skpkl", taxDiskInfo.sksbkl);                   // 税控盘口令
        } else {
            requestXml.appendTag("sksbbh", taxDiskInfo.sksbbh);                 // 税控盘编号
            requestXml.appendTag("sksbkl", taxDiskInfo.sksbkl);                   // 税控盘口令
        }
        requestXml.appendTag("keypwd", taxDiskInfo.zskl);

        requestXml.appendTag("fplxdm", calcedInvoice.getFpLxDm());              // 发票类型代码
        requestXml.appendTag("fpdm", calcedInvoice.getInvoiceCode());          // 发票代码
        requestXml.appendTag("fphm", calcedInvoice.getInvoiceNumber());        // 发票号码
        requestXml.appendTag("kplx", calcedInvoice.getKpLx());                 // 开票类型
        requestXml.appendTag("tspz", "00");
        requestXml.appendTag("xhdwsbh", calcedInvoice.getNsrSbh());            // 销货单位纳税人识别号
        requestXml.appendTag("xhdwmc", calcedInvoice.getNsrMc(), 80);          // 销货单位名称
        requestXml.appendTag("xhdwdzdh", calcedInvoice.getXfDzDh());           // 销货单位地址电话
        requestXml.appendTag("xhdwyhzh", calcedInvoice.getXfKhhZh());          // 销货单位银行帐号
        requestXml.appendTag("ghdwsbh", calcedInvoice.getGfNsrSbh());          // 购货单位纳税人识别号
        requestXml.appendTag("ghdwmc", calcedInvoice.getGfNsrMc(), 80);        // 购货单位名称
        requestXml.appendTag("ghdwdzdh", calcedInvoice.getGfDzDh());           // 购货单位地址电话
        requestXml.appendTag("ghdwyhzh", calcedInvoice.getGfKhhZh());          // 购货单位银行帐号
        requestXml.appendTag("bmbbbh", calcedInvoice.getSpbmBbh());            // 商品编码版本号
        requestXml.appendTag("hsslbs", calcedInvoice.getHsSlBs());             // 含税税率标识

        // Computed once and used twice: as the summary line's rate and as zhsl. Mixed rates give
        // 99.01, which appendGoodsDetail turns into an empty sl.
        final BigDecimal taxRate = commonTaxRate(calcedInvoice);

        final XmlBuilder sfxmRequest = new XmlBuilder();
        final List<TaxGoods> calcedGoods = calcedInvoice.getTaxGoods(); // 计算后的商品信息

        // 是否有清单需要上传
        boolean needToUploadGoodsDetails = calcedGoods.size() > 8;
        final String fplxdm = calcedInvoice.getFpLxDm();

        final XmlBuilder tmpRequest = new XmlBuilder();

        // Electronic invoices always carry every goods line in fyxm and clear the list flag, so
        // their qdbz is 0 however many lines there are.
        if (InvoiceConstants.FP_DIAN_ZI_PIAO.equals(fplxdm)) {
            //
            // 电子票，上传全部开票信息
            //
            requestXml.appendTag("fyxm", appendGoodsList(tmpRequest, calcedGoods).toString(),
                    String.format(Locale.US, "count=\"%d\"", calcedGoods.size()));
            needToUploadGoodsDetails = false;
        } else {
            if (needToUploadGoodsDetails) {
                // 上传汇总开票信息
                final TaxGoods taxGoods = buildSummaryGoods(calcedInvoice, taxRate);
                // appendGoodsDetail clears sfxmRequest and fills it with the summary line, which
                // is then wrapped as group xh=1 inside fyxm with count=1.
                appendGoodsDetail(sfxmRequest, taxGoods);
                // tmpRequest is cleared before wrapping, and its string is taken before
                // appendGoodsList below clears it and reuses it for qdxm.
                tmpRequest.clear();
                tmpRequest.appendTag("group", sfxmRequest.toString(), "xh=\"1\"");
                requestXml.appendTag("fyxm", tmpRequest.toString(), "count=\"1\"");

                // 上传商品清单
                requestXml.appendTag("qdxm", appendGoodsList(tmpRequest, calcedGoods).toString(),
                        String.format(Locale.US, "count=\"%d\"", calcedGoods.size()));
            } else {
                // 上传商品信息
                requestXml.appendTag("fyxm", appendGoodsList(tmpRequest, calcedGoods).toString(),
                        String.format(Locale.US, "count=\"%d\"", calcedGoods.size()));
            }
            tmpRequest.clear();
        }

        requestXml.appendTagTaxRate("zhsl", taxRate);
        requestXml.appendTagAmount("hjje", calcedInvoice.getAmount());      // 合计金额
        requestXml.appendTagAmount("hjse", calcedInvoice.getTaxAmount());   // 合计税额
        requestXml.appendTagAmount("jshj", calcedInvoice.getTotalAmount()); // 价税合计
        requestXml.appendTag("bz", buildRemark(calcedInvoice), 200);          // 备注
        requestXml.appendTag("skr", calcedInvoice.getPayee());                // 收款人
        requestXml.appendTag("fhr", calcedInvoice.getRechecker());            // 复核人
        requestXml.appendTag("kpr", calcedInvoice.getDrawer());               // 开票人
        requestXml.appendTag("jmbbh",uuidTime);
        // zyspmc takes the first goods line's name, even when that line sits in a list behind a
        // summary line.
        requestXml.appendTag("zyspmc", calcedGoods.get(0).getFullName());                  // 主要商品名称
        requestXml.appendTag("spsm", "");                                     // 商品税目
        // qdbz is 1 only when the summary-plus-list path ran.
        requestXml.appendTag("qdbz", needToUploadGoodsDetails ? 1 : 0);               // 是否有清单
        requestXml.appendTag("ssyf", "");                                     // 所属月份
        requestXml.appendTag("kpjh", calcedInvoice.getKpJh());                         // 开票机号
        // tzdbh carries the table number from getXxbbh, the same value buildRemark puts in the
        // remark of special negative invoices.
        requestXml.appendTag("tzdbh", relatedInvoiceNumber(calcedInvoice));       // 通知单编号
        requestXml.appendTag("yfpdm", calcedInvoice.getYfpDm());              // 原发票代码
        requestXml.appendTag("yfphm", calcedInvoice.getYfpHm());                // 原发票号码
        requestXml.appendTag("xhdwsjh", calcedInvoice.getXfSjh());            // 销货单位手机号
        requestXml.appendTag("ghdwsjh", calcedInvoice.getGfSjh());            // 购货单位手机号
        requestXml.appendTag("qmcs", "0000000000000000");
        requestXml.appendParentTag("input", null);

        requestXml.complete("id=\"FPKJ\"");

        return new Result<>(requestXml.toString());
    }

    // 共同税率（无共同税率返回99.01）
    private BigDecimal commonTaxRate(Invoice invoice) {
        // Returns the first goods line's rate when every line has an equal rate by compareTo, so
        // 13 and 13.00 count as the same. The first differing rate ends the loop with
        // defaultTaxRate (99.01). An empty goods list throws at get(0).
        final List<TaxGoods> calcedGoods = invoice.getTaxGoods();
        BigDecimal taxrate = calcedGoods.get(0).taxrate;
        for (TaxGoods g : calcedGoods) {
            if (taxrate.compareTo(g.taxrate) == 0) {
                continue;
            } else {
                return defaultTaxRate;
            }
        }
        return taxrate;
    }

    // 红字信息表编号
    private String relatedInvoiceNumber(Invoice invoice) {
        // Either branch yields getXxbbh(), so an empty table number is sent as an empty string.
        if (invoice.getXxbbh().isEmpty()) {
            return "";
        } else {
            return invoice.getXxbbh();
        }
    }

    /**
     * Builds the single line that stands in for all goods when a list is uploaded. It takes the
     * invoice's amount and tax totals, the given common rate, fphxz 3, hsbz false and yhzcbs 0.
     * Because yhzcbs is 0, appendGoodsDetail sends it as 0 rather than empty.
     */
    private TaxGoods buildSummaryGoods(Invoice calcedInvoice, BigDecimal taxRate) {
        final TaxGoods g = new TaxGoods("详见销货清单", "0", "0", "0");
        g.fphxz = 3;
        g.amount = calcedInvoice.getAmount();
        g.taxrate = taxRate;
        g.taxAmount = calcedInvoice.getTaxAmount();
        g.hsbz = false;
        g.yhzcbs = 0;
        return g;
    }

    /**
     * Clears the passed builder, appends one group per goods line numbered from 1, and returns
     * that same builder so callers can take its string. groupXml is shared across lines, which
     * works because appendGoodsDetail clears it on each call.
     */
    private XmlBuilder appendGoodsList(XmlBuilder request, List<TaxGoods> calcedGoods) {
        request.clear();
        final XmlBuilder groupXml = new XmlBuilder();
        int i = 1;
        for (TaxGoods g : calcedGoods) {
            appendGoodsDetail(groupXml, g);
            request.appendTag("group", groupXml.toString(), String.format(Locale.US, "xh=\"%d\"", i++));
        }
        return request;
    }

    // 生成备注
    private String buildRemark(Invoice invoice) {
        // Builds bz as a prefix chosen by kpLx, hsSlBs and type, followed by the invoice's own
        // remark. For example, kpLx 1 on a non-special type with hsSlBs 2, original code A and
        // number B gives 对应正数发票代码:A号码:B差额征税 and then the remark. kpLx 0 with hsSlBs 2 gives 差额征税:
        // and then the remark. A special negative invoice gets the table-number prefix. Any other
        // combination gives the remark alone.
        final StringBuilder builder = new StringBuilder();

        final int lx = invoice.getKpLx();
        final int hsbz = invoice.getHsSlBs();

        if (lx == 0) {
            // 正数发票
            if (hsbz == 2) {
                builder.append("差额征税:");
            }
        } else if (invoice.getKpLx() == 1) {
            // 负数发票
            if (invoice.getFpLxDm().equals(InvoiceConstants.FP_ZHUAN_PIAO)) {
                builder.append("红字发票信息表编号" + invoice.getXxbbh());
            } else {
                final String yfpTag = String.format("对应正数发票代码:%s号码:%s", invoice.getYfpDm(), invoice.getYfpHm());
                switch (hsbz) {
                    case 0:
                        builder.append(yfpTag);
                        break;
                    case 2:
                        builder.append(yfpTag);
                        builder.append("差额征税");
                        break;
                }
            }
        }
        builder.append(invoice.getRemark());
        return builder.toString();
    }

    private XmlBuilder appendGoodsDetail(
            XmlBuilder request, TaxGoods g) {
        // Clearing first means each call leaves exactly one goods line's tags in request, so
        // callers can reuse one builder.
        request.clear();

        request.appendTag("fphxz", g.fphxz);
        request.appendTag("spmc", g.getFullName(), 92);
        request.appendTag("spsm", g.unit);
        request.appendTag("ggxh", g.ggxh);
        request.appendTag("dw", g.unit);
        // A zero quantity is sent as an empty spsl instead of a formatted zero.
        if (g.quantity.doubleValue() != 0.0) {
            request.appendTagQuantity("spsl", g.quantity);
        } else {
            request.appendTag("spsl", "");
        }
        if (g.taxPrice.doubleValue() != 0.0) {
            request.appendTagPrice("dj", g.price);
        } else {
            request.appendTag("dj", "");
        }
        request.appendTagAmount("je", g.amount);
        // Rates equal to 99.01 by double value are sent as an empty sl, for example the summary
        // line of an invoice with mixed rates; any other rate is formatted.
        if (g.taxrate.doubleValue() == defaultTaxRate.doubleValue()) {
            request.appendTag("sl", "");
        } else {
            request.appendTagTaxRate("sl", g.taxrate);
        }
        request.appendTagAmount("se", g.taxAmount);
        // hsbz is always sent as 0 here, whatever the goods line's own hsbz field holds.
        request.appendTag("hsbz", 0);
        request.appendTag("spbm", g.taxCode);
        request.appendTag("zxbm", g.zxCode);
        // Negative yhzcbs becomes an empty tag and 0 or more is sent as is; lslbs goes out under
        // the name slbs, empty below 1.
        if (g.yhzcbs < 0) {
            request.appendTag("yhzcbs", "");
        } else {
            request.appendTag("yhzcbs", g.yhzcbs);
        }
        if (g.lslbs < 1) {
            request.appendTag("slbs", "");
        } else {
            request.appendTag("slbs", g.lslbs);
        }
        request.appendTag("zzstsgl", g.zzstsgl);

        return request;
    }
}
