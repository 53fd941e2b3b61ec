/*
 * Holds the state of the personal-qualification page and runs its requests through the app-wide
 * UseCaseHub. openFunction turns a function code into a QuaItem and pushes it to dialogLauncher.
 * addPersonalQua and updatePersonalQua send a PersonalQua and report back through toastMsg and
 * requestStatus, and they move to the certificate page when the server accepts it.
 * queryPersonalQua loads the stored record into personalQua. The page observes these LiveData
 * fields, and initLiveData resets launcher and requestStatus to 0.
 */
package com.calnerio.ekaikai.certification.ui.qualification;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.certification.model.PersonalQua;
import com.calnerio.ekaikai.certification.model.QuaItem;
import com.calnerio.ekaikai.certification.usecase.AddOrUpdatePersonalQuaUseCase;
import com.calnerio.ekaikai.certification.usecase.GetPersonalQuaUseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.launcher.FunctionHandler;

public class PagePersonalQuaViewModel extends PageViewModel implements FunctionHandler {

    /**
     * Text for the page to show: a fixed message when the server answers, or ReturnError.message
     * when the use case fails.
     */
    public MutableLiveData<String> toastMsg = new MutableLiveData<>();
    /**
     * Request state: 0 at start and after initLiveData, 1 once the server answers (success or
     * not), and -1 when the use case reports an error.
     */
    public MutableLiveData<Integer> requestStatus = new MutableLiveData<>();
    /**
     * Within this class it is set only by initLiveData, to 0.
     */
    public MutableLiveData<Integer> launcher = new MutableLiveData<>();
    public MutableLiveData<QuaItem> dialogLauncher = new MutableLiveData<>();
    public MutableLiveData<PersonalQua> personalQua = new MutableLiveData<>();

    private UseCaseHub useCaseHub;

    /**
     * The hub is taken from the App singleton once and reused for every request this view model
     * makes.
     */
    public PagePersonalQuaViewModel() {
        requestStatus.setValue(0);
        useCaseHub = App.getInstance().getUseCaseHub();
    }

    /**
     * Codes "21" to "33" build a QuaItem from the numeric code and the params text and push it to
     * dialogLauncher; any other code does nothing, and both paths return false. For example,
     * ("25", "abc") posts QuaItem(25, "abc"). params must be a String or null, or the cast throws
     * ClassCastException.
     */
    @Override
    public boolean openFunction(String function, Object params) {
        QuaItem item = null;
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
                // Integer.valueOf cannot fail here, because only the listed digit strings reach
                // this line.
                item = new QuaItem(Integer.valueOf(function), (String) params);
                dialogLauncher.setValue(item);
                return false;
            default:
                return false;
        }
    }

    /**
     * Sends the record with request type 1; updatePersonalQua makes the same call with type 2.
     */
    public void addPersonalQua(PersonalQua qua) {
        AddOrUpdatePersonalQuaUseCase.AddOrUpdatePersonalQuaRequestModel requestModel =
                new AddOrUpdatePersonalQuaUseCase.AddOrUpdatePersonalQuaRequestModel(qua, 1);
        useCaseHub.execute(requestModel, new UseCase.UseCaseCallback<AddOrUpdatePersonalQuaUseCase.AddOrUpdatePersonalQuaResultModel>() {
            @Override
            public void onSuccess(AddOrUpdatePersonalQuaUseCase.AddOrUpdatePersonalQuaResultModel response) {
                // Only a status of "0" counts as success: it shows the success toast and leaves
                // for the certificate page. Any other status keeps the user here and shows the
                // failure toast.
                if (response.response.status.equals("0")) {
                    toastMsg.setValue("提交成功");
                    toCertificatePage();
                } else {
                    toastMsg.setValue("提交失败");
                }
                // This is set after the toast and the navigation, so requestStatus observers see 1
                // last.
                requestStatus.setValue(1);
            }

            @Override
            public void onError(ReturnError returnError) {
                requestStatus.setValue(-1);
                toastMsg.setValue(returnError.message);
            }
        });
    }

    public void updatePersonalQua(PersonalQua qua) {
        AddOrUpdatePersonalQuaUseCase.AddOrUpdatePersonalQuaRequestModel requestModel =
                new AddOrUpdatePersonalQuaUseCase.AddOrUpdatePersonalQuaRequestModel(qua, 2);
        useCaseHub.execute(requestModel, new UseCase.UseCaseCallback<AddOrUpdatePersonalQuaUseCase.AddOrUpdatePersonalQuaResultModel>() {
            @Override
            public void onSuccess(AddOrUpdatePersonalQuaUseCase.AddOrUpdatePersonalQuaResultModel response) {
                // Unlike in addPersonalQua, requestStatus becomes 1 here before the toast and the
                // navigation.
                requestStatus.setValue(1);
                if (response.response.status.equals("0")) {
                    toastMsg.setValue("提交成功");
                    toCertificatePage();
                } else {
                    toastMsg.setValue("提交失败");
                }
            }

            @Override
            public void onError(ReturnError returnError) {
                requestStatus.setValue(-1);
                toastMsg.setValue(returnError.message);
            }
        });
    }

    /**
     * Loads the stored PersonalQua with an empty request model and publishes the response to
     * personalQua.
     */
    public void queryPersonalQua() {
        GetPersonalQuaUseCase.GetPersonalQuaRequestModel requestModel = new GetPersonalQuaUseCase.GetPersonalQuaRequestModel();
        useCaseHub.execute(requestModel, new UseCase.UseCaseCallback<GetPersonalQuaUseCase.GetPersonalQuaResultModel>() {
            @Override
            public void onSuccess(GetPersonalQuaUseCase.GetPersonalQuaResultModel response) {
                // postValue hands the value over to the main thread, so it works on whichever
                // thread this callback runs.
                personalQua.postValue(response.response);
            }

            @Override
            public void onError(ReturnError returnError) {
            }
        });
    }

    /**
     * The cast throws ClassCastException unless the page's router is a PagePersonalQuaRouter.
     */
    public void toCertificatePage() {
        ((PagePersonalQuaRouter) getPageRouter()).toCertificatePage();
    }

    /**
     * Resets only launcher and requestStatus to 0; toastMsg, dialogLauncher and personalQua keep
     * their last values.
     */
    public void initLiveData() {
        launcher.setValue(0);
        requestStatus.setValue(0);
    }
}
