/*
 * Holds the person-authentication list state and runs its query. queryPersonAuth sends the online
 * user's token through the app's use-case hub and publishes the outcome into three LiveData fields
 * that the list page observes. As a FunctionHandler it also receives an item's data and passes
 * navigation to the page's router.
 */
package com.calnerio.ekaikai.certification.ui.personauth;

import android.arch.lifecycle.MutableLiveData;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.User;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.certification.model.PersonAuthResponse;
import com.calnerio.ekaikai.certification.usecase.QueryPersonAuthUseCase;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.launcher.FunctionHandler;

import java.util.List;

public class PagePersonAuthListViewModel extends PageViewModel implements FunctionHandler {

	/**
	 * Latest query result; it can be set to null when the response carries no list.
	 */
	public MutableLiveData<List<PersonAuthResponse>> personInfo = new MutableLiveData<>();
	public MutableLiveData<String> toastMsg = new MutableLiveData<>();
	/**
	 * true means there is nothing to show, either because the query failed or because it returned
	 * no rows; false means rows exist.
	 */
	public MutableLiveData<Boolean> requestCall = new MutableLiveData<>();

	@Override
	public boolean openFunction(String procedureUrl, Object params) {

		// The params object is cast to PersonAuthResponse and passed on to the detail page.
		PersonAuthResponse response = (PersonAuthResponse) params;
		((PagePersonAuthRouter) getPageRouter()).toPersonDetailPage(response);
		return false;
	}

	/**
	 * Falls back to an empty string when no user is online, so the request is still sent.
	 */
	private String getUserToken() {
		User user = (User) AccountManager.getInstance().getOnlineUser();
		if (user != null) {
			return user.getToken();
		}
		return "";
	}

	public void queryPersonAuth() {

		App.getInstance().getUseCaseHub().execute(new QueryPersonAuthUseCase.QueryPersonAuthRequestModel(getUserToken()), new UseCase.UseCaseCallback<QueryPersonAuthUseCase.QueryPersonAuthResultModel>() {
			@Override
			public void onSuccess(QueryPersonAuthUseCase.QueryPersonAuthResultModel response) {

				// personInfo is set before requestCall, so the rows are updated before the tips
				// toggle. For example, 2 results give false, while an empty or null list gives
				// true.
				personInfo.setValue(response.result);

				if (response.result != null && response.result.size() > 0) {
					requestCall.setValue(false);
				} else {
					requestCall.setValue(true);
				}
			}

			@Override
			public void onError(ReturnError error) {
				// On error, personInfo is left unchanged, so the page keeps its current rows while
				// the toast and tips show.
				toastMsg.setValue(error.message);
				requestCall.setValue(true);
			}
		});
	}

	public void toCompanyAuthAddPage() {
		((PagePersonAuthRouter) getPageRouter()).toCompanyAuthAddPage();
	}

	public void toPersonAuthAddPage() {
		((PagePersonAuthRouter) getPageRouter()).toPersonAuthAddPage();
	}

}
