/*
 * Holds one invoice: buyer and seller identity, type and check codes, billing and check dates,
 * money totals as BigDecimal, and a list of InvoiceItem lines. Alongside the invoice data it
 * carries resultTag, a verification outcome meant to hold one of the three RESULT_ constants,
 * which InvoiceListAdapter turns into a row icon. When parsed with Gson, JSON keys map to the
 * field names as written. InvoiceDetailListFormatter keeps the item list as one JSON string.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class InvoiceData {

    @Expose(deserialize = false, serialize = false)
    private int resultTag;

    /**
     * 验证结果————通过，找到且内容正确
     */
    public static final int RESULT_PASS = 0;

    /**
     * 验证结果————未找到，无法找到对应发票
     */
    public static final int RESULT_NOT_FOUND = 1;

    /**
     * 验证结果————异常，找到对应发票但内容不同
     */
    public static final int RESULT_DIFF = 2;

    /**
     * Returns the stored tag. A new instance holds 0, which equals RESULT_PASS, so a record whose
     * tag was never set reads as passed and InvoiceListAdapter shows the pass icon for it.
     */
    public int getResultTag() {
        return resultTag;
    }

    /**
     * Stores any int without a range check. A value other than 0, 1 or 2 matches no case in
     * InvoiceListAdapter, so the row keeps whatever tag image it showed before.
     */
    public void setResultTag(int resultTag) {
        this.resultTag = resultTag;
    }

    public String getInvoiceDataCode() {
        return invoiceDataCode;
    }

    public void setInvoiceDataCode(String invoiceDataCode) {
        this.invoiceDataCode = invoiceDataCode;
    }

    /**
     * Filled from the JSON key invoiceDataCode under Gson's default field naming; it is a separate
     * field from invoiceTypeCode.
     */
    private String invoiceDataCode;


    @NonNull
    private String invoiceNumber;                        //发票号码
    private String invoiceTypeName;                 //发票种类名称
    private String invoiceTypeCode;                 //发票种类编码
    /**
     * The list shows this as yyyy-MM-dd, or blank when it is null. When parsed by the Gson from
     * GsonConverterFactory, Date fields here go through its registered DateDeserializer.
     */
    private Date billingTime;                       //开票时间
    private Date checkDate;
    private String checkCode;                       //校验码
    private String taxDiskCode;                     //税控密码
    private String purchaserName;                   //购买方名称
    private String taxpayerNumber;                  //购买方纳税人识别号
    private String taxpayerBankAccount;             //购买方银行开户及账号
    private String taxpayerAddressOrId;             //购买方地址及电话
    private String salesName;                       //销售方名称
    private String salesTaxpayerNum;                //销售方纳税人识别号
    private String salesTaxpayerBankAccount;        //销售方银行开户及账号
    private String salesTaxpayerAddress;            //销售方地址及电话
    private BigDecimal totalTaxSum;                      //合计 金额
    private BigDecimal totalTaxNum;                      //合计 税额
    /**
     * Keeps exact decimal value and scale. InvoiceListAdapter prints it with toString, so a parsed
     * 1280.50 shows as ￥1280.50 rather than as a rounded double.
     */
    private BigDecimal totalAmount;                      //金额合计
    private String invoiceRemarks;                  //发票备注
    private String isBillMark;                      //发票作废标志
    private String voidMark;                        //作废标志（未知)
    private String goodsClerk;                      //开票人
    /**
     * Null when the source JSON lacks the key. InvoiceDetailListFormatter turns this list into a
     * JSON string, and turns null, empty or "null" text back into null rather than an empty list.
     */
    private List<InvoiceItem> invoiceDetailData;    //发票项目具体数据

    /**
     * Leaves every reference field null and resultTag at 0; Gson uses this no-arg constructor when
     * it creates instances.
     */
    public InvoiceData() {
    }

    public String getInvoiceTypeName() {
        return invoiceTypeName;
    }

    public void setInvoiceTypeName(String invoiceTypeName) {
        this.invoiceTypeName = invoiceTypeName;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getInvoiceTypeCode() {
        return invoiceTypeCode;
    }

    public void setInvoiceTypeCode(String invoiceTypeCode) {
        this.invoiceTypeCode = invoiceTypeCode;
    }

    public Date getBillingTime() {
        return billingTime;
    }

    public void setBillingTime(Date billingTime) {
        this.billingTime = billingTime;
    }

    public Date getCheckDate() {
        return checkDate;
    }

    public void setCheckDate(Date checkDate) {
        this.checkDate = checkDate;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getTaxDiskCode() {
        return taxDiskCode;
    }

    public void setTaxDiskCode(String taxDiskCode) {
        this.taxDiskCode = taxDiskCode;
    }

    public String getPurchaserName() {
        return purchaserName;
    }

    public void setPurchaserName(String purchaserName) {
        this.purchaserName = purchaserName;
    }

    public String getTaxpayerNumber() {
        return taxpayerNumber;
    }

    public void setTaxpayerNumber(String taxpayerNumber) {
        this.taxpayerNumber = taxpayerNumber;
    }

    public String getTaxpayerBankAccount() {
        return taxpayerBankAccount;
    }

    public void setTaxpayerBankAccount(String taxpayerBankAccount) {
        this.taxpayerBankAccount = taxpayerBankAccount;
    }

    public String getTaxpayerAddressOrId() {
        return taxpayerAddressOrId;
    }

    public void setTaxpayerAddressOrId(String taxpayerAddressOrId) {
        this.taxpayerAddressOrId = taxpayerAddressOrId;
    }

    public String getSalesName() {
        return salesName;
    }

    public void setSalesName(String salesName) {
        this.salesName = salesName;
    }

    public String getSalesTaxpayerNum() {
        return salesTaxpayerNum;
    }

    public void setSalesTaxpayerNum(String salesTaxpayerNum) {
        this.salesTaxpayerNum = salesTaxpayerNum;
    }

    public String getSalesTaxpayerBankAccount() {
        return salesTaxpayerBankAccount;
    }

    public void setSalesTaxpayerBankAccount(String salesTaxpayerBankAccount) {
        this.salesTaxpayerBankAccount = salesTaxpayerBankAccount;
    }

    public String getSalesTaxpayerAddress() {
        return salesTaxpayerAddress;
    }

    public void setSalesTaxpayerAddress(String salesTaxpayerAddress) {
        this.salesTaxpayerAddress = salesTaxpayerAddress;
    }

    public String getInvoiceRemarks() {
        return invoiceRemarks;
    }

    public void setInvoiceRemarks(String invoiceRemarks) {
        this.invoiceRemarks = invoiceRemarks;
    }

    public String getIsBillMark() {
        return isBillMark;
    }

    public void setIsBillMark(String isBillMark) {
        this.isBillMark = isBillMark;
    }

    public String getVoidMark() {
        return voidMark;
    }

    public void setVoidMark(String voidMark) {
        this.voidMark = voidMark;
    }

    public String getGoodsClerk() {
        return goodsClerk;
    }

    public void setGoodsClerk(String goodsClerk) {
        this.goodsClerk = goodsClerk;
    }

    public BigDecimal getTotalTaxSum() {
        return totalTaxSum;
    }

    public void setTotalTaxSum(BigDecimal totalTaxSum) {
        this.totalTaxSum = totalTaxSum;
    }

    public BigDecimal getTotalTaxNum() {
        return totalTaxNum;
    }

    public void setTotalTaxNum(BigDecimal totalTaxNum) {
        this.totalTaxNum = totalTaxNum;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public List<InvoiceItem> getInvoiceDetailData() {
        return invoiceDetailData;
    }

    public void setInvoiceDetailData(List<InvoiceItem> invoiceDetailData) {
        this.invoiceDetailData = invoiceDetailData;
    }

    /**
     * One invoice line, with public fields and matching accessors, so callers can use either. Only
     * sum and tax are BigDecimal, so a non-numeric sum or tax makes Gson parsing fail, while any
     * text in price, number or taxRate is kept as written.
     */
    public static class InvoiceItem {
        public String lineNum;
        public String goodserviceName;
        public String isBillLine;
        public String price;
        public String model;
        public String unit;
        public String number;
        public BigDecimal sum;
        public String taxRate;
        public BigDecimal tax;

        public BigDecimal getTax() {
            return tax;
        }

        public void setTax(BigDecimal tax) {
            this.tax = tax;
        }

        public String getTaxRate() {
            return taxRate;
        }

        public void setTaxRate(String taxRate) {
            this.taxRate = taxRate;
        }

        public BigDecimal getSum() {
            return sum;
        }

        public void setSum(BigDecimal sum) {
            this.sum = sum;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getIsBillLine() {
            return isBillLine;
        }

        public void setIsBillLine(String isBillLine) {
            this.isBillLine = isBillLine;
        }

        public String getGoodserviceName() {
            return goodserviceName;
        }

        public void setGoodserviceName(String goodserviceName) {
            this.goodserviceName = goodserviceName;
        }

        public String getLineNum() {
            return lineNum;
        }

        public void setLineNum(String lineNum) {
            this.lineNum = lineNum;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }

}
