/*
 * Shows the signed-in user's profile and lets the user change sex, birthday, photo and nickname,
 * or log out. onViewInflated binds the layout, gets the activity-scoped InfoPageViewModel and
 * wires click listeners and LiveData observers. onResume then asks the view model to reload, and
 * renderUserInfo draws each userInfo value it publishes. Sex and birthday are picked in local
 * dialogs whose choices go straight to the view model, photo and nickname edits open other pages,
 * and logout goes through a confirm dialog whose success finishes the activity.
 */
package com.calnerio.ekaikai.account.info.ui;

import android.arch.lifecycle.Observer;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.databinding.PageInfoBinding;
import com.calnerio.ekaikai.account.dialog.BirthDayDialog;
import com.calnerio.ekaikai.account.dialog.SexDialog;
import com.calnerio.ekaikai.account.model.UserInfoResponse;
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.ui.widget.ConfirmDialog;
import com.calnerio.ekaikai.data.ReturnError;

/**
 * 描述：个人信息页
 */
public class InfoPage extends BasePageFragment implements View.OnClickListener {

    /**
     * Assigned in initViews. bindObservers and onResume both dereference it, so initViews must run
     * before either of them.
     */
    private InfoPageViewModel viewModel;

    private PageInfoBinding binding;
    private SexDialog sexDialog;
    private BirthDayDialog birthDayDialog;
    /**
     * Current sex code, starting at 0. It is updated from the server value and from the dialog
     * choice, and passed to the sex dialog as its preselection.
     */
    private int sexIndex = 0;
    /**
     * Stays null until a non-empty birthday has been rendered, and is used as the birthday
     * dialog's starting value.
     */
    private String birthDay ;
    /**
     * Logout confirmation dialog, created once and reused on each logout tap.
     */
    private ConfirmDialog dialog = null;

    @Override
    protected BasePageFragment.ViewModelHub createViewModelHub() {
        return createViewModelFactory();
    }

    protected InfoPageViewModelProvider createViewModelFactory() {
        return new InfoPageViewModelProvider();
    }

    @Override
    protected void onViewInflated(View view) {
        super.onViewInflated(view);

        // The binding must exist before initViews and bindObservers run, because bindObservers
        // sets listeners on binding views.
        binding = DataBindingUtil.bind(view);

        initViews(view);
        bindObservers();
    }

    @Override
    protected int getDirector() {
        return R.layout.page_info;
    }

