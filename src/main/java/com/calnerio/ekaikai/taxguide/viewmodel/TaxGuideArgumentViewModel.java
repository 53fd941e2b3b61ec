package com.calnerio.ekaikai.taxguide.viewmodel;

import android.arch.lifecycle.l;

import com.calnerio.ekaikai.app.baac.PageViewModel;

/**
 * Page view model that holds a categoryId and an id, each in an l holder.
 */
public class TaxGuideArgumentViewModel extends PageViewModel {


    public l<Integer> categoryId = new l<>();

    public l<Integer> id = new l<>();

}
