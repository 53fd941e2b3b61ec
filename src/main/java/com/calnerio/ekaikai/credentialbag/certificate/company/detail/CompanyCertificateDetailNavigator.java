/*
 * Routes from the certificate detail page to the list, to a full-size photo view, or to the add
 * page for editing.
 */
package com.calnerio.ekaikai.credentialbag.certificate.company.detail;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.PageTransferParams;
import com.calnerio.ekaikai.credentialbag.certificate.company.add.PageAddCompanyCertificate;
import com.calnerio.ekaikai.credentialbag.certificate.company.list.PageCompanyCertificateList;
import com.calnerio.ekaikai.credentialbag.certificate.mine.photo.PagePhotoView;

public class CompanyCertificateDetailNavigator extends PageRouter<PageCompanyCertificateDetail> {

    public void toListPage() {
        getNavigator().showPage(PageCompanyCertificateList.class, null);
        getNavigator().clearBackStack();
    }

    public void showPhoto(String path){
        PageTransferParams params = new PageTransferParams();
        // PagePhotoView receives the image path under the "imgPath" key of pageParams.
        params.pageParams.putString("imgPath", path);
        getNavigator().showPage(PagePhotoView.class, params);
    }

    public void toModify() {
        // Opens the add page with no params. That page tells it is editing from the model's
        // pageSchema and takes the record from the shared entity LiveData.
        getNavigator().showPage(PageAddCompanyCertificate.class, null);
    }

}
