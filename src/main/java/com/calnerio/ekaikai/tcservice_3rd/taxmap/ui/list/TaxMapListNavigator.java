/*
 * Opens the map page for one tax unit. The unit is stored in the page params under "taxUnit",
 * which PageTaxMap reads back from its arguments, and the map page is added as a cover page.
 */
package com.calnerio.ekaikai.tcservice_3rd.taxmap.ui.list;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.TransferParams;
import com.calnerio.ekaikai.tcservice_3rd.taxmap.model.TaxUnit;
import com.calnerio.ekaikai.tcservice_3rd.taxmap.ui.map.PageTaxMap;

public class TaxMapListNavigator extends PageRouter<TaxMapListFragment> {
    public void toMap(TaxUnit unit) {
        TransferParams params= new TransferParams();
        params.pageParams.putSerializable("taxUnit",unit);
        getDirector().addCoverPage(PageTaxMap.class,params);
    }
}
