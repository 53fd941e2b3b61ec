/*
 * Runs enterprise searches and passes their results, and row taps, to the registered listeners,
 * which are set by EnterPriseQueryFragment. queryEnterPriseInfo wraps the name in a use-case
 * request and runs it through the application's use case hub. On success the response's
 * ENTERPRISES list goes to the query listener; on failure the error is logged and passed on. As
 * the FunctionHandler given to CompanyInfoViewBinder, openFunction forwards TO_DETAIL_PAGE taps to
 * the switch listener. Each listener is a single field, so only the last one set is called, and
 * events that arrive before registration are dropped.
 */
package com.calnerio.ekaikai.tcservice_3rd.enterprise_query.ui;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.e.Logger;
import com.calnerio.ekaikai.launcher.FunctionHandler;
import com.calnerio.ekaikai.tcservice_3rd.TcServiceApplication;
import com.calnerio.ekaikai.tcservice_3rd.usecase.GetEnterPriseInfoUseCase;
import com.calnerio.ekaikai.tcservice_3rd.enterprise_query.model.EnterPriseInfo;

import java.util.List;

public class EnterPriseInfoViewModel extends PageViewModel implements FunctionHandler {

    /**
     * Function name that CompanyInfoViewBinder sends on a row tap, and the only name openFunction
     * acts on.
     */
    public static final String TO_DETAIL_PAGE = "to_detail_page";

    /**
     * The fragment sets this when it schedules a query and clears it on result, on error or on its
     * 5-second reset; this class never reads it.
     */
    public boolean isQuerying = false;
    public String mCurrentSelectName = "";
    /**
     * EnterPriseQueryViewModelProvider shares this with the detail page through
     * EnterPriseArgumentViewModel.
     */
    public MutableLiveData<EnterPriseInfo.CompanyInfo> selectEnterprise = new MutableLiveData<>();
    private EnterPriseQueryListener networkListener;
    private EnterPriseSwitchListener switchListener;


    /**
     * 查询  EnterPrise 信息
     */
    public void queryEnterPriseInfo(String name) {
        GetEnterPriseInfoUseCase.EnterPriseRequest request = new GetEnterPriseInfoUseCase.EnterPriseRequest(name);
        TcServiceApplication.getInstance().getUseCaseHub().execute(new GetEnterPriseInfoUseCase.EnterPriseQueryParams(request), new UseCase.UseCaseCallback<GetEnterPriseInfoUseCase.EnterPriseResponse>() {
            @Override
            public void onSuccess(GetEnterPriseInfoUseCase.EnterPriseResponse data) {
                if (networkListener != null) {
                    // A null list is passed on as is, and the fragment reports it as no match, the
                    // same as an empty list.
                    networkListener.OnSuccess(data.data.ENTERPRISES);
                }
            }

            @Override
            public void onError(ReturnError error) {
                // The error is logged before the listener check, so failures are recorded even
                // when no listener is set.
                Logger.i("MESSAGE", error.domainText);
                if (networkListener != null) {
                    networkListener.onError(error);
                }
            }
        });

    }


    /**
     * The cast requires this page's router to be an EnterPriseQueryController.
     */
    public void backToPreView() {
        ((EnterPriseQueryController) getPageRouter()).backToPreView();
    }

    @Override
    public boolean openFunction(String name, Object arg) {
        switch (name) {
            case TO_DETAIL_PAGE:
                if (switchListener != null) {
                    switchListener.onSwitch((EnterPriseInfo.CompanyInfo) arg);
                }
                break;
        }
        // Returns false for every name, including TO_DETAIL_PAGE after it has been handled.
        return false;
    }


    public interface EnterPriseQueryListener {
        void OnSuccess(List<EnterPriseInfo.CompanyInfo> list);

        void onError(ReturnError returnError);
    }


    public interface EnterPriseSwitchListener {
        void onSwitch(EnterPriseInfo.CompanyInfo companyInfo);
    }

    public void setOnNetWorkListener(EnterPriseQueryListener listener) {
        this.networkListener = listener;
    }

    public void setOnActivitySwitchListener(EnterPriseSwitchListener listener) {
        this.switchListener = listener;
    }

}
