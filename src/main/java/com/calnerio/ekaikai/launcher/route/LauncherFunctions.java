/*
 * Maps function ids to activities through an ActivityRouter and opens them on request. The
 * constructor registers every activity before giving the router its context. openFunction returns
 * the router's result. For the ids in devFunctions, it also shows an in-development toast when the
 * router could not open them.
 */
package com.calnerio.ekaikai.launcher.route;

import android.content.Context;

import com.calnerio.ekaikai.launcher.ActivityRouter;
import com.calnerio.ekaikai.launcher.FunctionHandler;
import com.calnerio.ekaikai.launcher.main.funcs.FullFuncActivity;
import com.calnerio.ekaikai.taxguide.TaxGuideActivity;
import com.calnerio.ekaikai.taxschool.TaxSchoolActivity;
import com.calnerio.ekaikai.taxtool.activity.LoanCalcActivity;
import com.calnerio.ekaikai.taxtool.activity.TaxCalcActivity;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.EnterPriseQueryActivity;
import com.calnerio.ekaikai.tcservice_3rd.taxmap.TaxMapActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class LauncherFunctions implements FunctionHandler {


    private ActivityRouter router;
    // functions that show a "in development" toast when no handler is registered
    private static Set<String> devFunctions=new HashSet<>();
    static {
        // The set is static, so every instance shares it. COMPANY_QUERY also has an activity
        // registered, so its toast appears only if the router fails to open it.
        devFunctions.addAll(Arrays.asList(
                FunctionIds.TAX_DISCOUNT,
                FunctionIds.NOTE_BOOK,
                FunctionIds.COMPANY_QUERY
        ));
    }
    public LauncherFunctions(Context context) {

        router = new ActivityRouter();

        this.registerActivities();

        router.setContext(context);
    }

    @Override
    public boolean openFunction(String funcId, Object extra) {
        boolean handleSuccess = router.openFunction(funcId, extra);
        if(!handleSuccess&&devFunctions.contains(funcId)){
            // Toast reads: this feature is under active development.
            router.showToast("此功能正在火热开发中...");
        }

        // Ids outside devFunctions get no toast; the false result is the only sign that the
        // function did not open.
        return handleSuccess;
    }

    private void registerActivities() {

        router.registerActivity(FunctionIds.FUNC_MORE, FullFuncActivity.class);
        router.registerActivity(FunctionIds.TAX_SCHOOL, TaxSchoolActivity.class);
        router.registerActivity(FunctionIds.TAX_MAP, TaxMapActivity.class);
        router.registerActivity(FunctionIds.TAX_GUIDE, TaxGuideActivity.class);
        router.registerActivity(FunctionIds.PERSON_TAX_CALCULATOR, TaxCalcActivity.class);
        router.registerActivity(FunctionIds.HOUSE_LOAN_CALCULATOR, LoanCalcActivity.class);
        router.registerActivity(FunctionIds.COMPANY_QUERY,EnterPriseQueryActivity.class);
    }
}
