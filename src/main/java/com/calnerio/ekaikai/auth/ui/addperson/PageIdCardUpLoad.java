/*
 * A form page for personal verification that collects a name, an ID number, a phone number and a
 * captcha, plus a referral code when built in hidden mode. The pattern string picks what the next
 * button does: pattern_commit submits a new record and pattern_modify edits the record held in the
 * view model's info. Modify mode is entered from the page arguments, from the info observer, or in
 * onResume when info is still held, and onStop switches back to commit mode. The page observes
 * toasts, which also close the waiting dialog, the certified flag, which triggers navigation, the
 * record, which prefills fields, and the captcha status.
 */
package com.calnerio.ekaikai.auth.ui.addperson;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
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

    private IdUploadViewModel idUploadViewModel;

    private PageIdCardBinding binding;

    private WaitingDialogController waitingDialog;
    /**
     * Either "pattern_commit" or "pattern_modify"; onClick switches on it.
     */
    private String pattern = "pattern_commit";
    /**
     * When true, the toolbar, button and phone and captcha rows are hidden, and the referral-code
     * row is shown and prefilled.
     */
    private boolean hiddenView = false;

    @SuppressWarnings("unchecked")
    @Override
    protected ViewModelHub createViewModelHub() {
        return createViewModelProvider();
    }

    @SuppressWarnings("TypeMayBeWeakened")
    protected IdUploadViewModelProvider createViewModelProvider() {
        return new IdUploadViewModelProvider();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_id_card;
    }

    /**
     * The hidden flag is set before the view is inflated, so onInflateView can read it.
     */
    public static PageIdCardUpLoad newInstance(boolean hidden) {
        PageIdCardUpLoad fragment = new PageIdCardUpLoad();
        fragment.setHiddenView(hidden);
        return fragment;
    }

    public void setHiddenView(boolean hidden) {
        this.hiddenView = hidden;
    }

    /**
     * The order matters: binding and the view model must exist before initPattern, which writes
     * info and the button text. The observers are attached after that, so a record set from the
     * arguments is delivered to the info observer and prefills the fields.
     */
    @Override
    protected void onInflateView(View view) {
        super.onInflateView(view);
        binding = DataBindingUtil.bind(view);
        initToolbar(view, R.id.toolbar, true);
        idUploadViewModel = ((IdUploadViewModelProvider) getViewModelHub()).getIdUploadViewModel();

        initPattern();
        initCommitView();
        bindListeners();
        observeViewModel();
        if (hiddenView) {
            hideView();
            binding.tjmLayout.setVisibility(View.VISIBLE);
            binding.tips.setVisibility(View.VISIBLE);
            binding.tjCodeEt.setText(idUploadViewModel.getRecommendCode());
        } else {
            binding.tjmLayout.setVisibility(View.GONE);
            binding.tips.setVisibility(View.GONE);
        }
        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.colorPrimary));

    }

    /**
     * A serializable "personInfo" argument switches the page to modify mode and publishes the
     * record. A missing bundle or a null record leaves it in commit mode.
     */
    private void initPattern() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            PersonAuthResponse info = (PersonAuthResponse) bundle.getSerializable("personInfo");
            if (info != null) {
                pattern = "pattern_modify";
                idUploadViewModel.info.setValue(info);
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

    /**
     * The phone watcher calls starting on the captcha button only at exactly 11 characters and
     * ready at any other length. Typing the 11th digit arms it, and deleting one digit resets it.
     */
    private void bindListeners() {
        binding.btnNext.setOnClickListener(this);
        binding.btnCaptcha.setOnButtonClickListener(this::onCaptchaClick);
        binding.tvPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (s == null) {
                    return;
                }
                if (s.length() == 11) {

                    binding.btnCaptcha.starting();
                } else {
                    binding.btnCaptcha.ready();
                }
            }
        });

        binding.edtName.setOnClickListener(this::onNameClick);
        binding.tvIdCardNum.setOnClickListener(this::onIdCardClick);

        // A replaced chunk is kept (null) only when all of it is letters, CJK unified ideographs
        // or '|', because '|' is literal inside brackets. Any other chunk is dropped whole, so
        // pasting "Li 3" inserts nothing.
        InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
            Pattern compile = Pattern.compile("[a-zA-Z|\u4e00-\u9fa5]+");
            Matcher matcher = compile.matcher(source.toString());
            if (matcher.matches()) {
                return null;
            } else {
                return "";
            }
        };
        // Caps the name at 16 characters, while checkData accepts only 2 to 15.
        InputFilter.LengthFilter lengthfilter = new InputFilter.LengthFilter(16);
        binding.edtName.setFilters(new InputFilter[]{inputFilter, lengthfilter});
    }

    /**
     * An invalid number makes the captcha button unclickable, and a valid one makes it clickable
     * again before the captcha is sent.
     */
    private void onCaptchaClick (View v)  {
        String phoneNum = binding.tvPhone.getText().toString();
        if( !checkPhone() ){
            binding.btnCaptcha.setClickable(false);
            return;
        } else {
            binding.btnCaptcha.setClickable(true);
            idUploadViewModel.sendCaptcha(phoneNum);
        }
    }

    private void onNameClick (View v) {
        binding.edtName.requestFocus();
    }

    private void onIdCardClick (View v) {
        binding.tvIdCardNum.requestFocus();
    }

    /**
     * In commit mode with a user online, the phone field is locked to the account and the captcha
     * button is started. The waiting dialog is created in either mode.
     */
    private void initCommitView() {
        //确认当前设备的登录账号
        if (pattern == "pattern_commit") {
            UserInfo user = AccountManager.getInstance().getOnlineUser();
            if ( user != null) {
                binding.tvPhone.setEnabled(false);
                binding.tvPhone.setText(user.getAccount());

                binding.btnCaptcha.starting();
            }
        }
        waitingDialog = new WaitingDialogController(getActivity());
    }

    /**
     * Every toast value, even an empty one, hides the waiting dialog that onClick shows; empty
     * text is not displayed.
     */
    private void observeViewModel() {
        idUploadViewModel.toastMsg.observe(this, item -> {
               waitingDialog.hideWaitingDialog();
                if (TextUtils.isEmpty(item))
                    return;
                showToast(item);
        });
        // Resetting the flag after navigating means a later delivery of the same value does not
        // navigate again.
        idUploadViewModel.isCertificated.observe(this, item -> {
            if (item) {
                idUploadViewModel.toSuccessPage();
                idUploadViewModel.isCertificated.setValue(false);
            }
        });
        if (idUploadViewModel.info != null) {
            // Prefills name and number and switches to modify mode; the phone is filled and locked
            // only when the record has a mobile number.
            idUploadViewModel.info.observe(this, info -> {
                if (info != null) {
                    pattern = "pattern_modify";
                    binding.edtName.setText(info.getName());
                    binding.tvIdCardNum.setText(info.getNumber());
                    if (!TextUtils.isEmpty(info.getMobile())) {
                        binding.tvPhone.setText(info.getMobile());
                        binding.tvPhone.setEnabled(false);
                    }
                }
            });
        }
        // Only status 1, which follows a failed captcha send, restarts the captcha button.
        idUploadViewModel.requestStatus.observe(this, statusCode -> {
            if (statusCode == null) {
                return;
            }

            if (statusCode == 1) {
                binding.btnCaptcha.reStarting();
            }
        });
    }

    /**
     * Clears the certified flag each time the page starts.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (idUploadViewModel != null) {
            idUploadViewModel.reSetParams();
        }
    }

    /**
     * Commit mode submits the form data directly through certificatePersonInfo, without the file
     * upload that commit performs. The waiting dialog shown here is closed by the next toast.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            if (!checkData())
                return;
            switch (pattern) {
                case "pattern_commit":
                    idUploadViewModel.certificatePersonInfo(getCommitUiData());
                    waitingDialog.showWaitingDialogWithDelay("正在上传,请耐心等待", 1);
                    break;
                case "pattern_modify":
                    idUploadViewModel.modifyPersonInfo(buildModifyRequest());
                    waitingDialog.showWaitingDialogWithDelay("正在上传,请耐心等待", 1);
                    break;
            }
        }
    }

    /**
     * An empty field and an invalid number show different toasts.
     */
    private boolean checkPhone(){
        String phoneStr = binding.tvPhone.getText().toString();
        if(TextUtils.isEmpty(phoneStr)){
            showToast("请输入手机号码");
            return false;
        }
        if( !MobileValidator.matcherMobile(phoneStr)){
            showToast("请输入正确的手机号码");
            return false;
        }
        return true;
    }

    /**
     * Checks the name first and the ID number second, and stops at the first failure with a toast.
     * IdCardValidator returns a message, and any message other than the validity text is shown as
     * a long toast and blocks the submit.
     */
    public boolean checkData() {
       String name = binding.edtName.getText().toString();
       if (TextUtils.isEmpty(name)) {
           showToast("请输入姓名");
           return false;
       }
       if (name.length() < 2 || name.length() >= 16) {
           showToast("姓名长度不能小于两个字符");
           return false;
       }

       String identifyCode = binding.tvIdCardNum.getText().toString();
       if (TextUtils.isEmpty(identifyCode)) {
           showToast("请输入证件号码");
           return false;
       }

        new IdCardValidator();
        try {
            String currentType =  IdCardValidator.IDCardValidate(identifyCode);
            if(!currentType.equals("该身份证有效！")) {
                showLongToast(currentType);
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }
    /**
     * The mobile number comes from the online account, not from the phone field.
     */
    public CertificatePersonInfoUseCase.PersonInfoModel getCommitUiData() {
        CertificatePersonInfoUseCase.PersonInfoModel model = new CertificatePersonInfoUseCase.PersonInfoModel();
        model.name = binding.edtName.getText().toString();
        model.number = binding.tvIdCardNum.getText().toString();
        model.mobile = idUploadViewModel.getAccount();
        model.captcha = binding.etCaptcha.getText().toString();
        model.referralCode = binding.tjCodeEt.getText().toString();
        return model;
    }

    /**
     * Reads the id from info, so info must hold a record; modify mode is entered only after info
     * is set.
     */
    private ModifyPersonInfoUseCase.PersonInfo buildModifyRequest() {
        ModifyPersonInfoUseCase.PersonInfo model = new ModifyPersonInfoUseCase.PersonInfo("1");
        model.name = binding.edtName.getText().toString();
        model.number = binding.tvIdCardNum.getText().toString();
        model.id = idUploadViewModel.info.getValue().getId();
        model.mobile = idUploadViewModel.getAccount();
        model.captcha = binding.etCaptcha.getText().toString();
        return model;
    }

    /**
     * Does nothing until binding exists.
     */
    public void hideView() {
        if (binding != null) {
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
     * Leaving the page resets it to commit mode and clears the toast and status values.
     */
    @Override
    public void onStop() {
        super.onStop();
        resetPattern();
        idUploadViewModel.initLiveData();
    }

    /**
     * With no record held, the page queries the server, and a result reaches the info observer,
     * which switches to modify mode.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (idUploadViewModel != null && idUploadViewModel.info.getValue() == null) {
            idUploadViewModel.queryPersonAuth();
        } else if (idUploadViewModel != null) {
            // The kept info is not delivered again, so restore modify mode here.
            pattern = "pattern_modify";
        }
    }

    private void resetPattern() {
        pattern ="pattern_commit";
    }

    /**
     * The view model's toSuccessPage casts the router to this type.
     */
    @Override
    protected PageRouter createPageRouter() {
        return new IdUploadNavigator();
    }
}
