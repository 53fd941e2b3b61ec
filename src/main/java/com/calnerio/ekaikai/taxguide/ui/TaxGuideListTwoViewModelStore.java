/*
 * Returns the activity-scoped TaxGuideListTwoModel after copying two values from the shared
 * TaxGuideArgumentViewModel: categoryId into its id, and articleCategoryId into its field of the
 * same name. Each call refreshes both.
 */
package com.calnerio.ekaikai.taxguide.ui;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.taxguide.viewmodel.TaxGuideArgumentViewModel;

public class TaxGuideListTwoViewModelStore extends BasePageFragment.ViewModelHub{


    public TaxGuideListTwoModel getTaxGuideListTwoModel(){
        TaxGuideListTwoModel pageViewModel = this.getActivityViewModel(TaxGuideListTwoModel.class);
        pageViewModel.id = this.getActivityViewModel(TaxGuideArgumentViewModel.class).categoryId;
        pageViewModel.articleCategoryId = this.getActivityViewModel(TaxGuideArgumentViewModel.class).articleCategoryId;
        return pageViewModel;
    }
}
