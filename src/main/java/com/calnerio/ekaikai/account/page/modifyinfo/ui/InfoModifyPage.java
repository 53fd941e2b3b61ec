/*
 * Edits the user's name. Bundle arguments fill an AlertInfoRequest, and for type 2 the nick name
 * is placed in the text field. The first text change after each resume or save enables the save
 * button. Pressing save checks the input, shows a waiting dialog, writes the trimmed text into the
 * request and posts message 0 to a handler 500 ms later. The handler fills a missing mobile from
 * the online user and calls the view model's modify with a token string. The view model reports
 * back through a listener that hides the dialog, and through toastMsg, which shows error text.
 */
package com.calnerio.ekaikai.account.page.modifyinfo.ui;

import android.arch.lifecycle.Observer;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.databinding.PageInfoModifyBinding;
import com.calnerio.ekaikai.account.digest.MobileValidator;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.AlertInfoRequest;
import com.calnerio.ekaikai.account.model.UserInfo;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.app.ui.widget.WaitingDialogController;

/**
 * 个人资料修改页
 */
public class InfoModifyPage extends ViewPage implements View.OnClickListener {
    private PageInfoModifyBinding binding;
    private WaitingDialogController waitingDialogHelper;
    private InfoModifyViewModel viewModel;
    /**
     * Stays null when the page is opened without arguments; the handler then returns without
     * sending anything.
     */
    private AlertInfoRequest modifyInfo;  // 用户修改的内容


    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that
     * constructs the page; message 0 is the delayed save.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    UserInfo userInfo = AccountManager.getInstance().getOnlineUser();
                    // Without an online user there is no token, and without arguments there is no
                    // request, so the save stops here.
                    if (userInfo == null || modifyInfo == null) {
                        return;
                    }
                    // An empty mobile argument is replaced with the online user's account before
                    // sending.
                    if (TextUtils.isEmpty(modifyInfo.getMobile())) {
                        modifyInfo.setMobile(userInfo.getAccount());
                    }
                    // The auth string is the token type passed through
                    // MobileValidator.toUpperCaseFirstOne, then one space, then the token.
                    viewModel.modify(modifyInfo, MobileValidator.toUpperCaseFirstOne(userInfo.getTokenType()) + " " + userInfo.getToken());
                    break;
            }
        }
    };


    @Override
    protected ViewModelHub createViewModelHub() {
        return createViewModelProvider();
    }

    protected InfoModifyViewModelHost createViewModelProvider() {
        return new InfoModifyViewModelHost();
    }

    @Override
    protected void onInflateView(View root) {
        super.onInflateView(root);
        binding = DataBindingUtil.bind(root);
        // Must run after bind and before initViews and bindListeners, because applyPageType and
        // the listeners read both viewModel and binding.
        viewModel = ((InfoModifyViewModelHost) getViewModelHub()).createViewModel();
        initViews(root);
        bindListeners();
    }

    private void initViews(View root) {
        initToolbar(root, R.id.toolbar, true);
        waitingDialogHelper = new WaitingDialogController(getActivity());
        Bundle data = getArguments();
        // With no arguments, modifyInfo stays null and type keeps its current value, which is 0 on
        // a new view model.
        if (data != null) {
            int modifyType = data.getInt("TYPE");
            modifyInfo = parseRequest(data);
            applyPageType(modifyType);
        }
        //状态栏颜色设置
        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        // The light status-bar flag needs API 23; older versions only get the white color.
        if (Build.VERSION.SDK_INT >= 23) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }


    private void bindListeners() {
        binding.infoModifySave.setOnClickListener(this);
        // Both outcomes only hide the dialog here; navigation and error toasts are handled inside
        // the view model.
        viewModel.setOnNetWorkListener(new InfoModifyViewModel.NetWorkListener() {
            @Override
            public void onSuccess() {
                waitingDialogHelper.hideWaitingDialogImmediately();
            }

            @Override
            public void onError() {
                waitingDialogHelper.hideWaitingDialogImmediately();
            }
        });
        viewModel.toastMsg.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                // An empty message is ignored, so no toast appears for it.
                if (s.equals("")) {
                    return;
                }
                showLongToast(s);
            }
        });

        binding.infoModifyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // firstChange makes this run once per cycle. initViews sets the nick name before
                // this watcher is added, so that first text does not enable save; a user edit
                // does.
                if (!viewModel.firstChange) {
                    binding.infoModifySave.setEnabled(true);
                    binding.infoModifySave.setTextColor(getResources().getColor(R.color.calc_btn_select_color_bg));
                    viewModel.firstChange = true;
                }
            }
        });
    }


    /**
     * 修改界面进入参数解析
     *
     * @param arguments
     */
    private AlertInfoRequest parseRequest(Bundle arguments) {
        // Missing keys become empty strings, not null, and business is always fixed to "1".
        final AlertInfoRequest alertInfoRequest = new AlertInfoRequest();
        alertInfoRequest.birthday = arguments.getString("birthday", "");
        alertInfoRequest.company_name = arguments.getString("company_name", "");
        alertInfoRequest.sex = arguments.getString("sex", "");
        alertInfoRequest.nick_name = arguments.getString("nick_name", "");
        alertInfoRequest.mobile = arguments.getString("mobile", "");
        alertInfoRequest.tax_num = arguments.getString("tax_num", "");
        alertInfoRequest.name = arguments.getString("name", "");
        alertInfoRequest.uid = arguments.getString("uid", "");
        alertInfoRequest.business = "1";
        return alertInfoRequest;
    }


    /**
     * 根据类型显示对应的界面
     *
     * @param pageType
     */
    private void applyPageType(int pageType) {
        // Only type 2 changes the title and fills the field; any other type just stores the type
        // for applyEditedName.
        viewModel.type = pageType;
        if (pageType == 2) {
            binding.toolbarTitle.setText("修改用户名");
            viewModel.editText = modifyInfo.nick_name;
            binding.infoModifyName.setText(viewModel.editText);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.page_info_modify;
    }

    @Override
    protected PageRouter createPageRouter() {
        return new InfoModifyNavigator();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting on every resume lets the next text change enable the save button again.
        viewModel.firstChange = false;
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.info_modify_save) {
            String input = binding.infoModifyName.getText().toString();
            // Empty input gets a toast, and neither the dialog nor the request starts.
            if (TextUtils.isEmpty(input)) {
                showLongToast("请输入内容");
                return;
            }

            waitingDialogHelper.showWaitingDialogWithDelay("正在修改...");

            applyEditedName(modifyInfo, input.trim());
            // The request goes out through the handler 500 ms later instead of directly. If the
            // page is destroyed within that time, onDestroy drops the message.
            handler.sendEmptyMessageDelayed(0, 500);
            // Lets the next text change run the enable step again.
            viewModel.firstChange = false;
        }
    }


    /**
     * 根据类型把输入内容写入请求，之后由handler发出
     *
     * @param modifyInfo
     */

    private void applyEditedName(AlertInfoRequest modifyInfo, String input) {
        // Only type 2 copies the input, into both name and nick_name. For other types the request
        // keeps the argument values unchanged.
        if (viewModel.type == 2) {
            modifyInfo.name = input;
            modifyInfo.nick_name = input;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending message 0, so a delayed save never runs after destruction.
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
