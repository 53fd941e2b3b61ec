/*
 * Holds the loan application page's state as LiveData that the page observes: certification status
 * and details, upload results, the stored application form and toast text. queryStatus reads the
 * account manager's cached company and person certification status and asks the server only when
 * either is empty. It then sets the two committed flags and loads the matching detail lists from
 * the cache or the server. Long requests are bracketed by changeRequestState and requestReturn,
 * which count calls and post ALL_FINISH to netStatus once returns catch up with requests.
 * openFunction lets other components start navigation or push a chosen company or person record
 * into the page.
 */
package com.calnerio.ekaikai.finance.loan.ui.apply;

import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.util.Log;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.AppContext;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.UserProfile;
import com.calnerio.ekaikai.account.model.VerifyRequest;
import com.calnerio.ekaikai.account.protocol.ProtocolActivity;
import com.calnerio.ekaikai.account.usecase.UseCaseVerify;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.certification.api.FileUploadApi;
import com.calnerio.ekaikai.certification.usecase.GetCompanyInfoUseCase;
import com.calnerio.ekaikai.certification.usecase.GetPersonInfoUseCase;
import com.calnerio.ekaikai.certification.usecase.UploadFileUseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.finance.loan.usecase.ApplyOrderUseCase;
import com.calnerio.ekaikai.finance.loan.model.LoanProduct;
import com.calnerio.ekaikai.finance.loan.model.ProtocolBinder;
import com.calnerio.ekaikai.finance.loan.ui.AuthManagerActivity;
import com.calnerio.ekaikai.launcher.FunctionHub;

import java.util.List;

public class PageLoanApplyViewModel extends PageViewModel implements FunctionHub {

    /**
     * Codes posted to netStatus by changeRequestState to say which request just started;
     * requestReturn posts ALL_FINISH instead.
     */
    public static final int QUERY_CERTIFICATION_INFO = 0;  //查询认证信息
    public static final int QUERY_PERSON_INFO = 1;        //查询个人认证
    public static final int QUERY_COMPANY_INFO = 2;       //查询企业认证
    public static final int COMMIT = 3;                    //提交申请
    public static final int SEND_CAPTCHA = 4;      //发送验证码
    public static final int ALL_FINISH = -1;                      //全部请求已返回

    /**
     * Hub taken from AppContext and used only by uploadFile; serviceUseCaseHub below comes from
     * App and runs upLoadFiles and sendCaptcha.
     */
    private UseCaseHub useCaseHub;

    /**
     * LoanApplyViewModelProvider swaps this for the product LiveData of LoanArgumentViewModel each
     * time it hands out the model.
     */
    public MutableLiveData<LoanProduct> productInfo = new MutableLiveData<>();            //贷款产品
    public MutableLiveData<ApplyOrderUseCase.OrderResult> resultModel = new MutableLiveData<>();  //申请结果
    public MutableLiveData<String> toastMsg = new MutableLiveData<>();                           //Toast
    public MutableLiveData<GetCompanyInfoUseCase.ResultModel> companyInfo = new MutableLiveData<>();  //企业认证信息
    public MutableLiveData<GetPersonInfoUseCase.ResultModel> personInfo = new MutableLiveData<>();      //个人认证信息
    public MutableLiveData<Integer> netStatus = new MutableLiveData<>();                             //网络请求返回状态
    public MutableLiveData<Boolean> hasCommitCompany = new MutableLiveData<>();                      //是否已经企业认证
    public MutableLiveData<Boolean> hasCommitPerson = new MutableLiveData<>();                       //是否已经个人认证
    public MutableLiveData<Boolean> isQueryStatusSuccess = new MutableLiveData<>();                  //认证状态查询是否成功
    /**
     * Set only by apply after the login check; upLoadFiles writes the uploaded ID image ids into
     * it, so apply must have run first.
     */
    private ApplyOrderUseCase.ApplyFormData applyInfo;                         //申请表单信息
    public MutableLiveData<UploadFileUseCase.UploadResult> result = new MutableLiveData<>();  //图片上传结果
    public MutableLiveData<List<GetPersonInfoUseCase.ResultModel>> personList = new MutableLiveData<>();      //个人认证信息列表
    public MutableLiveData<List<GetCompanyInfoUseCase.ResultModel>> companyList = new MutableLiveData<>();    //企业认证信息列表
    /**
     * Assigned in queryStatus, which is the only path into loadCertificateInfo and the query
     * callbacks that read it.
     */
    private AccountManager accountManager;


