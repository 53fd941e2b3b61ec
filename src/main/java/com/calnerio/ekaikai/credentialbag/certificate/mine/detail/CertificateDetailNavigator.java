package com.calnerio.ekaikai.credentialbag.certificate.mine.detail;

import com.calnerio.ekaikai.app.baac.TransferParams;
import com.calnerio.ekaikai.credentialbag.certificate.mine.add.AddCertificateFragment;
import com.calnerio.ekaikai.credentialbag.certificate.mine.list.CertificateListFragment;
import com.calnerio.ekaikai.credentialbag.certificate.mine.photo.PhotoFragment;

public class CertificateDetailNavigator extends DetailNavigator {
    /**
     * The list is shown first, then the back stack is cleared, so back from the list cannot return
     * to this detail page.
     */
    public void toListPage(){
        getDirector().showPage(CertificateListFragment.class,null);
        getDirector().clearBackStack();
    }

    public void showPhoto(String imgPath){
        TransferParams transferParams = new TransferParams();
        // PhotoFragment reads the path under the key "imgPath".
        transferParams.pageParams.putString("imgPath",imgPath);
        getDirector().showPage(PhotoFragment.class, transferParams);
    }

    public void toModify(){
        // No parameters are passed. The add page reads the entity from the shared view models, and
        // pageSchema must already be SCHEMA_MODIFY.
        getDirector().showPage(AddCertificateFragment.class, null);
    }
}
