/*
 * Shows the identity form for name, ID number, phone, captcha and an optional referral code, and
 * submits it through IdUploadViewModel. The pattern field chooses between submitting new info and
 * modifying existing info. It starts as commit and switches to modify when arguments or a query
 * supply a PersonAuthResponse; onStop resets it. Button clicks validate the fields, start the view
 * model call and show a waiting dialog, which the next toast hides. LiveData observers handle
 * toasts, success navigation, prefilling and captcha retry.
 */
package com.calnerio.ekaikai.certification.ui.addperson;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.databinding.PageIdCardBinding;
import com.calnerio.ekaikai.account.digest.MobileValidator;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.UserInfo;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.app.ui.widget.WaitingDialogController;
import com.calnerio.ekaikai.certification.constant.IdCardValidator;
import com.calnerio.ekaikai.certification.model.PersonAuthResponse;
import com.calnerio.ekaikai.certification.usecase.CertificatePersonInfoUseCase;
import com.calnerio.ekaikai.certification.usecase.ModifyPersonInfoUseCase;

import java.text.ParseException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PageIdCardUpLoad extends ViewPage implements View.OnClickListener {
    private PageIdCardBinding binding;
    private IdUploadViewModel viewModel;
    /**
     * Either "pattern_commit" or "pattern_modify"; onClick switches on it to pick the request.
     */
    private String pattern = "pattern_commit";
    /**
     * When true, hideView strips the page down, and the referral code row and tips are shown.
     */
    private boolean hidden = false;
    private WaitingDialogController waitingDialog;

    @Override
    protected ViewModelHub createViewModelHub() {
        return newViewModelHub();
    }

    protected IdUploadViewModelHub newViewModelHub() {
        return new IdUploadViewModelHub();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_id_card;
    }

    public static PageIdCardUpLoad newInstance(boolean hidden) {
        PageIdCardUpLoad fragment = new PageIdCardUpLoad();
        fragment.setHiddenView(hidden);
        return fragment;
    }

    public void setHiddenView(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    protected void onInflateView(View view) {
        super.onInflateView(view);

        binding = (PageIdCardBinding) DataBindingUtil.bind(view);

        initToolbar(view, R.id.toolbar, true);

        viewModel = ((IdUploadViewModelHub) getViewModelHub()).getIdUploadViewModel();

        // Order matters here. loadArguments writes the button text and viewModel.info, so binding
        // and viewModel must be set first. initPage reads the pattern that loadArguments chooses,
        // so it must come after.
        loadArguments();
        initPage();
        setupListeners();
        observeLiveData();

        // Hidden mode prefills the referral code from the online user, or an empty string when no
        // user is online.
        if (hidden) {
            hideView();
            binding.tjmLayout.setVisibility(View.VISIBLE);
            binding.tips.setVisibility(View.VISIBLE);
            binding.tjCodeEt.setText(viewModel.getRecommendCode());
        } else {
            binding.tjmLayout.setVisibility(View.GONE);
            binding.tips.setVisibility(View.GONE);
        }

        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.white));
    }

    private void loadArguments() {

        Bundle bundle = getArguments();
        if (null != bundle) {
            PersonAuthResponse info = (PersonAuthResponse) bundle.getSerializable("personInfo");
            if (null != info) {
                pattern = "pattern_modify";
                viewModel.info.setValue(info);
                binding.btnNext.setText("修改");
            } else {
                pattern = "pattern_commit";
                binding.btnNext.setText("提交");
            }
        } else {
            pattern = "pattern_commit";
            binding.btnNext.setText("提交");
        }
    }

    private void setupListeners() {

        binding.btnNext.setOnClickListener(this);
        // The captcha is sent only when checkPhone passes; otherwise the button is made
        // unclickable and checkPhone shows why.
        binding.btnCaptcha.setOnButtonClickListener(view -> {
            String phone = binding.tvPhone.getText().toString();
            if (!checkPhone()) {
                binding.btnCaptcha.setClickable(false);
            } else {
                binding.btnCaptcha.setClickable(true);
                viewModel.sendCaptcha(phone);
            }
        });

        binding.tvPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (null == s) {
                    return;
                }

                // Exactly 11 characters switches the captcha button to starting; any other length
                // returns it to ready.
                if (s.length() == 11) {
                    binding.btnCaptcha.starting();
                } else {
                    binding.btnCaptcha.ready();
                }
            }
        });

        binding.edtName.setOnClickListener(view -> {
            onNameClick(view);
        });

        binding.tvIdCardNum.setOnClickListener(view -> {
            onIdCardClick(view);
        });

        // The name field accepts only the characters filterInput allows, and at most 16
        // characters.
        InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> filterInput(source, start, end, dest, dstart, dend);
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(16);
        binding.edtName.setFilters(new InputFilter[]{inputFilter, lengthFilter});
    }

    private void onNameClick(View view) {
        binding.edtName.requestFocus();
    }

    private void onIdCardClick(View view) {
        binding.tvIdCardNum.requestFocus();
    }

    private static CharSequence filterInput(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String regex = "[a-zA-Z|\u4e00-\u9fa5]+";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(source.toString());
        if (m.matches()) {
            return null;
        }
        return "";
    }

    private void initPage() {
        // Commit mode prefills the phone from the online user's account and locks the field.
        if (pattern == "pattern_commit") {
            UserInfo user = AccountManager.getInstance().getOnlineUser();
            if (null != user) {
                binding.tvPhone.setEnabled(false);
                binding.tvPhone.setText(user.getAccount());
                binding.btnCaptcha.starting();
            }
        }

        // Created here because onToastMessage and onClick use it after inflation.
        waitingDialog = new WaitingDialogController(getActivity());
    }

    private void observeLiveData() {

        viewModel.toastMsg.observe(this, s -> {
            onToastMessage(s);
        });

        viewModel.isCertificated.observe(this, b -> {
            onCertificated(b);
        });

        if (null != viewModel.info) {
            viewModel.info.observe(this, personAuthResponse -> {
                onPersonInfo(personAuthResponse);
            });

        }

        viewModel.requestStatus.observe(this, integer -> {
            onRequestStatus(integer);
        });

    }

    /**
     * Every toast value, including the empty one from initLiveData, hides the waiting dialog; only
     * non-empty values are shown.
     */
    private void onToastMessage(String msg) {
        waitingDialog.hideWaitingDialog();

        if (TextUtils.isEmpty(msg)) {
            return;
        }

        showToast(msg);
    }

    /**
     * Resets the flag after navigating so that the same true value does not navigate again.
     */
    private void onCertificated(Boolean b) {
        if (b) {
            viewModel.toSuccessPage();
            viewModel.isCertificated.setValue(false);
        }
    }

    /**
     * Arriving info switches the page to modify mode and fills the form; the phone is replaced and
     * locked only when the record has a mobile.
     */
    private void onPersonInfo(PersonAuthResponse info) {
        if (null != info) {
            pattern = "pattern_modify";
            binding.edtName.setText(info.getName());
            binding.tvIdCardNum.setText(info.getNumber());
            if (!TextUtils.isEmpty(info.getMobile())) {
                binding.tvPhone.setText(info.getMobile());
                binding.tvPhone.setEnabled(false);
            }
        }
    }

    private void onRequestStatus(Integer status) {
        if (null == status) {
            return;
        }

        // Status 1 comes from a failed captcha request in the view model.
        if (status == 1) {
            binding.btnCaptcha.reStarting();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check covers a start before onInflateView has set viewModel.
        if (null != viewModel) {
            viewModel.reSetParams();
        }
    }

    @Override
    public void onClick(View v) {
        // Validation runs first. The waiting dialog is shown after the request starts and is
        // hidden by the next toast, whether it reports success or an error.
        if (v.getId() == R.id.btn_next) {
            if (!checkData()) {
                return;
            }

            switch (pattern) {
                case "pattern_commit":
                    viewModel.certificatePersonInfo(getCommitUiData());
                    waitingDialog.showWaitingDialogWithDelay("正在上传,请耐心等待", 1);
                    break;
                case "pattern_modify":
                    viewModel.modifyPersonInfo(buildModifyRequest());
                    waitingDialog.showWaitingDialogWithDelay("正在上传,请耐心等待", 1);
                    break;
            }
        }
    }

    private boolean checkPhone() {
        String phone = binding.tvPhone.getText().toString();
        if (!TextUtils.isEmpty(phone)) {
            if (MobileValidator.matcherMobile(phone)) {
                return true;
            } else {
                showToast("请输入正确的手机号码");
                return false;
            }
        } else {
            showToast("请输入手机号码");
            return false;
        }
    }

    public boolean checkData() {

        String name = binding.edtName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return false;
        }

        // Accepts 2 to 15 characters; the length filter allows 16, so a 16-character name passes
        // input but fails here.
        if (name.length() < 2 || name.length() >= 16) {
            showToast("姓名长度不能小于两个字符");
            return false;
        }

        String idCard = binding.tvIdCardNum.getText().toString();
        if (TextUtils.isEmpty(idCard)) {
            showToast("请输入证件号码");
            return false;
        }

        IdCardValidator validator = new IdCardValidator();

        try {
            // Only the validator's exact success message passes; any other result is shown as the
            // error. A ParseException is printed and the number is accepted.
            String result = IdCardValidator.IDCardValidate(idCard);
            if (!result.equals("该身份证有效！")) {
                showLongToast(result);
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * The mobile sent is the online account, not the text in the phone field.
     */
    public CertificatePersonInfoUseCase.PersonInfoModel getCommitUiData() {
        CertificatePersonInfoUseCase.PersonInfoModel model = new CertificatePersonInfoUseCase.PersonInfoModel();
        model.name = binding.edtName.getText().toString();
        model.number = binding.tvIdCardNum.getText().toString();
        model.mobile = viewModel.getAccount();
        model.captcha = binding.etCaptcha.getText().toString();
        model.referralCode = binding.tjCodeEt.getText().toString();
        return model;
    }

    private ModifyPersonInfoUseCase.PersonInfo buildModifyRequest() {
        ModifyPersonInfoUseCase.PersonInfo model = new ModifyPersonInfoUseCase.PersonInfo("1");
        model.name = binding.edtName.getText().toString();
        model.number = binding.tvIdCardNum.getText().toString();
        // Requires info to be set, which modify mode implies, since the record id comes from it.
        model.id = viewModel.info.getValue().getId();
        model.mobile = viewModel.getAccount();
        model.captcha = binding.etCaptcha.getText().toString();
        return model;
    }

    /**
     * Hides the toolbar, status bar, submit button and the card type, mobile and captcha rows;
     * does nothing before binding exists.
     */
    public void hideView() {
        if (null != binding) {
            binding.toolbar.setVisibility(View.GONE);
            binding.statusBar.setVisibility(View.GONE);
            binding.btnNext.setVisibility(View.GONE);

            binding.cardTypeTopLine.setVisibility(View.GONE);
            binding.cardTypeLayout.setVisibility(View.GONE);

            binding.mobileTopLine.setVisibility(View.GONE);
            binding.mobileLayout.setVisibility(View.GONE);

            binding.captchaTopLine.setVisibility(View.GONE);
            binding.captchaLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Leaving the page returns it to commit mode and clears the toast and captcha status; onResume
     * or an info update can switch it back to modify.
     */
    @Override
    public void onStop() {
        super.onStop();
        resetPattern();
        viewModel.initLiveData();
    }

    /**
     * Without known info it queries the server, whose answer reaches onPersonInfo; with info
     * already held it goes straight to modify mode.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (null == viewModel) {
            return;
        }
        if (null == viewModel.info.getValue()) {
            viewModel.queryPersonAuth();
        } else {
            pattern = "pattern_modify";
        }
    }

    private void resetPattern() {
        pattern = "pattern_commit";
    }

    @Override
    protected PageRouter createPageRouter() {
        return new IdUploadPageRouter();
    }
}
