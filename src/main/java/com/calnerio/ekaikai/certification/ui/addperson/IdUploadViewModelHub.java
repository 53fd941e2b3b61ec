/*
 * Supplies the ID card page with its IdUploadViewModel, obtained through getActivityViewModel.
 */
package com.calnerio.ekaikai.certification.ui.addperson;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class IdUploadViewModelHub extends ViewPage.ViewModelHub {

    public IdUploadViewModel getIdUploadViewModel() {
        return getActivityViewModel(IdUploadViewModel.class);
    }
}
