/*
 * Supplies the personal qualification page with its PagePersonalQuaViewModel through the hub's
 * getViewModel lookup.
 */
package com.calnerio.ekaikai.auth.ui.qualification;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class PersonalQuaModel extends ViewPage.ViewModelHub {
    public PagePersonalQuaViewModel getPersonalQuaViewModel() {
        return getViewModel(PagePersonalQuaViewModel.class);
    }
}
