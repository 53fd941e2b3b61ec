/*
 * Keeps the one logged-in user as a lazily loaded cache over the user database, and drops that
 * cache after every write so the next read reloads the stored row. It builds the Authorization
 * value from the cached user and hands requests to the UseCaseHub for refreshing, editing and
 * certification lookups. Results are either copied into the user row and published through the
 * LiveData fields, or kept in plain fields that callers read through getters after their Callback
 * fires. A single shared instance is reached through getInstance.
 */
package com.calnerio.ekaikai.account.model;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.db.UserServiceDB;
import com.calnerio.ekaikai.account.usecase.UseCaseGetInfo;
import com.calnerio.ekaikai.account.usecase.UseCaseModifyInfo;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.app.usecase.UseCaseHub;
import com.calnerio.ekaikai.certification.api.CertificationApi;
import com.calnerio.ekaikai.certification.usecase.CertificateStatusUseCase;
import com.calnerio.ekaikai.certification.usecase.GetCompanyInfoUseCase;
import com.calnerio.ekaikai.certification.usecase.GetPersonInfoUseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.util.StringUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账户管理
 */

public final class AccountManager {

    // 暂时写死的在线用户索引
    private static int ONLINE_USER_INDEX = 0;

    /**
     * Null means the user has not been loaded yet or the cache was just cleared; getOnlineUser
     * refills it from the database on the next read.
     */
    private User user = null; // 存储的在线用户
    public MutableLiveData<String> quoteData = new MutableLiveData<>(); // 报价数据
    public MutableLiveData<String> toast = new MutableLiveData<>(); // toast
    public MutableLiveData<Integer> request = new MutableLiveData<>(); // 请求状态 1 请求成功；-1 请求失败

    /**
     * Read from App when the singleton is built, so App.getInstance must already be set up before
     * the first call to getInstance.
     */
    private UserServiceDB userServiceDB = App.getInstance().getUserServiceDB(); // 用户账户的数据库

    private final UseCaseHub mUseCaseHub = App.getInstance().getUseCaseHub();

    /**
     * Holds "404" when there are no records, "1" when any record passed, "-1" when every record is
     * "-1", and otherwise "0". It is null before the first query and after resetCertificateQuery.
     */
    private String companyCertificateStatus;//认证状态
    private String personCertificateStatus;

    private List<GetCompanyInfoUseCase.ResultModel> certificateCompanyList;

    // 静态内部类
    private static class AccountHolder {
        /**
         * The holder class is only initialised on the first getInstance call, and JVM class
         * initialisation creates exactly one instance even when several threads call at once.
         */
        private final static AccountManager INSTANCE = new AccountManager();
    }

    /**
     * Takes the first row from queryNewest and keeps it in the cache. Returns null while the list
     * is null or empty, and in that case tries the database again on the next call.
     */
    public UserInfo getOnlineUser() {
        if (user == null) {
            List<User> userList = userServiceDB.getUserDao().queryNewest();
            if (userList != null && userList.size() > ONLINE_USER_INDEX) {
                user = userList.get(ONLINE_USER_INDEX);
            }
        }

        return user;
    }

    public boolean isLogin() {
        return getOnlineUser() != null;
    }

    /**
     * 退出登录
     */
    public void logout() {
        clearLocalUserInfo();
    }

    /**
     * 清除之前存储的用户信息
     */
    public void clearLocalUserInfo() {
        // Deletes every stored row, not only the cached one, then clears the cache so later reads
        // find no user.
        List<User> userList = userServiceDB.getUserDao().queryAll();
        if (userList != null && !userList.isEmpty()) {
            userServiceDB.getUserDao().delete(userList);
        }

        user = null;
    }

    /**
     * Clearing first keeps at most one stored user. A null argument still wipes the existing user,
     * so it acts like a logout.
     */
    public void saveUser(User user) {
        // 先清空以前的用户数据
        clearLocalUserInfo();
        if (userServiceDB != null && user != null) {
            userServiceDB.getUserDao().insert(user);
        }
    }

    public void updateUser(User user) {
        if (userServiceDB != null && user != null) {
            userServiceDB.getUserDao().update(user);
        }

        // Dropping the cache forces getOnlineUser to reload the row just written instead of
        // keeping a possibly stale object.
        this.user = null; //这样每次都能取到新的user信息
    }

    public MutableLiveData<String> getQuote() {
        return quoteData;
    }

    /**
     * 通过账号查询数据库中是否存在该user
     */
    public User queryUser(String uid) {
        return userServiceDB != null ? userServiceDB.getUserDao().query(uid) : null;
    }

    public MutableLiveData<String> getToast() {
        return toast;
    }

    public MutableLiveData<Integer> getRequest() {
        return request;
    }

