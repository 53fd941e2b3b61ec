/*
 * Holds profile data for InfoPage and runs its server calls through the app's use-case hub.
 * updateData checks the online user, then getUseInfo fetches the profile into userInfo and copies
 * it into the AccountManager's user. Each edit (sex, birthday, icon) builds an AlertInfoRequest
 * that repeats the other profile fields from the last fetched userInfo. A successful edit calls
 * updateData again, so userInfo is reloaded from the server after a change. Errors and login
 * problems are reported as text through toastMsg, which the page shows.
 */
package com.calnerio.ekaikai.account.page.info.ui;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.calnerio.ekaikai.App;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.AlertInfoRequest;
import com.calnerio.ekaikai.account.model.User;
import com.calnerio.ekaikai.account.model.UserInfo;
import com.calnerio.ekaikai.account.model.UserInfoResponse;
import com.calnerio.ekaikai.account.page.modifyinfo.ui.InfoModifyPage;
import com.calnerio.ekaikai.account.usecase.UseCaseGetInfo;
import com.calnerio.ekaikai.account.usecase.UseCaseModifyInfo;
import com.calnerio.ekaikai.app.baac.PageTransferParams;
import com.calnerio.ekaikai.app.baac.PageViewModel;
import com.calnerio.ekaikai.app.usecase.UseCase;
import com.calnerio.ekaikai.certification.usecase.UploadFilesUseCase;
import com.calnerio.ekaikai.data.HostConfig;
import com.calnerio.ekaikai.data.ReturnError;
import com.calnerio.ekaikai.util.StringUtils;

public class InfoPageViewModel extends PageViewModel {

	/**
	 * Message for the page to show; the page sets it back to an empty string after showing it.
	 */
	public MutableLiveData<String> toastMsg;

	public MutableLiveData<UserInfoResponse> userInfo;


	private AccountManager manager;

	public InfoPageViewModel() {
		toastMsg = new MutableLiveData<>();
		userInfo = new MutableLiveData<>();
		manager = AccountManager.getInstance();
	}

	/**
	 * On success, a null response or null body changes nothing; otherwise the body is published to
	 * observers and saved into the online user. On error, the server message is posted.
	 */
	public void getUseInfo(String token) {
		App.getInstance().getUseCaseHub().execute(new UseCaseGetInfo.RequestValue(token),
			new UseCase.UseCaseCallback<UseCaseGetInfo.ResponseValue>() {
				@Override
				public void onSuccess(UseCaseGetInfo.ResponseValue response) {
					if (response == null || response.response == null) {
						return;
					}
					userInfo.setValue(response.response);
					saveOnlineUser(response.response);
				}

				@Override
				public void onError(ReturnError errorResponse) {
					toastMsg.setValue(errorResponse.message);
				}
			});
	}


	/**
	 * Every edit ends here. Without a stored token nothing is sent, and a re-login message is
	 * posted instead.
	 */
	public void modify(AlertInfoRequest request) {
		String store = manager.getToken();
		if (TextUtils.isEmpty(store)) {
			toastMsg.setValue("登录已失效，请重新登录");
			return;
		}
		App.getInstance().getUseCaseHub().execute(new UseCaseModifyInfo.RequestValue(request, store),
			new UseCase.UseCaseCallback<UseCaseModifyInfo.ResponseValue>() {
				@Override
				public void onSuccess(UseCaseModifyInfo.ResponseValue response) {
					// The success body is not read. The profile is reloaded instead, which redraws
					// the page through userInfo.
					updateData();
				}

				@Override
				public void onError(ReturnError errorResponse) {
					toastMsg.setValue(errorResponse.getMessage());
				}
			});
	}

	public void modify(String birthday) {
		AlertInfoRequest request = buildBirthdayRequest(birthday);
		modify(request);
	}

	public void modify(int sex) {
		AlertInfoRequest request = buildSexRequest(sex);
		modify(request);
	}

	/**
	 * Works in two steps: it uploads the local file, then sends that file's server URL as the new
	 * icon. An empty path does nothing.
	 */
	public void modifyIcon(String path) {
		if (TextUtils.isEmpty(path)) {
			return;
		}
		App.getInstance().getUseCaseHub().execute(new UploadFilesUseCase.UploadRequestModel(App.getInstance().getUpLoadService(), new String[]{path}),
			new UseCase.UseCaseCallback<UploadFilesUseCase.UploadResultModel>() {
				@Override
				public void onSuccess(UploadFilesUseCase.UploadResultModel response) {
					// Only the first returned id is used; for example, id 42 gives HostConfig.HOST
					// + "/v1/files/42".
					modify(buildIconRequest(HostConfig.HOST + "/v1/files/" + response.model.ids[0]));
				}

				@Override
				public void onError(ReturnError errorResponse) {
					toastMsg.setValue(errorResponse.getMessage());
				}
			});
	}

