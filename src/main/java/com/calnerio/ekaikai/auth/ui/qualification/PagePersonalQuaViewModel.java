/*
 * Backs the personal qualification page. It submits a PersonalQua record as an add or an update
 * through the app-wide UseCaseHub, and it loads the saved record. Results reach the page as
 * LiveData. After add or update, a response status of "0" routes to the success page through the
 * page's PersonalQuaPresenter router, and any other status posts toastMsg. openFunction lets a
 * launcher push a QuaItem into dialogLauncher for the page to show.
 */
package com.calnerio.ekaikai.auth.ui.qualification;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.certification.model.PersonalQua;
import com.calnerio.ekaikai.certification.model.QuaItem;
import com.calnerio.ekaikai.certification.usecase.AddOrUpdatePersonalQuaUseCase;
import com.calnerio.ekaikai.certification.usecase.GetPersonalQuaUseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.launcher.FunctionHandler;

public class PagePersonalQuaViewModel extends PageViewModel implements FunctionHandler {

    public MutableLiveData<String> toastMsg = new MutableLiveData<>();
    /**
     * Starts at 0 and is reset to 0 by initLiveData. Add and update callbacks set it to 1 when the
     * request returns a response, whatever its status, and to -1 when it fails.
     */
    public MutableLiveData<Integer> requestStatus = new MutableLiveData<>();
    /**
     * Only ever set to 0 here, by initLiveData.
     */
    public MutableLiveData<Integer> launcher = new MutableLiveData<>();
    /**
     * Fed by openFunction with the item whose dialog should open.
     */
    public MutableLiveData<QuaItem> dialogLauncher = new MutableLiveData<>();
    /**
     * Filled by queryPersonalQua with the loaded record.
     */
    public MutableLiveData<PersonalQua> personalQua = new MutableLiveData<>();
    private UseCaseHub useCaseHub;

    public PagePersonalQuaViewModel() {
        requestStatus.setValue(0);
        // Taken from the App singleton once, so every request from this view model goes through
        // the same hub.
        useCaseHub = App.getInstance().getUseCaseHub();
    }

    @Override
    public boolean openFunction(String function, Object params) {
        // Only codes "21" to "33" open a dialog, and the code becomes the QuaItem number ("25"
        // gives 25). params must be a String or null, or the cast throws. Any other code does
        // nothing, and false is returned in every case.
        switch (function) {
            case "21":
            case "22":
            case "23":
            case "24":
            case "25":
            case "26":
            case "27":
            case "28":
            case "29":
            case "30":
            case "31":
            case "32":
            case "33":
                dialogLauncher.setValue(new QuaItem(Integer.valueOf(function), (String) params));
            default:
                break;
        }
        return false;
    }

    public void addPersonalQua(PersonalQua request) {
        // Mode 1 is used for adding, and updatePersonalQua passes 2 for updating. Both share the
        // same use case and result model.
        useCaseHub.execute(new AddOrUpdatePersonalQuaUseCase.AddOrUpdatePersonalQuaRequestModel(request, 1),
                new UseCase.UseCaseCallback<AddOrUpdatePersonalQuaUseCase.AddOrUpdatePersonalQuaResultModel>() {
                    @Override
                    public void onSuccess(AddOrUpdatePersonalQuaUseCase.AddOrUpdatePersonalQuaResultModel resultModel) {
                        // Only status "0" counts as accepted and leaves the page. Any other status
                        // shows a fixed toast and keeps the user on the form.
                        if (resultModel.response.status.equals("0")) {
                            toSuccessPage();
                        } else {
                            toastMsg.setValue("\u63d0\u4ea4\u5931\u8d25");
                        }
                        // Set after navigating or toasting, whereas updatePersonalQua sets it
                        // before. setValue must run on the main thread, so these callbacks have to
                        // be delivered there.
                        requestStatus.setValue(1);
                    }

                    @Override
                    public void onError(ReturnError error) {
                        // -1 tells the page the request itself failed, and the error's own message
                        // is shown.
                        requestStatus.setValue(-1);
                        toastMsg.setValue(error.message);
                    }
                });
    }

    public void updatePersonalQua(PersonalQua request) {
        // Mode 2 selects an update of an existing record.
        useCaseHub.execute(new AddOrUpdatePersonalQuaUseCase.AddOrUpdatePersonalQuaRequestModel(request, 2),
                new UseCase.UseCaseCallback<AddOrUpdatePersonalQuaUseCase.AddOrUpdatePersonalQuaResultModel>() {
                    @Override
                    public void onSuccess(AddOrUpdatePersonalQuaUseCase.AddOrUpdatePersonalQuaResultModel resultModel) {
                        requestStatus.setValue(1);
                        if (resultModel.response.status.equals("0")) {
                            toSuccessPage();
                        } else {
                            toastMsg.setValue("\u63d0\u4ea4\u5931\u8d25");
                        }
                    }

                    @Override
                    public void onError(ReturnError error) {
                        requestStatus.setValue(-1);
                        toastMsg.setValue(error.message);
                    }
                });
    }

    public void queryPersonalQua() {
        useCaseHub.execute(new GetPersonalQuaUseCase.GetPersonalQuaRequestModel(),
                new UseCase.UseCaseCallback<GetPersonalQuaUseCase.GetPersonalQuaResultModel>() {
                    @Override
                    public void onSuccess(GetPersonalQuaUseCase.GetPersonalQuaResultModel responseValue) {
                        // postValue, unlike setValue elsewhere here, is allowed from any thread.
                        // It hands the whole response record to observers of personalQua.
                        personalQua.postValue(responseValue.response);
                    }

                    // Load failures are ignored, so personalQua keeps its previous value.
                    @Override
                    public void onError(ReturnError error) {
                    }
                });
    }

    /**
     * Casts the router, so this page must have been given a PersonalQuaPresenter, or the cast
     * throws.
     */
    public void toSuccessPage(){
        ((PersonalQuaPresenter)getPageRouter()).toSuccessPage();
    }

    /**
     * Returns launcher and requestStatus to 0 so observers see a fresh state before the next
     * request.
     */
    public void initLiveData() {
        launcher.setValue(0);
        requestStatus.setValue(0);
    }
}
