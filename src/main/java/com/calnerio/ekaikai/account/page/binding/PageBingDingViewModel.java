/*
 * View model for the binding page. It checks input, runs the bind, profile and verify-code use
 * cases through the app's use case hub, and reports results through toast and requestStatus. A
 * successful bind replaces the stored user with one built from the response. It then fetches the
 * profile with that response's token and reports BING_DING_SUCCESS whether or not the fetch works.
 * Sending a code reports back only on failure.
 */
package com.calnerio.ekaikai.account.page.binding;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.digest.MobileValidator;
import com.calnerio.ekaikai.account.model.BingDingRequest;
import com.calnerio.ekaikai.account.model.LoginResponse;
import com.calnerio.ekaikai.account.model.User;
import com.calnerio.ekaikai.account.model.UserInfoResponse;
import com.calnerio.ekaikai.account.model.VerifyRequest;
import com.calnerio.ekaikai.account.usecase.UseCaseBingDing;
import com.calnerio.ekaikai.account.usecase.UseCaseGetInfo;
import com.calnerio.ekaikai.account.usecase.UseCaseVerify;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.util.StringUtils;

import java.util.Date;

public class PageBingDingViewModel extends PageViewModel {

    /**
     * requestStatus carries these codes, and initViewModelData uses 0 as a neutral reset value.
     */
    public static final int BING_DING_SUCCESS = 1;
    public static final int BING_DING_FAIL = 2;
    public static final int SEND_MESSAGE_FAIL = -2;

    public MutableLiveData<String> toast = new MutableLiveData<>();
    public MutableLiveData<Integer> requestStatus = new MutableLiveData<>();

    public void bingDingRequest(BingDingRequest bingDingRequest) {
        String token = App.getInstance().getAccountManager().getToken();
        // With no token, the method returns without posting a toast or a status.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        App.getInstance().getUseCaseHub().execute(new UseCaseBingDing.RequestValue(bingDingRequest, token),
                new UseCase.UseCaseCallback<UseCaseBingDing.ResponseValue>() {
                    @Override
                    public void onSuccess(UseCaseBingDing.ResponseValue responseValue) {
                        // If the response or its content is null, nothing is posted and
                        // requestStatus keeps its last value.
                        if (responseValue != null && responseValue.response != null && responseValue.response.content != null) {
                            // Local user data is cleared before the new User, built from the bind
                            // response with the current time as its login time, is saved.
                            App.getInstance().getAccountManager().clearLocalUserInfo();
                            LoginResponse loginResponse = responseValue.response.content;
                            User user = new User();
                            user.setUid(loginResponse.getUid());
                            user.setAccount(loginResponse.getAccount());
                            user.setToken(loginResponse.getAccessToken());
                            user.setRefreshToken(loginResponse.getRefreshToken());
                            user.setTokenType(loginResponse.getTokenType());
                            user.setLoginTime(new Date());
                            App.getInstance().getAccountManager().saveUser(user);
                            // The profile request uses the tokens from this same response, not the
                            // previously stored token.
                            fetchUserInfo(responseValue.response.content);
                        }
                    }

                    @Override
                    public void onError(ReturnError returnError) {
                        toast.setValue(returnError.getMessage());
                        requestStatus.setValue(BING_DING_FAIL);
                    }
                });
    }

    private void fetchUserInfo(LoginResponse loginResponse) {
        // The header joins the token type and access token with one space, so "Bearer" and "abc"
        // give "Bearer abc".
        String authorization = loginResponse.getTokenType() + " " + loginResponse.getAccessToken();
        App.getInstance().getUseCaseHub().execute(
                new UseCaseGetInfo.RequestValue(authorization),
                new UseCase.UseCaseCallback<UseCaseGetInfo.ResponseValue>() {
                    @Override
                    public void onSuccess(UseCaseGetInfo.ResponseValue responseValue) {
                        if (responseValue != null && responseValue.response != null) {
                            updateOnlineUser(responseValue.response);
                        }
                        // The bound account is already saved at this point, so success is posted
                        // even when the profile is empty. The onError branch below posts success
                        // for the same reason.
                        requestStatus.setValue(BING_DING_SUCCESS);
                    }

                    @Override
                    public void onError(ReturnError e) {
                        requestStatus.setValue(BING_DING_SUCCESS);
                    }
                });
    }

    private void updateOnlineUser(UserInfoResponse response) {
        // If no online user exists, profile fields are dropped. Otherwise they overwrite the saved
        // user, and the quote is parsed to an int by StringUtils.
        User user = (User) App.getInstance().getAccountManager().getOnlineUser();
        if (user == null) {
            return;
        }
        user.setUid(response.getId());
        user.setSex(response.getSex());
        user.setName(response.getNick_name());
        user.setBirthday(response.getBirthday());
        user.setIcon(response.getIcon());
        user.setQuote(StringUtils.getIntValueFromString(response.getQuote()));
        user.setReferralCode(response.getReferralCode());
        App.getInstance().getAccountManager().updateUser(user);
    }

    public void verify(String mobile) {
        VerifyRequest verifyRequest = new VerifyRequest(mobile, "4");
        // The success callback is empty because the page needs no update when the code is sent.
        // Only failure changes state.
        App.getInstance().getUseCaseHub().execute(new UseCaseVerify.RequestValue(verifyRequest), new UseCase.UseCaseCallback<UseCaseVerify.ResponseValue>() {
            @Override
            public void onSuccess(UseCaseVerify.ResponseValue responseValue) {
            }

            @Override
            public void onError(ReturnError returnError) {
                toast.setValue("验证码发送失败");
                // PageBingDing reacts to this code by resetting the verify button so another code
                // can be requested.
                requestStatus.setValue(SEND_MESSAGE_FAIL);
            }
        });
    }


    public void toLoginPage() {
        // The cast holds because PageBingDing creates a BingDingNavigator. A null router means the
        // call does nothing.
        BingDingNavigator pageRouter = (BingDingNavigator) getPageRouter();
        if (pageRouter != null) {
            pageRouter.toLoginPage();
        }
    }

    public void initViewModelData() {
        requestStatus.setValue(0);
        toast.setValue("");
    }

    /**
     * Empty input and a number that fails MobileValidator each post their own toast. A valid
     * number returns true without any toast.
     */
    public boolean verifyMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            toast.setValue("请输入手机号码");
            return false;
        } else if (!MobileValidator.matcherMobile(mobile)) {
            toast.setValue("请输入正确的手机号码");
            return false;
        }
        return true;
    }


    /**
     * The checks run in order, and only the first failure posts a toast. A valid mobile with
     * captcha "12345" fails the length check. Seven or more characters pass, since only a minimum
     * length is enforced.
     */
    public boolean verify(String mobile, String captcha) {
        if (TextUtils.isEmpty(mobile)) {
            toast.setValue("请输入手机号码");
            return false;
        } else if (!MobileValidator.matcherMobile(mobile)) {
            toast.setValue("请输入正确的手机号码");
            return false;
        } else if (TextUtils.isEmpty(captcha)) {
            toast.setValue("请输入验证码");
            return false;
        } else if (captcha.length() < 6) {
            toast.setValue("验证码位数少于6");
            return false;
        }

        return true;
    }
}
