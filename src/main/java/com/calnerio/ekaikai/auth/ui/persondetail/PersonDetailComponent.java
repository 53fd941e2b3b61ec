/*
 * Builds the detail page's view model and, when the activity-level IdUploadViewModel holds a
 * record, copies it into the detail view model's info. Each call repeats the copy, so a record
 * entered on the upload page replaces any cached one.
 */
package com.calnerio.ekaikai.auth.ui.persondetail;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.auth.ui.addperson.IdUploadViewModel;

public class PersonDetailComponent extends ViewPage.ViewModelHub {


    public PagePersonDetailViewModel getPagePersonDetailViewModel() {
        PagePersonDetailViewModel pagePersonDetailViewModel = getActivityViewModel(PagePersonDetailViewModel.class);
        IdUploadViewModel idUploadViewModel = getActivityViewModel(IdUploadViewModel.class);
        // When the upload model has no record, the detail model keeps its own info unchanged.
        if(idUploadViewModel.info != null && idUploadViewModel.info.getValue() != null) {
            pagePersonDetailViewModel.info.setValue(idUploadViewModel.info.getValue());
        }
        return pagePersonDetailViewModel;
    }
}
