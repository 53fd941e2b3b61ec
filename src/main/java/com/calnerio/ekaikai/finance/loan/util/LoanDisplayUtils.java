/*
 * Turns loan product, order and company records into display values: summary and titled text
 * models, thousands-separated amounts, and repayment terms parsed from comma-separated period
 * strings. divideByComma feeds both getMaxPeriod and getProductListTerm. The remaining methods
 * copy fields from one model to another without computing anything.
 */
package com.calnerio.ekaikai.finance.loan.util;

import com.calnerio.ekaikai.certification.usecase.CertificateCompanyInfoUseCase;
import com.calnerio.ekaikai.certification.usecase.ModifyCompanyInfoUseCase;
import com.calnerio.ekaikai.finance.loan.model.LoanProduct;
import com.calnerio.ekaikai.finance.loan.model.LoanProductSummary;
import com.calnerio.ekaikai.finance.loan.model.TitleMsgBinder;
import com.calnerio.ekaikai.finance.loan.ui.schedule.model.RepaymentBinder;
import com.calnerio.ekaikai.finance.loan.usecase.OrderQueryUseCase;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class LoanDisplayUtils {
    public static LoanProductSummary getHeadInfo(LoanProduct loanProduct) {
        LoanProductSummary summary=new LoanProductSummary();
        summary.guaranteeType=loanProduct.guaranteeType;
        summary.quota=loanProduct.maxQuota;
        summary.rateValue=loanProduct.rateValue;
        summary.repaymentPeriod=loanProduct.repaymentPeriod;
        summary.repaymentType=loanProduct.repaymentType;
        summary.name=loanProduct.name;
        // The header image comes from the provider's logo, so both loanProduct and its provider
        // must be non-null here.
        summary.imgUrl=loanProduct.provider.logo;
        return summary;
    }

    public static TitleMsgBinder.TitleMsg getIntroduceInfo(LoanProduct loanProduct) {

        TitleMsgBinder.TitleMsg titleMsg=new TitleMsgBinder.TitleMsg();
        titleMsg.title="产品介绍";
        // A null product still yields the titled block, with no message.
        if(loanProduct!=null){
            titleMsg.msg=loanProduct.introduction;
        }

        return titleMsg;
    }

    public static TitleMsgBinder.TitleMsg getRequirement(LoanProduct loanProduct) {

        TitleMsgBinder.TitleMsg requirement=new TitleMsgBinder.TitleMsg();
        requirement.title="申请要求";
        if(loanProduct!=null){
            requirement.msg=loanProduct.requirement;
        }
        return requirement;
    }

    /**
     *格式化 金额（带千分位逗号）
     * @param price
     * @return
     */

    public static String getFormatAmount(int price) {
        // Digits are grouped in threes and at most two decimals are shown, using the default
        // locale's symbols: 1234567 becomes "1,234,567" and 1234.5 becomes "1,234.5".
        DecimalFormat df = new DecimalFormat("##,###,###,###.##");
        return df.format(price);
    }
    public static String getFormatAmount(double price) {
        DecimalFormat df = new DecimalFormat("##,###,###,###.##");
        return df.format(price);
    }
    public static  String getFormatAmountWan(int quota){
        // Integer division drops the remainder: 125000 gives 12 and 9999 gives 0.
        int wandigt=quota/10000;
        return getFormatAmount(wandigt);
    }

    /**
     * Every comma ends an item and the text after the last comma is always added, untrimmed. So
     * "3,6,12" gives [3, 6, 12], "" gives [""], and "6," gives ["6", ""].
     */
    public static List<String> divideByComma(String str){
        List<String>stringList=new ArrayList<>();
        int start=0;
        for(int i=0;i<str.length();i++){
           if(str.charAt(i)==','){
            String item = str.substring(start, i);
            stringList.add(item);
            start=i+1;
        }
       }
        String itemlast=str.substring(start, str.length());
        stringList.add(itemlast);
       return stringList;
    }

    public static String getMaxPeriod(List<String> repaymentPeriod) {

        List<Integer> periods=new ArrayList<>();
        for(String item:repaymentPeriod){
            // Integer.valueOf throws NumberFormatException for any item that is not a plain
            // integer, empty items included, so "6," fails here.
            periods.add(Integer.valueOf(item));
        }
        // Example: ["3", "12", "6"] gives "12". An empty list fails at get(0).
        int max=periods.get(0);
       for(int period:periods){
           if(period>max){
               max=period;
           }
       }
       return String.valueOf(max);
    }
    public static String getMaxPeriod(String str){
        List<String> items=divideByComma(str);
        return   getMaxPeriod(items);
    };

    /**
     * Copies the order's repayment period, monthly rate and authorised quota into the item, along
     * with the given position and pattern; nothing is calculated.
     */
    public static RepaymentBinder.RepaymentItem getCurrRepaymentItemByOrderInfo(int position, int repaymentPattern, OrderQueryUseCase.OrderInfo orderInfo) {
        //当期还款信息
        RepaymentBinder.RepaymentItem orderItem=new RepaymentBinder.RepaymentItem();
        orderItem.index=position;
        orderItem.repaymentTerm=orderInfo.repaymentPeriod;
        orderItem.mothlyRate=orderInfo.monthRate;
        orderItem.pattern=repaymentPattern;
        orderItem.repaymentCount=orderInfo.authQuota;
        return orderItem;
    }

    public static String getProductListTerm(LoanProduct loanProduct){
        String termStr="";
        List<String> items=divideByComma(loanProduct.repaymentPeriod);
        // Items are joined with "/" and the month unit is appended, so "3,6,12" becomes "3/6/12月".
        for(int i=0;i<items.size();i++){
            if(i==items.size()-1){
                termStr+=items.get(i);
            }else if(i==0){
                termStr+= items.get(i)+"/";
            }else{
                termStr+=items.get(i)+"/";
            }
        }
        return termStr+"月";
    };

    public static ModifyCompanyInfoUseCase.CompanyModifyModel CompanyCertificateInfo2ModifyInfo(CertificateCompanyInfoUseCase.CompanyInfoModel companyInfoModel,String idcard) {
        // Copies the listed fields from the certification model onto a modify model constructed
        // with idcard; any field not listed keeps its default.
        ModifyCompanyInfoUseCase.CompanyModifyModel companyModifyModel=new ModifyCompanyInfoUseCase.CompanyModifyModel(idcard);
        companyModifyModel.company_address=companyInfoModel.company_address;
        companyModifyModel.company_name=companyInfoModel.company_name;
        companyModifyModel.legal_person=companyInfoModel.legal_person;
        companyModifyModel.legal_person_idCard=companyInfoModel.legal_person_idCard;
        companyModifyModel.legal_person_telephone=companyInfoModel.legal_person_telephone;
        companyModifyModel.referral_code=companyInfoModel.referral_code;
        companyModifyModel.tax_num=companyInfoModel.tax_num;
        return companyModifyModel;
    }
}
