/*
 * Main page's hub; getViewModel looks up its MainViewModel through getViewModel23.
 */
package com.calnerio.ekaikai.launcher.main;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class MainController extends ViewPage.ViewModelHub {

    MainViewModel getViewModel() {
        return getViewModel23(MainViewModel.class);
    }

}
