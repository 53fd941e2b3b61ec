/*
 * Keeps the job-info step's state as LiveData and turns user actions into navigation. queryData
 * asks AccountManager for the certified company list, publishes it, preselects the first entry and
 * reports that entry, or null, to the registered JobInfoListener. openFunction receives string
 * codes through FunctionHandler. Depending on the code, it launches AuthManagerActivity, replaces
 * the selected company, routes to the protocol page via PageJobInfoRouter, or emits a QuaItem on
 * dialogLauncher. The activityResult flag is set when the company auth list is opened and is
 * exposed through its accessors.
 */
package com.calnerio.ekaikai.finance.loan.ui.JobInfo;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.Intent;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.app.baac.PageTransferParams;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.certification.model.PersonalQua;
import com.calnerio.ekaikai.certification.model.QuaItem;
import com.calnerio.ekaikai.certification.usecase.GetCompanyInfoUseCase;
import com.calnerio.ekaikai.certification.usecase.GetPersonalQuaUseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.finance.loan.model.LoanProduct;
import com.calnerio.ekaikai.finance.loan.model.ProtocolBinder;
import com.calnerio.ekaikai.finance.loan.ui.AuthManagerActivity;
import com.calnerio.ekaikai.launcher.FunctionHandler;

import java.util.List;

public class PageJobInfoViewModel extends PageViewModel implements FunctionHandler {
    public MutableLiveData<LoanProduct> productInfo = new MutableLiveData<>();
    public MutableLiveData<String> toastMsg = new MutableLiveData<>();
    public MutableLiveData<GetCompanyInfoUseCase.ResultModel> companyInfo = new MutableLiveData<>();//单企业查询模型
    public MutableLiveData<List<GetCompanyInfoUseCase.ResultModel>> companyList = new MutableLiveData<>();
    /**
     * Single listener slot: setListener overwrites any earlier one, and with no listener queryData
     * only updates LiveData.
     */
    private JobInfoListener listener;
    /**
     * Within this class only startCompanyAuthList sets it to true; it can be reset through
     * setActivityResult.
     */
    private boolean activityResult = false;
    /**
     * Written only by openFunction code "21", carrying the code as an int and extend as the text.
     */
    public MutableLiveData<QuaItem> dialogLauncher = new MutableLiveData<>();

    private UseCaseHub useCaseHub;

    public MutableLiveData<PersonalQua> personalQua = new MutableLiveData<>();

    private AccountManager accountManager;

    public PageJobInfoViewModel() {
        // Both collaborators are fetched once, at construction.
        useCaseHub = App.getInstance().getUseCaseHub();
        accountManager = AccountManager.getInstance();
    }

    public void queryData() {
        // On success the list is read from accountManager.getCertificateCompanyList(), not from
        // the callback argument.
        accountManager.certificateCompanyListQuery(new AccountManager.Callback<ReturnError>() {
            @Override
            public void onSuccess() {
                List<GetCompanyInfoUseCase.ResultModel> resultModels = accountManager.getCertificateCompanyList();
                if (resultModels != null && resultModels.size() > 0) {
                    // setValue must run on the main thread, so this callback is expected there. A
                    // null or empty list leaves companyList and companyInfo unchanged but still
                    // reports null to the listener.
                    companyList.setValue(resultModels);
                    companyInfo.setValue(resultModels.get(0));
                    if (listener != null)
                        listener.onSuccess(resultModels.get(0));
                } else if (listener != null) {
                    listener.onSuccess(null);
                }
            }

            @Override
            public void onError(ReturnError error) {
                // On failure the listener gets onSuccess(null), the same as for an empty list;
                // queryData never calls its onError.
                toastMsg.setValue(error.message);
                if (listener != null)
                    listener.onSuccess(null);
            }
        });

    }

    /**
     * 是否有企业信息
     */
    public boolean hasCompanyInfo() {
        return companyInfo != null && companyInfo.getValue() != null;
    }

    @Override
    public boolean openFunction(String function, Object extend) {
        // Every branch ends in return false below, and unknown codes are ignored. For codes 2, 5
        // and 21, an extend of the wrong type throws ClassCastException.
        switch (function) {
            case "1":
                startCompanyAuthList();
                break;
            case "2":
                // Replaces the company preselected by queryData with the caller's choice. A null
                // extend clears the selection, so hasCompanyInfo() becomes false.
                companyInfo.setValue((GetCompanyInfoUseCase.ResultModel) extend);
                break;
            case "4":
                startPersonAuthList();
                break;
            case "5":
                PageTransferParams p = new PageTransferParams();
                ProtocolBinder.ProtocolItem item = (ProtocolBinder.ProtocolItem) extend;
                // The protocol page receives the item's title and fileName under the keys title
                // and path.
                p.pageParams.putString("title", item.title);
                p.pageParams.putString("path", item.fileName);
                navigateToProtocolPage(p);
                break;
            case "21":
                // Integer.valueOf(function) is always 21 in this branch, so the QuaItem carries 21
                // plus extend as its text.
                dialogLauncher.setValue(new QuaItem(Integer.valueOf(function), (String) extend));
                break;
            default:
                break;
        }
        return false;
    }

    public void queryPersonalQua() {
        useCaseHub.execute(new GetPersonalQuaUseCase.GetPersonalQuaRequestModel(), new UseCase.UseCaseCallback<GetPersonalQuaUseCase.GetPersonalQuaResultModel>() {
            @Override
            public void onSuccess(GetPersonalQuaUseCase.GetPersonalQuaResultModel responseModel) {
                // postValue may be called from any thread and reaches observers on the main
                // thread. A failed query leaves personalQua unchanged.
                personalQua.postValue(responseModel.response);
            }

            @Override
            public void onError(ReturnError error) {
            }
        });
    }

    /**
     * 打开认证管理页面，activityFlag 为 1，并标记已打开认证页面
     */
    private void startCompanyAuthList() {
        Context context = AppContext.getInstance().getContext();
        Intent intent = new Intent(context, AuthManagerActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the application context, not an activity,
        // starts the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("activityFlag", 1);
        AppContext.getInstance().getContext().startActivity(intent);
        // Unlike startPersonAuthList, this records the launch in activityResult.
        this.setActivityResult(true);
    }

    /**
     * 打开认证管理页面，activityFlag 为 2
     */
    private void startPersonAuthList() {
        Context context = AppContext.getInstance().getContext();
        Intent intent = new Intent(context, AuthManagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("activityFlag", 2);
        AppContext.getInstance().getContext().startActivity(intent);
    }

    //标记是否已打开认证页面
    public boolean isActivityResult() {
        return activityResult;
    }

    public void setActivityResult(boolean result) {
        this.activityResult = result;
    }

    //转发页面跳转事件到Router，由Router处理页面的跳转
    private void navigateToProtocolPage(PageTransferParams params) {
        ((PageJobInfoRouter) getPageRouter()).toProtocolPage(params);
    }


    public interface JobInfoListener {
        void onSuccess(GetCompanyInfoUseCase.ResultModel model);

        void onError();
    }

    public JobInfoListener getListener() {
        return listener;
    }

    public void setListener(JobInfoListener listener) {
        this.listener = listener;
    }
}
