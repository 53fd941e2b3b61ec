/*
 * Routes the invoice-title detail page to the pages around it, each move a showPage call on the
 * navigator with no parameters; back and toListPage both land on the title list page.
 */
package com.calnerio.ekaikai.credentialbag.title.detail;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.credentialbag.certificate.mine.list.PageCertificateList;
import com.calnerio.ekaikai.credentialbag.title.add.PageAddInvoiceTitle;
import com.calnerio.ekaikai.credentialbag.title.list.PageInvoiceTitleList;
import com.calnerio.ekaikai.credentialbag.title.qr.PageTitleQr;

public class DetailNavigator extends PageRouter<PageCertificateList> {
  @Override
  public boolean handleBackPressed() {
    // The showPage result is returned as the back-press result, whereas toListPage below discards
    // it.
    return getNavigator().showPage(PageInvoiceTitleList.class, null);
  }

  public void toAddPage() {
    getNavigator().showPage(PageAddInvoiceTitle.class, null);
  }

  public void toListPage() {
    getNavigator().showPage(PageInvoiceTitleList.class, null);
  }

  public void toQrPage() {
    getNavigator().showPage(PageTitleQr.class, null);
  }
}
