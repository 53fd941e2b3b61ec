/*
 * Builds request XML strings for a tax device and turns its XML replies into model objects. Each
 * build method returns null when TaxDeviceParams is missing or invalid. Otherwise it appends child
 * tags to a fresh XmlBuilder, wraps them with appendParentTag("input", null) and finishes with
 * complete, passing an id attribute. Each public parse method hands the reply to one shared
 * XmlReader together with a handler, which fills ParseResult.data as matching start tags arrive.
 * The method then copies processCode and processText into an ErrorInfo or onto a model object.
 * Three list parsers always return a non-empty list so that this status has somewhere to go.
 */
package com.bralevex.tcbox.taxdevice.protocol;

import com.calnerio.ekaikai.launcher.main.title.XmlBuilder;
import com.bralevex.tcbox.data.ErrorInfo;
import com.bralevex.tcbox.data.Result;
import com.bralevex.tcbox.invoice.model.CurrentInvoiceInfo;
import com.bralevex.tcbox.invoice.model.InvoiceCount;
import com.bralevex.tcbox.invoice.model.InvoicePurchaseInfo;
import com.bralevex.tcbox.invoice.model.InvalidInvoiceEntity;
import com.bralevex.tcbox.invoice.model.TaxInvoice;
import com.bralevex.tcbox.taxation.model.InvoiceStatisticsItem;
import com.bralevex.tcbox.taxation.model.InvoiceStatus;
import com.bralevex.tcbox.taxdevice.model.TaxDeviceParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 税控设备XML报文的构建与解析
 */
@Deprecated
public class TaxDeviceXml {

    /**
     * Single XmlReader instance, created once when the class loads and used by every public parse
     * method in the class.
     */
    private static final XmlReader xmlReader = new XmlReader();

    /**
     * 发票号段查询
     */
    public static String buildGPXX_CXXml(TaxDeviceParams params, String nsrsbh, String fplxdm) {
        // Guard shared by every builder: a null or invalid params object yields null instead of
        // XML, so callers must check the return value before sending it.
        if (params == null || !params.isValid()) {
            return null;
        }

        XmlBuilder xmlBuilder = new XmlBuilder();
        // jqbh is the fixed twelve-digit literal here, not a value from params. sksbbh and sksbkl
        // come from params, and nsrsbh and fplxdm come from the caller.
        xmlBuilder.appendTag("jqbh", "000000000000");
        xmlBuilder.appendTag("nsrsbh", nsrsbh);
        xmlBuilder.appendTag("sksbbh", params.sksbbh);
        xmlBuilder.appendTag("sksbkl", params.sksbkl);
        xmlBuilder.appendTag("fplxdm", fplxdm);
        // Tags are appended first, then wrapped and completed in that order. Every builder in the
        // class follows this sequence, and the id passed to complete is what tells the requests
        // apart.
        xmlBuilder.appendParentTag("input", null);
        xmlBuilder.complete("id=\"gpxx_cx\"");
        return xmlBuilder.toString();
    }

    /**
     * InvoiceGroupListHandler collects one InvoicePurchaseInfo per group element into an
     * ArrayList. That list is passed on as a raw List, together with an ErrorInfo built from the
     * reply's process code and text.
     */
    public static Result<InvoicePurchaseInfo> parseGPXX_CXResult(String xml) {
        XmlParser.ParseResult parseResult = xmlReader.parse(xml, new InvoiceGroupListHandler());
        return new Result<>((List) parseResult.data, new ErrorInfo(parseResult.processCode, parseResult.processText));
    }

