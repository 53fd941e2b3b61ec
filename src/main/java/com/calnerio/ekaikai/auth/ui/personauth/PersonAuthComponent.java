/*
 * Supplies the list page's view model, obtained through the base hub's getActivityViewModel.
 */
package com.calnerio.ekaikai.auth.ui.personauth;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class PersonAuthComponent extends ViewPage.ViewModelHub {

    public PagePersonAuthListViewModel getPageApprovesListViewModel() {
        return getActivityViewModel(PagePersonAuthListViewModel.class);
    }
}
