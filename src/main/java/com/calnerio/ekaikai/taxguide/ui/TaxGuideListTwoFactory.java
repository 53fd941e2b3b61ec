/*
 * Returns the activity-scoped level-two model linked to the argument view model: id follows its
 * categoryId, which selects the categories to list, and articleCategoryId shares its id LiveData,
 * which the article page later reads as its category.
 */
package com.calnerio.ekaikai.taxguide.ui;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.taxguide.viewmodel.TaxGuideArgumentViewModel;

public class TaxGuideListTwoFactory extends ViewPage.ViewModelHub {
    public TaxGuideListTwoModel getTaxGuideListTwoModel(){

        TaxGuideListTwoModel taxGuideListTwoModel = getActivityViewModel(TaxGuideListTwoModel.class);

        taxGuideListTwoModel.id = getActivityViewModel(TaxGuideArgumentViewModel.class).categoryId;
        taxGuideListTwoModel.articleCategoryId =  getActivityViewModel(TaxGuideArgumentViewModel.class).id;

        return taxGuideListTwoModel;
    }

}
