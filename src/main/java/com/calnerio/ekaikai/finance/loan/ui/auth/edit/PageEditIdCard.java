/*
 * Lets the user check and edit identity card details, prefilled from an OCR result that reaches
 * transferViewModel through the page arguments, and submits them for authentication. On confirm,
 * validateInput checks each field in turn; the form is then sent as a new authentication when
 * transferViewModel has no auth id, or as an alteration of that id with business "1" otherwise.
 * Results come back through the view model's status and toastMsg live data: 1 or 2 opens the
 * confirmation dialog, whose listener hands the edited fields to the auth page, and -2 restarts
 * the verification code button. The validity period is typed, recognised by OCR or built from a
 * date picker, where the end date follows from the holder's age in the issue year.
 */
package com.calnerio.ekaikai.finance.loan.ui.auth.edit;

import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.calnerio.ekaikai.account.digest.MobileValidator;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.app.ui.widget.WaitingDialogController;
import com.calnerio.ekaikai.certification.constant.IdCardValidator;
import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.finance.binding.EditIdCardBinding;
import com.calnerio.ekaikai.finance.loan.usecase.AuthIdCardUseCase;
import com.calnerio.ekaikai.finance.loan.usecase.OcrUseCase;
import com.calnerio.ekaikai.finance.loan.viewmodel.DataTransferViewModel;
import com.calnerio.ekaikai.finance.loan.widgt.DeadlineDialog;
import com.calnerio.ekaikai.finance.loan.widgt.EnterDialog;
import com.calnerio.ekaikai.util.StringUtils;

import java.text.ParseException;
import java.util.regex.Pattern;

public class PageEditIdCard extends ViewPage {

    private EditIdCardBinding binding;

    private PageEditIdCardViewModel viewModel;

    private DataTransferViewModel transferViewModel;

    public EnterDialog enterDialog;

    private DeadlineDialog datePickerDialog;

    private WaitingDialogController waitingDialog;

    /**
     * 持证人在签发年份已满46岁时，证件有效期为长期
     */
    public boolean isLongTermAvailable(OcrUseCase.OcrResponse peopleInfo) {
        // Returns false when the number or start date is empty. The first four characters of the
        // start date are passed to IdNOToAge as the year, so they must parse as an integer.
        if (TextUtils.isEmpty(peopleInfo.number)) {
            return false;
        } else if (TextUtils.isEmpty(peopleInfo.startDate)) {
            return false;
        }
        // Taking at most four characters avoids an out-of-range substring on short dates;
        // "20150301" gives "2015", while "15" stays "15".
        String startYear = peopleInfo.startDate.substring(0, Math.min(4, peopleInfo.startDate.length()));
        // IdNOToAge returns -1 for a number that is neither 18 nor 15 characters long, so such
        // numbers are never long term.
        return IdNOToAge(peopleInfo.number, startYear) >= 46;
    }