    /**
     * Reads one group element into an InvoicePurchaseInfo. The parser must be positioned on that
     * group's start tag, and on return it sits on the group's end tag, so the caller can carry on
     * with the next sibling. Six child tags are mapped by name, and any other child is skipped
     * whole.
     */
    protected static InvoicePurchaseInfo parseTicketInfoGroup(XmlReader reader, String namespace) throws IOException, XmlPullParserException {
        InvoicePurchaseInfo model = new InvoicePurchaseInfo();
        XmlPullParser parser = reader.getParser();
        // require throws XmlPullParserException unless the current event is the start tag of group
        // in the given namespace.
        parser.require(XmlPullParser.START_TAG, namespace, "group");
        // The loop stops at the first END_TAG it meets. That is the group's own end tag only
        // because each child is fully consumed by readTextOfTag or skip before next is called
        // again.
        while (parser.next() != XmlPullParser.END_TAG) {
            // Text, whitespace and other events that are not start tags between children are
            // passed over.
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String tagName = parser.getName();
            // Each recognised child is read as plain text; if a tag appears twice, the later value
            // overwrites the earlier one.
            if (tagName.equals("fplx_dm")) {
                model.fplx_dm = reader.readTextOfTag(namespace, tagName);
            } else if (tagName.equals("fpdm")) {
                model.fpdm = reader.readTextOfTag(namespace, tagName);
            } else if (tagName.equals("fphm_q")) {
                model.fphm_q = reader.readTextOfTag(namespace, tagName);
            } else if (tagName.equals("fphm_z")) {
                model.fphm_z = reader.readTextOfTag(namespace, tagName);
            } else if (tagName.equals("fs")) {
                model.fs = reader.readTextOfTag(namespace, tagName);
            } else if (tagName.equals("gpzt")) {
                model.gpzt = reader.readTextOfTag(namespace, tagName);
            } else {
                // Unknown children are skipped together with their content, so their end tags
                // cannot stop the loop early.
                reader.skip(namespace);
            }
        }

        return model;
    }

    /**
     * 查询未发送发票
     */
    public static String buildQueryNoSendInvoice(TaxDeviceParams params,String fplxdm,String nsrsbh) {
        // Sends the same five tags in the same order as the gpxx_cx request, and only the id
        // differs. Note that fplxdm comes before nsrsbh in this parameter list, the reverse of
        // buildGPXX_CXXml.
        if (params == null || !params.isValid()) {
            return null;
        }
        XmlBuilder xmlBuilder = new XmlBuilder();
        xmlBuilder.appendTag("jqbh", "000000000000");
        xmlBuilder.appendTag("nsrsbh", nsrsbh);
        xmlBuilder.appendTag("sksbbh", params.sksbbh);
        xmlBuilder.appendTag("sksbkl", params.sksbkl);
        xmlBuilder.appendTag("fplxdm", fplxdm);
        xmlBuilder.appendParentTag("input", null);
        xmlBuilder.complete("id=\"TCWSCFPCX\"");
        return xmlBuilder.toString();
    }

    /**
     * 向税务盘上传未发送发票
     */
    public static String buildTcSdFpScXml(TaxDeviceParams params,String fplxdm,int zs) {
        if (params == null || !params.isValid()) {
            return null;
        }
        XmlBuilder xmlBuilder = new XmlBuilder();
        // This request carries neither nsrsbh nor sksbbh; only sksbkl is taken from params.
        xmlBuilder.appendTag("jqbh", "000000000000");
        xmlBuilder.appendTag("sksbkl", params.sksbkl);
        xmlBuilder.appendTag("fplxdm", fplxdm);
        // sclx is fixed to 1 for every call. wscfpzs takes zs exactly as given, so zero or
        // negative counts are sent unchanged.
        xmlBuilder.appendTag("sclx", "1");
        xmlBuilder.appendTag("wscfpzs", zs);
        xmlBuilder.appendParentTag("input", null);
        xmlBuilder.complete("id=\"TCSDFPSC\"");
        return xmlBuilder.toString();
    }


    /**
     * 作废发票
     */
    public static String buildNullInvoiceCalcel(TaxDeviceParams params,String nsrsbh,String zfr,String fpdm,String fphm,int zflx,String fplxdm,String hjje){
        if(params==null || !params.isValid()){
            return null;
        }
        XmlBuilder xmlBuilder = new XmlBuilder();
        // fpqqlsh is read from the clock in milliseconds at build time, so building the same
        // cancellation again gives a different value.
        xmlBuilder.appendTag("fpqqlsh",System.currentTimeMillis());
        xmlBuilder.appendTag("jqbh", "000000000000");
        xmlBuilder.appendTag("nsrsbh", nsrsbh);
        xmlBuilder.appendTag("sksbbh", params.sksbbh);
        xmlBuilder.appendTag("sksbkl", params.sksbkl);
        // zskl also comes from params. Only this builder, buildTCSJCBXml, buildTCJKHCXml and
        // buildTCWSGPXml send it.
        xmlBuilder.appendTag("zskl", params.zskl);
        // A null or empty fplxdm falls back to 025. Any other value, even one made only of spaces,
        // is sent unchanged.
        if(fplxdm!=null && !fplxdm.isEmpty()) {
            xmlBuilder.appendTag("fplxdm", fplxdm);
        }else{
            xmlBuilder.appendTag("fplxdm", "025");//默认值
        }
        xmlBuilder.appendTag("zflx",zflx);
        // With zflx 0 the fpdm and fphm tags are left out entirely. Any other zflx, for example 1,
        // adds both tags between zflx and hjje.
        if(zflx!=0){
            xmlBuilder.appendTag("fpdm",fpdm);
            xmlBuilder.appendTag("fphm",fphm);
        }
        // hjje and then zfr always follow, whatever zflx is.
        xmlBuilder.appendTag("hjje",hjje);
        xmlBuilder.appendTag("zfr",zfr);
        xmlBuilder.appendParentTag("input", null);
        xmlBuilder.complete("id=\"FPZF\"");
        return xmlBuilder.toString();
    }

