/*
 * String keys for launcher functions, shared by menu items and the router in LauncherFunctions.
 * Some are plain names, while TAX_SCHOOL, INVOICE_TITLE and FUNC_MORE are the fully qualified
 * class names of their activities, so renaming or moving those classes changes the key.
 */
package com.calnerio.ekaikai.launcher.route;

import com.calnerio.ekaikai.credentialbag.title.InvoiceTitleActivity;
import com.calnerio.ekaikai.launcher.main.funcs.FullFuncActivity;
import com.calnerio.ekaikai.taxschool.TaxSchoolActivity;

public class FunctionIds {
    public  static final String COMPANY_CREDIT="company_credit";
    public  static final String COMPANY_QUERY="company_query";//企业查询
    public  static final String NOTE_BOOK="note_book";
    public  static final String TAX_SCHOOL=TaxSchoolActivity.class.getName();//税乎
    public static final String PERSON_TAX_CALCULATOR="person_tax_calculator";//个税计算器
    public static final String HOUSE_LOAN_CALCULATOR="house_loan_calculator";//房贷计算器
    public static final String TAX_MAP="tax_map";//税务地图
    public static final String INVOICE_TITLE= InvoiceTitleActivity.class.getName();//发票抬头
    public static final String TAX_GUIDE="tax_guide";//办税指南
    public static final String TAX_DISCOUNT="tax_discount";
    public static final String FUNC_MORE= FullFuncActivity.class.getName();//更多

}
