/*
 * Maps CommonRoutes ids to activity classes in a private ActivityRouter and opens them on request.
 * The constructor registers every route, then hands the router the context. openFunction returns
 * the router's result. For a few ids marked as in development, it also shows a toast when the
 * router reports that it could not open them.
 */
package com.calnerio.ekaikai.launcher.menu.route;

import android.content.Context;

import com.calnerio.ekaikai.launcher.ActivityRouter;
import com.calnerio.ekaikai.launcher.FunctionHub;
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

public class CommonRouteHub implements FunctionHub {
    /**
     * Shared by all instances and filled once by the static block. TAX_DISCOUNT and NOTE_BOOK get
     * no activity in registerRoutes.
     */
    private static Set<String> developingRoutes = new HashSet<>();

    static {
        developingRoutes.addAll(Arrays.asList(
                CommonRoutes.TAX_DISCOUNT,
                CommonRoutes.NOTE_BOOK,
                CommonRoutes.COMPANY_QUERY
        ));
    }

    private ActivityRouter router = new ActivityRouter();

    public CommonRouteHub(Context context) {
        registerRoutes();
        router.setContext(context);
    }

    @Override
    public boolean openFunction(String functionId, Object params) {
        boolean result = router.openFunction(functionId, params);
        // COMPANY_QUERY is both registered and in this set, so it toasts only when the router
        // fails to open its activity.
        if (!result && developingRoutes.contains(functionId)) {
            router.showToast("此功能正在火热开发中...");
        }
        return result;
    }

    /**
     * The keys for TAX_SCHOOL and FUNC_MORE are the activity class names themselves; the other
     * keys are short literal ids.
     */
    private void registerRoutes() {
        router.registerActivity(
                CommonRoutes.FUNC_MORE,
                FullFuncActivity.class
        );
        router.registerActivity(
                CommonRoutes.TAX_SCHOOL,
                TaxSchoolActivity.class
        );
        router.registerActivity(
                CommonRoutes.TAX_MAP,
                TaxMapActivity.class
        );

        router.registerActivity(
                CommonRoutes.TAX_GUIDE,
                TaxGuideActivity.class
        );

        router.registerActivity(
                CommonRoutes.PERSON_TAX_CALCULATOR,
                TaxCalcActivity.class
        );

        router.registerActivity(
                CommonRoutes.HOUSE_LOAN_CALCULATOR,
                LoanCalcActivity.class
        );

        router.registerActivity(
                CommonRoutes.COMPANY_QUERY,
                EnterPriseQueryActivity.class
        );
    }
}