    /**
     * 读当前发票信息
     */
    public static String buildTCDQFPXXXml(TaxDeviceParams params, String nsrsbh, String fplxdm) {
        // Same five tags as the gpxx_cx request, sent under the id TCDQFPXX.
        if (params == null || !params.isValid()) {
            return null;
        }
        XmlBuilder xmlBuilder = new XmlBuilder();
        xmlBuilder.appendTag("jqbh", "000000000000");
        xmlBuilder.appendTag("nsrsbh", nsrsbh);
        xmlBuilder.appendTag("sksbbh", params.sksbbh);
        xmlBuilder.appendTag("sksbkl", params.sksbkl);
        xmlBuilder.appendTag("fplxdm", fplxdm);
        xmlBuilder.appendParentTag("input", null);
        xmlBuilder.complete("id=\"TCDQFPXX\"");
        return xmlBuilder.toString();
    }

    /**
     * CurrentInvoiceHandler fills a single CurrentInvoiceInfo tag by tag. The cast gives null if
     * the handler never ran.
     */
    public static Result<CurrentInvoiceInfo> parseTCDQFPXXResult(String xml) {
        XmlParser.ParseResult parseResult = xmlReader.parse(xml, new CurrentInvoiceHandler());
        return new Result<>((CurrentInvoiceInfo) parseResult.data, new ErrorInfo(parseResult.processCode, parseResult.processText));
    }

    /**
     * InvoiceCountHandler fills count from the wscfpsl tag. The process code and text travel in
     * the Result's ErrorInfo.
     */
    public static Result<InvoiceCount> parseTcWscFpCxResult(String xml) {
        XmlParser.ParseResult parseResult = xmlReader.parse(xml, new InvoiceCountHandler());
        return new Result<>((InvoiceCount) parseResult.data, new ErrorInfo(parseResult.processCode, parseResult.processText));
    }

    /**
     * 读报税盘信息
     */
    public static String buildTcBspGpXml(TaxDeviceParams params,String fplxdm) {
        if (params == null || !params.isValid()) {
            return null;
        }
        // No nsrsbh or sksbbh tag is sent here. bspbh and bspkl are always appended with empty
        // content, not with values from params.
        XmlBuilder xmlBuilder = new XmlBuilder();
        xmlBuilder.appendTag("jqbh", "000000000000");
        xmlBuilder.appendTag("sksbkl", params.sksbkl);
        xmlBuilder.appendTag("fplxdm",fplxdm);
        xmlBuilder.appendTag("bspbh", "");
        xmlBuilder.appendTag("bspkl", "");
        xmlBuilder.appendParentTag("input", null);
        xmlBuilder.complete("id=\"TCBSPGP\"");
        return xmlBuilder.toString();
    }

    /**
     * 发票统计信息查询
     * @param qsrq 起始日期
     * @param zzrq 终止日期
     */
    public static String buildInvoiceStatisticsXml(TaxDeviceParams params,String qsrq, String zzrq,String nsrsbh,String fplxdm) {
        if (params == null || !params.isValid()) {
            return null;
        }
        XmlBuilder xmlBuilder = new XmlBuilder();
        xmlBuilder.appendTag("jqbh", "000000000000");
        xmlBuilder.appendTag("nsrsbh", nsrsbh);
        xmlBuilder.appendTag("sksbbh", params.sksbbh);
        xmlBuilder.appendTag("sksbkl", params.sksbkl);
        xmlBuilder.appendTag("fplxdm", fplxdm);
        // qsrq and zzrq follow the common five tags and are sent without any check of format or
        // order.
        xmlBuilder.appendTag("qsrq", qsrq);
        xmlBuilder.appendTag("zzrq", zzrq);
        xmlBuilder.appendParentTag("input", null);
        xmlBuilder.complete("id=\"TJXXCX\"");
        return xmlBuilder.toString();
    }

