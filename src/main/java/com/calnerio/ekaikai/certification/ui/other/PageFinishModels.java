/*
 * Supplies the finish page's view-model hub and declares no view-model getters of its own.
 */
package com.calnerio.ekaikai.certification.ui.other;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class PageFinishModels extends ViewPage.ViewModelHub {
}
