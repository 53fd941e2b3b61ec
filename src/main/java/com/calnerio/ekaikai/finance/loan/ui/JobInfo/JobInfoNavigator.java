/*
 * Routes the job-info page onward: toProtocolPage asks the director to add ProtocolPage as a cover
 * page with the given parameters.
 */
package com.calnerio.ekaikai.finance.loan.ui.JobInfo;

import com.calnerio.ekaikai.account.protocol.ProtocolPage;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.TransferParams;

public class JobInfoNavigator extends PageRouter<JobInfoFragment> {
    public void toProtocolPage(TransferParams params) {
        getDirector().addCoverPage(ProtocolPage.class, params);
    }
}
