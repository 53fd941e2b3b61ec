/*
 * Shows the ID card fields from the OCR result as editable text and submits them after an overlay
 * permission check and a confirm dialog. onInflateView links the shared DataTransferViewModel into
 * PageShowIdCardViewModel, loads the page arguments, and then fills the form. Results come back
 * through three LiveData fields that the page observes. A CreditInfo result starts a
 * DSGuaranteeInterface credit query, and the activity is finished right away. The query's success
 * callback then asks the view model to finish the order. The menu item drops the OCR result and
 * navigates to PageIdCardInfo.
 */
package com.calnerio.ekaikai.finance.loan.ui.auth.show;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import com.afollestad.materialdialogs.MaterialDialog;
import com.seldetia.dsguaranteelibrary.DSGuaranteeInterface;
import com.seldetia.dsguaranteelibrary.listeners.DSGInitializeListener;
import com.seldetia.dsguaranteelibrary.listeners.DSGInputForListener;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.app.ui.widget.SimpleDialog;
import com.calnerio.ekaikai.app.ui.widget.WaitingDialogController;
import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.finance.binding.PageShowIdCardBinding;
import com.calnerio.ekaikai.finance.loan.model.LoanInfo;
import com.calnerio.ekaikai.finance.loan.model.LoanOrder;
import com.calnerio.ekaikai.finance.loan.model.IdCardAuthInfo;
import com.calnerio.ekaikai.finance.loan.usecase.ApiResult;
import com.calnerio.ekaikai.finance.loan.usecase.CheckCreditUseCase;
import com.calnerio.ekaikai.finance.loan.usecase.OcrUseCase;
import com.calnerio.ekaikai.finance.loan.viewmodel.DataTransferViewModel;
import com.calnerio.ekaikai.finance.loan.widgt.CreditDialog;
import com.calnerio.ekaikai.util.JsonUtils;
import com.calnerio.ekaikai.util.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Page where the user checks and submits the ID card fields taken from OCR. The submit path
 * depends on DataTransferViewModel.MODEL (MODEL_OF_LOAN_INFO or MODEL_OF_ORDER_INFO).
 */
public class PageShowIdCard extends ViewPage {

    /**
     * Both view models come from the hub in onInflateView. transferViewModel is also handed to
     * cardViewModel so that queryAuthIdCard can write the auth id back into it.
     */
    private PageShowIdCardViewModel cardViewModel;
    private DataTransferViewModel transferViewModel;
    /**
     * Shown in submitAuthRequest and hidden by onStatusChanged on the next status value.
     */
    private WaitingDialogController loadingDialog;
    private PageShowIdCardBinding binding;
    /**
     * Created on first use and reused, so its enter listener is attached only once.
     */
    private CreditDialog enterConfirmDialog;
    /**
     * Created on first use, but its title, content and listener are applied again each time it is
     * shown.
     */
    private SimpleDialog permissionDialog = null;

    @Override
    protected ViewModelHub createViewModelHub() {
        // onInflateView casts getViewModelHub() back to this provider type, so the two must stay
        // in step.
        return createViewModelProvider();
    }

    /**
     * Makes the status bar white and, on M and above, sets the light status bar flag for dark
     * icons before the base class sets up the toolbar.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void initToolbar(View view) {
        if (getActivity() != null) {
            Window window = getActivity().getWindow();
            if (window != null) {
                window.setStatusBarColor(getActivity().getResources().getColor(R.color.white));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }
        }
        initToolbar(view, R.id.toolbar, true);
    }

    protected PageShowIdCardViewModelProvider createViewModelProvider() {
        return new PageShowIdCardViewModelProvider();
    }

    @Override
    protected void onInflateView(View view) {
        super.onInflateView(view);

        // binding must be set before updateEnterButton, fillOcrInfo and bindListeners, which all
        // read its views.
        binding = DataBindingUtil.bind(view);

        initToolbar(view);

        //创建viewModel
        cardViewModel = ((PageShowIdCardViewModelProvider) getViewModelHub()).getViewModel();
        transferViewModel = ((PageShowIdCardViewModelProvider) getViewModelHub()).getTransferViewModel();
        // Must run before observeViewModel and before any menu action, so that queryAuthIdCard has
        // a target for the auth id.
        cardViewModel.setViewModel(transferViewModel);

        loadingDialog = new WaitingDialogController(getActivity());

        // Runs first so that fillOcrInfo reads the transfer data after it has taken the page
        // arguments.
        initTransferData();// 页面参数传递
        updateEnterButton(); // 更新按钮显示
        fillOcrInfo();// 身份信息填充
        bindListeners();

        //开始观察viewModel
        observeViewModel();
    }

    /**
     * With no arguments, transferViewModel keeps whatever data it already had.
     */
    private void initTransferData() {
        if (getArguments() != null) {
            transferViewModel.initData(getArguments());
        }
    }

