/*
 * Returns the activity-scoped level-one view model after pointing its id at the argument view
 * model's id LiveData, so a category id set by a tap is visible to the pages created after it.
 */
package com.calnerio.ekaikai.taxguide.ui;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.taxguide.viewmodel.TaxGuideArgumentViewModel;

public class TaxGuideListFactory extends ViewPage.ViewModelHub {
    public TaxGuideListViewModel getTaxGuideListViewModel(){
        TaxGuideListViewModel taxGuideListViewModel = getActivityViewModel(TaxGuideListViewModel.class);

        taxGuideListViewModel.id = getActivityViewModel(TaxGuideArgumentViewModel.class).id;

        return taxGuideListViewModel;
    }
}
