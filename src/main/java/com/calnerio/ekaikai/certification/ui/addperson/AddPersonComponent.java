/*
 * Gives the add-person pages the IdUploadViewModel, fetched through getActivityViewModel of the
 * base view model hub.
 */
package com.calnerio.ekaikai.certification.ui.addperson;

import com.calnerio.ekaikai.app.baac.BasePageFragment;

public class AddPersonComponent extends BasePageFragment.ViewModelHub {

    public IdUploadViewModel getIdUploadViewModel() {
        return getActivityViewModel(IdUploadViewModel.class);
    }
    }