    /**
     * Running totals for the pending-request tracker, not reset in this class, so counts from
     * earlier calls carry over. Example: queryStatus then sendCaptcha gives requestCount 2; the
     * first reply makes returnCount 1 with no ALL_FINISH, and the second makes it 2 and posts
     * ALL_FINISH.
     */
    public int requestCount = 0;
    public int returnCount = 0;
    private final UseCaseHub serviceUseCaseHub;

    /**
     * Both hubs are taken at construction, so the AppContext and App singletons must already be
     * initialised.
     */
    public PageLoanApplyViewModel() {
        this.useCaseHub = AppContext.getInstance().getUseCaseHub();
        this.serviceUseCaseHub = App.getInstance().getUseCaseHub();
    }

    //功能选择，用于处理点击企业认证跳转页面，点击个人认证跳转页面，点击协议跳转页面
    @Override
    public boolean openFunction(String functionId, Object data) {
        // The id compare throws on a null functionId, and data is cast unchecked, so ids 2, 3 and
        // 5 need a company record, a person record and a ProtocolItem respectively. The result is
        // false for every id, and unknown ids do nothing.
        if (functionId.equals("1")) {
            toCompanyAuthList();
        } else if (functionId.equals("2")) {
            companyInfo.setValue((GetCompanyInfoUseCase.ResultModel) data);
        } else if (functionId.equals("3")) {
            personInfo.setValue((GetPersonInfoUseCase.ResultModel) data);
        } else if (functionId.equals("4")) {
            toPersonAuthList();
        } else if (functionId.equals("5")) {
            ProtocolBinder.ProtocolItem item = (ProtocolBinder.ProtocolItem) data;
            Intent intent = new Intent(AppContext.getInstance().getContext(), ProtocolActivity.class);
            intent.putExtra("title", item.title);
            intent.putExtra("path", item.fileName);
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, which keeps this call valid whatever context AppContext
            // returns.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getInstance().getContext().startActivity(intent);
        }
        return false;
    }

