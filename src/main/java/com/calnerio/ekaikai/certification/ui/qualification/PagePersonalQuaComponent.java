/*
 * Gives the personal-qualification page typed access to its PagePersonalQuaViewModel by asking the
 * inherited hub for it by class.
 */
package com.calnerio.ekaikai.certification.ui.qualification;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class PagePersonalQuaComponent extends ViewPage.ViewModelHub {

    public PagePersonalQuaViewModel getPersonalQuaViewModel() {
        return getViewModel(PagePersonalQuaViewModel.class);
    }

}
