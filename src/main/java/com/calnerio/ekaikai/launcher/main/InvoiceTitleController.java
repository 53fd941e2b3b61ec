/*
 * Page router for MainPage that opens the invoice title screen through the navigator's cutTo. It
 * passes the parsed title inside SceneParams as a serializable value under the key titleBean.
 */
package com.calnerio.ekaikai.launcher.main;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.SceneParams;
import com.calnerio.ekaikai.credentialbag.title.InvoiceTitleActivity;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleEntity;

public class InvoiceTitleController extends PageRouter<MainPage> {


    public void toInvoiceTitle(InvoiceTitleEntity titleBean) {
        SceneParams params = new SceneParams(false, false);

        params.sceneParams.putSerializable("titleBean", titleBean);
        getNavigator().cutTo(InvoiceTitleActivity.class, params);

    }
}
