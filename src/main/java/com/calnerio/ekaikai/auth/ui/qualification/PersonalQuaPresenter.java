/*
 * Routes the personal qualification page after a successful submission. It shows PageApplySuccess
 * and then clears the navigator's back stack.
 */
package com.calnerio.ekaikai.auth.ui.qualification;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.auth.ui.success.PageApplySuccess;

public class PersonalQuaPresenter extends PageRouter<PagePersonalQua> {

    public void toSuccessPage(){
        getNavigator().showPage(PageApplySuccess.class,null);
        getNavigator().clearBackStack();
    }
}
