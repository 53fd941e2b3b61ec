/*
 * Response model for the enterprise list query: a code and message, paging counts, and the list of
 * matching companies. Each company carries the name, tax code, address, bank and phone fields that
 * the list row and the detail page read. Both classes are Serializable so a CompanyInfo can go
 * into an Intent bundle.
 */
package com.calnerio.ekaikai.tcservice_3rd.enterprise_query.model;

import java.io.Serializable;
import java.util.List;

public class EnterPriseInfo implements Serializable {

    private static final long serialVersionUID = 10000L;
    public int CODE;
    public int TOTALCOUNT;
    public int TOTALPAGES;
    public int PAGESIZE;
    public String MSG;
    public List<CompanyInfo> ENTERPRISES;

    public class CompanyInfo implements Serializable {
        public String ENTNAME = "";   //  公司名称
        public String CREDITCODE = "";//公司税号
        public String unitAddress = "";//公司地址
        public String bankNo = "";//银行账户
        public String unitTaxNo = "";
        public String bankName = "";
        public String unitPhone = "";
    }
}