    private void initViews(View view) {
        setupToolbar(view, R.id.toolbar, true);
        // The provider is the hub from createViewModelHub, so this cast holds. Because the view
        // model is activity-scoped, it survives while the activity lives.
        viewModel = ((InfoPageViewModelProvider) getViewModelHub()).getViewModel();
        view.findViewById(R.id.btn_log_out).setOnClickListener(this);
        //设置状态栏颜色为白色
        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.white));
        //设置状态栏字体为黑色
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void onResume() {
        // Reloads on every resume, including when returning from a page opened by showPage, so
        // edits made there show up here.
        super.onResume();
        //更新个人信息数据
        viewModel.updateData();
    }

    private void renderUserInfo(UserInfoResponse response) {
        // 手机号码
        binding.infoMobile.setText(response.getMobile());
        // 性别
        String sex = response.getSex();
        if(sex != null){
            // Only "1" and "0" after trimming set a label. For example " 1" shows 男, while any
            // other code leaves the previous text in place.
            if(sex.trim().equals("1")){
                binding.infoSex.setText("男");
            }else if(sex.trim().equals("0")){
                binding.infoSex.setText("女");
            }
            // A value that does not parse as an integer, such as an empty one, keeps sexIndex.
            try {
                // For example " 0 " parses to 0, which becomes the sex dialog's preselection.
                sexIndex = Integer.parseInt(sex.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        // 昵称
        if (!TextUtils.isEmpty(response.getNick_name())) {
            binding.infoNick.setText(response.getNick_name());
        }
        // 生日
        if (!TextUtils.isEmpty(response.getBirthday())) {
            birthDay = response.getBirthday();
            binding.infoBirth.setText(birthDay);
        }
        // 头像
        if (!TextUtils.isEmpty(response.getIcon())) {
            Glide.with(getActivity()).load(response.getIcon()).into(binding.infoPhoto);
        }
    }

    private void showSexDialog() {
        // The dialog is built lazily once. Its listener stores the choice and sends it to the
        // server, and a successful update refetches userInfo, which redraws the label.
        if (sexDialog == null) {
            sexDialog = new SexDialog(getActivity());
            sexDialog.setOnSexSelectListener(new SexDialog.OnSexSelectListener() {
                @Override
                public void onSexSelect(int sex) {
                    sexIndex = sex;
                    viewModel.modify(sexIndex);
                }
            });
        }
        sexDialog.show(sexIndex);
    }

    //日期选择
    private void showBirthDialog(){
        if(birthDayDialog == null){
            birthDayDialog = new BirthDayDialog(getActivity());
            birthDayDialog.setOnEnterListener(new BirthDayDialog.OnEnterListener(){
                @Override
                public void onEnter(String birthday) {
                    viewModel.modifyBirth(birthday);
                }
            });
        }
        // A null birthday is turned into an empty string before it is handed to the dialog.
        if(birthDay == null || birthDay.isEmpty()){
            birthDay = "";
        }
        birthDayDialog.show(birthDay);
    }

    private void bindObservers() {
        binding.infoNickLayout.setOnClickListener(this);
        binding.infoPhotoLayout.setOnClickListener(this);
        binding.infoBirthLayout.setOnClickListener(this);
        binding.infoSexLayout.setOnClickListener(this);

        viewModel.toastMsg.observe(this, msg -> {
            if (TextUtils.isEmpty(msg)) return;
            showLongToast(msg);
            // LiveData replays its last value to an observer that becomes active again. Resetting
            // the value to "" makes that replay fail the empty check above, so a message is
            // toasted once.
            viewModel.toastMsg.setValue("");
        });

        viewModel.userInfo.observe(this, new Observer<UserInfoResponse>() {
            @Override
            public void onChanged(@Nullable UserInfoResponse response) {
                // A null value is skipped, so the screen keeps its last rendered profile.
                if (response == null) return;
                renderUserInfo(response);
            }
        });

        viewModel.setOnNetWorkListener(new InfoPageViewModel.NetWorkListener(){

            @Override
            public void onModifySuccess() {
            }

            @Override
            public void onError(ReturnError error) {
            }

            // Called after a logout with status "0". The null check covers a fragment that is no
            // longer attached to its activity.
            @Override
            public void onExitSuccess() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    private void showLogoutDialog() {
        if (dialog == null) {
            dialog = new ConfirmDialog(getContext(), false, false);
        }
        // The reused dialog is reconfigured on every show. The right button starts the logout
        // request and then dismisses the dialog.
        dialog.setTitle("退出登录").setContent("确定要退出登录吗？").setButtonLeft("取消")
                .setButtonRight("确认").setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void onButtonLeft(MaterialDialog materialDialog) {
                materialDialog.dismiss();
            }

            @Override
            public void onButtonRight(MaterialDialog materialDialog) {
                viewModel.logout();
                materialDialog.dismiss();
            }
        }).show();
    }

    /**
     * The sex and birthday dialogs are dismissed and dropped only while they are showing, while
     * the confirm dialog is dismissed whenever it exists.
     */
    private void dismissDialogs() {
        if (sexDialog != null && sexDialog.isShowing()) {
            sexDialog.dismiss();
            sexDialog = null;
        }
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if(birthDayDialog != null && birthDayDialog.isShowing()){
            birthDayDialog.dismiss();
            birthDayDialog = null;
        }
    }

    /**
     * Dispatches by view id. The photo row opens PhotoPage with type 1, and the nickname row opens
     * InfoModifyPage with type 2.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.info_photo_layout) {
            viewModel.showModifyPhoto();
        }else if(id == R.id.info_nick_layout){
            viewModel.showModifyPhoto(2);
        } else if (id == R.id.info_sex_layout) {
            showSexDialog();
        } else if(id == R.id.info_birth_layout){   // 生日
            showBirthDialog();
        } else if (id == R.id.btn_log_out) {
            showLogoutDialog();
        }
    }

    @Override
    protected PageRouter createPageRouter() {
        // InfoPageViewModel casts getPageRouter() to InfoNavigator, so this router type is
        // required.
        return new InfoNavigator();
    }

    @Override
    public void onDestroy() {
        // Dialogs are dismissed here so that none stays attached to a destroyed activity.
        super.onDestroy();
        dismissDialogs();
    }
}
