/*
 * Carries one invoice as plain public fields. These cover type and number codes, seller and buyer
 * identities and bank details, and the people who issued and checked it. They also hold details of
 * an original or voided invoice, the totals as strings, and the list of goods lines. There is no
 * logic beyond toString, which prints most fields and each goods line through
 * TaxGoodsModel.toString.
 */
package com.bralevex.tcbox.flashdrawer.invoice.viewmodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serialization needs every field's value to be serializable, which includes each TaxGoodsModel in
 * goodsList and the objects it holds.
 */
public class TaxInvoiceModel implements Serializable {

    public int kpLx = 0;//开票类型

    public String fpLxDm = "";//发票类型代码
    public String fpdm = "";//发票代码
    public String fphm = "";//发票号码
    public String date = "";//开票日期

    /**
     * Starts as an empty mutable list; assigning another list shares it, so edits through either
     * reference are seen by both.
     */
    public List<TaxGoodsModel> goodsList = new ArrayList<>();//商品列表

    /**
     * Has no explicit initializer, so it starts at 0 like kpLx.
     */
    public int state;// 本地开具的发票状态
    public String time = "";//时间

    public String taxDeviceNo = "";//设备号/税控设备号

    public String payeeOrg = "";//所属机构

    public String xfNsrSbh = "";// 开票单位纳税人识别号
    public String xfNsrMc = "";// 开票单位名称
    public String gfNsrSbh = "";// 购方纳税人识别号
    public String gfNsrMc = "";// 购方单位名称

    public String xxbbh = "";//信息表编号

    public String remark = "";// 备注
    public String payee = "";//收款人
    public String drawer = "";//开票人
    public String receiver = "";//收票人
    public String checker = "";//复核人

    public String gfDzDh = "";// 购方地址电话
    public String gfKhhZh = "";// 购方开户行账号

    public String taxCode = "";//税收分类编码
    public String goodsCode = "";//商品服务码

    public String xfDzDh = "";// 销方地址电话
    public String xfKhhZh = "";// 销方开户行账号
    public String xfSjh = "";// 销方手机号

    public String yfpDm = "";//原发票代码
    public String yfpHm = "";//原发票号码
    public String zfRq = "";//作废日期
    public String zfr = "";//作废人
    /**
     * Totals are held as text, and nothing in this class recomputes them from goodsList, so they
     * must be kept in step by whoever edits the lines.
     */
    public String ykFsJe = "";// 原开发售金额
    public String amount = "";//金额
    public String taxAmount = "";//税额
    public String totalAmount = "";//价税合计
    public String totalAmountCh = "";//价税合计大写
    public String skSbBh = "";//税控设备编号

    @Override
    public String toString() {
        // String concatenation prints a null field as null, and goodsList prints as a bracketed
        // list of each line's own toString.
        return "TaxInvoiceModel{" +
                "kpLx=" + kpLx +
                ", fpLxDm='" + fpLxDm + '\'' +
                ", fpdm='" + fpdm + '\'' +
                ", fphm='" + fphm + '\'' +
                ", date='" + date + '\'' +
                ", goodsList=" + goodsList +
                ", state=" + state +
                ", time='" + time + '\'' +
                ", taxDeviceNo='" + taxDeviceNo + '\'' +
                ", payeeOrg='" + payeeOrg + '\'' +
                ", xfNsrSbh='" + xfNsrSbh + '\'' +
                ", xfNsrMc='" + xfNsrMc + '\'' +
                ", gfNsrSbh='" + gfNsrSbh + '\'' +
                ", gfNsrMc='" + gfNsrMc + '\'' +
                ", remark='" + remark + '\'' +
                ", payee='" + payee + '\'' +
                ", drawer='" + drawer + '\'' +
                ", checker='" + checker + '\'' +
                ", gfDzDh='" + gfDzDh + '\'' +
                ", gfKhhZh='" + gfKhhZh + '\'' +
                ", taxCode='" + taxCode + '\'' +
                ", goodsCode='" + goodsCode + '\'' +
                ", xfDzDh='" + xfDzDh + '\'' +
                ", xfKhhZh='" + xfKhhZh + '\'' +
                ", xfSjh='" + xfSjh + '\'' +
                ", yfpDm='" + yfpDm + '\'' +
                ", yfpHm='" + yfpHm + '\'' +
                ", zfRq='" + zfRq + '\'' +
                ", zfr='" + zfr + '\'' +
                ", ykFsJe='" + ykFsJe + '\'' +
                ", amount='" + amount + '\'' +
                ", taxAmount='" + taxAmount + '\'' +
                ", totalAmount='" + totalAmount + '\'' +
                ", totalAmountCh='" + totalAmountCh + '\'' +
                ", skSbBh='" + skSbBh + '\'' +
                '}';
    }
}
