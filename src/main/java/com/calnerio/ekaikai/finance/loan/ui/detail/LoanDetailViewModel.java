/*
 * Holds the state behind the loan detail page: the product being shown and the toast text, both as
 * LiveData. queryAuthIdCard remembers the chosen quota, period and area, asks the use-case hub for
 * the user's ID card records, and routes to the ID card activity with either the first stored
 * record or none. createTransferParams packs the remembered values and the product id for that
 * route, so it depends on queryAuthIdCard having run first. The class also opens certification for
 * a named function and checks the quota before opening the apply page.
 */
package com.calnerio.ekaikai.finance.loan.ui.detail;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.app.baac.PageTransferParams;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.baac.SceneParams;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.auth.ui.main.CertificationActivity;
import com.calnerio.ekaikai.data.HostConfig;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.finance.loan.model.LoanProduct;
import com.calnerio.ekaikai.finance.loan.usecase.OcrUseCase;
import com.calnerio.ekaikai.finance.loan.usecase.QueryIdCardUseCase;
import com.calnerio.ekaikai.finance.loan.viewmodel.DataTransferViewModel;
import com.calnerio.ekaikai.launcher.FunctionHandler;

public class LoanDetailViewModel extends PageViewModel implements FunctionHandler {
    public static final String BTN_CLICK = "apply";
    public static final String TO_CERTIFICATION = "to_certification";

    /**
     * Base address for product logos; the page appends a product's logo value to it.
     */
    public static final String IMG_HOST = HostConfig.HOST + "/v1/files/";

    /**
     * Set by the page from its arguments, and also handed to LoanArgumentViewModel by the holder,
     * so both view models see the same LiveData.
     */
    public MutableLiveData<LoanProduct> loanProduct;
    public MutableLiveData<String> toastMsg;

    /**
     * Copied from queryAuthIdCard's arguments and read back by createTransferParams; these stay
     * null until that call.
     */
    private String quota;
    private String period;
    private String areaCode;

    public LoanDetailViewModel() {
        loanProduct = new MutableLiveData<>();
        toastMsg = new MutableLiveData<>();
    }

    public void queryAuthIdCard(String quota, String period, String areaCode) {

        this.quota = quota;
        this.period = period;
        this.areaCode = areaCode;

        UseCaseHub hub = AppContext.getInstance().getUseCaseHub();
        String token = AccountManager.getInstance().getToken();

        hub.execute(new QueryIdCardUseCase.QueryIdCardParams(token), new UseCase.UseCaseCallback<QueryIdCardUseCase.QueryIdCardResult>() {
            @Override
            public void onSuccess(QueryIdCardUseCase.QueryIdCardResult result) {
                // Only the first record is used. An empty or null list goes to authentication with
                // no prefilled data.
                if (result.list != null && result.list.size() > 0) {
                    toIdCardDetail(result.list.get(0));
                } else {
                    toAuthIdCard();
                }
            }

            @Override
            public void onError(ReturnError error) {
                // Error text goes to the page, which shows it unless it is empty.
                toastMsg.setValue(error.message);
            }
        });

    }

    public void toAuthIdCard() {
        LoanDetailRouter router = (LoanDetailRouter) getPageRouter();
        // Without a router attached, nothing happens.
        if (router != null) {
            SceneParams sceneParams = createTransferParams();
            // False tells the ID card screen that there is no existing record to show.
            sceneParams.sceneParams.putBoolean("KEY_AUTH_STATUS", false);
            router.toAuthModel(sceneParams);
        }
    }

    public SceneParams createTransferParams() {
        SceneParams sceneParams = new SceneParams(true, false);

        sceneParams.sceneParams.putString("KEY_QUOTA", quota);
        sceneParams.sceneParams.putString("KEY_PERIOD", period);
        sceneParams.sceneParams.putString("KEY_AREA_CODE", areaCode);

        sceneParams.sceneParams.putInt("KEY_MODEL_TYPE", DataTransferViewModel.MODEL_OF_LOAN_INFO);

        // The product id is added only when a product is set; the other keys are always present,
        // possibly with null values.
        LoanProduct product = loanProduct.getValue();
        if (product != null) {
            sceneParams.sceneParams.putString("KEY_PRODUCT_ID", product.id);
        }

        return sceneParams;
    }

    public void toIdCardDetail(QueryIdCardUseCase.IdCardRecord card) {
        LoanDetailRouter router = (LoanDetailRouter) getPageRouter();
        if (router != null) {
            // Record fields are copied into an OcrResponse, the type the ID card screen receives
            // as prefilled data; sex maps to gender and birthday maps to birth.
            OcrUseCase.OcrResponse idCardInfo = new OcrUseCase.OcrResponse();
            idCardInfo.address = card.address;
            idCardInfo.number = card.number;
            idCardInfo.nation = card.nation;
            idCardInfo.gender = card.sex;
            idCardInfo.name = card.name;
            idCardInfo.birth = card.birthday;

            // Validity is stored as one string split on "-". "X-Y" gives start X and end Y; an
            // empty value, or one with no "-", leaves both dates unset.
            if (!TextUtils.isEmpty(card.expiration)) {
                String[] arr = card.expiration.split("-");
                if (arr.length >= 2) {
                    idCardInfo.startDate = arr[0];
                    idCardInfo.endDate = arr[1];
                }
            }

            idCardInfo.issue = card.issuing_authority;
            idCardInfo.mobile = card.mobile;
            idCardInfo.authId = card.id;

            SceneParams sceneParams = createTransferParams();

            sceneParams.sceneParams.putSerializable("KEY_AUTH_INFO", idCardInfo);
            sceneParams.sceneParams.putBoolean("KEY_AUTH_STATUS", true);
            router.toAuthModel(sceneParams);
        }
    }

    public void resetToast() {
        // An empty string replaces the last message, and the page ignores empty values, so the old
        // toast is not shown again when the observer becomes active.
        toastMsg.setValue("");
    }

    @Override
    public boolean openFunction(String name, Object args) {
        switch (name) {
            case TO_CERTIFICATION:
                final Context context = AppContext.getInstance().getContext();
                final Intent intent = new Intent(context, CertificationActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                break;
        }

        return false;
    }

    public void toPageApply(final String quota, final String period, final String areaCode) {
        LoanProduct product = loanProduct.getValue();
        String criteria = "";
        if (product != null) {
            criteria = product.criteria;
        }

        // With no product, nothing is checked or opened.
        if (product == null) {
            return;
        }

        // The quota text counts units of ten thousand. "8" becomes 80000, which passes if maxQuota
        // is at least that. "3" becomes 30000, which is under the 50000 floor and shows the
        // out-of-range toast.
        int amount = Integer.parseInt(quota) * 10000;
        if (amount > product.maxQuota || amount < 50000) {
            toastMsg.setValue("额度不在范围内");
            return;
        }

        // These keys are what the apply page receives; the product travels as a Serializable.
        PageTransferParams params = new PageTransferParams();
        params.pageParams.putString("criteria", criteria);
        params.pageParams.putString("quota", quota);
        params.pageParams.putSerializable("product", product);
        params.pageParams.putString("period", period);
        params.pageParams.putString("areaCode", areaCode);
        LoanDetailRouter router = (LoanDetailRouter) getPageRouter();
        router.toPageApply(params);
    }

    public boolean hasLogin() {
        // Logged in means the account manager has an online user.
        return AccountManager.getInstance().getOnlineUser() != null;
    }
}