    /**
     * 单独根据token重新更新一次用户信息
     */
    public void updateUserInfo() {
        // An empty token means no one is logged in, so the request is skipped.
        String token = getToken();

        if (TextUtils.isEmpty(token)) {
            return;
        }

        App.getInstance().getUseCaseHub().execute(new UseCaseGetInfo.RequestValue(token),
                new UseCase.UseCaseCallback<UseCaseGetInfo.ResponseValue>() {
                    @Override
                    public void onSuccess(UseCaseGetInfo.ResponseValue response) {
                        if (response.response == null) {
                            return;
                        }

                        // The quote is normalised by StringUtils.getIntValueFromString and posted
                        // even when no local user exists. postValue is used because it can be
                        // called from any thread.
                        String quoteValue = StringUtils.getIntValueFromString(response.response.getQuote());
                        quoteData.postValue(quoteValue);

                        // The cache is typed User, so the cast returns that same object so its
                        // setters are reachable.
                        User user = (User) getOnlineUser();
                        if (user == null) {
                            return;
                        }

                        user.setUid(response.response.getId());
                        user.setQuote(quoteValue);
                        user.setName(response.response.getNick_name());
                        user.setIcon(response.response.getIcon());
                        user.setSex(response.response.getSex());
                        user.setBirthday(response.response.getBirthday());
                        user.setReferralCode(response.response.getReferralCode());
                        // Writes the updated row and clears the cache, so later reads see the
                        // fresh profile.
                        updateUser(user);
                    }

                    @Override
                    public void onError(ReturnError error) {

                    }
                });
    }


    /**
     * Joins the token type and the token with one space: type "bearer" and token "abc" give
     * "bearer abc". Returns "" when there is no online user.
     */
    public String getToken() {
        User user = (User) getOnlineUser();
        if (user == null) {
            return "";
        }

        return user.getTokenType() + " " + user.getToken();
    }

    public String getRefreshToken() {
        UserInfo userInfo = getOnlineUser();
        if (userInfo == null) {
            return "";
        }

        return userInfo.getRefreshToken();
    }

    /**
     * The edit is sent with the current Authorization value. On success only the referral code is
     * copied from the request into the local row; other edited fields are not written back here.
     */
    public void modifyUserInfo(AlertInfoRequest requestValue) {
        App.getInstance().getUseCaseHub().execute(new UseCaseModifyInfo.RequestValue(requestValue, getToken()), new UseCase.UseCaseCallback<UseCaseModifyInfo.ResponseValue>() {
            @Override
            public void onSuccess(UseCaseModifyInfo.ResponseValue response) {
                User user = (User) AccountManager.getInstance().getOnlineUser();
                if (user != null) {
                    user.setReferralCode(requestValue.getReferralCode());
                    AccountManager.getInstance().updateUser(user);
                }

                // setValue, unlike postValue in updateUserInfo, must run on the main thread, so
                // this relies on the hub delivering callbacks there.
                getRequest().setValue(1);
            }

            @Override
            public void onError(ReturnError error) {
                getRequest().setValue(-1);
                getToast().setValue(error.message);
            }
        });
    }

    /**
     * Only the token pair changes and the token type stays as stored. The row is written directly
     * through the DAO and the cache is dropped so the new tokens are read back.
     */
    public void updateToken(String token, String refreshToken) {
        User user = (User) getOnlineUser();
        if (user != null) {
            user.setToken(token);
            user.setRefreshToken(refreshToken);
            userServiceDB.getUserDao().update(user);
        }

        this.user = null; //这样每次都能取到新的user信息
    }

    public static AccountManager getInstance() {
        return AccountHolder.INSTANCE;
    }

    /**
     * A single request returns both company and ID-card records, and both status fields are set
     * from it. The header uses a fixed "bearer " prefix with the user from App.getOnlineUser, not
     * getToken. With no user the header map is empty.
     */
    public void certificateCompanyStatusQuery(final Callback<ReturnError> callBack) {
        Map<String, String> headerMap = new HashMap<>();
        UserInfo userInfo = App.getInstance().getOnlineUser();
        if (userInfo != null) {
            headerMap.put("Authorization", "bearer " + userInfo.getToken());
        }
        final CertificationApi certificatieService = App.getInstance().getCertificateService();

        final CertificateStatusUseCase.CertificateStatusRequest certificateStatusRequest =
                new CertificateStatusUseCase.CertificateStatusRequest(headerMap, certificatieService);

        mUseCaseHub.execute(certificateStatusRequest, new UseCase.UseCaseCallback<CertificateStatusUseCase.CertificateStatusResponse>() {
            @Override
            public void onSuccess(CertificateStatusUseCase.CertificateStatusResponse response) {
                List<CertificateStatusUseCase.CertificateStatusResult.CompanyStatus> companyStatuses = response.resultModel.company;
                List<CertificateStatusUseCase.CertificateStatusResult.IdCardStatus> cardStatus = response.resultModel.idCard;
                setCompanyCertificateStatus(companyStatuses);
                setPersonCertificateStatus(cardStatus);
                callBack.onSuccess();
            }

            @Override
            public void onError(ReturnError error) {
                callBack.onError(error);
            }
        });
    }



