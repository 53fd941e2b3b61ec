/*
 * View model behind the loan page. It exposes loan products, toast text and a retry flag as
 * LiveData, and it reads the user's quota through AccountManager. It also routes named function
 * requests from list items to screens or messages. start() swaps a fresh repository load in behind
 * one MediatorLiveData, so the page keeps observing the same object across reloads.
 */
package com.calnerio.ekaikai.finance.loan.ui.main;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.UserInfo;
import com.calnerio.ekaikai.app.baac.PageAndroidViewModel;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.auth.ui.main.CertificationActivity;
import com.calnerio.ekaikai.finance.loan.repository.LoanRepository;
import com.calnerio.ekaikai.finance.loan.model.LoanProduct;
import com.calnerio.ekaikai.finance.loan.ui.LoanActivity;
import com.calnerio.ekaikai.launcher.FunctionHandler;
import com.calnerio.ekaikai.vo.Resource;

import java.io.Serializable;
import java.util.List;

public class LoanPageViewModel extends PageAndroidViewModel implements FunctionHandler {
    /**
     * Function keys matched in openFunction. Callers pass one of these, or "error_refresh",
     * together with an optional payload.
     */
    public static final String TO_DETAIL_ACTIVITY = "TO_DETAIL_ACTIVITY";
    public static final String TO_CERTIFICATION_ACTIVITY = "TO_CERTIFICATION_ACTIVITY";
    public static final String NOT_FINISH = "not_finish";
    public static final String TO_FUNCTION_ACTIVITY = "TO_FUNCTION_ACTIVITY";

    private final LoanRepository loanRepository;
    private final UseCaseHub useCaseHub;
    /**
     * 获取贷款产品源
     */
    private LiveData<Resource<List<LoanProduct>>> loanProducts;

    /**
     * This is the stable LiveData the page observes. start() re-points it at each new repository
     * load instead of replacing it.
     */
    public MediatorLiveData<Resource<List<LoanProduct>>> mediatorLoanProducts = new MediatorLiveData<>();
    public MutableLiveData<String> toastMsg = new MutableLiveData<>();
    /**
     * openFunction sets this to true for "error_refresh". The page reloads on true and then writes
     * false back.
     */
    public MutableLiveData<Boolean> shouldExecuteHideErrorLayout = new MutableLiveData<>();

    public LoanPageViewModel() {
        super(AppContext.getInstance().getApplication());
        loanRepository = new LoanRepository();
        useCaseHub = AppContext.getInstance().getUseCaseHub();
    }

    /**
     * Clears the repository cache first, so each call starts a new load rather than reusing cached
     * products. The page calls this on every resume and on retry.
     */
    public void start() {
        loanRepository.clearCache();
        // Detaches the previous load before attaching the new one. Without this, an older source
        // could still push stale results into the mediator after a reload.
        mediatorLoanProducts.removeSource(loanProducts);
        loanProducts = loanRepository.loadLoanProducts();

        mediatorLoanProducts.addSource(loanProducts, (resource) -> postProducts(resource));
    }

    private void postProducts(Resource resource) {
        mediatorLoanProducts.setValue(resource);
    }

    public void resetToast() {
        toastMsg.setValue("");
    }


    public void updateQuote() {
        AccountManager.getInstance().updateUserInfo();
    }

    public MutableLiveData<String> getQuote() {
        return AccountManager.getInstance().getQuote();
    }

    /**
     * Parses the quota text and truncates it to an int, so "2999.9" becomes 2999. A missing user
     * or an empty quote gives 0.
     */
    public int getQuoteValue() {
        UserInfo userInfo = AccountManager.getInstance().getOnlineUser();
        if (userInfo == null || TextUtils.isEmpty(userInfo.getQuote())) {
            return 0;
        }


        return Double.valueOf(userInfo.getQuote())
                     .intValue();
    }

    /**
     * Every path returns false, whether the function key was handled, blocked or unknown.
     */
    @Override
    public boolean openFunction(String function, Object object) {
        // Only TO_DETAIL_ACTIVITY and "error_refresh" are allowed without a logged-in user. Every
        // other key shows the login toast and stops here.
        if (!function.equals(TO_DETAIL_ACTIVITY) && !function.equals("error_refresh")
                && App.getInstance()
                                                       .getOnlineUser() == null) {
            // The toast asks the user to log in first. The page shows it through its toastMsg
            // observer.
            toastMsg.setValue("请先登录你的账号");
            return false;
        }

        switch (function) {
            case TO_DETAIL_ACTIVITY: {
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from an
                // application context rather than an Activity.
                Intent intent = new Intent(getApplication().getBaseContext(), LoanActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle = new Bundle();
                // The payload must be Serializable, or this cast throws. It is stored under
                // "product" inside a Bundle, which is then put under the extra "data".
                bundle.putSerializable("product", (Serializable) object);
                intent.putExtra("data", bundle);
                getApplication().getBaseContext()
                        .startActivity(intent);
            }
            break;
            case TO_CERTIFICATION_ACTIVITY: {
                Intent intent = new Intent(getApplication().getBaseContext(),
                        CertificationActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getApplication().getApplicationContext().startActivity(intent);
            }
            break;
            case NOT_FINISH: {
                // Shows a "coming soon" toast for entries that have no screen yet.
                toastMsg.setValue("即将上线");
            }
            break;
            case "error_refresh":
                shouldExecuteHideErrorLayout.setValue(true);
                break;
            default:
                break;
        }

        return false;
    }

    /**
     * Opens the certification screen directly. Unlike the TO_CERTIFICATION_ACTIVITY path in
     * openFunction, it performs no login check.
     */
    public void toPage() {
        Intent intent = new Intent(getApplication().getBaseContext(), CertificationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplication().getApplicationContext().startActivity(intent);
    }
}
