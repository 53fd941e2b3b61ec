/*
 * Routes from the certificate detail page to the list, to the photo viewer, or to the add page
 * reused for editing.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine.detail;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.PageTransferParams;
import com.calnerio.ekaikai.credentialbag.certificate.mine.add.PagePageAddCertificate;
import com.calnerio.ekaikai.credentialbag.certificate.mine.list.PageCertificateList;
import com.calnerio.ekaikai.credentialbag.certificate.mine.photo.PagePhotoView;

public class DetailNavigator extends PageRouter<PageCertificateDetail> {

    public void toListPage(){
        getNavigator().showPage(PageCertificateList.class, null);

        // Clearing after showing the list means back does not lead to this detail page again.
        getNavigator().clearBackStack();
    }

    public void showPhoto(String path){
        PageTransferParams param = new PageTransferParams();
        // PagePhotoView receives the file path under the key "imgPath".
        param.pageParams.putString("imgPath",path);
        getNavigator().showPage(PagePhotoView.class,param);
    }

    public void toModify(){

        getNavigator().showPage(PagePageAddCertificate.class, null);

    }

}
