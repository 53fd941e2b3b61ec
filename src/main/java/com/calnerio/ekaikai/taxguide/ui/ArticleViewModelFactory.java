/*
 * Supplies the article page's view model and, on each call, points its category at the id LiveData
 * of the activity-scoped argument view model, so the list loads whichever category an earlier page
 * stored there.
 */
package com.calnerio.ekaikai.taxguide.ui;

import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.taxguide.viewmodel.TaxGuideArgumentViewModel;

public class ArticleViewModelFactory extends ViewPage.ViewModelHub{

    public PageArticleViewModel getPageArticleViewModel(){

        PageArticleViewModel pageArticleViewModel = getViewModel(PageArticleViewModel.class);

        pageArticleViewModel.category =  getActivityViewModel(TaxGuideArgumentViewModel.class).id;

        return pageArticleViewModel;
    }
}
