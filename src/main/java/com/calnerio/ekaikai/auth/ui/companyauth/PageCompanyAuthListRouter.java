/*
 * Opens the pages reachable from the company list, packing any arguments into PageTransferParams
 * before calling the navigator. The detail page receives the selected record under "companyInfo",
 * which PageCompanyDetail reads back, while the add page receives pageModel 0 and no record.
 */
package com.calnerio.ekaikai.auth.ui.companyauth;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.PageTransferParams;
import com.calnerio.ekaikai.auth.ui.addcompany.PageCompanyAdd;
import com.calnerio.ekaikai.auth.ui.addperson.PageIdCardUpLoad;
import com.calnerio.ekaikai.auth.ui.companydetail.PageCompanyDetail;
import com.calnerio.ekaikai.auth.ui.persondetail.PagePersonDetail;
import com.calnerio.ekaikai.certification.model.CompanyAuthResponse;

public class PageCompanyAuthListRouter extends PageRouter<PageCompanyAuthList> {

    /**
     * 跳转到企业认证详情页面
     * @param companyInfo
     */
    public void toCompanyDetailPage(CompanyAuthResponse companyInfo) {
        PageTransferParams transferParams = new PageTransferParams();
        // The key must match the one PageCompanyDetail.loadArguments reads; the record is stored
        // as a Serializable.
        transferParams.pageParams.putSerializable("companyInfo",companyInfo);
        getNavigator().showPage(PageCompanyDetail.class,transferParams);
    }

    /**
     * 跳转到个人认证
     */
    public void toPersonDetailPage(){
        // Sends no transfer parameters to the person detail page.
        getNavigator().showPage(PagePersonDetail.class,null);
    }

    /**
     * 跳转到个人认证添加页面
     */
    public void toPersonAuthAddPage(){
        getNavigator().showPage(PageIdCardUpLoad.class,null);
    }

    /**
     * 跳转到企业认证添加页面
     */
    public void toCompanyAuthAddPage() {
        PageTransferParams transferParams=new PageTransferParams();
        // The detail page's router opens the same page with pageModel 1 and a record; here it gets
        // 0 and none.
        transferParams.pageParams.putInt("pageModel",0);
        getNavigator().showPage(PageCompanyAdd.class,transferParams);
    }
}
