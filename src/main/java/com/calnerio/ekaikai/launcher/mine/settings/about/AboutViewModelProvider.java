/*
 * Typed hub for the about page: getViewModel narrows the inherited class-keyed lookup to
 * AboutViewModel, so AboutPage passes no class.
 */
package com.calnerio.ekaikai.launcher.mine.settings.about;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class AboutViewModelProvider extends ViewPage.ViewModelHub {
    /**
     * Page-scoped instance, obtained through getViewModel.
     */
    AboutViewModel getViewModel() {
        return getViewModel(AboutViewModel.class);
    }
}
