/*
 * Screen for binding a mobile number to the signed-in account. onInflateView binds the layout,
 * gets the view model from the holder, styles the window, wires the listeners and observes the
 * view model's requestStatus and toast values. Typed input goes to the view model for checking and
 * requests, and results come back as status codes. Those codes close the waiting dialog, reset the
 * verify button, or post an event and finish the activity. Every later callback relies on the
 * fields that onInflateView sets.
 */
package com.calnerio.ekaikai.account.page.binding;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.databinding.PageBingdingBinding;
import com.calnerio.ekaikai.account.model.BingDingRequest;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.app.ui.widget.WaitingDialogController;
import com.calnerio.ekaikai.data.event.ActionEvent;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class PageBingDing extends ViewPage implements View.OnClickListener, View.OnKeyListener {

    private PageBingdingBinding dataBinding;
    /**
     * Set in onInflateView through the holder, so it is null until the view is inflated.
     */
    private PageBingDingViewModel viewModel;
    private WaitingDialogController dialogHelper;

    @Override
    protected ViewModelHub createViewModelHub() {
        return newViewModelHolder();
    }

    /**
     * onInflateView casts getViewModelHub() to PageBingDingViewModelHolder, so an override must
     * return that type or a subclass of it, or the cast fails.
     */
    protected PageBingDingViewModelHolder newViewModelHolder() {
        return new PageBingDingViewModelHolder();
    }

    @Override
    protected void onInflateView(View view) {
        super.onInflateView(view);
        // Must come before initWindow and bindListeners, because both dereference dataBinding.
        dataBinding = DataBindingUtil.bind(view);
        viewModel = ((PageBingDingViewModelHolder) getViewModelHub()).createViewModel();
        dialogHelper = new WaitingDialogController(getActivity());
        initWindow(view);
        bindListeners();
        observeViewModel();
    }

    private void observeViewModel() {
        // The page is the lifecycle owner, so updates reach these observers only while the page's
        // lifecycle is active.
        viewModel.requestStatus.observe(this, integer -> {
            handleRequestStatus(integer);
        });
        viewModel.toast.observe(this, this::onToast);
    }

    private void handleRequestStatus(Integer integer) {
        // A LiveData value can be null. The neutral 0 set by initViewModelData matches no case, so
        // it does nothing.
        if (integer == null) {
            return;
        }
        switch (integer) {
            case PageBingDingViewModel.BING_DING_SUCCESS:
                dialogHelper.hideWaitingDialogImmediately();
                finishWithSuccess();
                break;
            // No waiting dialog is shown while a code is being sent, so this failure only resets
            // the verify button.
            case PageBingDingViewModel.SEND_MESSAGE_FAIL:
                dataBinding.verifyBtn.reStarting();
                break;
            // Only the dialog closes, and the page stays open so the user can retry. The error
            // text arrives through the toast observer.
            case PageBingDingViewModel.BING_DING_FAIL:
                dialogHelper.hideWaitingDialogImmediately();
                break;
        }
    }

    private void onToast(String s) {
        // initViewModelData clears the toast with an empty string, which is skipped here so no
        // blank toast appears.
        if (TextUtils.isEmpty(s)) {
            return;
        }
        showToast(s);
    }

    private void initWindow(View view) {
        // requireNonNull throws if the page has no activity. On API 23 and above, the
        // light-status-bar flag makes the bar icons dark so they stay visible on the white bar.
        Objects.requireNonNull(getActivity()).getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Objects.requireNonNull(getActivity()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        initToolbar(view, R.id.toolbar, false);

        dataBinding.bingdingTabFocus.setWidth(80);
        dataBinding.bingdingTabFocus.showBackGround(false);
        dataBinding.bingdingTabFocus.trackFocus(true);
    }

    private void bindListeners() {
        dataBinding.bindingNext.setOnClickListener(this);
        dataBinding.changeLoginWay.setOnClickListener(this);
        dataBinding.verifyBtn.setOnButtonClickListener(this::onVerifyClick);
        dataBinding.mobileEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the length is checked here, not the format. Typing the 11th digit calls
                // starting(), and deleting back to 10 calls ready(). The full check runs when the
                // button is clicked.
                if (s.toString().length() == 11) {
                    dataBinding.verifyBtn.starting();
                } else {
                    dataBinding.verifyBtn.ready();
                }
            }
        });
        dataBinding.mobileEt.setOnFocusChangeListener(this::onMobileFocusChanged);
        dataBinding.captchaEt.setOnFocusChangeListener(this::onCaptchaFocusChanged);
    }

    private void onVerifyClick(View view) {
        String mobile = dataBinding.mobileEt.getText().toString();
        // verifyMobile has already posted a toast when this check fails. The button is then made
        // unclickable.
        if (viewModel.verifyMobile(mobile)) {
            dataBinding.verifyBtn.setClickable(true);
            viewModel.verify(mobile);
        } else {
            dataBinding.verifyBtn.setClickable(false);
        }
    }

    private void onMobileFocusChanged(View view, boolean hasFocus) {
        dataBinding.mobileFocus.trackFocus(hasFocus);
    }

    private void onCaptchaFocusChanged(View view, boolean hasFocus) {
        dataBinding.captchaFocus.trackFocus(hasFocus);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_bingding;
    }

    private void finishWithSuccess() {
        // The success event goes out on the default EventBus before the activity finishes.
        // finish() is skipped if the page is detached.
        EventBus.getDefault().post(new ActionEvent(true));

        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Both clickable views share this listener, so the view id decides the action.
        int id = v.getId();
        if (id == R.id.binding_next) {
            // The dialog, the bind request and hiding the keyboard happen only when both number
            // and code pass the checks.
            String mobile = dataBinding.mobileEt.getText().toString();
            String code = dataBinding.captchaEt.getText().toString();

            if (viewModel.verify(mobile, code)) {
                dialogHelper.showWaitingDialog("绑定手机号...", 0);
                BingDingRequest bingDingRequest = new BingDingRequest(mobile, code);
                // bingDingRequest returns quietly when no token is stored. In that case no status
                // comes back to this page.
                viewModel.bingDingRequest(bingDingRequest);
                hideKeyboard();
            }
        } else if (id == R.id.change_login_way) {
            // Navigation goes through the view model, which uses the page router created below.
            viewModel.toLoginPage();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Overwrites the previous status and toast with neutral values, 0 and an empty string. The
        // handlers above ignore both, so an earlier result is not acted on again.
        viewModel.initViewModelData();
    }

    @Override
    protected PageRouter createPageRouter() {
        return new BingDingNavigator();
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        // Any key event that reaches this listener finishes the activity and is consumed. It
        // returns false only when the page is detached.
        if (getActivity() != null) {
            getActivity().finish();
            return true;
        }
        return false;
    }

}