    //跳转到企业认证列表界面
    public void toCompanyAuthList() {
        Intent intent = new Intent(AppContext.getInstance().getContext(), AuthManagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only this extra differs from toPersonAuthList, which passes 2.
        intent.putExtra("activityFlag", 1);
        AppContext.getInstance().getContext().startActivity(intent);
    }

    //跳转到个人认证列表界面
    public void toPersonAuthList() {
        Intent intent = new Intent(AppContext.getInstance().getContext(), AuthManagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("activityFlag", 2);
        AppContext.getInstance().getContext().startActivity(intent);
    }

    //保存申请表单信息
    public void apply(ApplyOrderUseCase.ApplyFormData applyForm) {
        //判断用户是否登陆
        UserProfile user = App.getInstance().getOnlineUser();
        // A missing user or empty token stops here with a toast and leaves any earlier applyInfo
        // in place; the form is only stored, nothing is sent.
        if (user == null || user.getToken().isEmpty()) {
            toastMsg.setValue("未登录");
            return;
        }
        applyInfo = applyForm;
    }

    //重新设置toast
    public void resetToast() {
        toastMsg.setValue("");
    }

    public void queryStatus() {
        //初始化统计变量
        changeRequestState(QUERY_CERTIFICATION_INFO);
        accountManager = App.getInstance().getAccountManager();
        accountManager.resetCertificateQuery();

        //判断缓存
        String companyStatus = accountManager.getCompanyCertificateStatus();
        String personStatus = accountManager.getPersonCertificateStatus();
        // The server is asked only when either cached status is null or empty. Example: a cached
        // company status of "404" with an empty person status still triggers the query.
        if (isStatusEmpty(companyStatus) || isStatusEmpty(personStatus)) {
            //根据状态查询详细信息
            accountManager.certificateCompanyStatusQuery(new AccountManager.Callback<ReturnError>() {
                @Override
                public void onSuccess() {
                    // The committed flags must be set before loadCertificateInfo, which unboxes
                    // them to decide what to load.
                    updatePersonCommitState(accountManager.getPersonCertificateStatus());
                    updateCompanyCommitState(accountManager.getCompanyCertificateStatus());

                    isQueryStatusSuccess.setValue(true);
                    loadCertificateInfo();
                    requestReturn();
                }

                @Override
                public void onError(ReturnError error) {
                    // On failure the flags and lists keep their previous values and no details are
                    // loaded.
                    toastMsg.setValue(error.message);
                    isQueryStatusSuccess.setValue(false);
                    requestReturn();
                }
            });
        } else {
            isQueryStatusSuccess.setValue(true);
            updatePersonCommitState(accountManager.getPersonCertificateStatus());
            updateCompanyCommitState(accountManager.getCompanyCertificateStatus());
            loadCertificateInfo();
            requestReturn();
        }

    }

    /**
     * Unlike upLoadFiles, this variant checks login, runs on useCaseHub and fills the form passed
     * in; on success it stores that form through apply, which repeats the login check.
     */
    public void uploadFile(String[] fileNames, ApplyOrderUseCase.ApplyFormData applyForm) {
        UserProfile user = App.getInstance().getOnlineUser();
        if (user == null || user.getToken().isEmpty()) {
            toastMsg.setValue("未登录");
            return;
        }
        FileUploadApi upLoadService = App.getInstance().getUpLoadService();
        useCaseHub.execute(new UploadFileUseCase.UploadRequestValues(upLoadService, fileNames),
                new UseCase.UseCaseCallback<UploadFileUseCase.UploadResponseValues>() {
                    @Override
                    public void onSuccess(UploadFileUseCase.UploadResponseValues response) {
                        result.setValue(response.model);
                        // The response must hold at least two ids: index 0 becomes the ID card
                        // front and index 1 the reverse.
                        applyForm.idCard_front = response.model.ids[0];
                        applyForm.idCard_reverse = response.model.ids[1];
                        apply(applyForm);
                    }

                    @Override
                    public void onError(ReturnError errValue) {
                        toastMsg.setValue(errValue.message);
                    }
                });

    }

    //加载认证信息
    private void loadCertificateInfo() {
        // Cached lists are read once up front; the server is queried only for a committed side
        // whose cached list is null or empty.
        List<GetPersonInfoUseCase.ResultModel> person = accountManager.getCertificatePersonList();
        List<GetCompanyInfoUseCase.ResultModel> company = accountManager.getCertificateCompanyList();

        //设置企业认证状态
        if (hasCommitCompany.getValue()) {
            if (company == null || company.size() == 0) {
                //如果没有企业认证信息，要去查询服务器企业认证信息
                accountManager.certificateCompanyListQuery(new AccountManager.Callback<ReturnError>() {
                    @Override
                    public void onSuccess() {
                        List<GetCompanyInfoUseCase.ResultModel> company = accountManager.getCertificateCompanyList();
                        if (company != null && company.size() > 0) {
                            companyList.setValue(company);
                            // After a server query the last record is shown, while the cached
                            // branch shows the first. Example: with three records this picks index
                            // 2, and the cache branch picks index 0.
                            companyInfo.setValue(company.get(company.size() - 1));
                        }
                    }

                    @Override
                    public void onError(ReturnError error) {
                        toastMsg.setValue(error.message);
                    }
                });
            } else {
                //如果存储里面有认证信息，直接获取即可
                companyInfo.setValue(company.get(0));
                companyList.setValue(company);
            }
        }
        Log.d("LoanApply", "12234");
        //设置个人认证的状态
        if (hasCommitPerson.getValue()) {
            if (person == null || person.size() == 0) {
                //如果没有个人认证信息，要去查询服务器个人认证信息
                accountManager.certificatePersonListQuery(new AccountManager.Callback<ReturnError>() {
                    @Override
                    public void onSuccess() {
                        List<GetPersonInfoUseCase.ResultModel> person = accountManager.getCertificatePersonList();
                        if (person != null && person.size() > 0) {
                            personList.setValue(person);
                            personInfo.setValue(person.get(person.size() - 1));
                        }
                    }

                    @Override
                    public void onError(ReturnError error) {
                        toastMsg.setValue(error.message);
                    }
                });

            } else {
                // Same first-record choice as the company cache branch; this branch also posts
                // "ok" to toastMsg.
                personInfo.setValue(person.get(0));
                personList.setValue(person);
                toastMsg.setValue("ok");
            }
        }

    }

    //根据当前状态判断个人认证是否已经申请
    private void updatePersonCommitState(String status) {
        //404代表没有申请过
        if (status.equals("404")) {
            // Only the exact string "404" counts as not applied; any other value, including an
            // empty one, marks the person side as committed.
            hasCommitPerson.setValue(false);
        } else {
            hasCommitPerson.setValue(true);
        }
    }

    //根据当前状态判断企业认证是否已经申请
    private void updateCompanyCommitState(String status) {
        //404代表没有申请过
        if (status.equals("404")) {
            // Same rule as the person side: only "404" clears the flag.
            hasCommitCompany.setValue(false);
        } else {
            hasCommitCompany.setValue(true);
        }
    }

    //结果返回
    public void requestReturn() {
        returnCount++;
        // The >= test means extra returns past the request count still post ALL_FINISH; earlier
        // returns leave netStatus at the last request code.
        if (returnCount >= requestCount) {
            netStatus.setValue(ALL_FINISH);
        }
    }

    //请求状态改变
    public void changeRequestState(int state) {
        // Counts first and then posts the code, so observers see which request just started.
        requestCount++;
        netStatus.setValue(state);
    }

    //判断状态是否为空
    private boolean isStatusEmpty(String status) {
        return status == null || status.isEmpty();
    }

    /**
     * Writes the uploaded ids into applyInfo, so apply must have stored a form first; the response
     * must hold at least two ids, front then reverse.
     */
    public void upLoadFiles(String[] fileNames) {
        FileUploadApi upLoadService = App.getInstance().getUpLoadService();
        serviceUseCaseHub.execute(new UploadFileUseCase.UploadRequestValues(upLoadService, fileNames),
                new UseCase.UseCaseCallback<UploadFileUseCase.UploadResponseValues>() {
                    @Override
                    public void onSuccess(UploadFileUseCase.UploadResponseValues response) {
                        applyInfo.idCardFront = response.model.ids[0];
                        applyInfo.idCardReverse = response.model.ids[1];
                    }

                    @Override
                    public void onError(ReturnError errValue) {
                        toastMsg.setValue("(" + errValue.code + ")     " + errValue.message);
                        // Both messages are posted in turn, and this one stays as the current
                        // value.
                        toastMsg.setValue("身份信息提交失败,请重试");

                    }
                });

    }

    //发送验证码
    public void sendCaptcha(String phone) {
        // Counted as one request and matched by exactly one requestReturn in either callback,
        // which runs before the toast so netStatus changes first.
        changeRequestState(SEND_CAPTCHA);
        serviceUseCaseHub.execute(new UseCaseVerify.RequestValue(new VerifyRequest(phone, "2")), new UseCase.UseCaseCallback<UseCaseVerify.ResponseValue>() {
            @Override
            public void onSuccess(UseCaseVerify.ResponseValue errValue) {
                requestReturn();
                toastMsg.setValue("验证码已经成功发送至" + phone);
            }

            @Override
            public void onError(ReturnError errValue) {
                requestReturn();
                toastMsg.setValue("验证码发送失败,请稍后重试");
            }
        });
    }

}
