/*
 * Login screen with password login, captcha login and a wx entry point; it switches between the
 * first two by toggling which input blocks are visible. bindListeners wires taps, focus changes
 * and the phone watcher. submitLogin validates the fields through LoginViewModel, checks the
 * agreement box, shows a waiting dialog and sends a LoginRequest with a mode code: 1 for password,
 * 2 for captcha, 3 for wx. Results come back through the loginStatus and toast LiveData, and a
 * success status closes the activity. isPassLogin holds the current mode and decides which fields
 * submitLogin reads.
 */
package com.calnerio.ekaikai.account.page.login;

import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.databinding.PageAccountLoginBinding;
import com.calnerio.ekaikai.account.digest.Md5Hasher;
import com.calnerio.ekaikai.account.model.LoginRequest;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.app.ui.widget.WaitingDialogController;
import com.calnerio.ekaikai.data.event.ActionEvent;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class LoginPage extends ViewPage implements View.OnClickListener {

	/**
	 * Passed to setResult in finishWithSuccess, so an activity that started this one for a result
	 * receives it as the result code.
	 */
	public static final int LOGIN_SUCCESS = 200;

	private PageAccountLoginBinding dataBinding;

	private  LoginViewModel viewModel;

	/**
	 * True for password mode and false for captcha mode. It is reset to true on every inflate, and
	 * the selectors, tv_to and submitLogin read or flip it.
	 */
	private boolean isPassLogin = true;

	private WaitingDialogController dialogHelper;

	@Override
	protected ViewModelHub createViewModelHub() {
		return createViewModelProvider();
	}

	protected LoginBasePage createViewModelProvider() {
		return new LoginBasePage();
	}

	@Override
	@RequiresApi(api = Build.VERSION_CODES.M)
	protected void onInflateView(View contentView) {
		super.onInflateView(contentView);
		dataBinding = DataBindingUtil.bind(contentView);
		// viewModel and dialogHelper are assigned before the listeners and observers are attached,
		// because handleLoginStatus and the click handlers use both.
		viewModel = ((LoginBasePage) getViewModelHub()).getLoginViewModel();
		dialogHelper = new WaitingDialogController(getActivity());
		isPassLogin = true;
		setupWindow(contentView);
		bindListeners();
		observeViewModel();
	}

	private void observeViewModel() {
		viewModel.loginStatus.observe(this, this::handleLoginStatus);
		viewModel.toast.observe(this, this::onToast);
	}

	private void handleLoginStatus(Integer status) {
		if (status == null) {
			return;
		}
		// 10 hides the waiting dialog and finishes with success, 11 only hides the dialog, and -12
		// restarts the captcha button. Any other value is ignored.
		switch (status) {
			case -12:
				dataBinding.verifyBtn.reStarting();
				break;
			case 10:
				dialogHelper.hideWaitingDialogImmediately();
				finishWithSuccess();
				break;
			case 11:
				dialogHelper.hideWaitingDialogImmediately();
				break;
		}
	}

	private void onToast(String toastMsg) {
		if (TextUtils.isEmpty(toastMsg)) {
			return;
		}
		showToast(toastMsg);
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	private void setupWindow(View contentView) {
		// requireNonNull throws at once if the page is no longer attached to an activity, instead
		// of failing later inside the window calls.
		Objects.requireNonNull(getActivity()).getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.white));
		Objects.requireNonNull(getActivity()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		initToolbar(contentView, R.id.toolbar, false);
		dataBinding.loginForgetPasswordTv.getPaint().setAntiAlias(true);
		// setFlags replaces all paint flags, so anti-aliasing is set again here together with the
		// underline.
		dataBinding.loginForgetPasswordTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		// The password indicator starts highlighted and the captcha one does not, which matches
		// isPassLogin starting as true.
		dataBinding.verifySelectorFocus.setWidth(80);
		dataBinding.verifySelectorFocus.showBackGround(false);
		dataBinding.passSelectorFocus.showBackGround(false);
		dataBinding.passSelectorFocus.setWidth(68);
		dataBinding.passSelectorFocus.trackFocus(true);
	}

	private void bindListeners() {
		dataBinding.loginButton.setOnClickListener(this);
		dataBinding.loginShowPassw.setOnClickListener(this);
		dataBinding.loginForgetPasswordTv.setOnClickListener(this);
		dataBinding.serviceTv.setOnClickListener(this);
		dataBinding.loginInputUsername.setOnClickListener(this);
		dataBinding.wxIcon.setOnClickListener(this);
		dataBinding.tvTo.setOnClickListener(this);
		dataBinding.loginInputUsername.setOnFocusChangeListener(this::onUsernameFocusChanged);
		dataBinding.loginInputPassword.setOnFocusChangeListener(this::onPasswordFocusChanged);
		dataBinding.captchaEt.setOnFocusChangeListener(this::onCaptchaFocusChanged);
		dataBinding.loginInputUsername.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The button state follows the exact length: at 10 digits it is ready(), typing
				// the 11th calls starting(), and a 12th goes back to ready().
				if (s.toString().length() == 11) {
					dataBinding.verifyBtn.starting();
				} else {
					dataBinding.verifyBtn.ready();
				}
			}
		});
		dataBinding.verifyBtn.setOnButtonClickListener(this::requestVerifyCode);
		dataBinding.verifySelector.setOnClickListener(this::selectVerifyLogin);
		dataBinding.passSelector.setOnClickListener(this::selectPassLogin);
	}

	private void onUsernameFocusChanged(View v, boolean hasFocus) {
		dataBinding.firstRowFocus.trackFocus(hasFocus);
	}

	private void onPasswordFocusChanged(View v, boolean hasFocus) {
		dataBinding.secondRowFocus.trackFocus(hasFocus);
	}

	private void onCaptchaFocusChanged(View v, boolean hasFocus) {
		dataBinding.thirdRowFocus.trackFocus(hasFocus);
	}

	private void requestVerifyCode(View v) {
		String inputNumber = dataBinding.loginInputUsername.getText().toString();
		// A number that fails verifyMobile disables the button and sends no request; a valid one
		// keeps it clickable and asks the view model to send a code.
		if (viewModel.verifyMobile(inputNumber)) {
			dataBinding.verifyBtn.setClickable(true);
			viewModel.verify(inputNumber);
		} else {
			dataBinding.verifyBtn.setClickable(false);
		}
	}

	/**
	 * Highlights the captcha selector and dims the password one, then switches the input blocks;
	 * selectPassLogin below is its mirror.
	 */
	private void selectVerifyLogin(View view) {
		dataBinding.verifySelectorFocus.trackFocus(true);
		dataBinding.passSelectorFocus.trackFocus(false);
		dataBinding.verifySelector.setTextColor(getResources().getColor(R.color.colorPrimary));
		dataBinding.passSelector.setTextColor(getResources().getColor(R.color.light_text_color));
		isPassLogin = false;
		switchLoginMode(false);
	}

	private void selectPassLogin(View view) {
		dataBinding.passSelectorFocus.trackFocus(true);
		dataBinding.verifySelectorFocus.trackFocus(false);
		dataBinding.passSelector.setTextColor(getResources().getColor(R.color.colorPrimary));
		dataBinding.verifySelector.setTextColor(getResources().getColor(R.color.light_text_color));
		isPassLogin = true;
		switchLoginMode(true);
	}

	private boolean checkAgreement() {
		// submitLogin calls this only after field validation passes, because of the && order, so a
		// bad field never triggers this toast.
		if (!dataBinding.checkbox.isChecked()) {
			showToast("请阅读服务协议并同意");
			return false;
		}
		return true;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.page_account_login;
	}

	private void finishWithSuccess() {
		// The ActionEvent is posted even if the page has already left its activity; setResult and
		// finish run only while the activity is still attached.
		EventBus.getDefault().post(new ActionEvent(true));
		if (getActivity() != null) {
			getActivity().setResult(LOGIN_SUCCESS);
			getActivity().finish();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.login_button) {
			hideKeyboard();
			submitLogin();
		} else if (id == R.id.tv_to) {
			// Flips the mode through switchLoginMode only; the selector highlight and colours stay
			// as they were.
			if (!isPassLogin) {
				isPassLogin = true;
				switchLoginMode(true);
			} else {
				isPassLogin = false;
				switchLoginMode(false);
			}
		} else if (id == R.id.login_forget_password_tv) {
			viewModel.toRegisterOrForgetPassPage(2);
		} else if (id == R.id.login_show_passw) {
			togglePasswordVisibility();
		} else if (id == R.id.login_show_passw) {
			togglePasswordVisibility();;
		} else if (id == R.id.service_tv) {
			viewModel.toProtocolPage();
		} else if (id == R.id.wx_icon) {
			viewModel.sendAuthMagToWx();
		}
	}

	public void wxLogin(String code) {
		// Called from outside this class with the code it receives. It sends a wx grant login with
		// mode 3 and shows the waiting dialog first.
		dialogHelper.showWaitingDialog("正在登录...", 0);
		LoginRequest request = new LoginRequest();
		request.setWxId(code);
		request.setGrantType("wx");
		viewModel.login(request, 3);
	}

	private void submitLogin() {
		String phone = dataBinding.loginInputUsername.getText().toString();
		if (isPassLogin) {
			String pwd = dataBinding.loginInputPassword.getText().toString();
			if (viewModel.verify(phone, pwd) && checkAgreement()) {
				dialogHelper.showWaitingDialog("正在登入...", 0);
				// The password is hashed with Md5Hasher before it goes into the request; the raw
				// text never leaves this method.
				viewModel.login(new LoginRequest(phone, Md5Hasher.encryption(pwd), "password"), 1);
			}
		} else {
			String code = dataBinding.captchaEt.getText().toString();
			if (viewModel.verifyLogin(phone, code) && checkAgreement()) {
				dialogHelper.showWaitingDialog("正在登入...", 0);
				// Captcha login sends the mobile and code as they were typed, with grant type
				// "captcha" and mode 2.
				LoginRequest request = new LoginRequest();
				request.setMobile(phone);
				request.setCaptcha(code);
				request.setGrantType("captcha");
				viewModel.login(request, 2);
			}
		}
	}

	/**
	 * Each switch empties both the captcha and password fields, and points the username's
	 * next-focus at the field that is now visible.
	 */
	private void switchLoginMode(boolean isPassWordLogin) {
		if (isPassWordLogin) {
			dataBinding.passLayout.setVisibility(View.VISIBLE);
			dataBinding.verifyBtn.setVisibility(View.GONE);
			dataBinding.verifyLayout.setVisibility(View.GONE);
			dataBinding.loginForgetPasswordTv.setVisibility(View.VISIBLE);
			dataBinding.verifyBtn.setVisibility(View.GONE);
			dataBinding.loginInputUsername.setNextFocusDownId(R.id.login_input_password);
		} else {
			dataBinding.verifyLayout.setVisibility(View.VISIBLE);
			dataBinding.verifyBtn.setVisibility(View.VISIBLE);
			dataBinding.passLayout.setVisibility(View.GONE);
			// INVISIBLE keeps the forget-password row's space in the layout, unlike GONE.
			dataBinding.loginForgetPasswordTv.setVisibility(View.INVISIBLE);
			dataBinding.loginInputUsername.setNextFocusDownId(R.id.captcha_et);
		}
		dataBinding.captchaEt.setText("");
		dataBinding.loginInputPassword.setText("");
	}

	private void togglePasswordVisibility() {
		// viewModel.isHidden holds the visibility state. When it is true the password is shown in
		// plain text with the show icon, and the flag is then flipped.
		if (viewModel.isHidden) {
			dataBinding.loginInputPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			dataBinding.loginShowPassw.setImageResource(R.drawable.ic_show_pass);
		} else {
			dataBinding.loginInputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
			dataBinding.loginShowPassw.setImageResource(R.drawable.ic_hidden_pass);
		}
		viewModel.isHidden = !viewModel.isHidden;
		dataBinding.loginInputPassword.postInvalidate();//刷新
		CharSequence text = dataBinding.loginInputPassword.getText();
		// Changing the transformation method can move the cursor, so it is put back at the end of
		// the text.
		if (text instanceof Spannable) {
			Spannable spanText = (Spannable) text;
			Selection.setSelection(spanText, text.length());
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, not only the first, so the view model's data is initialised again
		// each time the page becomes visible.
		viewModel.initViewModelData();
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the view model's network listener when the page is destroyed, so it no longer
		// holds this page's callback.
		viewModel.setOnNetWorkListener(null);
	}

	@Override
	protected PageRouter createPageRouter() {
		return new LoginNavigator();
	}


}
