/*
 * Routes the detail page to the list page, the photo page, or the add page used for modifying.
 */
package com.calnerio.ekaikai.credentialbag.certificate.company.detail;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.TransferParams;
import com.calnerio.ekaikai.credentialbag.certificate.company.add.AddCompanyCertificateFragment;
import com.calnerio.ekaikai.credentialbag.certificate.company.list.CompanyCertificateListFragment;
import com.calnerio.ekaikai.credentialbag.certificate.mine.photo.PhotoFragment;

public class CompanyCertificateDetailPresenter extends PageRouter<CompanyCertificateDetailFragment> {

    public void toListPage(){
        getDirector().showPage(CompanyCertificateListFragment.class, null);
        getDirector().clearBackStack();
    }

    public void showPhoto(String path){
        TransferParams transferParams = new TransferParams();
        // The photo page must read the path under this same imgPath key. The value is the file's
        // toString() passed in by the detail page.
        transferParams.pageParams.putString("imgPath", path);
        getDirector().showPage(PhotoFragment.class,transferParams);
    }

    public void toModify() {
        // No parameters are passed. The detail page sets the shared add model's pageSchema to
        // SCHEMA_MODIFY before this runs.
        getDirector().showPage(AddCompanyCertificateFragment.class, null);
    }
}