    /**
     * 上传报税信息
     */
    public static String buildTCSJCBXml(TaxDeviceParams params,int czlx,String fplxdm,String bspbh,String bspkl) {
        if (params == null || !params.isValid()) {
            return null;
        }
        XmlBuilder xmlBuilder = new XmlBuilder();
        // Seven tags in a fixed order: sksbkl and zskl come from params, bspbh and bspkl from the
        // caller, and czlx is written last as an int.
        xmlBuilder.appendTag("jqbh", "000000000000");
        xmlBuilder.appendTag("sksbkl", params.sksbkl);
        xmlBuilder.appendTag("fplxdm", fplxdm);
        xmlBuilder.appendTag("zskl", params.zskl);
        xmlBuilder.appendTag("bspbh", bspbh);
        xmlBuilder.appendTag("bspkl", bspkl);
        xmlBuilder.appendTag("czlx", czlx);
        xmlBuilder.appendParentTag("input", null);
        xmlBuilder.complete("id=\"TCSJCB\"");
        return xmlBuilder.toString();
    }

    /**
     * 生成 TCJKHC 请求报文
     */
    public static String buildTCJKHCXml(TaxDeviceParams params,int czlx,String fplxdm,String bspbh,String bspkl) {
        if (params == null || !params.isValid()) {
            return null;
        }
        // For the same arguments this produces exactly the body of buildTCSJCBXml; the two differ
        // only in the id given to complete.
        XmlBuilder xmlBuilder = new XmlBuilder();
        xmlBuilder.appendTag("jqbh", "000000000000");
        xmlBuilder.appendTag("sksbkl", params.sksbkl);
        xmlBuilder.appendTag("fplxdm", fplxdm);
        xmlBuilder.appendTag("zskl", params.zskl);
        xmlBuilder.appendTag("bspbh", bspbh);
        xmlBuilder.appendTag("bspkl", bspkl);
        xmlBuilder.appendTag("czlx", czlx);
        xmlBuilder.appendParentTag("input", null);
        xmlBuilder.complete("id=\"TCJKHC\"");
        return xmlBuilder.toString();
    }

    /**
     * 读数据汇总标志
     */
    public static String buildTCCBZTHDXml(TaxDeviceParams params,String fplxdm) {
        if (params == null || !params.isValid()) {
            return null;
        }
        XmlBuilder xmlBuilder = new XmlBuilder();
        // Here the fixed literal goes into sksbbh, and no jqbh tag is sent at all.
        // buildTCCBZTSZXml does the same.
        xmlBuilder.appendTag("sksbbh", "000000000000");
        xmlBuilder.appendTag("sksbkl", params.sksbkl);
        xmlBuilder.appendTag("fplxdm", fplxdm);
        xmlBuilder.appendParentTag("input", null);
        xmlBuilder.complete("id=\"TCCBZTHD\"");
        return xmlBuilder.toString();
    }

    //调用TCCBZTHD接口读出的数据汇总标志
    public static synchronized InvoiceStatus parseTCCBZTHDResult(String xml) {
        // CbfxsdztHandler fills cbfxsdzt. Because this method is static synchronized, concurrent
        // calls to it wait on the TaxDeviceXml class lock.
        XmlParser.ParseResult parseResult = xmlReader.parse(xml, new CbfxsdztHandler());
        // If no start tag reached the handler, a blank InvoiceStatus is created. The method
        // therefore never returns null and always carries returncode and returnmsg.
        InvoiceStatus model = parseResult.data != null ? (InvoiceStatus) parseResult.data : new InvoiceStatus();
        model.returncode = parseResult.processCode;
        model.returnmsg = parseResult.processText;
        return model;
    }

