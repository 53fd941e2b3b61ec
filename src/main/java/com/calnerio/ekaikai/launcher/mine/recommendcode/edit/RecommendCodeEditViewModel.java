/*
 * Sends the referral-code change to the server and reports the result through two LiveData fields.
 * modify builds a profile request from the online user plus the new code and UUID, runs
 * UseCaseModifyInfo with a Bearer header, and on success writes the code into the locally stored
 * user before posting status 1; on error it posts -1 and the server message.
 */
package com.calnerio.ekaikai.launcher.mine.recommendcode.edit;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.AlertInfoRequest;
import com.calnerio.ekaikai.account.model.User;
import com.calnerio.ekaikai.account.model.UserInfo;
import com.calnerio.ekaikai.account.usecase.UseCaseModifyInfo;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.usecase.UseCase.UseCaseCallback;
import com.calnerio.ekaikai.data.ReturnError;

public class RecommendCodeEditViewModel extends PageViewModel {
    /**
     * Holds 1 after success and -1 after error; it stays null until the first response.
     */
    public MutableLiveData<Integer> requestStatus = new MutableLiveData<>();
    public MutableLiveData<String> toast = new MutableLiveData<>();

    public String getReferralCode(){
        UserInfo onlineUser = AccountManager.getInstance().getOnlineUser();
        if (onlineUser!=null) {
            return onlineUser.getReferralCode();
        }
        return "";
    }

    public void modify(String recommendCode,String uuid){
        // With no online user, the request carries only the code and UUID, and the authorization
        // header is empty.
        User onlineUser = (User) AccountManager.getInstance().getOnlineUser();
        AlertInfoRequest request = buildModifyRequest(onlineUser,recommendCode, uuid);
        App.getInstance().getUseCaseHub().execute(new UseCaseModifyInfo.RequestValue(request,buildAuthorization(onlineUser)), new UseCaseCallback<UseCaseModifyInfo.ResponseValue>() {
            @Override
            public void onSuccess(UseCaseModifyInfo.ResponseValue responseValue) {
                // The user is read again on success, not taken from the outer variable, so the
                // update applies to whoever is signed in when the response arrives.
                User onlineUser = (User) AccountManager.getInstance().getOnlineUser();
                if (onlineUser != null) {
                    // The stored code comes from the request, which is the value the user
                    // submitted.
                    onlineUser.setReferralCode(request.getReferralCode());
                    AccountManager.getInstance().updateUser(onlineUser);
                }
                // Status is posted only after the local user is updated, so the page finishes with
                // the account already holding the new code.
                requestStatus.setValue(1);
            }

            @Override
            public void onError(ReturnError returnError) {
                // The status is posted before the message, so the dialog is closed first and then
                // the toast appears.
                requestStatus.setValue(-1);
                toast.setValue(returnError.message);
            }
        });
    }

    /**
     * The header is built as "Bearer " plus the token; with a token "abc" it becomes "Bearer abc".
     */
    private String buildAuthorization(User onlineUser) {
        if (onlineUser != null) {
            return "Bearer " + onlineUser.getToken();
        }
        return "";
    }
    /**
     * The request repeats the user's existing profile fields alongside the new code, so the server
     * receives a full profile rather than one field.
     */
    private AlertInfoRequest buildModifyRequest(User user, String recommendCode, String uuid) {
        AlertInfoRequest request = new AlertInfoRequest();
        request.setReferralCode(recommendCode);
        request.setUuid(uuid);
        if(user != null){
            request.setMobile(user.getAccount());
            request.setBirthday(user.getBirthday());
            request.setUid(user.getUid());
            request.setSex(user.getSex());
            request.setNick_name(user.getName());
            // The business field is always the fixed string "1" for this request.
            request.setBusiness("1");
            request.setIcon(user.getIcon());
        }
        return request;
    }
    /**
     * Goes to the detail page and clears the back stack; nothing happens if no router is attached.
     */
    public void toRecommendDetailPage() {
        RecommendCodeEditRouter pageRouter = (RecommendCodeEditRouter) getPageRouter();
        if (pageRouter == null) {
            return;
        }
        pageRouter.toRecommendDetailPage();
    }
}