    /**
     * MODEL_OF_AUTH_INFO hides the submit button, and MODEL_OF_LOAN_INFO and MODEL_OF_ORDER_INFO
     * show it. Any other value leaves the visibility set by the layout.
     */
    private void updateEnterButton() {
        // MODEL is read as a static on DataTransferViewModel, not from the transferViewModel
        // instance.
        switch (DataTransferViewModel.MODEL) {
            case DataTransferViewModel.MODEL_OF_AUTH_INFO:
                binding.enterBtn.setVisibility(View.GONE);
                break;
            case DataTransferViewModel.MODEL_OF_LOAN_INFO:
            case DataTransferViewModel.MODEL_OF_ORDER_INFO:
                binding.enterBtn.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void fillOcrInfo() {
        OcrUseCase.OcrResponse response = transferViewModel.getOcrInfo();
        // With no OCR result, every field keeps the text set by the layout.
        if (response == null)
            return;
        binding.nameEt.setText(response.name);
        binding.idCardNumEt.setText(response.number);
        binding.addressEt.setText(response.address);
        binding.agencyEt.setText(response.issue);
        binding.mobileEt.setText(response.mobile);
        // The start and end dates are joined with '-', for example "S-E". parseExpireDate later
        // splits on that '-' to take back the part after it.
        binding.deadlineEt.setText(String.format("%s%s%s", response.startDate, "-", response.endDate));
    }

    private void bindListeners() {
        //限制输入类型，避免非法字符
        InputFilter filter = (source, start, end, dest, dstart, dend) -> filterName(source, start, end, dest, dstart, dend);
        // Filters run in array order, so the character filter checks each insert before the length
        // cap of 16 characters applies.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(16);
        binding.nameEt.setFilters(new InputFilter[]{filter, lengthFilter});
        binding.enterBtn.setOnClickListener(view -> onEnterClicked(view));
    }

    /**
     * Checks the whole inserted text at once. A paste such as "Li3" is dropped entirely, not just
     * the digit. An empty source, as in a deletion, does not match, so the method returns "",
     * which still replaces the range with nothing.
     */
    private static CharSequence filterName(CharSequence source,
                                           int start, int end, Spanned dest, int dstart, int dend) {
        String speChat = "[a-zA-Z|\u4e00-\u9fa5]+";
        Pattern pattern = Pattern.compile(speChat);
        String src = source.toString();
        Matcher matcher = pattern.matcher(src);
        if (!matcher.matches()) {
            return "";
        }
        // Returning null keeps the inserted text unchanged.
        return null;
    }

    private void onEnterClicked(View view) {
        // Without the permission, the method only shows the settings dialog, so the user has to
        // tap again after granting it.
        if (!checkOverlayPermission())
            return;
        // The credit-query library is set up before it is used, also when the permission was
        // granted before this page opened.
        initDsGuarantee();
        showConfirmDialog();
    }

    private void showConfirmDialog() {
        if (enterConfirmDialog == null) {
            enterConfirmDialog = new CreditDialog(getContext());
            enterConfirmDialog.setOnEnterListener(() -> onConfirmed());
        }
        if (!enterConfirmDialog.isShowing())
            enterConfirmDialog.show();
    }

    private void onConfirmed() {
        submitAuthRequest();
    }

    private void submitAuthRequest() {
        // The dialog stays up until a status change reaches onStatusChanged.
        loadingDialog.showWaitingDialog("进行中...", -1);

        // Only these two modes build a request.
        switch (DataTransferViewModel.MODEL) {
            case DataTransferViewModel.MODEL_OF_LOAN_INFO:
                LoanInfo authInfo = new LoanInfo();

                LoanOrder order = new LoanOrder();
                order.setAreaCode(transferViewModel.getAreaCode());
                // The quota is given in units of ten thousand, so "5" becomes 50000.
                order.setQuota(Integer.valueOf(transferViewModel.getQuota()) * 10000);
                order.setRepaymentPeriod(Integer.valueOf(transferViewModel.getPeriod()));
                order.setProductId(transferViewModel.getProductId());
                authInfo.order = order;

                IdCardAuthInfo auth = new IdCardAuthInfo();
                auth.idCardName = binding.nameEt.getText().toString();
                auth.idCardNo = binding.idCardNumEt.getText().toString();
                auth.phone = binding.mobileEt.getText().toString();
                auth.idCardAddress = binding.addressEt.getText().toString();
                auth.idCardOffice = binding.agencyEt.getText().toString();
                // Only the part after the '-' is sent as the expiry.
                auth.idCardExpires = parseExpireDate();
                authInfo.auth = auth;

                cardViewModel.postOrder(authInfo);
                break;

            case DataTransferViewModel.MODEL_OF_ORDER_INFO:
                // Unlike the loan path, this request carries no phone number.
                CheckCreditUseCase.CreditAuthRequest request = new CheckCreditUseCase.CreditAuthRequest();
                request.orderId = transferViewModel.getOrderId();
                request.idCardName = binding.nameEt.getText().toString();
                request.idCardNum = binding.idCardNumEt.getText().toString();
                request.idCardAddress = binding.addressEt.getText().toString();
                request.idCardOffice = binding.agencyEt.getText().toString();
                request.idCardExpires = parseExpireDate();
                cardViewModel.checkCredit(request);
                break;
        }
    }

    /**
     * For text like "S-E", split gives ["S", "E"], and "E" goes to StringUtils.getFormatDataPoint.
     * Any exception during these steps is printed, and the empty string is returned.
     */
    private String parseExpireDate() {
        String deadline = "";
        try {
            String deadlineStr = binding.deadlineEt.getText().toString();
            String[] split = deadlineStr.split("-");
            if (split.length >= 1) {
                deadline = StringUtils.getFormatDataPoint(split[1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deadline;
    }

    private boolean checkOverlayPermission() {
        // Below M, the method skips the check and returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(getActivity())) {
            showOverlayPermissionDialog();
            return false;
        }
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_show_id_card;
    }

    @Override
    protected PageRouter createPageRouter() {
        return new PageShowIdCardRouter();
    }

    private void observeViewModel() {
        // All three observers are bound to this page's lifecycle.
        cardViewModel.status.observe(this, s -> onStatusChanged(s));
        cardViewModel.res.observe(this, res -> onCreditResult(res));
        cardViewModel.toastMsg.observe(this, msg -> onToast(msg));
    }

    private void onStatusChanged(@Nullable Integer status) {
        // Hides the dialog on every change, including null and the page's own reset to 0.
        loadingDialog.hideWaitingDialogImmediately();
        if (status == null)
            return;
        switch (status) {
            case 1:
                // setValue(0) fires this observer again, which hides the dialog once more and then
                // matches no case.
                cardViewModel.status.setValue(0);
                break;
        }
    }

    private void onCreditResult(@Nullable CheckCreditUseCase.CreditInfo res) {
        if (res == null)
            return;
        handleCreditResult(res);
        // Clearing res stops LiveData from delivering the same result again when the observer
        // becomes active, for example after the page is recreated. The null check above skips the
        // cleared value.
        cardViewModel.res.setValue(null);
    }

    private void onToast(@Nullable String msg) {
        if (TextUtils.isEmpty(msg))
            return;
        showToast(msg);
        // Reset to "" so the same message is not shown again; the isEmpty check skips it.
        cardViewModel.toastMsg.setValue("");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_alert_id_card, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == R.id.menu_re_auth) {
            // Navigation does not wait for queryAuthIdCard, so the auth id reaches
            // transferViewModel whenever that call returns.
            transferViewModel.setOcrInfo(null);
            cardViewModel.queryAuthIdCard();//重新获取authId
            cardViewModel.toAuthIdCard();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Every non-null result from either submit path ends up here.
     */
    private void handleCreditResult(CheckCreditUseCase.CreditInfo response) {
        startCreditQuery(response);
    }

    private void initDsGuarantee() {
        // Reached from onEnterClicked before the confirm dialog, and from onActivityResult after the
        // overlay settings page returns RESULT_OK.
        int prd = DSGuaranteeInterface.getInstance().PRD2;
        int identifiPrd = DSGuaranteeInterface.getInstance().IDENTIFI_PRD;
        String appName = "YOUR_APP_ID";

        // Neither callback changes page state. A successful init only shows up in the log.
        DSGuaranteeInterface.init(true, identifiPrd, prd, appName, getContext(), new DSGInitializeListener() {
            @Override
            public void onInitSucceed() {
                Log.d("DSGuaranteeInterface", "onInitSucceed....");
            }

            @Override
            public void onInitError(String errorMsg) {
            }
        });
    }

    /**
     * The dialog cannot be cancelled by touching outside it. The right button opens the system
     * overlay settings for this package.
     */
    private void showOverlayPermissionDialog() {
        if (permissionDialog == null)
            permissionDialog = new SimpleDialog(getContext(), false, false);
        permissionDialog.setTitle("开启权限")
                .setContent("需要您前往设置开启 [在其它应用之上显示内容/显示悬浮窗] 权限！")
                .setButtonLeft("取消")
                .setButtonRight("前往")
                .setOnButtonClickListener(new SimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonLeft(MaterialDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onButtonRight(MaterialDialog dialog) {
                        dialog.dismiss();
                        try {
                            // 跳转到悬浮窗权限设置页面
                            Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getActivity().getPackageName()));
                            // Request code 10 is matched in onActivityResult.
                            startActivityForResult(intent, 10);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).show();
    }

    /**
     * Takes the four identity fields from the server result, not from the form.
     */
    private void startCreditQuery(CheckCreditUseCase.CreditInfo creditInfo) {
        String orderId = creditInfo.orderId;
        String idCardName = creditInfo.idCardName;
        String idCardNum = creditInfo.idCardNum;
        String mobile = creditInfo.mobile;
        queryCredit(orderId, idCardName, idCardNum, mobile);
    }

    private void queryCredit(final String orderId, String idCardName, String idCardNum, String mobile) {
        // The callbacks can arrive after the activity is finished below.
        DSGuaranteeInterface.getInstance().dsgCreditQuery(orderId, idCardName, idCardNum, mobile, new DSGInputForListener() {
            @Override
            public void dismiss() {

            }

            @Override
            public void onSucceed(String cipherMessage) {
                Log.d("DSGuaranteeInterface", "succeed ：" + cipherMessage);
                if (!TextUtils.isEmpty(cipherMessage)) {
                    ApiResult apiResult = JsonUtils.parseJsonToObj(cipherMessage, ApiResult.class);
                    if (apiResult != null) {
                        // Both the code and the message must match exactly. Any other reply, an
                        // empty reply or JSON that cannot be parsed is only logged.
                        if (apiResult.code.equals("0000") && apiResult.message.equals("提交成功")) {
                            cardViewModel.finish(orderId);
                        }
                    }
                }
            }

            @Override
            public void onError(String errorMessage) {
                Log.d("DSGuaranteeInterface", "error ：" + errorMessage);
            }
        });

        //发起查询后退出页面
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On RESULT_OK from the settings page, only the library is set up. The confirm dialog
        // still needs another tap.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            initDsGuarantee();
        }
    }

}
