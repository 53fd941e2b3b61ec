/*
 * Holds the fields of an invoice being issued together with its goods lines, and keeps amount, tax
 * and total as sums that only updateAmount refreshes. Callers add or edit lines through the list
 * from getTaxGoods and then call updateAmount, since the totals don't follow the list on their
 * own. filloutTitle and filloutNumber set their two fields as pairs, isValid checks the fields
 * needed before issuing, and kpLx decides whether the invoice counts as positive.
 */
package com.bralevex.tcbox.invoice.model;

import android.text.TextUtils;

import com.bralevex.tcbox.goods.model.TaxGoods;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An invoice being filled out and issued: type, seller, buyer, goods lines with their totals,
 * operators, and the code and number the device gives it.
 */
public class Invoice {
    /**
     * Must be non-empty for isValid to pass.
     */
    private String fpLxDm = "";
    /**
     * 0 marks a positive invoice in isZhengShuPiao; every other value counts as not positive.
     */
    private int kpLx = 0;
    /**
     * Must be non-empty for isValid to pass.
     */
    private String nsrSbh = "";
    private String nsrMc = "";
    private String kpJh = "";
    /**
     * Set together with gfNsrMc by filloutTitle, from its taxCode argument.
     */
    private String gfNsrSbh = "";
    /**
     * Set from filloutTitle's name argument; isValid needs it non-empty.
     */
    private String gfNsrMc = "";
    private String gfSjh = "";
    private String gfDzDh = "";
    private String gfKhhZh = "";
    private String xfSjh = "";
    private String xfDzDh = "";
    private String xfKhhZh = "";
    private String spbmBbh = "";
    private String remark = "";
    private String payee = "";
    private String drawer = "";
    private String rechecker = "";
    private String yfpDm = "";
    private String yfpHm = "";
    /**
     * Set together with invoiceNumber by filloutNumber.
     */
    private String invoiceCode = "";
    private String invoiceNumber = "";
    private int hsSlBs = 0;
    private String xxbbh = "";
    private BigDecimal dzKpXe = BigDecimal.ZERO;
    /**
     * Null until setMakeDate is called, so readers must handle a missing date.
     */
    private Date makeDate = null;
    /**
     * Final and handed out as is by getTaxGoods, so its contents change only through callers;
     * isValid needs at least one line.
     */
    private final List<TaxGoods> taxGoods = new ArrayList<>();
    /**
     * Cached sums of the goods lines; they stay at zero, or at the last updateAmount result, until
     * updateAmount runs again.
     */
    private BigDecimal amount = BigDecimal.ZERO;
    private BigDecimal taxAmount = BigDecimal.ZERO;
    private BigDecimal totalAmount = BigDecimal.ZERO;

    public String getFpLxDm() {
        return fpLxDm;
    }

    public void setFpLxDm(String fpLxDm) {
        this.fpLxDm = fpLxDm;
    }

    public int getKpLx() {
        return kpLx;
    }

    public void setKpLx(int kpLx) {
        this.kpLx = kpLx;
    }

    public String getNsrSbh() {
        return nsrSbh;
    }

    public void setNsrSbh(String nsrSbh) {
        this.nsrSbh = nsrSbh;
    }

    public String getNsrMc() {
        return nsrMc;
    }

    public void setNsrMc(String nsrMc) {
        this.nsrMc = nsrMc;
    }

    public String getKpJh() {
        return kpJh;
    }

    public void setKpJh(String kpJh) {
        this.kpJh = kpJh;
    }

    public String getGfNsrSbh() {
        return gfNsrSbh;
    }

    public void setGfNsrSbh(String gfNsrSbh) {
        this.gfNsrSbh = gfNsrSbh;
    }

    public String getGfNsrMc() {
        return gfNsrMc;
    }

    public void setGfNsrMc(String gfNsrMc) {
        this.gfNsrMc = gfNsrMc;
    }

    public String getGfSjh() {
        return gfSjh;
    }

    public void setGfSjh(String gfSjh) {
        this.gfSjh = gfSjh;
    }

    public String getGfDzDh() {
        return gfDzDh;
    }

    public void setGfDzDh(String gfDzDh) {
        this.gfDzDh = gfDzDh;
    }

