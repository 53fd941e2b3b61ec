/*
 * Opens the ID card page for editing, passing the current record under the same "personInfo" key
 * the list navigator uses.
 */
package com.calnerio.ekaikai.certification.ui.persondetail;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.TransferParams;
import com.calnerio.ekaikai.certification.model.PersonAuthResponse;
import com.calnerio.ekaikai.certification.ui.addperson.IdCardFragment;

/**
 * 页面路由
 */

public class PersonDetailNavigator extends PageRouter<PersonDetailFragment> {

    /**
     * 跳转至 -> {@link IdCardFragment}
     */
    public void toModifyPage(PersonAuthResponse entity){
        TransferParams params = new TransferParams();
        // The entity is stored as a Serializable, so the ID card page must read it back under this
        // exact key.
        params.pageParams.putSerializable("personInfo", entity);
        getDirector().showPage(IdCardFragment.class, params);

    }


}
