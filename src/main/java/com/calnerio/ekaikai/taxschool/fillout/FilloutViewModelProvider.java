/*
 * Hub that hands FilloutPage its FilloutViewModel, obtained by class through the base hub's
 * getViewModel.
 */
package com.calnerio.ekaikai.taxschool.fillout;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class FilloutViewModelProvider  extends ViewPage.ViewModelHub {


    public FilloutViewModel getFilloutViewModel(){
        return getViewModel(FilloutViewModel.class);
    }

}