    public String getGfKhhZh() {
        return gfKhhZh;
    }

    public void setGfKhhZh(String gfKhhZh) {
        this.gfKhhZh = gfKhhZh;
    }

    public String getXfSjh() {
        return xfSjh;
    }

    public void setXfSjh(String xfSjh) {
        this.xfSjh = xfSjh;
    }

    public String getXfDzDh() {
        return xfDzDh;
    }

    public void setXfDzDh(String xfDzDh) {
        this.xfDzDh = xfDzDh;
    }

    public String getXfKhhZh() {
        return xfKhhZh;
    }

    public void setXfKhhZh(String xfKhhZh) {
        this.xfKhhZh = xfKhhZh;
    }

    public String getSpbmBbh() {
        return spbmBbh;
    }

    public void setSpbmBbh(String spbmBbh) {
        this.spbmBbh = spbmBbh;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPayee() {
        return payee;
    }

    public void setPayee(String payee) {
        this.payee = payee;
    }

    public String getDrawer() {
        return drawer;
    }

    public void setDrawer(String drawer) {
        this.drawer = drawer;
    }

    public String getRechecker() {
        return rechecker;
    }

    public void setRechecker(String rechecker) {
        this.rechecker = rechecker;
    }

    public String getYfpDm() {
        return yfpDm;
    }

    public void setYfpDm(String yfpDm) {
        this.yfpDm = yfpDm;
    }

    public String getYfpHm() {
        return yfpHm;
    }

    public void setYfpHm(String yfpHm) {
        this.yfpHm = yfpHm;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public int getHsSlBs() {
        return hsSlBs;
    }

    public void setHsSlBs(int hsSlBs) {
        this.hsSlBs = hsSlBs;
    }

    public String getXxbbh() {
        return xxbbh;
    }

    public void setXxbbh(String xxbbh) {
        this.xxbbh = xxbbh;
    }

    public BigDecimal getDzKpXe() {
        return dzKpXe;
    }

    public void setDzKpXe(BigDecimal dzKpXe) {
        this.dzKpXe = dzKpXe;
    }

    public Date getMakeDate() {
        return makeDate;
    }

    public void setMakeDate(Date makeDate) {
        this.makeDate = makeDate;
    }

    /**
     * Returns the live list, not a copy: adding a line here changes the invoice, but the totals
     * stay stale until updateAmount.
     */
    public List<TaxGoods> getTaxGoods() {
        return taxGoods;
    }

    /**
     * Reflects the last updateAmount call, not the current lines.
     */
    public BigDecimal getAmount() {
        return amount;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    /**
     * Sums the goods lines into the invoice totals.
     */
    public void updateAmount() {
        // Sums start from zero on each call, so calling twice does not double count; lines of
        // 10.00 and 5.50 give an amount of 15.50.
        BigDecimal a = BigDecimal.ZERO;
        BigDecimal t = BigDecimal.ZERO;
        BigDecimal s = BigDecimal.ZERO;
        for (TaxGoods goods : taxGoods) {
            // BigDecimal.add throws NullPointerException if a line's field was set to null;
            // TaxGoods starts each at ZERO.
            a = a.add(goods.amount);
            t = t.add(goods.taxAmount);
            s = s.add(goods.totalAmount);
        }
        // The fields are written only after the loop, so a failure midway leaves the previous
        // totals in place.
        amount = a;
        taxAmount = t;
        totalAmount = s;
    }

    public void filloutTitle(String name, String taxCode) {
        this.gfNsrMc = name;
        this.gfNsrSbh = taxCode;
    }

    public void filloutNumber(String code, String number) {
        this.invoiceCode = code;
        this.invoiceNumber = number;
    }

    /**
     * A positive (blue) invoice, kpLx 0.
     */
    public boolean isZhengShuPiao() {
        return kpLx == 0;
    }

    /**
     * Has a type, a seller, a buyer name and at least one goods line.
     */
    public boolean isValid() {
        // TextUtils.isEmpty counts both null and "" as empty, so a field set to null fails the
        // check too.
        return !TextUtils.isEmpty(fpLxDm) && !TextUtils.isEmpty(nsrSbh)
                && !TextUtils.isEmpty(gfNsrMc) && !taxGoods.isEmpty();
    }
}
