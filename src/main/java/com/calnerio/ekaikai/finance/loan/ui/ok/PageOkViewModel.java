/*
 * Activity-scoped view model for the confirmation page. It can jump to the loan detail function by
 * starting LoanFunctionActivity. It also implements FunctionHandler, but reports every id as not
 * opened.
 */
package com.calnerio.ekaikai.finance.loan.ui.ok;

import android.app.Activity;
import android.content.Intent;

import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.finance.loan.ui.LoanFunctionActivity;
import com.calnerio.ekaikai.launcher.FunctionHandler;

public class PageOkViewModel extends PageViewModel implements FunctionHandler {

    /**
     * Starts LoanFunctionActivity with function_id set to "DETAIL". It then finishes the calling
     * activity, so Back does not return to it.
     */
    public void toFunction(Activity activity) {
        Intent intent = new Intent(activity, LoanFunctionActivity.class);
        intent.putExtra("function_id", "DETAIL");
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public boolean openFunction(String id, Object arg) {
        // Returns false for any id and argument.
        return false;
    }
}
