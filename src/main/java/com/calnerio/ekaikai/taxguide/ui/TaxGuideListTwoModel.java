/*
 * Loads the level-two categories and reacts to taps on them. start reads id once, builds a
 * CachedCategoryProvider and feeds the provider's LiveData for that id into a new mediatorData.
 * openFunction stores the tapped category id in articleCategoryId and asks the page router to open
 * the article list.
 */
package com.calnerio.ekaikai.taxguide.ui;

import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.launcher.FunctionHandler;
import com.calnerio.ekaikai.taxguide.adapter.GuideCategoryBinder;
import com.calnerio.ekaikai.taxguide.data.category.CachedCategoryProvider;
import com.calnerio.ekaikai.taxguide.data.category.CategoryProvider;
import com.calnerio.ekaikai.text.Category;
import com.calnerio.ekaikai.vo.Resource;

import java.util.List;

public class TaxGuideListTwoModel
        extends PageViewModel
        implements FunctionHandler {


    public MutableLiveData<Integer> id;

    public MutableLiveData<Integer> articleCategoryId;

    public MediatorLiveData<Resource<List<Category>>> mediatorData;

    private CategoryProvider repository;

    private int selectedId = -1;

    public void start() {
        // id must already hold a value, because unboxing a null Integer into the int throws
        // NullPointerException.
        selectedId = id.getValue();
        repository = new CachedCategoryProvider();
        // Each start creates a new instance, so observers must attach afterwards. It follows the
        // categories under the level-one category picked before.
        mediatorData = new MediatorLiveData<>();
        mediatorData.addSource(repository.getCategory(selectedId), mediatorData::setValue);
    }


    @Override
    public boolean openFunction(String key, Object value) {

        // Any key other than TAX_GUIDE_CATEGORY is ignored; for that key, value must be an Integer
        // category id, which goes into the shared argument LiveData that the article page reads.
        switch (key) {
            case GuideCategoryBinder.TAX_GUIDE_CATEGORY:
                //选择文章

                articleCategoryId.setValue((Integer) value);
                TaxGuideListTwoPresenter navigator =
                        (TaxGuideListTwoPresenter) getPageRouter();
                navigator.toPageArticle();
                break;
        }
        return false;
    }

}
