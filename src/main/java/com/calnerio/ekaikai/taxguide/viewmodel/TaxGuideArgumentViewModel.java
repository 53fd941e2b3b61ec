package com.calnerio.ekaikai.taxguide.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.app.baac.PageViewModel;

/**
 * Page view model that holds a categoryId and an id, each in an l holder.
 */
public class TaxGuideArgumentViewModel extends PageViewModel {


    public MutableLiveData<Integer> categoryId = new MutableLiveData<>();

    public MutableLiveData<Integer> id = new MutableLiveData<>();

    /**
     * The level-two category picked on TaxGuideListTwoFragment, read by the article page.
     */
    public MutableLiveData<Integer> articleCategoryId = new MutableLiveData<>();

}
