/*
 * Routes the QR page: the back key and toDetailPage both open the invoice title detail page with
 * no argument, and back reports whatever showPage returns.
 */
package com.calnerio.ekaikai.credentialbag.title.qr;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.credentialbag.title.detail.PageInvoiceTitleDetail;

public class TitleQrPresenter extends PageRouter<PageTitleQr> {
    /**
     * 处理后退按键
     *
     * @return 如果应用内部自己处理了后退键则返回 true
     */
    @Override
    public boolean handleBackPressed() {
        return getNavigator().showPage(PageInvoiceTitleDetail.class, null);
    }

    public void toDetailPage() {
        getNavigator().showPage(PageInvoiceTitleDetail.class,null);
    }
}