	private void saveOnlineUser(UserInfoResponse userInfoResponse) {
		// The manager's online user is cast to User. When there is none, nothing is saved.
		User user = (User) manager.getOnlineUser();
		if (user == null) {
			return;
		}
		user.setUid(userInfoResponse.getId());
		user.setSex(userInfoResponse.getSex());
		user.setName(userInfoResponse.getNick_name());
		user.setBirthday(userInfoResponse.getBirthday());
		user.setIcon(userInfoResponse.getIcon());
		// quote arrives as a string and is stored as an int converted by StringUtils.
		user.setQuote(StringUtils.getIntValueFromString(userInfoResponse.getQuote()));
		user.setReferralCode(userInfoResponse.getReferralCode());
		manager.updateUser(user);
	}

	/**
	 * Before any profile has been loaded, the request carries only the new birthday. Otherwise sex
	 * and the other fields are copied from the last fetch.
	 */
	private AlertInfoRequest buildBirthdayRequest(String birthday) {
		AlertInfoRequest request = new AlertInfoRequest();
		request.setBirthday(birthday);
		UserInfoResponse user = userInfo.getValue();
		if (user == null) {
			return request;
		}
		request.setSex(user.getSex());
		request = fillRequest(request, user);
		return request;
	}

	/**
	 * Copies the fields that each edit resends unchanged from the current profile, and sets
	 * business to "1". It changes and returns the same request object.
	 */
	private AlertInfoRequest fillRequest(AlertInfoRequest request, UserInfoResponse user) {
		request.business = "1";
		request.company_name = user.getCompany_name();
		request.nick_name = user.getNick_name();
		request.mobile = user.getMobile();
		request.tax_num = user.getTax_num();
		request.name = user.getName();
		request.uid = user.getId();
		request.tax_num = user.getTax_num();
		return request;
	}

	/**
	 * Like the other builders, it falls back to an icon-only request when no profile is loaded.
	 */
	private AlertInfoRequest buildIconRequest(String icon) {
		AlertInfoRequest request = new AlertInfoRequest();
		request.setIcon(icon);
		UserInfoResponse user = userInfo.getValue();
		if (user == null) {
			return request;
		}
		request.setSex(user.getSex());
		request.setBirthday(user.getBirthday());
		return fillRequest(request, user);
	}

	private AlertInfoRequest buildSexRequest(int sex) {
		AlertInfoRequest request = new AlertInfoRequest();
		// The sex code is turned into a string, so 2 becomes "2". The birthday and the rest come
		// from the last fetch when there is one.
		request.setSex("" + sex);
		UserInfoResponse user = userInfo.getValue();
		if (user == null) {
			return request;
		}
		request.setBirthday(user.getBirthday());
		request = fillRequest(request, user);
		return request;
	}


	/**
	 * Three outcomes: no online user does nothing silently; an online user with an empty uid gets
	 * a not-logged-in message; otherwise the profile is fetched with the stored token.
	 */
	public void updateData() {
		UserInfo user = manager.getOnlineUser();
		if (user == null) {
			return;
		}
		if (!TextUtils.isEmpty(user.getUid())) {
			getUseInfo(manager.getToken());
		} else {
			this.toastMsg.setValue("您还没有登入");
		}
	}

	public void showModifyPhoto(int type) {
		showPage(InfoModifyPage.class, type);
	}

	/**
	 * When no profile is loaded, the target page receives null params. Otherwise it gets TYPE plus
	 * the current profile fields. Navigation goes through the page router cast to InfoPageRouter.
	 */
	public void showPage(Class pageCls, int type) {
		UserInfoResponse user = userInfo.getValue();
		PageTransferParams transferParams = null;
		if (user != null) {
			transferParams = new PageTransferParams();
			transferParams.pageParams.putInt("TYPE", type);
			transferParams.pageParams.putString("uid", user.getId());
			transferParams.pageParams.putString("mobile", user.getMobile());
			transferParams.pageParams.putString("name", user.getName());
			transferParams.pageParams.putString("nick_name", user.getNick_name());
			transferParams.pageParams.putString("sex", user.getSex());
			transferParams.pageParams.putString("birthday", user.getBirthday());
			transferParams.pageParams.putString("company_name", user.getCompany_name());
			transferParams.pageParams.putString("tax_num", user.getTax_num());
		}
		((InfoPageRouter) getPageRouter()).showPage(pageCls, transferParams);
	}


}