    @Override
    protected ViewModelHub createViewModelHub() {
        return createComponent();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void setupStatusBar(View view) {
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setStatusBarColor(
                    getActivity().getResources().getColor(R.color.white));
            //设置状态栏字体黑色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getActivity().getWindow().getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        initToolbar(view, R.id.toolbar, true);
    }

    protected PageEditIdCardViewModels createComponent() {
        return new PageEditIdCardViewModels();
    }

    @Override
    protected void onInflateView(View view) {
        super.onInflateView(view);
        // binding must exist before anything below, since every later step reads or writes the
        // views through it.
        binding = DataBindingUtil.bind(view);
        setupStatusBar(view);
        viewModel = ((PageEditIdCardViewModels) getViewModelHub()).getViewModel();
        transferViewModel = ((PageEditIdCardViewModels) getViewModelHub()).getTransferViewModel();
        waitingDialog = new WaitingDialogController(getActivity());
        // The later steps read the OCR info and auth id from transferViewModel, which is why
        // initArguments hands it the page arguments first.
        initArguments();
        fillOcrInfo();
        bindListeners();
        observeViewModel();
    }

    private void initArguments() {
        if (getArguments() != null) transferViewModel.initData(getArguments());
    }

    private void fillOcrInfo() {
        if (getArguments() != null) {
            OcrUseCase.OcrResponse ocrInfo = transferViewModel.getOcrInfo();
            if (ocrInfo != null) {
                binding.nameEt.setText(ocrInfo.name);
                binding.idCardNumEt.setText(ocrInfo.number);
                binding.addressEt.setText(ocrInfo.address);
                binding.agencyEt.setText(ocrInfo.issue);
                binding.mobileEt.setText(ocrInfo.mobile);
                binding.deadlineEt.setText(formatDeadline(ocrInfo));
            }
        }
    }

    /**
     * Builds "start-end" text for the deadline field; an empty formatted start becomes "识别异常", and
     * an empty end becomes "长期" when isLongTermAvailable holds for the raw OCR data, else "识别异常".
     */
    private String formatDeadline(OcrUseCase.OcrResponse ocrInfo) {
        String start = StringUtils.getFormatData(ocrInfo.startDate);
        String end = StringUtils.getFormatData(ocrInfo.endDate);
        if (TextUtils.isEmpty(start)) start = "识别异常";
        if (TextUtils.isEmpty(end)) {
            if (isLongTermAvailable(ocrInfo)) {
                end = "长期";
            } else {
                end = "识别异常";
            }
        }
        // The "-" joining both halves is the separator that validateInput and the confirm listener
        // later split on.
        return String.format("%s%s%s", start, "-", end);
    }

    public void showAuthIdCardEnter() {
        // The dialog and its listener are created once and reused; the listener reads the fields
        // when the user confirms, so it always sends the current text.
        if (enterDialog == null) {
            enterDialog = new EnterDialog(getContext());
            enterDialog.setOnEnterListener(new EnterDialog.OnEnterListener() {
                @Override
                public void onEnter() {
                    OcrUseCase.OcrResponse info = new OcrUseCase.OcrResponse();
                    info.name = binding.nameEt.getText().toString();
                    info.number = binding.idCardNumEt.getText().toString();
                    info.address = binding.addressEt.getText().toString();
                    info.issue = binding.agencyEt.getText().toString();
                    info.mobile = binding.mobileEt.getText().toString();
                    String deadline = binding.deadlineEt.getText().toString();
                    // "2010.05.01-2020.05.01" splits into start "2010.05.01" and end "2020.05.01";
                    // text without "-" leaves both dates unset on the response.
                    if (!TextUtils.isEmpty(deadline) && deadline.contains("-")) {
                        String[] datas = deadline.split("-");
                        if (datas.length >= 2) {
                            info.startDate = datas[0];
                            info.endDate = datas[1];
                        }
                    }
                    viewModel.toShowAuthPage(info);
                }
            });
        }
        // Skips show() when the dialog is already visible, so repeated status events do not stack
        // it.
        if (!enterDialog.isShowing()) enterDialog.show();
    }

    private AuthIdCardUseCase.IdCardInfo buildAuthRequest() {
        AuthIdCardUseCase.IdCardInfo info = new AuthIdCardUseCase.IdCardInfo();
        info.number = binding.idCardNumEt.getText().toString();
        info.address = binding.addressEt.getText().toString();
        info.mobile = binding.mobileEt.getText().toString();
        info.name = binding.nameEt.getText().toString();
        info.issuing_authority = binding.agencyEt.getText().toString();
        // The whole deadline text goes into expiration unsplit, unlike the confirm listener, which
        // splits it into two dates.
        info.expiration = binding.deadlineEt.getText().toString();
        info.captcha = binding.verifyEt.getText().toString();
        return info;
    }

    private void bindListeners() {
        binding.enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!validateInput()) return;

                // The waiting dialog stays up until the view model posts any status, at which
                // point handleStatus hides it.
                waitingDialog.showWaitingDialog("进行中...", -1);
                if (TextUtils.isEmpty(transferViewModel.getAuthId())) {
                    AuthIdCardUseCase.IdCardInfo info = buildAuthRequest();
                    viewModel.postIdCard(info);
                } else {
                    AuthIdCardUseCase.IdCardInfo info = buildAuthRequest();
                    // An existing auth id means the card was already submitted, so the request is
                    // sent as an alteration of that id instead of a new authentication.
                    info.business = "1";
                    viewModel.alertIdCard(info, transferViewModel.getAuthId());
                }
            }
        });

        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            Pattern pattern = Pattern.compile("[a-zA-Z|\u4e00-\u9fa5]+");
            if (pattern.matcher(source.toString()).matches()) return null;
            return "";
        };
        // Filters run in array order, so characters are screened first and the name is then capped
        // at 16 characters.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(16);
        binding.nameEt.setFilters(new InputFilter[]{filter, lengthFilter});
        binding.mobileEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The verification button becomes active only at exactly 11 characters and goes
                // back to ready for any other length.
                if (s.toString().length() == 11) {
                    binding.verifyBtn.starting();
                } else {
                    binding.verifyBtn.ready();
                }
            }
        });

        binding.verifyBtn.setOnButtonClickListener(v -> onVerifyClick(v));
        binding.deadlineEt.setOnClickListener(v -> onDeadlineClick(v));
    }

    private void onVerifyClick(View v) {
        String number = binding.mobileEt.getText().toString();
        // verifyMobile posts its own toast on failure, so this branch only needs to block further
        // clicks.
        if (viewModel.verifyMobile(number)) {
            binding.verifyBtn.setClickable(true);
            viewModel.verify(number);
        } else {
            binding.verifyBtn.setClickable(false);
        }
    }

    private void onDeadlineClick(View v) {
        // The deadline dialog depends on a valid card number, because calculateDeadline reads the
        // birth year from it.
        boolean isValid = validateIdCard();
        if (!isValid) return;
        showDeadlineDialog();
    }

    private boolean validateIdCard() {
        if (TextUtils.isEmpty(binding.idCardNumEt.getText())) {
            showToast("请先输入身份证号码");
            return false;
        }

        String idCard = binding.idCardNumEt.getText().toString();
        IdCardValidator validator = new IdCardValidator();

        try {
            String isValid = validator.IDCardValidate(idCard);
            // The validator reports by message, and only the exact text "该身份证有效！" counts as valid;
            // a ParseException is printed and the method still returns true.
            if (!isValid.equals("该身份证有效！")) {
                showLongToast(isValid);
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    private void showDeadlineDialog() {
        if (datePickerDialog == null) {
            datePickerDialog = new DeadlineDialog(getContext());
            datePickerDialog.setOnEnterListener((year, month, day) -> {
                setDeadlineText(year, month, day);
            });
        }
        if (!datePickerDialog.isShowing()) datePickerDialog.show();
    }

    private void setDeadlineText(String year, String month, String day) {
        // The end date reuses the picked month and day, so a pick of 2010, 05, 01 for a holder
        // born in 1990 yields "2010.05.01-2020.05.01".
        String start = year + "." + month + "." + day;
        String deadline = start + "-" + calculateDeadline(year, month, day);
        binding.deadlineEt.setText(deadline);
    }

    /**
     * 根据签发时持证人的年龄算出证件有效期的截止日期
     */
    private String calculateDeadline(String year, String month, String day) {
        String deadline = "长期";
        // A number of the wrong length gives age -1, which falls into the under-16 branch and adds
        // five years.
        int age = IdNOToAge(binding.idCardNumEt.getText().toString(), year);
        if (age < 16) {
            // 未成年有限5年
            deadline = (Integer.parseInt(year) + 5) + "." + month + "." + day;
        } else if (age <= 25) {
            // 16 ~ 25岁 10年有限
            deadline = (Integer.parseInt(year) + 10) + "." + month + "." + day;
        } else if (age <= 45) {
            // 26 ~ 45岁 20年有限
            deadline = (Integer.parseInt(year) + 20) + "." + month + "." + day;
        }
        // Holders aged 46 or over in the issue year keep the initial "长期".
        return deadline;
    }

    /**
     * 根据身份证号码中的出生年份算出持证人在给定年份的年龄，号码长度不对时返回-1
     */
    public int IdNOToAge(String IdNO, String year) {
        int leh = IdNO.length();
        String dates = "";
        // An 18-character number holds the four-digit birth year at characters 6 to 9; a
        // 15-character number holds two digits at 6 and 7, prefixed with "19". With birth year
        // 1990 and year "2010" the result is 20.
        if (leh == 18) {
            dates = IdNO.substring(6, 10);
        } else if (leh == 15) {
            dates = "19" + IdNO.substring(6, 8);
        } else
            return -1;
        // Non-numeric year text or digits throw NumberFormatException here.
        return Integer.parseInt(year) - Integer.parseInt(dates);
    }

    private boolean validateInput() {
        // Checks run in field order and stop at the first failure, so only one toast is shown per
        // tap.
        if (TextUtils.isEmpty(binding.nameEt.getText())) {
            showToast("请输入名称");
            return false;
        }
        if (TextUtils.isEmpty(binding.idCardNumEt.getText())) {
            showToast("请输入身份证号码");
            return false;
        } else {
            String idCard = binding.idCardNumEt.getText().toString();
            IdCardValidator validator = new IdCardValidator();

            try {
                String isValid = validator.IDCardValidate(idCard);
                if (!isValid.equals("该身份证有效！")) {
                    showLongToast(isValid);
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(binding.addressEt.getText())) {
            showToast("请输入地址");
            return false;
        }
        if (TextUtils.isEmpty(binding.agencyEt.getText())) {
            showToast("请输入签证机关");
            return false;
        }
        if (TextUtils.isEmpty(binding.mobileEt.getText())) {
            showToast("请输入手机号");
            return false;
        } else if (!MobileValidator.matcherMobile(binding.mobileEt.getText().toString())) {
            showToast("手机号码格式不正确");
            return false;
        }
        // The verification code is required only while its row is visible, and must then have at
        // least six characters.
        if (binding.verifyView.getVisibility() == View.VISIBLE) {
            if (TextUtils.isEmpty(binding.verifyEt.getText())) {
                showToast("请输入验证码");
                return false;
            } else if (binding.verifyEt.getText().toString().length() < 6) {
                showToast("验证码为6位数字");
                return false;
            }
        }
        if (TextUtils.isEmpty(binding.deadlineEt.getText())) {
            showToast("请输入有效期限");
            return false;
        } else {
            String data = binding.deadlineEt.getText().toString();
            if (data.contains("-")) {
                // Only the first two pieces are checked, and both must pass isDeadLineData; text
                // without "-" or with fewer than two pieces gets the same format hint.
                String[] datas = data.split("-");
                if (datas.length >= 2) {
                    if (!StringUtils.isDeadLineData(datas[0]) || !StringUtils.isDeadLineData(datas[1])) {
                        showToast("有限期限正确格式：2019.01.01-2039.01.01");
                        return false;
                    }
                } else {
                    showToast("有限期限正确格式：2019.01.01-2039.01.01");
                    return false;
                }
            } else {
                showToast("有限期限正确格式：2019.01.01-2039.01.01");
                return false;
            }
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_edit_id_card;
    }

    @Override
    protected PageRouter createPageRouter() {
        return new EditIdCardRouter();
    }

    private void observeViewModel() {
        viewModel.status.observe(this, status -> handleStatus(status));

        viewModel.toastMsg.observe(this, msg -> showErrorMessage(msg));
    }

    private void handleStatus(Integer status) {
        // Every status emission hides the waiting dialog, including -1 and null, which need no
        // further action here.
        waitingDialog.hideWaitingDialogImmediately();
        if (status == null) return;
        switch (status) {
            case 1:
            case 2:
                showAuthIdCardEnter();
                // Resetting to 0 keeps LiveData from delivering 1 or 2 again to an observer that
                // becomes active later and reopening the dialog; the 0 itself falls to the default
                // branch.
                viewModel.status.setValue(0);
                break;
            case -2:
                binding.verifyBtn.reStarting();
                viewModel.status.setValue(0);
                break;
            default:
                break;
        }
    }

    private void showErrorMessage(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        showToast(msg);
        // Clearing the message makes the observer run again with "", which it skips, and prevents
        // a re-delivered old message from being shown twice.
        viewModel.toastMsg.setValue("");
    }

}
