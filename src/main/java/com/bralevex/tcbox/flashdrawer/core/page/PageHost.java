package com.bralevex.tcbox.flashdrawer.core.page;

import com.bralevex.tcbox.ui.base.IPageDirector;

/**
 * The activity that holds a module's pages: presenters switch pages through its scene.
 */
public interface PageHost {

    IPageDirector getScene();
}
