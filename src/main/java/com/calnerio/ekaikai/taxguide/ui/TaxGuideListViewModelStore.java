package com.calnerio.ekaikai.taxguide.ui;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.taxguide.viewmodel.TaxGuideArgumentViewModel;

public class TaxGuideListViewModelStore extends BasePageFragment.ViewModelHub{


    /**
     * Binds id to the shared categoryId, the same value the level-two store reads as id.
     */
    public TaxGuideListViewModel getTaxGuideListViewModel(){
        TaxGuideListViewModel pageViewModel = this.getActivityViewModel(TaxGuideListViewModel.class);
        pageViewModel.id = this.getActivityViewModel(TaxGuideArgumentViewModel.class).categoryId;
        return pageViewModel;
    }
}
