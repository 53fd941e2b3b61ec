/*
 * A view model hub for the finish step that adds nothing to its base.
 */
package com.calnerio.ekaikai.auth.ui.other;

import com.calnerio.ekaikai.app.baac.ViewPage;

public class FinishPageModel extends ViewPage.ViewModelHub{
}
