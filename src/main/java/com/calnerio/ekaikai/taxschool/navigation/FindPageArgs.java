/*
 * Gives FindPage the SchoolNavigationModel held by this view model hub.
 */
package com.calnerio.ekaikai.taxschool.navigation;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class FindPageArgs extends ViewPage.ViewModelHub {

    SchoolNavigationModel getNavigationModel(){
        return getViewModel(SchoolNavigationModel.class);
    }

}
