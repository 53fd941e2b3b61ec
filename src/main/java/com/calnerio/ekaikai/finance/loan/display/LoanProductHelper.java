/*
 * Static helpers that turn loan domain objects into the small view holders used by display code,
 * and that format amounts and repayment-period strings. getHeadInfo, getIntroduceInfo and
 * getRequirement copy product fields into a header summary or a title/message pair. The period
 * helpers first split a comma-separated string with divideByComma, then either pick the largest
 * value or join the values with slashes. No state is kept between calls, so the methods can be
 * called in any order.
 */
package com.calnerio.ekaikai.finance.loan.display;

import com.calnerio.ekaikai.certification.usecase.CompanyCertificateUseCase;
import com.calnerio.ekaikai.certification.usecase.ModifyCompanyUseCase;
import com.calnerio.ekaikai.finance.loan.model.LoanProduct;
import com.calnerio.ekaikai.finance.loan.model.LoanSummary;
import com.calnerio.ekaikai.finance.loan.model.TitleMsgBinder;
import com.calnerio.ekaikai.finance.loan.ui.schedule.adapter.RepaymentDetailAdapter;
import com.calnerio.ekaikai.finance.loan.usecase.QueryOrderListUseCase;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LoanProductHelper {


    /**
     * Copies product fields one to one into a new summary, taking the quota from maxQuota and the
     * image from the provider's logo, so both product and product.provider must be non-null.
     */
    public static LoanSummary getHeadInfo(LoanProduct product){
        LoanSummary headInfo = new LoanSummary();
        headInfo.guaranteeType = product.guaranteeType;
        headInfo.quota = product.maxQuota;
        headInfo.rateValue = product.rateValue;
        headInfo.repaymentPeriod = product.repaymentPeriod;
        headInfo.repaymentType = product.repaymentType;
        headInfo.name = product.name;
        headInfo.imgUrl = product.provider.logo;
        return headInfo;
    }


    /**
     * The title is fixed; when product is null only the title is set and msg keeps its default.
     */
    public static TitleMsgBinder.TitleMsg getIntroduceInfo(LoanProduct product){
        TitleMsgBinder.TitleMsg info = new TitleMsgBinder.TitleMsg();
        info.title = "产品介绍";
        if(product!=null) {
            info.msg = product.introduction;
        }
        return info;
    }

    public static TitleMsgBinder.TitleMsg getRequirement(LoanProduct product){
        TitleMsgBinder.TitleMsg info = new TitleMsgBinder.TitleMsg();
        info.title = "申请要求";
        if(product!=null) {
            info.msg = product.requirement;
        }
        return info;
    }

    public static String getFormatAmount(int amount){
        // The pattern groups digits by thousands and shows at most two decimals, dropping trailing
        // zeros, so 1234567.5 gives "1,234,567.5" and an int such as 1234567 gives "1,234,567"; a
        // new formatter is built on every call.
        DecimalFormat df = new DecimalFormat("##,###,###,###.##");
        return df.format(amount);
    }

    public static String getFormatAmount(double amount){
        DecimalFormat df = new DecimalFormat("##,###,###,###.##");
        return df.format(amount);
    }

    public static String getFormatAmountWan(int amount){
        // Integer division truncates to whole ten-thousands before formatting, so 125000 becomes
        // 12 and prints "12", and any amount under 10000 prints "0".
        return getFormatAmount(amount / 10000);
    }

    /**
     * Splits on every comma and keeps empty pieces without trimming: "3,6,,12" gives
     * ["3","6","","12"], and "" gives a single empty string; a null input throws.
     */
    public static List<String> divideByComma(String values){
        List<String> behindComma = new ArrayList<>();
        int lastIndex = 0;
        for(int i = 0; i<values.length(); i++){
            char currentCharAt = values.charAt(i);
            if(currentCharAt == ',') {
                behindComma.add(values.substring(lastIndex, i));
                lastIndex = i + 1;
            }
        }
        // The text after the last comma, or the whole string when there is no comma, is always
        // added, so the list has one more element than there are commas.
        behindComma.add(values.substring(lastIndex, values.length()));
        return behindComma;
    }

    public static String getMaxPeriod(String repaymentPeriod){
        return getMaxPeriod(divideByComma(repaymentPeriod));
    }

    /**
     * Each piece is parsed with Integer.valueOf, so an empty, spaced or non-numeric piece throws
     * NumberFormatException; the scan then starts from the first value, e.g. "3,12,6" returns
     * "12".
     */
    public static String getMaxPeriod(List<String> repaymentPeriod){
        List<Integer> period = new ArrayList<>();
        for(String item: repaymentPeriod){
            period.add(Integer.valueOf(item));
        }
        int max = period.get(0);
        for(int item: period){
            if(item > max) max = item;
        }
        return String.valueOf(max);
    }


    /**
     * Builds one repayment row: term, monthly rate and count come from the order (the count from
     * authQuota), while index and status are supplied by the caller.
     */
    public static RepaymentDetailAdapter.RepaymentItem getCurrRepaymentItemByOrderInfo(int index, int status, QueryOrderListUseCase.OrderInfo orderInfo) {
        RepaymentDetailAdapter.RepaymentItem repaymentItem = new RepaymentDetailAdapter.RepaymentItem();
        repaymentItem.index = index;
        repaymentItem.repaymentTerm = orderInfo.repaymentPeriod;
        repaymentItem.mothlyRate = orderInfo.monthRate;
        repaymentItem.pattern = status;
        repaymentItem.repaymentCount = orderInfo.authQuota;
        return repaymentItem;
    }

    /**
     * Joins the periods with "/" and appends the month unit: "3,6,12" builds "3/", then "3/6/",
     * then "3/6/12" plus the unit; a single value such as "12" only takes the last-element branch.
     */
    public static String getProductListTerm(LoanProduct product){
        List<String> repayment = LoanProductHelper.divideByComma(product.repaymentPeriod);
        String result = "";
        for(int i = 0; i < repayment.size(); i++){
            if(i == repayment.size() -1){
                result = result + repayment.get(i);
            }else if(i == 0){
                // At i == 0 result is still empty, so starting afresh here gives the same text as
                // appending.
                result = repayment.get(i) + "/";
            }else {
                result = result + repayment.get(i) + "/";
            }
        }
        result = result + "月";
        return result;
    }


    /**
     * Copies the certificate fields one to one into a new modify request that is constructed with
     * the given id.
     */
    public static ModifyCompanyUseCase.CompanyModifyInfo CompanyCertificateInfo2ModifyInfo(CompanyCertificateUseCase.CompanyCertificateInfo companyCertificateInfo,String id){
        ModifyCompanyUseCase.CompanyModifyInfo modifyInfo = new ModifyCompanyUseCase.CompanyModifyInfo(id);
        modifyInfo.company_address = companyCertificateInfo.company_address;
        modifyInfo.company_name = companyCertificateInfo.company_name;
        modifyInfo.legal_person = companyCertificateInfo.legal_person;
        modifyInfo.legal_person_idCard = companyCertificateInfo.legal_person_idCard;
        modifyInfo.legal_person_telephone = companyCertificateInfo.legal_person_telephone;
        modifyInfo.referral_code = companyCertificateInfo.referral_code;
        modifyInfo.tax_num = companyCertificateInfo.tax_num;
        return modifyInfo;
    }

}
