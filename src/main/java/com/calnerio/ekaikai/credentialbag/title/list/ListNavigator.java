/*
 * Opens the add, detail and QR pages from the title list through the director's showPage. Only
 * toDetailPage forwards parameters; the add and QR pages receive null. handleBackPressed defers to
 * PageRouter unchanged.
 */
package com.calnerio.ekaikai.credentialbag.title.list;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.TransferParams;
import com.calnerio.ekaikai.credentialbag.certificate.mine.list.CertificateListFragment;
import com.calnerio.ekaikai.credentialbag.title.add.AddInvoiceTitleFragment;
import com.calnerio.ekaikai.credentialbag.title.detail.DetailFragment;
import com.calnerio.ekaikai.credentialbag.title.qr.TitleQrFragment;

public class ListNavigator extends PageRouter<CertificateListFragment> {
    @Override
    public boolean handleBackPressed() {
        // Adds no behaviour of its own; back handling is exactly the PageRouter default.
        return super.handleBackPressed();
    }

    public void toAddPage() {
        // Null params: whether the add page creates or edits a title is decided by
        // AddInvoiceTitleModel.pageSchema, which ListFragment sets before calling this.
        getDirector().showPage(AddInvoiceTitleFragment.class,null);
    }

    public void toDetailPage(TransferParams params) {
        getDirector().showPage(DetailFragment.class,params);
    }

    public void toQrPage() {
        getDirector().showPage(TitleQrFragment.class,null);
    }
}