    //调用 TCCBZTSZ接口 设置数据汇总标志
    public static String buildTCCBZTSZXml(TaxDeviceParams params,String fplxdm,int cbfxsdzt) {
        if (params == null || !params.isValid()) {
            return null;
        }
        XmlBuilder xmlBuilder = new XmlBuilder();
        xmlBuilder.appendTag("sksbbh", "000000000000");
        xmlBuilder.appendTag("sksbkl", params.sksbkl);
        xmlBuilder.appendTag("fplxdm", fplxdm);
        // cbfxsdzt is written as the int given, with no check of its range.
        xmlBuilder.appendTag("cbfxsdzt", cbfxsdzt);
        xmlBuilder.appendParentTag("input", null);
        xmlBuilder.complete("id=\"TCCBZTSZ\"");
        return xmlBuilder.toString();
    }

    //查询开票信息，结果至少含一个元素，用于带回返回码和返回信息
    public static List<TaxInvoice> parseQueryTaxReturnResult(String xml) {
        // QueryTaxReturnHandler only creates an empty list and reads no tags. With it the list
        // stays empty, and the result is one blank TaxInvoice holding the status.
        XmlParser.ParseResult parseResult = xmlReader.parse(xml, new QueryTaxReturnHandler());
        // A null data, which happens when no start tag reached the handler, is replaced by a new
        // empty list.
        List<TaxInvoice> taxInvoices = parseResult.data != null ? (List<TaxInvoice>) parseResult.data : new ArrayList<TaxInvoice>();
        if (taxInvoices.isEmpty()) {
            taxInvoices.add(new TaxInvoice());
        }
        // The first element carries errorNo and errorMessage, so callers read the status from
        // index 0.
        TaxInvoice invoice = taxInvoices.get(0);
        invoice.errorNo = parseResult.processCode;
        invoice.errorMessage = parseResult.processText;
        return taxInvoices;
    }

    //只有运行状态的xml结果解析
    public static ErrorInfo parseOnlyStatusResult(String xml) {
        // Only processCode and processText are kept; whatever the default handler leaves in data
        // is ignored.
        XmlParser.ParseResult parseResult = xmlReader.parse(xml, new XmlReader.DefaultTagHandler());
        return new ErrorInfo(parseResult.processCode, parseResult.processText);
    }

    //调用TCWSGP接口
    public static String buildTCWSGPXml(TaxDeviceParams params,String fplxdm,String fpdm,String fpqshm,String fpzzhm,int zfs) {
        if (params == null || !params.isValid()) {
            return null;
        }
        XmlBuilder xmlBuilder = new XmlBuilder();
        xmlBuilder.appendTag("jqbh", "000000000000");
        xmlBuilder.appendTag("sksbkl", params.sksbkl);
        xmlBuilder.appendTag("fplxdm", fplxdm);
        xmlBuilder.appendTag("zskl", params.zskl);
        // fpdm, fpqshm and fpzzhm are sent as given and zfs as an int. No relation between the
        // start number, end number and zfs is checked here.
        xmlBuilder.appendTag("fpdm", fpdm);
        xmlBuilder.appendTag("fpqshm", fpqshm);
        xmlBuilder.appendTag("fpzzhm", fpzzhm);
        xmlBuilder.appendTag("zfs", zfs);
        xmlBuilder.appendParentTag("input", null);
        xmlBuilder.complete("id=\"TCWSGP\"");
        return xmlBuilder.toString();
    }

    //获取网标信息
    public static ErrorInfo parseGetNetInvoiceInfoResult(String xml) {
        // NetInvoiceInfoHandler reads no tags, so only the reply's status code and text reach the
        // caller.
        XmlParser.ParseResult parseResult = xmlReader.parse(xml, new NetInvoiceInfoHandler());
        return new ErrorInfo(parseResult.processCode, parseResult.processText);
    }

    //上传报税信息（调用TCSJCB接口）
    public static ErrorInfo parseTCSJCBResult(String xml) {
        // SjcbResultHandler reads nothing, so the ErrorInfo is the whole result.
        XmlParser.ParseResult parseResult = xmlReader.parse(xml, new SjcbResultHandler());
        return new ErrorInfo(parseResult.processCode, parseResult.processText);
    }

