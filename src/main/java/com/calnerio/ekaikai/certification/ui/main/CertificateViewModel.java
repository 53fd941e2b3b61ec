/*
 * Holds the certificate page's state as LiveData and starts the queries behind it through the
 * app-wide UseCaseHub. queryStatus sets certificateState to QUERY_INFO and sends a status request
 * carrying a bearer token header. On either outcome it sets QUERY_FINISH, and it also starts the
 * personal qualification query, whose failure sets certificateState to 10. The company and person
 * flags become true only when the response lists at least one entry. Navigation methods cast the
 * page router to CertificateNavigator, so this model only works on a page whose router is that
 * type.
 */
package com.calnerio.ekaikai.certification.ui.main;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.UserInfo;
import com.calnerio.ekaikai.app.baac.PageTransferParams;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.certification.api.CertificationApi;
import com.calnerio.ekaikai.certification.model.PersonAuthResponse;
import com.calnerio.ekaikai.certification.model.PersonalQua;
import com.calnerio.ekaikai.certification.usecase.CertificateStatusUseCase.CertificateStatusRequest;
import com.calnerio.ekaikai.certification.usecase.CertificateStatusUseCase.CertificateStatusResponse;
import com.calnerio.ekaikai.certification.usecase.GetCompanyInfoUseCase;
import com.calnerio.ekaikai.certification.usecase.GetPersonInfoUseCase;
import com.calnerio.ekaikai.certification.usecase.GetPersonalQuaUseCase.GetPersonalQuaRequestModel;
import com.calnerio.ekaikai.certification.usecase.GetPersonalQuaUseCase.GetPersonalQuaResultModel;
import com.calnerio.ekaikai.data.ReturnError;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CertificateViewModel extends PageViewModel {
    public MutableLiveData<String> toastMsg = new MutableLiveData<>();
    public MutableLiveData<Boolean> isCompanyCertificated = new MutableLiveData<>();
    public MutableLiveData<Boolean> isPersonCertificated = new MutableLiveData<>();

    /**
     * Holds QUERY_INFO (1), QUERY_FINISH (3) or 10 for a failed qualification query;
     * PageCertificate switches on these exact values.
     */
    public MutableLiveData<Integer> certificateState = new MutableLiveData<>();

    public MutableLiveData<List<GetCompanyInfoUseCase.ResultModel>> companyInfoList = new MutableLiveData<>();
    /**
     * The provider assigns these same LiveData instances to CertificateArgumentModel, so both
     * models see every value set on them.
     */
    public MutableLiveData<GetCompanyInfoUseCase.ResultModel> companyInfo = new MutableLiveData<>();
    public MutableLiveData<GetPersonInfoUseCase.ResultModel> personInfo = new MutableLiveData<>();

    public MutableLiveData<PersonalQua> personalQua = new MutableLiveData<>();




    private final UseCaseHub useCaseHub;

    public static final int QUERY_INFO = 1;
    public static final int QUERY_FINISH = QUERY_INFO+2;

    private int queryState = 0;

    public CertificateViewModel() {
        useCaseHub = App.getInstance().getUseCaseHub();
    }

    public void updateQuote() {
        AccountManager.getInstance().updateUserInfo();
    }

    public MutableLiveData<String> getQuote() {
        return AccountManager.getInstance().getQuote();
    }

    /**
     * Returns 0 when no user is online or the quote is empty; otherwise parses it as a double and
     * truncates, e.g. "87.9" gives 87, and text that is not a number makes Double.valueOf throw
     * NumberFormatException.
     */
    public int getQuoteValue() {
        UserInfo info = AccountManager.getInstance().getOnlineUser();
        if (info == null || TextUtils.isEmpty(info.getQuote())) {
            return 0;
        }
        return Double.valueOf(info.getQuote()).intValue();
    }

    public void toPersonPage() {
       PageTransferParams params = new PageTransferParams();
        // When person info is loaded, it is converted to PersonAuthResponse and passed as
        // "personInfo"; without it, only "initPage" is sent.
        if (personInfo.getValue() != null) {
            params = new PageTransferParams();
            PersonAuthResponse response = new PersonAuthResponse();
            response.convert(personInfo.getValue());
            params.pageParams.putSerializable("personInfo",response);
        }
        params.pageParams.putInt("initPage", 100);
        ((CertificateNavigator) getPageRouter()).toPersonDetailPage(params);
    }

    public void toCompanyPage() {
        ((CertificateNavigator) getPageRouter()).toCompanyAuthListPage();
    }

    public void queryStatus() {
        queryState = 0;
        changeRequestState(QUERY_INFO);
        Map<String, String> headers = new HashMap<>();
        UserInfo userInfo = App.getInstance().getOnlineUser();
        // With no online user, the request goes out without an Authorization header.
        if (userInfo!=null) {
            headers.put("Authorization","bearer "+userInfo.getToken());
        }
        CertificationApi api = App.getInstance().getCertificateService();
        CertificateStatusRequest request = new CertificateStatusRequest(headers,api);
        useCaseHub.execute(request, new UseCase.UseCaseCallback<CertificateStatusResponse>() {
            @Override
            public void onSuccess(CertificateStatusResponse output) {
                // A null or empty list counts as not certified; one or more entries counts as
                // certified.
                if (output.resultModel.idCard == null || output.resultModel.idCard.size() == 0) {
                    isPersonCertificated.setValue(false);
                }else {
                    isPersonCertificated.setValue(true);
                }
                if (output.resultModel.company == null || output.resultModel.company.size() <= 0) {
                    isCompanyCertificated.setValue(false);
                }else {
                    isCompanyCertificated.setValue(true);
                }
                // QUERY_FINISH is set on both success and error so the page's waiting dialog is
                // hidden either way.
                changeRequestState(QUERY_FINISH);
            }

            @Override
            public void onError(ReturnError error) {
                toastMsg.setValue(error.message);
                changeRequestState(QUERY_FINISH);
            }
        });
        // Issued after the status request is handed to the hub; nothing here orders the two
        // callbacks.
        queryPersonalQua();
    }


    public void resetToast() {
        // An empty string rather than null, because the page's toast observer skips empty text.
        toastMsg.setValue("");
    }

    public void resetStatus() {
        // Null makes the page's observers skip these values, so the rows keep their last look
        // until the next query result arrives.
        isCompanyCertificated.setValue(null);
        isPersonCertificated.setValue(null);
    }




    public void queryPersonalQua() {
        useCaseHub.execute(new GetPersonalQuaRequestModel(), new UseCase.UseCaseCallback<GetPersonalQuaResultModel>() {
            @Override
            public void onSuccess(GetPersonalQuaResultModel output) {
                // A success with a null response is set as null, which the page shows the same as
                // not certified.
                personalQua.setValue(output.response);
            }

            @Override
            public void onError(ReturnError error) {
                // 10: personal qualification query failed
                certificateState.setValue(10);
            }
        });
    }




    public void changeRequestState(int newState) {
        certificateState.setValue(newState);
    }

    public void toPersonalQuaPage(PersonalQua value) {
        ((CertificateNavigator)getPageRouter()).toPersonalQuaPage(value);
    }

    /**
     * Truncates toward zero and keeps no fraction digits, using the default locale's grouping,
     * e.g. 1234.9 becomes "1,234" where a comma groups thousands, and -2.7 becomes "-2".
     */
    public String format(double value) {
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(0);
        format.setRoundingMode(RoundingMode.DOWN);
        return format.format(value);
    }


}
