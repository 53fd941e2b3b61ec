/*
 * Opens the company add page from the detail page, passing the shown record under "companyInfo"
 * together with pageModel 1, while the list page's add route sends pageModel 0 and no record.
 */
package com.calnerio.ekaikai.certification.ui.companydetail;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.PageTransferParams;
import com.calnerio.ekaikai.certification.model.CompanyAuthResponse;
import com.calnerio.ekaikai.certification.ui.addcompany.PageCompanyAdd;

public class CompanyDetailNavigator extends PageRouter<PageCompanyDetail> {

    public void showAddPage(CompanyAuthResponse info) {
        PageTransferParams transferParams = new PageTransferParams();
        transferParams.pageParams.putSerializable("companyInfo",info);
        transferParams.pageParams.putInt("pageModel",1);
        getPage().showPage(PageCompanyAdd.class,transferParams);
    }

}