    //统计信息查询（调用TJXXCX接口）
    public static List<InvoiceStatisticsItem> parseQueryStatisticsNumberResult(String xml) {
        // StatisticsNumberHandler replaces data with the groups found under tjxx only when there
        // is at least one. Otherwise the empty list it created stays in place.
        XmlParser.ParseResult parseResult = xmlReader.parse(xml, new StatisticsNumberHandler());
        List<InvoiceStatisticsItem> invoiceStatisticsItems = parseResult.data != null ? (List<InvoiceStatisticsItem>) parseResult.data : new ArrayList<InvoiceStatisticsItem>();
        // An empty or missing list gets one blank InvoiceStatisticsItem, so index 0 always exists
        // to carry returncode and returnmsg.
        if (invoiceStatisticsItems.isEmpty()) {
            invoiceStatisticsItems.add(new InvoiceStatisticsItem());
        }
        InvoiceStatisticsItem model = invoiceStatisticsItems.get(0);
        model.returncode = parseResult.processCode;
        model.returnmsg = parseResult.processText;
        return invoiceStatisticsItems;
    }

    //作废发票结果解析
    public static List<InvalidInvoiceEntity> parseNullInvoiceNumberResult(String xml) {
        // Gives the same guarantee as the statistics parser: at least one InvalidInvoiceEntity
        // comes back, and the first one carries errorNo and errorMessage.
        XmlParser.ParseResult parseResult = xmlReader.parse(xml, new InvalidInvoiceHandler());
        List<InvalidInvoiceEntity> data = parseResult.data != null ? (List<InvalidInvoiceEntity>) parseResult.data : new ArrayList<InvalidInvoiceEntity>();
        if (data.isEmpty()) {
            data.add(new InvalidInvoiceEntity());
        }
        InvalidInvoiceEntity item = data.get(0);
        item.errorNo = parseResult.processCode;
        item.errorMessage = parseResult.processText;
        return data;
    }

    //读数据汇总标志
    private static class CbfxsdztHandler implements XmlParser.StartTagHandler {
        /**
         * Creates the InvoiceStatus on the first start tag seen, so data is non-null after any
         * tag. Only cbfxsdzt is read, as an int, and only that tag returns true.
         */
        @Override
        public boolean onStartTag(XmlReader reader, String namespace, String tagName, XmlParser.ParseResult result) throws IOException, XmlPullParserException {
            if (result.data == null) result.data = new InvoiceStatus();
            InvoiceStatus model = (InvoiceStatus) result.data;
            if (tagName.equals("cbfxsdzt")) {
                model.cbfxsdzt = reader.readIntOfTag(namespace, tagName);
                return true;
            } else {
                return false;
            }
        }
    }

    //统计信息查询
    private static class StatisticsNumberHandler implements XmlParser.StartTagHandler {

        /**
         * Starts data as an empty list, then on tjxx parses all its group children. A tjxx with no
         * groups leaves the empty list in place.
         */
        @Override
        public boolean onStartTag(XmlReader reader, String namespace, String tagName, XmlParser.ParseResult result) throws IOException, XmlPullParserException {
            if (result.data == null) result.data = new ArrayList<InvoiceStatisticsItem>();
            if (tagName.equals("tjxx")) {
                List<InvoiceStatisticsItem> models = parseStatisticsGroups(reader, namespace);
                if (models.size() > 0) {
                    result.data = models;
                }
                return true;
            } else {
                return false;
            }
        }
    }

    //作废发票查询
    private static class InvalidInvoiceHandler implements XmlParser.StartTagHandler {
        /**
         * Prepares an empty list and hands the FPZF element to parseInvalidInvoiceGroup. data is
         * replaced only by a non-empty list.
         */
        @Override
        public boolean onStartTag(XmlReader reader, String namespace, String tagName, XmlParser.ParseResult result) throws IOException, XmlPullParserException {
            if (result.data == null) result.data = new ArrayList<InvalidInvoiceEntity>();
            if (tagName.equals("FPZF")) {
                List<InvalidInvoiceEntity> models = parseInvalidInvoiceGroup(reader, namespace);
                if (models.size() > 0) {
                    result.data = models;
                }
                return true;
            } else {
                return false;
            }
        }

