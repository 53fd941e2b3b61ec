/*
 * Holds the state behind the certification main page: it runs remote queries through the use-case
 * hub, turns their callbacks into LiveData that the page observes, and hands navigation to a
 * MainPageRouter. queryStatus starts two requests at once, the certificate status and the personal
 * qualification. A shared counter publishes requestDone only after both have reported back, and
 * checkData and showHotProduct then read the three flags those callbacks set. The ID-card flow
 * runs queryAuthIdCard, keeps the first record in idCard and hasAuthIdCard, and then routes to the
 * authentication page with data built from that record. Loan products and applying orders load
 * into their own LiveData, and orders are re-read from the local order table after each network
 * query.
 */
package com.calnerio.ekaikai.auth.ui.main;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.UserInfo;
import com.calnerio.ekaikai.app.baac.PageAndroidViewModel;
import com.calnerio.ekaikai.app.baac.PageTransferParams;
import com.calnerio.ekaikai.app.baac.SceneParams;
import com.calnerio.ekaikai.app.ui.ObservableValue;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.certification.api.CertificationApi;
import com.calnerio.ekaikai.certification.model.PersonAuthResponse;
import com.calnerio.ekaikai.certification.model.PersonalQua;
import com.calnerio.ekaikai.certification.usecase.CertificateStatusUseCase;
import com.calnerio.ekaikai.certification.usecase.GetCompanyInfoUseCase;
import com.calnerio.ekaikai.certification.usecase.GetPersonInfoUseCase;
import com.calnerio.ekaikai.certification.usecase.GetPersonalQuaUseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.finance.loan.model.LoanProduct;
import com.calnerio.ekaikai.finance.loan.remote.OrderService;
import com.calnerio.ekaikai.finance.loan.repository.LoanRepository;
import com.calnerio.ekaikai.finance.loan.usecase.OcrUseCase;
import com.calnerio.ekaikai.finance.loan.usecase.OrderQueryUseCase;
import com.calnerio.ekaikai.finance.loan.usecase.QueryIdCardUseCase;
import com.calnerio.ekaikai.finance.loan.usecase.ScoreUseCase;
import com.calnerio.ekaikai.finance.loan.viewmodel.DataTransferViewModel;
import com.calnerio.ekaikai.launcher.FunctionHandler;
import com.calnerio.ekaikai.vo.Resource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CertificateViewModel extends PageAndroidViewModel implements FunctionHandler {
    /**
     * Values written to certificateState: QUERY_INFO when a status query starts and QUERY_FINISH
     * when its callback arrives; a failed queryPersonalQua writes 10 into the same field.
     */
    public static final int QUERY_INFO = 1;
    public static final int QUERY_FINISH = 3;
    public ObservableValue<String> toastMsg = new ObservableValue<String>();
    /**
     * Published by the status callback; resetStatus sets both this and isPersonCertificated to
     * null.
     */
    public MutableLiveData<Boolean> isCompanyCertificated = new MutableLiveData<>();
    public MutableLiveData<Boolean> isPersonCertificated = new MutableLiveData<>();
    public MutableLiveData<Integer> certificateState = new MutableLiveData<>();
    /**
     * queryStatus sets this to -1 when it starts, and it becomes 2 once both of its requests have
     * returned.
     */
    public MutableLiveData<Integer> requestDone = new MutableLiveData<>();
    /**
     * Holds only orders with state 6, re-read from the local table after each network order query.
     */
    public MutableLiveData<List<OrderQueryUseCase.OrderInfo>> orderInfos = new MutableLiveData<>();
    public MutableLiveData<GetCompanyInfoUseCase.ResultModel> companyInfo = new MutableLiveData<>();
    public MutableLiveData<GetPersonInfoUseCase.ResultModel> personInfo = new MutableLiveData<>();
    public MutableLiveData<PersonalQua> personalQua = new MutableLiveData<>();
    /**
     * Re-emits each Resource from whichever repository source getProduct last attached.
     */
    public MediatorLiveData<Resource<List<LoanProduct>>> mediatorLoanProducts = new MediatorLiveData();
    private final UseCaseHub useCaseHub;
    private final LoanRepository loanProductRepository;
    /**
     * Current repository source, kept so getProduct can skip a reload once it has a value and can
     * detach it before reloading.
     */
    private LiveData<Resource<List<LoanProduct>>> loanProductsSource;
    /**
     * These three flags are reset to false by each queryStatus and set by its callbacks; checkData
     * and showHotProduct combine them.
     */
    private boolean companyCertified = false;
    private boolean personCertified = false;
    private boolean personalQuaReady = false;//签约资质

    private boolean pendingFlag = false;

    /**
     * Counts callbacks from the two requests that queryStatus starts, and queryStatus resets it to
     * 0.
     */
    private int finishedRequestCount = 0;


    /**
     * Accumulates the lists passed to setTempData; nothing in this class clears it.
     */
    private ArrayList<OrderQueryUseCase.OrderInfo> tempOrderInfos = new ArrayList<>();

    // 卡卡贷认证流程相关变量
    public boolean hasAuthIdCard = false;
    /**
     * Order chosen through openFunction, whose id goes to the ID-card pages; it starts as an empty
     * OrderInfo, so order.id can be read before any order is chosen.
     */
    public OrderQueryUseCase.OrderInfo order = new OrderQueryUseCase.OrderInfo();
    /**
     * Chooses where queryAuthIdCard routes on success: true sends the order-list flow to the
     * detail or upload page, false opens toAuthPage. In this class only openFunction sets it.
     */
    public boolean isClickListAuth;
    /**
     * First record from the last successful ID-card query; an empty or failed later query leaves
     * it unchanged, so read it together with hasAuthIdCard.
     */
    public QueryIdCardUseCase.IdCardRecord idCard;

    /**
     * Takes the application from the AppContext singleton, so the constructor needs no arguments.
     */
    public CertificateViewModel() {
        super(AppContext.getInstance().getApplication());
        useCaseHub = App.getInstance().getUseCaseHub();
        loanProductRepository = new LoanRepository();
    }

    public void updateQuote() {
        AccountManager.getInstance().updateUserInfo();
    }

    public MutableLiveData<String> getQuote() {
        return AccountManager.getInstance().getQuote();
    }

    /**
     * Parses the online user's quote as a decimal and truncates toward zero, so "1500.75" gives
     * 1500; no user or an empty quote gives 0, and a non-numeric string makes parseDouble throw.
     */
    public int getQuoteValue() {
        UserInfo userInfo = AccountManager.getInstance().getOnlineUser();
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getQuote())) {
            return (int) Double.parseDouble(userInfo.getQuote());
        } else {
            return 0;
        }
    }

    /**
     * When personInfo has been loaded, it is converted to a PersonAuthResponse and passed under
     * "personInfo"; initPage is set to 100 in either case before routing to the person detail
     * page.
     */
    public void toPersonPage() {
        PageTransferParams params = new PageTransferParams();
        if (personInfo.getValue() != null) {
            params = new PageTransferParams();
            PersonAuthResponse info = new PersonAuthResponse();
            info.convert(personInfo.getValue());
            params.pageParams.putSerializable("personInfo", info);
        }
        params.pageParams.putInt("initPage", 100);
        ((MainPageRouter) getPageRouter()).toPersonDetailPage(params);
    }

    public void toCompanyPage() {
        ((MainPageRouter) getPageRouter()).toCompanyAuthListPage();
    }

    /**
     * Does nothing while no router is attached; otherwise the flag is passed through unchanged.
     */
    public void toAuthCompany(boolean page) {
        MainPageRouter router = (MainPageRouter) getPageRouter();
        if (router == null) {
            return;
        }

        router.toAuthCompany(page);
    }


    /**
     * Resets the counter and the three flags before sending, so checkData reads false until the
     * new answers arrive. The status request carries a bearer token header when a user is online,
     * and queryPersonalQua starts right after it without waiting.
     */
    public void queryStatus() {
        finishedRequestCount = 0;
        companyCertified = false;
        personCertified = false;
        personalQuaReady = false;
        requestDone.setValue(-1);
        changeRequestState(QUERY_INFO);
        Map<String, String> params = new HashMap<>();
        UserInfo userInfo = App.getInstance().getOnlineUser();
        if (userInfo!=null){
            params.put("Authorization", "bearer "+userInfo.getToken());
        }
        CertificationApi certificationService = App.getInstance().getCertificateService();
        useCaseHub.execute(new CertificateStatusUseCase.CertificateStatusRequest(params,certificationService), new UseCase.UseCaseCallback<CertificateStatusUseCase.CertificateStatusResponse>() {
            @Override
            public void onSuccess(CertificateStatusUseCase.CertificateStatusResponse data) {
                // An absent or empty idCard list means not certified, and any entry counts as
                // certified; the company list below follows the same rule.
                if (data.resultModel.idCard == null || data.resultModel.idCard.size() == 0) {//未认证
                    personCertified = false;
                    isPersonCertificated.setValue(false);
                } else {//已认证
                    personCertified = true;
                    isPersonCertificated.setValue(true);

                }
                if (data.resultModel.company == null || data.resultModel.company.size()<=0){
                    companyCertified = false;
                    isCompanyCertificated.setValue(false);
                }else {
                    companyCertified = true;
                    isCompanyCertificated.setValue(true);
                }
                // Both callbacks end with QUERY_FINISH and one onRequestFinished call, so the
                // counter still reaches 2 when this request fails.
                changeRequestState(QUERY_FINISH);
                onRequestFinished();
            }

            @Override
            public void onError(ReturnError returnError) {
                // The flags keep the false values set by queryStatus, so after an error checkData
                // returns false.
                toastMsg.setValue(returnError.message);
                changeRequestState(QUERY_FINISH);
                onRequestFinished();
            }
        });

        queryPersonalQua();
    }

    /**
     * Looks up the user's ID-card records with the account token and navigates on success; on
     * error it only shows the message and clears hasAuthIdCard, without navigating.
     */
    public void queryAuthIdCard() {
        UseCaseHub useCaseHub = AppContext.getInstance().getUseCaseHub();
        String token = AccountManager.getInstance().getToken();
        useCaseHub.execute(new QueryIdCardUseCase.QueryIdCardParams(token), new UseCase.UseCaseCallback<QueryIdCardUseCase.QueryIdCardResult>() {
            @Override
            public void onSuccess(QueryIdCardUseCase.QueryIdCardResult data) {
                // Only the first record is kept; an empty list leaves any earlier record in
                // idCard.
                if (data.list != null && !data.list.isEmpty()) {
                    hasAuthIdCard = true;
                    idCard = data.list.get(0);
                } else {
                    hasAuthIdCard = false;
                }

                // The order-list flow goes to the detail or upload page; otherwise the general
                // authentication page opens.
                if (isClickListAuth) {
                    routeAfterIdCardQuery();
                }else{
                    toAuthPage();
                }

            }

            @Override
            public void onError(ReturnError returnError) {
                toastMsg.setValue(returnError.getMessage());
                hasAuthIdCard = false;
            }
        });
    }



    /**
     * Opens the authentication page in auth-info mode. The ID-card data and a true status go along
     * only when both hasAuthIdCard and idCard are set; otherwise the status is false and no info
     * is sent.
     */
    public void toAuthPage() {
        MainPageRouter router = (MainPageRouter) getPageRouter();
        if (router == null) {
            return;
        }
        SceneParams sceneParams = new SceneParams(false, false);
        sceneParams.sceneParams.putInt("KEY_MODEL_TYPE", DataTransferViewModel.MODEL_OF_AUTH_INFO);
        if (hasAuthIdCard && idCard != null) {
            sceneParams.sceneParams.putBoolean("KEY_AUTH_STATUS", true);
            sceneParams.sceneParams.putSerializable("KEY_AUTH_INFO", buildOcrResponse());
        } else {
            sceneParams.sceneParams.putBoolean("KEY_AUTH_STATUS", false);
        }
        router.toAuthPage(sceneParams);
    }

    /**
     * Copies the stored idCard into the OcrResponse form that the auth page reads under
     * KEY_AUTH_INFO, and expects idCard to be non-null, as toAuthPage checks. The expiration is
     * split on '-': "A-B" gives start "A" and end "B", a value without '-' leaves both dates
     * unset, and any parts after the second are ignored.
     */
    private OcrUseCase.OcrResponse buildOcrResponse() {
        OcrUseCase.OcrResponse response = new OcrUseCase.OcrResponse();
        response.address = idCard.address;
        response.number = idCard.number;
        response.nation = idCard.nation;
        response.gender = idCard.sex;
        response.name = idCard.name;
        response.birth = idCard.birthday;

        if (!TextUtils.isEmpty(idCard.expiration)) {
            String[] results = idCard.expiration.split("-");
            if (results.length >= 2) {
                response.startDate = results[0];
                response.endDate = results[1];
            }
        }

        response.issue = idCard.issuing_authority;
        response.mobile = idCard.mobile;
        response.authId =  idCard.id;

        return response;
    }

    /**
     * Each of the two callbacks started by queryStatus calls this once. For example, if status
     * returns first the count becomes 1 and nothing is published; when the qualification returns
     * the count becomes 2 and requestDone becomes 2. The order of the two does not matter.
     */
    private void onRequestFinished() {
        finishedRequestCount++;
        if (finishedRequestCount >= 2) {
            requestDone.setValue(finishedRequestCount);
        }
    }

    /**
     * True only when the person, the company and the signing qualification are all ready from the
     * last queryStatus.
     */
    public boolean checkData() {
        return personCertified && companyCertified && personalQuaReady;
    }

    /**
     * Unlike checkData, this does not require company certification.
     */
    public boolean showHotProduct() {
        if(personCertified && personalQuaReady) {
            return true;
        }
        return false;
    }
    public void resetToast() {
        toastMsg.setValue("");
    }

    /**
     * Sets both to null, a third value apart from the true or false that queryStatus publishes.
     */
    public void resetStatus() {
        isCompanyCertificated.setValue(null);
        isPersonCertificated.setValue(null);
    }

    /**
     * Reloads only when there is no source yet or the current source has not produced a value;
     * once any Resource has arrived, later calls return early. A reload clears the repository
     * cache, detaches the old source and attaches a fresh one, so the mediator follows one source
     * at a time.
     */
    public void getProduct() {
        if (loanProductsSource != null) {
            Resource<List<LoanProduct>> resource = loanProductsSource.getValue();
            if (resource != null) {
                return;
            }
        }
        loanProductRepository.clearCache();
        mediatorLoanProducts.removeSource(loanProductsSource);
        loanProductsSource = loanProductRepository.loadLoanProducts();
        mediatorLoanProducts.addSource(loanProductsSource, resource -> postLoanProducts(resource));
    }

    private void postLoanProducts(Resource<List<LoanProduct>> resource) {
        mediatorLoanProducts.setValue(resource);
    }

    /**
     * A non-null response marks the signing qualification ready, and the response is published to
     * personalQua whether null or not. On failure, 10 is written into certificateState. Both paths
     * count toward onRequestFinished.
     */
    public void queryPersonalQua() {
        useCaseHub.execute(new GetPersonalQuaUseCase.GetPersonalQuaRequestModel(),new UseCase.UseCaseCallback<GetPersonalQuaUseCase.GetPersonalQuaResultModel>(){
            @Override
            public void onSuccess(GetPersonalQuaUseCase.GetPersonalQuaResultModel data) {
                if(data.response!=null) {
                    personalQuaReady = true;
                }
                personalQua.setValue(data.response);
                onRequestFinished();
            }

            @Override
            public void onError(ReturnError returnError) {
                personalQuaReady =  false;
                certificateState.setValue(10);
                onRequestFinished();
            }
        });
    }

    /**
     * Skipped when nobody is logged in. The query is given the order DAO, the service and the
     * account. refreshOrderInfos runs on success and on error alike, so a failed request still
     * publishes the orders stored in the local table.
     */
    public void queryOrderInfoByNet() {
        if(!App.getInstance().getAccountManager().isLogin()){
            return;
        }
        OrderService service = AppContext.getInstance().getOrderService();
        UserInfo userInfo = App.getInstance().getOnlineUser();
        Map<String,String> params = new HashMap<>();
        if (userInfo!=null){
            params.put("Authorization", "bearer "+userInfo.getToken());
        }

        OrderQueryUseCase.OrderQueryParams OrderQueryParams = new OrderQueryUseCase.OrderQueryParams(params, service, -1);
        OrderQueryParams.orderDao = AppContext.getInstance().getFinanceDB().getOrderDao();
        OrderQueryParams.service = AppContext.getInstance().getOrderService();
        // 设置用户账号信息
        if (userInfo!=null){
            OrderQueryParams.userAccount = userInfo.getAccount();
        }

        AppContext.getInstance().getUseCaseHub().execute(OrderQueryParams, new UseCase.UseCaseCallback<OrderQueryUseCase.OrderQueryResult>() {
            @Override
            public void onSuccess(OrderQueryUseCase.OrderQueryResult data) {
                refreshOrderInfos();
            }

            @Override
            public void onError(ReturnError returnError) {
                refreshOrderInfos();
            }
        });

    }
    private void refreshOrderInfos() {
        orderInfos.setValue(queryApplyingData());
    }
    /**
     * Reads the account's orders from the local order table and keeps those whose state is 6; with
     * no online user, the lookup uses an empty account string.
     */
    public List<OrderQueryUseCase.OrderInfo> queryApplyingData() {
        UserInfo userInfo = App.getInstance().getOnlineUser();
        String account = "";
        if (userInfo!=null){
            account = userInfo.getAccount();
        }
        List<OrderQueryUseCase.OrderInfo> orderList = AppContext.getInstance().getFinanceDB().getOrderDao().queryByAccount(account);

        List<OrderQueryUseCase.OrderInfo> orderInfos = new ArrayList<>();
        for (OrderQueryUseCase.OrderInfo order :
                orderList) {
            if(order.state  == 6){
                orderInfos.add(order);
            }
        }
        return orderInfos;
    }



    /**
     * 信用分
     */
    // 封装信用分页面的跳转
    public void toCollectCreditPage() {
        MainPageRouter router = (MainPageRouter) getPageRouter();
        if (router == null) {
            return;
        }
        router.toCollectCreditPage();
    }
    public void toCreditShowPagePage() {
        MainPageRouter router = (MainPageRouter) getPageRouter();
        if (router == null) {
            return;
        }
        router.toCreditShowPage();
    }
    /**
     * Fetches the credit score and routes on its result code: "-1" opens the collect page and any
     * other code opens the show page. A null result or any error does nothing.
     */
    public void getScore() {
        UseCaseHub useCaseHub = AppContext.getInstance().getUseCaseHub();
        String token = AccountManager.getInstance().getToken();
        useCaseHub.execute(new ScoreUseCase.ScoreParams(token), new UseCase.UseCaseCallback<ScoreUseCase.ScoreResult>() {

            @Override
            public void onSuccess(ScoreUseCase.ScoreResult data) {
                if (data.result != null) {
                    if (data.result.code.equals("-1")) {
                        toCollectCreditPage();
                    }
                    else {
                        toCreditShowPagePage();
                    }
                }
            }

            @Override
            public void onError(ReturnError returnError) {

            }
        });
    }


    /**
     * LiveData.setValue must run on the main thread, so call this only from there.
     */
    public void changeRequestState(int status) {
        certificateState.setValue(status);
    }

    public void toPersonalQuaPage(PersonalQua personalQua) {
        ((MainPageRouter)getPageRouter()).toPersonalQuaPage(personalQua);
    }


    /**
     * In the order-list flow, a found ID card opens its detail page; otherwise the upload page
     * opens.
     */
    private void routeAfterIdCardQuery() {
        if (hasAuthIdCard) {
            toIdCardDetail(this.idCard);
        } else {
            toAuthIdCard();
        }
    }
    /**
     * Opens the auth page in order-info mode with the selected order's id, no card info and a
     * false status.
     */
    public void toAuthIdCard() {
        MainPageRouter router = (MainPageRouter) getPageRouter();
        if (router != null) {
            SceneParams sceneParams = new SceneParams(false, false);
            sceneParams.sceneParams.putSerializable("KEY_AUTH_INFO", null);
            sceneParams.sceneParams.putString("KEY_ORDER_ID", order.id);
            sceneParams.sceneParams.putBoolean("KEY_AUTH_STATUS", false);
            sceneParams.sceneParams.putInt("KEY_MODEL_TYPE", DataTransferViewModel.MODEL_OF_ORDER_INFO);
            router.toAuthPage(sceneParams);
        }
    }

    /**
     * Uses the same field mapping and expiration split as buildOcrResponse, but reads the given
     * record and sends it in order-info mode with the order id and a true status. Does nothing
     * while no router is attached.
     */
    public void toIdCardDetail(QueryIdCardUseCase.IdCardRecord record) {
        MainPageRouter router = (MainPageRouter) getPageRouter();
        if (router != null) {
            OcrUseCase.OcrResponse response = new OcrUseCase.OcrResponse();
            response.address = record.address;
            response.number = record.number;
            response.nation = record.nation;
            response.gender = record.sex;
            response.name = record.name;
            response.birth = record.birthday;

            if (!TextUtils.isEmpty(record.expiration)) {
                String[] results = record.expiration.split("-");
                if (results != null && results.length >= 2) {
                    response.startDate = results[0];
                    response.endDate = results[1];
                }
            }

            response.issue = record.issuing_authority;
            response.mobile = record.mobile;
            response.authId =  record.id;

            SceneParams sceneParams = new SceneParams(false, false);
            sceneParams.sceneParams.putSerializable("KEY_AUTH_INFO", response);
            sceneParams.sceneParams.putString("KEY_ORDER_ID", order.id);
            sceneParams.sceneParams.putBoolean("KEY_AUTH_STATUS", true);
            sceneParams.sceneParams.putInt("KEY_MODEL_TYPE", DataTransferViewModel.MODEL_OF_ORDER_INFO);

            router.toAuthPage(sceneParams);
        }
    }

    /**
     * Handles only "toApplyPage": the param must be an OrderInfo, which becomes the current order
     * before the ID-card query starts in list mode. Any other name is ignored, and the method
     * returns false in every case.
     */
    @Override
    public boolean openFunction(String function, Object param) {
        final String functionName = function;

        if(functionName.equals("toApplyPage")) {
            order = (OrderQueryUseCase.OrderInfo) param;
            isClickListAuth = true;
            queryAuthIdCard();
        }

        return false;
    }

    /**
     * A null list is ignored; entries are appended to those already held, so duplicates are kept.
     */
    public void setTempData(ArrayList<OrderQueryUseCase.OrderInfo> tempData) {
        if(tempData == null) return;
        this.tempOrderInfos.addAll(tempData);
    }
}
