/*
 * Opens the add page with the shown record under "companyInfo" and pageModel 1, whereas the list
 * page's add action passes pageModel 0 and no record.
 */
package com.calnerio.ekaikai.auth.ui.companydetail;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.PageTransferParams;
import com.calnerio.ekaikai.auth.ui.addcompany.PageCompanyAdd;
import com.calnerio.ekaikai.certification.model.CompanyAuthResponse;

public class CompanyDetailRouter extends PageRouter<PageCompanyDetail> {

    public void showAddPage(CompanyAuthResponse info){
        PageTransferParams transferParams=new PageTransferParams();
        transferParams.pageParams.putSerializable("companyInfo",info);
        transferParams.pageParams.putInt("pageModel",1);
        getNavigator().showPage(PageCompanyAdd.class,transferParams);
    }

}