        /**
         * Requires the parser to be on the FPZF start tag. It consumes each child with skip until
         * the matching end tag, so the parser is left on FPZF's end tag when the handler returns
         * true.
         */
        protected List<InvalidInvoiceEntity> parseInvalidInvoiceGroup(XmlReader reader, String namespace) throws IOException, XmlPullParserException {
            List<InvalidInvoiceEntity> entities = new ArrayList<InvalidInvoiceEntity>();
            XmlPullParser parser = reader.getParser();
            parser.require(XmlPullParser.START_TAG, namespace, "FPZF");
            while (parser.next() != XmlPullParser.END_TAG) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                reader.skip(namespace);
            }
            return entities;
        }
    }

    //上传报税信息
    private static class SjcbResultHandler implements XmlParser.StartTagHandler {

        /**
         * Returns false for every tag and never sets data.
         */
        @Override
        public boolean onStartTag(XmlReader reader, String namespace, String tagName, XmlParser.ParseResult result) {
            return false;
        }
    }

    //获取网标信息
    private static class NetInvoiceInfoHandler implements XmlParser.StartTagHandler {

        /**
         * Returns false for every tag and never sets data, so the caller gets only the status.
         */
        @Override
        public boolean onStartTag(XmlReader reader, String namespace, String tagName, XmlParser.ParseResult result) {
            return false;
        }
    }

    //查询开票信息，只准备空列表
    private static class QueryTaxReturnHandler implements XmlParser.StartTagHandler {

        /**
         * Returns false for every tag, after making sure data holds an empty TaxInvoice list.
         */
        @Override
        public boolean onStartTag(XmlReader reader, String namespace, String tagName, XmlParser.ParseResult result) {
            if (result.data == null) result.data = new ArrayList<TaxInvoice>();
            return false;
        }
    }

    /**
     * data becomes an InvoiceCount on the first start tag. Only wscfpsl is read, through
     * readIntOfTag, and every other tag returns false.
     */
    private static class InvoiceCountHandler implements XmlParser.StartTagHandler {

        @Override
        public boolean onStartTag(XmlReader reader, String namespace, String tagName, XmlParser.ParseResult result) throws IOException, XmlPullParserException {
            if (result.data == null) result.data = new InvoiceCount();
            if (tagName.equals("wscfpsl")) {
                ((InvoiceCount) result.data).count = reader.readIntOfTag(namespace, tagName);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Fills one CurrentInvoiceInfo. Each recognised tag is read into its field and returns true,
     * while the final else returns false for any other tag.
     */
    private static class CurrentInvoiceHandler implements XmlParser.StartTagHandler {
        /**
         * Pattern for dqsz: a four-digit year, then two digits each for month, day, hour, minute
         * and second, fourteen digits in all with no separators.
         */
        private final String dateFormat = "yyyyMMddHHmmss";

        @Override
        public boolean onStartTag(XmlReader reader, String namespace, String tagName, XmlParser.ParseResult result) throws IOException, XmlPullParserException {
            if (result.data == null) result.data = new CurrentInvoiceInfo();
            CurrentInvoiceInfo model = (CurrentInvoiceInfo) result.data;
            if (tagName.equals("fplxdm")) {
                model.fplxdm = reader.readTextOfTag(namespace, tagName);
            } else if (tagName.equals("dqfpdm")) {
                model.dqfpdm = reader.readTextOfTag(namespace, tagName);
            } else if (tagName.equals("dqfphm")) {
                model.dqfphm = reader.readTextOfTag(namespace, tagName);
            } else if (tagName.equals("dqsz")) {
                model.dqsz = reader.readDateOfTag(namespace, tagName, dateFormat);
            } else if (tagName.equals("zsyfs")) {
                // zsyfs is stored in the syfs field. Empty text leaves syfs unchanged, and "12"
                // gives 12, but non-numeric text such as "1a" makes Integer.valueOf throw
                // NumberFormatException.
                String text = reader.readTextOfTag(namespace, tagName);
                if (!text.isEmpty()) {
                    model.syfs = Integer.valueOf(text);
                }
            } else {
                return false;
            }
            return true;
        }
    }

    /**
     * Each group element becomes one InvoicePurchaseInfo, appended in document order, so two group
     * elements yield a list of two. Any other tag returns false.
     */
    private static class InvoiceGroupListHandler implements XmlParser.StartTagHandler {
        @Override
        public boolean onStartTag(XmlReader reader, String namespace, String tagName, XmlParser.ParseResult result) throws IOException, XmlPullParserException {
            if (result.data == null) result.data = new ArrayList<InvoicePurchaseInfo>();
            if (tagName.equals("group")) {
                // parseTicketInfoGroup consumes the whole group and leaves the parser on its end
                // tag before true is returned.
                InvoicePurchaseInfo model = TaxDeviceXml.parseTicketInfoGroup(reader, namespace);
                ((ArrayList<InvoicePurchaseInfo>) result.data).add(model);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Collects every group child of a tjxx element in document order. The parser must start on the
     * tjxx start tag, and it ends on that element's end tag.
     */
    protected static List<InvoiceStatisticsItem> parseStatisticsGroups(XmlReader reader, String namespace) throws IOException, XmlPullParserException {
        List<InvoiceStatisticsItem> models = new ArrayList<InvoiceStatisticsItem>();
        XmlPullParser parser = reader.getParser();
        parser.require(XmlPullParser.START_TAG, namespace, "tjxx");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String tagName = parser.getName();
            // Children other than group, and anything nested in them, are skipped whole, so the
            // loop stops only at tjxx's end tag.
            if (tagName.equals("group")) {
                InvoiceStatisticsItem model = parseStatisticsGroup(reader, namespace);
                models.add(model);
            } else {
                reader.skip(namespace);
            }

        }
        return models;
    }

    /**
     * Reads one statistics group. Eleven tags keep their raw text, and the eight tags ending in
     * ljje or ljse go through readDoubleOfTag. A tag missing from the group leaves its field at
     * the default of a new InvoiceStatisticsItem.
     */
    protected static InvoiceStatisticsItem parseStatisticsGroup(XmlReader reader, String namespace) throws IOException, XmlPullParserException {
        InvoiceStatisticsItem model = new InvoiceStatisticsItem();
        XmlPullParser parser = reader.getParser();
        parser.require(XmlPullParser.START_TAG, namespace, "group");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String tagName = parser.getName();
            if (tagName.equals("qsrq")) {
                model.qsrq = reader.readTextOfTag(namespace, tagName);
            } else if (tagName.equals("jzrq")) {
                model.jzrq = reader.readTextOfTag(namespace, tagName);
            } else if (tagName.equals("qckcfs")) {
                model.qckcfs = reader.readTextOfTag(namespace, tagName);
            } else if (tagName.equals("lgfpfs")) {
                model.lgfpfs = reader.readTextOfTag(namespace, tagName);
            } else if (tagName.equals("thfpfs")) {
                model.thfpfs = reader.readTextOfTag(namespace, tagName);
            } else if (tagName.equals("zsfpfs")) {
                model.zsfpfs = reader.readTextOfTag(namespace, tagName);
            } else if (tagName.equals("zffpfs")) {
                model.zffpfs = reader.readTextOfTag(namespace, tagName);
            } else if (tagName.equals("fsfpfs")) {
                model.fsfpfs = reader.readTextOfTag(namespace, tagName);
            } else if (tagName.equals("fffpfs")) {
                model.fffpfs = reader.readTextOfTag(namespace, tagName);
            } else if (tagName.equals("kffpfs")) {
                model.kffpfs = reader.readTextOfTag(namespace, tagName);
            } else if (tagName.equals("qmkcfs")) {
                model.qmkcfs = reader.readTextOfTag(namespace, tagName);
            } else if (tagName.equals("zsfpljje")) {
                // From here on the recognised tags are read as doubles instead of text.
                model.zsfpljje = reader.readDoubleOfTag(namespace, tagName);
            } else if (tagName.equals("zsfpljse")) {
                model.zsfpljse = reader.readDoubleOfTag(namespace, tagName);
            } else if (tagName.equals("zffpljje")) {
                model.zffpljje = reader.readDoubleOfTag(namespace, tagName);
            } else if (tagName.equals("zffpljse")) {
                model.zffpljse = reader.readDoubleOfTag(namespace, tagName);
            } else if (tagName.equals("fsfpljje")) {
                model.fsfpljje = reader.readDoubleOfTag(namespace, tagName);
            } else if (tagName.equals("fsfpljse")) {
                model.fsfpljse = reader.readDoubleOfTag(namespace, tagName);
            } else if (tagName.equals("fffpljje")) {
                model.fffpljje = reader.readDoubleOfTag(namespace, tagName);
            } else if (tagName.equals("fffpljse")) {
                model.fffpljse = reader.readDoubleOfTag(namespace, tagName);
            } else {
                // Unknown tags are skipped together with their content, which keeps the parser in
                // step for the loop's END_TAG test.
                reader.skip(namespace);
            }
        }

        return model;
    }
}
