/*
 * Lets the user edit their name. Arguments from the caller fill an AlertInfoRequest, and type 2
 * sets the title and prefills the field with the nickname. The first edit after each resume or
 * save enables the save button. Saving shows a waiting dialog and copies the trimmed text into the
 * request. After 500 ms the handler adds the online user's token and asks the view model to send
 * the request. The view model's listener hides the dialog on either outcome, and errors reach the
 * user as a long toast through the toastMsg LiveData.
 */
package com.calnerio.ekaikai.account.modifyinfo.ui;

import android.arch.lifecycle.Observer;
import android.databinding.DataBindingUtil;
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
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.AlertInfoRequest;
import com.calnerio.ekaikai.account.model.UserProfile;
import com.calnerio.ekaikai.account.util.StringUtils;
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.ui.widget.WaitingDialog;

public class InfoModifyPage extends BasePageFragment implements View.OnClickListener{

    private PageInfoModifyBinding binding;
    private AlertInfoRequest modifyInfo;
    private InfoModifyViewModel viewModel;
    private WaitingDialog waitingDialogHelper;


    @Override
    protected ViewModelHub createViewModelHub() {
        return createViewModelFactory();
    }

    protected InfoModifyViewModelFactory createViewModelFactory() {
        return new InfoModifyViewModelFactory();
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);
        binding = DataBindingUtil.bind(view);
        // The cast holds because createViewModelHub returns the factory from
        // createViewModelFactory, so a subclass overriding that method must still return an
        // InfoModifyViewModelFactory.
        viewModel = ((InfoModifyViewModelFactory) getViewModelHub()).createViewModel();
        // initView runs before the text watcher is added. Prefilling the nickname in applyType
        // therefore does not count as the user's first edit and does not enable save.
        initView(view);
        setUpListeners();
    }

    private void initView(View view) {
        setupToolbar(view, R.id.toolbar, true);

        waitingDialogHelper = new WaitingDialog(getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            int type = bundle.getInt("TYPE");
            modifyInfo = buildRequest(bundle);
            applyType(type);
        }

        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private void setUpListeners() {
        //保存修改
        binding.infoModifySave.setOnClickListener(this);
        // Both outcomes only hide the dialog; the view model itself handles navigation on success
        // and the error toast.
        viewModel.setOnNetWorkListener(new InfoModifyViewModel.NetWorkListener() {
            @Override
            public void onSuccess() {
               waitingDialogHelper.hideWaitingDialog();
            }

            @Override
            public void onError() {
                waitingDialogHelper.hideWaitingDialog();
            }
        });
        viewModel.toastMsg.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String s) {
                if (s.equals("")) return;
                showLongToast(s);
            }
        });
        //监听输入框
        binding.infoModifyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // firstChange gates this branch. Only the first edit after onResume or a save
                // enables the button and sets its colour; later edits skip it.
                if (!viewModel.firstChange) {
                    binding.infoModifySave.setEnabled(true);
                    binding.infoModifySave.setTextColor(getResources().getColor(R.color.calc_btn_select_color_bg));
                    viewModel.firstChange = true;
                }
            }
        });
    }

    private AlertInfoRequest buildRequest(Bundle bundle) {
        AlertInfoRequest request = new AlertInfoRequest();
        // Absent keys become empty strings rather than null, which lets the handler detect a
        // missing mobile with TextUtils.isEmpty.
        request.birthday = bundle.getString("birthday","");
        request.company_name = bundle.getString("company_name","");
        request.sex = bundle.getString("sex","");
        request.nick_name = bundle.getString("nick_name","");
        request.mobile = bundle.getString("mobile","");
        request.tax_num = bundle.getString("tax_num","");
        request.name = bundle.getString("name","");
        request.uid = bundle.getString("uid","");
        request.business = "1";
        return request;
    }

    private void applyType(int type) {
        viewModel.type = type;
        if(type == 2){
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
    public void onResume() {
        super.onResume();
        // Resetting here makes the first edit after returning to the page run the enabling branch
        // of the text watcher again.
        viewModel.firstChange = false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.info_modify_save) {
            String text = binding.infoModifyName.getText().toString();
            if(TextUtils.isEmpty(text)){
                showLongToast("请输入内容");
                return;
            }
            waitingDialogHelper.showWaitingDialogWithDelay("正在修改...");
            // The trimmed text goes into the request now, but the request itself is sent later
            // from the handler.
            applyName(modifyInfo,text.trim());
            // Message 0 is matched in the handler, which sends the request 500 ms later. onDestroy
            // removes the message if the page goes away first.
            handler.sendEmptyMessageDelayed(0,500);
            viewModel.firstChange = false;
        }

    }

    private void applyName(AlertInfoRequest modifyInfo, String trim) {
        // Only type 2 copies the text, into both name and nick_name. For other types the request
        // is sent with the values from the arguments.
        if (viewModel.type == 2){
            modifyInfo.name = trim;
            modifyInfo.nick_name = trim;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every pending message and callback, so a queued save cannot
            // reach the view model after the page is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected PageRouter createPageRouter() {
        return new InfoModifyNavigator();
    }


    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                UserProfile onlineUser = AccountManager.getInstance().getOnlineUser();
                if (onlineUser == null || modifyInfo == null) return;
                if(TextUtils.isEmpty(modifyInfo.getMobile())){
                    // Falls back to the user's account when the caller passed no mobile.
                    modifyInfo.setMobile(onlineUser.getAccount());
                }
                // The second argument is the authorization value: the token type run through
                // StringUtils.toUpperCaseFirstOne, a space, then the token.
                viewModel.modify(modifyInfo, StringUtils.toUpperCaseFirstOne(onlineUser.getTokenType()) + " " + onlineUser.getToken());
            }
        }
    };

}
