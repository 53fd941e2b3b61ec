/*
 * Hands out the activity-scoped PageArticleViewModel after copying articleCategoryId from the
 * shared TaxGuideArgumentViewModel into its category field, so every call refreshes category from
 * the shared value.
 */
package com.calnerio.ekaikai.taxguide.ui;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.taxguide.viewmodel.TaxGuideArgumentViewModel;

public class ArticleViewModelStore extends BasePageFragment.ViewModelHub{


    public PageArticleViewModel getPageArticleViewModel(){
        PageArticleViewModel pageArticleViewModel = this.getActivityViewModel(PageArticleViewModel.class);
        pageArticleViewModel.category = this.getActivityViewModel(TaxGuideArgumentViewModel.class).articleCategoryId;
        return pageArticleViewModel;
    }
}
