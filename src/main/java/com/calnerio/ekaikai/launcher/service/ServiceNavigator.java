/*
 * Router for pages inside the navigation page that opens the invoice-title screen. toInvoiceTitle
 * stores the entity as a Serializable under "titleBean" in scene params built with two false
 * flags, then hands them to the navigator's cutTo for InvoiceTitleActivity.
 */
package com.calnerio.ekaikai.launcher.service;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.SceneParams;
import com.calnerio.ekaikai.credentialbag.title.InvoiceTitleActivity;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleEntity;
import com.calnerio.ekaikai.launcher.navigation.NavigationPage;

public class ServiceNavigator extends PageRouter<NavigationPage> {


    public void toInvoiceTitle(InvoiceTitleEntity entity) {
        SceneParams params = new SceneParams(false, false);
        params.sceneParams.putSerializable("titleBean", entity);
        getNavigator().cutTo(InvoiceTitleActivity.class, params);
    }
}
