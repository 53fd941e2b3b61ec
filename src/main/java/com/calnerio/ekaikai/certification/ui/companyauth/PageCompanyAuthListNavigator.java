/*
 * Routes from the company list to the other certification pages, putting any arguments in a
 * PageTransferParams bundle.
 */
package com.calnerio.ekaikai.certification.ui.companyauth;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.PageTransferParams;
import com.calnerio.ekaikai.certification.model.CompanyAuthResponse;
import com.calnerio.ekaikai.certification.ui.addcompany.PageCompanyAdd;
import com.calnerio.ekaikai.certification.ui.addperson.PageIdCardUpLoad;
import com.calnerio.ekaikai.certification.ui.companydetail.PageCompanyDetail;
import com.calnerio.ekaikai.certification.ui.persondetail.PagePersonDetail;

/**
 * The approve list page navigator.
 */

public class PageCompanyAuthListNavigator
        extends PageRouter<PageCompanyAuthList>
{

    public void toCompanyDetailPage(CompanyAuthResponse info) {
        PageTransferParams params = new PageTransferParams();
        // PageCompanyDetail.loadArguments reads the record back under this same "companyInfo" key.
        params.pageParams.putSerializable("companyInfo", info);
        getPage().showPage(PageCompanyDetail.class, params);
    }

    public void toPersonDetailPage() {
        getPage().showPage(PagePersonDetail.class, null);
    }

    public void toPersonAuthAddPage() {
        getPage().showPage(PageIdCardUpLoad.class, null);
    }

    public void toCompanyAuthAddPage() {
        PageTransferParams params = new PageTransferParams();
        // This route sends pageModel 0 and no record, whereas CompanyDetailNavigator opens the
        // same page with pageModel 1 and a "companyInfo" record.
        params.pageParams.putInt("pageModel",0);
        getPage().showPage(PageCompanyAdd.class, params);
    }
}
