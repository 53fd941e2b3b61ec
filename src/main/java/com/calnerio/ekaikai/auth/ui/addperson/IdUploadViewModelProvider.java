/*
 * Gives the page its IdUploadViewModel through the hub's getActivityViewModel lookup by class.
 */
package com.calnerio.ekaikai.auth.ui.addperson;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class IdUploadViewModelProvider extends ViewPage.ViewModelHub {

    public IdUploadViewModelProvider() {
    }

    public IdUploadViewModel getIdUploadViewModel() {
        return getActivityViewModel(IdUploadViewModel.class);
    }
}