    /**
     * Worked cases: null or [] gives "404", ["1", ...] stops at the first "1" with "1",
     * ["-1","-1"] gives "-1", and ["-1","0"] gives "0".
     */
    public void setCompanyCertificateStatus(List<CertificateStatusUseCase.CertificateStatusResult.CompanyStatus> statuses) {

        if (statuses == null || statuses.size() == 0) {
            companyCertificateStatus = "404";
        } else {
            if (statuses.size() > 0) {
                companyCertificateStatus = "0";
            }

            //查询到企业数据，且没有通过的企业
            int index = 0;
            // A "1" anywhere wins immediately. Only when the count of "-1" equals the list size
            // does the result become "-1"; any other mix stays "0".
            for (CertificateStatusUseCase.CertificateStatusResult.CompanyStatus status : statuses) {
                if (status.status.equals("1")) {
                    companyCertificateStatus = "1";
                    return;
                } else if (status.status.equals("-1")) {
                    index++;
                }
            }
            if (index == statuses.size()) {
                companyCertificateStatus = "-1";
            }
        }
    }

    public String getCompanyCertificateStatus() {
        return companyCertificateStatus;
    }



    /**
     * Uses the same rules as setCompanyCertificateStatus, applied to the ID-card records.
     */
    public void setPersonCertificateStatus(List<CertificateStatusUseCase.CertificateStatusResult.IdCardStatus> statuses) {
        if (statuses == null || statuses.size() == 0) {
            personCertificateStatus = "404";
        } else {

            if (statuses.size() > 0) {
                personCertificateStatus = "0";
            }

            //查询到个人数据，且没有通过的个人
            int index = 0;
            for (CertificateStatusUseCase.CertificateStatusResult.IdCardStatus status : statuses) {
                if (status.status.equals("1")) {
                    personCertificateStatus = "1";
                    return;
                } else if (status.status.equals("-1")) {
                    index++;
                }
            }
            if (index == statuses.size()) {
                personCertificateStatus = "-1";
            }
        }
    }

    public String getPersonCertificateStatus() {
        return personCertificateStatus;
    }

    private List<GetPersonInfoUseCase.ResultModel> certificatePersonList;

    /**
     * Stores the returned company list, which may be null, before calling onSuccess, so
     * getCertificateCompanyList is current inside the callback.
     */
    public void certificateCompanyListQuery(final Callback<ReturnError> callBack) {
        Map<String, String> headerMap = new HashMap<>();
        UserInfo userInfo = App.getInstance().getOnlineUser();
        if (userInfo != null) {
            headerMap.put("Authorization", "bearer " + userInfo.getToken());
        }
        final CertificationApi certificatieService = App.getInstance().getCertificateService();

        final GetCompanyInfoUseCase.CompanyInfoParams companyInfoParams = new GetCompanyInfoUseCase.CompanyInfoParams(headerMap, certificatieService);

        mUseCaseHub.execute(companyInfoParams, new UseCase.UseCaseCallback<GetCompanyInfoUseCase.CompanyInfoResult>() {
            @Override
            public void onSuccess(GetCompanyInfoUseCase.CompanyInfoResult response) {
                setCertificateCompanyList(response.resultModel);
                callBack.onSuccess();
            }

            @Override
            public void onError(ReturnError error) {
                callBack.onError(error);
            }
        });
    }

    private void setCertificateCompanyList(List<GetCompanyInfoUseCase.ResultModel> companies) {
        certificateCompanyList = companies;
    }

    public List<GetCompanyInfoUseCase.ResultModel> getCertificateCompanyList() {
        return certificateCompanyList;
    }

    public void certificatePersonListQuery(final Callback<ReturnError> callBack) {
        Map<String, String> headerMap = new HashMap<>();

        UserInfo userInfo = App.getInstance().getOnlineUser();
        if (userInfo != null) {
            headerMap.put("Authorization", "bearer " + userInfo.getToken());
        }

        final CertificationApi certificatieService = App.getInstance().getCertificateService();

        // Unlike the company query, these parameters are set through fields and then wrapped in a
        // PersonInfoRequest.
        GetPersonInfoUseCase.PersonInfoParams personInfoParams = new GetPersonInfoUseCase.PersonInfoParams();
        personInfoParams.headerMap = headerMap;
        personInfoParams.service = certificatieService;

        mUseCaseHub.execute(new GetPersonInfoUseCase.PersonInfoRequest(personInfoParams), new UseCase.UseCaseCallback<GetPersonInfoUseCase.PersonInfoResult>() {
            @Override
            public void onSuccess(GetPersonInfoUseCase.PersonInfoResult response) {
                setCertificatePersonList(response.resultModel);
                callBack.onSuccess();
            }

            @Override
            public void onError(ReturnError error) {
                callBack.onError(error);
            }
        });
    }

    private void setCertificatePersonList(List<GetPersonInfoUseCase.ResultModel> persons) {
        certificatePersonList = persons;
    }

    public List<GetPersonInfoUseCase.ResultModel> getCertificatePersonList() {
        return certificatePersonList;
    }

    /**
     * Afterwards all four getters return null until the matching queries run again.
     */
    public void resetCertificateQuery(){
        companyCertificateStatus = null;
        personCertificateStatus = null;
        certificatePersonList = null;
        certificateCompanyList = null;
    }

    /**
     * onSuccess carries no data. Callers read the results through the getters once it fires.
     */
    public interface Callback<E> {
        void onSuccess();

        void onError(E error);
    }
}
