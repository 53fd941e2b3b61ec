/*
 * Supplies the detail page's view model at activity scope, so it is shared with other pages of
 * that activity. On each call, any record held by IdUploadViewModel is copied in, overwriting the
 * detail record.
 */
package com.calnerio.ekaikai.certification.ui.persondetail;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.certification.ui.addperson.IdUploadViewModel;

public class PersonDetailPageHolder extends ViewPage.ViewModelHub {

    public PagePersonDetailViewModel getPagePersonDetailViewModel() {
        PagePersonDetailViewModel viewModel = getActivityViewModel(PagePersonDetailViewModel.class);
        IdUploadViewModel idUploadViewModel = getActivityViewModel(IdUploadViewModel.class);
        if (idUploadViewModel.info != null && idUploadViewModel.info.getValue() != null) {
            viewModel.info.setValue(idUploadViewModel.info.getValue());
        }
        return viewModel;
    }
}
