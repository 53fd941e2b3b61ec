/*
 * Shows a centered dialog where the user enters a referral code. It checks the code and submits
 * it, together with the online user's profile, through AccountManager.modifyUserInfo. The outcome
 * comes back on AccountManager's request LiveData, which setViewPage observes. A value of 1 shows
 * a success toast, dismisses the dialog and refreshes the MinePage list; -1 shows a failure toast;
 * both reset the value to 0. setViewPage must be called with a MinePage, or no result is handled.
 */
package com.calnerio.ekaikai.launcher.mine.recommendcode.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.account.digest.MobileValidator;
import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.account.model.AlertInfoRequest;
import com.calnerio.ekaikai.account.model.User;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.app.ui.widget.BaseDialog;
import com.calnerio.ekaikai.launcher.mine.MinePage;
import com.calnerio.ekaikai.util.CachePreferences;

public class RecommendCodeDialog extends BaseDialog {

    private ImageView closeIcon;
    private EditText codeInput;
    private Button okButton;
    private ViewPage viewPage;

    public RecommendCodeDialog(@NonNull Context context) {
        super(context, R.style.CenterDialogTheme);
    }

    public void setViewPage(ViewPage viewPage) {
        this.viewPage = viewPage;
        // The observer is tied to viewPage's lifecycle, so it stops when that page is destroyed.
        // Each call adds another observer.
        AccountManager.getInstance().getRequest().observe(viewPage, integer -> onRequestResult(viewPage, integer));
    }

    private void onRequestResult(ViewPage viewPage, Integer integer) {
        if (integer == null) {
            return;
        }
        if (integer == 1) {
            Toast.makeText(getContext(), "添加成功", Toast.LENGTH_SHORT).show();
            dismiss();
            // viewPage must be a MinePage here, or the cast throws ClassCastException.
            if (viewPage != null) {
                ((MinePage) viewPage).updateList();
            }
            // Resetting to 0 matters because LiveData replays its current value to new observers.
            // Without it, a later dialog would act on this old result straight away.
            AccountManager.getInstance().getRequest().setValue(0);
        } else if (integer == -1) {
            Toast.makeText(getContext(), "添加失败", Toast.LENGTH_SHORT).show();
            AccountManager.getInstance().getRequest().setValue(0);
        }
    }

    @Override
    public void initView() {
        closeIcon = findViewById(R.id.close);
        codeInput = findViewById(R.id.recommend_code_edit);
        okButton = findViewById(R.id.ok);

        closeIcon.setOnClickListener(view -> onCloseClick(view));
        okButton.setOnClickListener(view -> onOkClick(view));
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Submits only codes that pass validation. The dialog stays open until a success result
     * arrives.
     */
    private void onOkClick(View view) {
        String code = codeInput.getText().toString();
        if (!isValidReferralCode(code)) return;
        AlertInfoRequest alertRequest = buildAlertInfoRequest(code);

        AccountManager.getInstance().modifyUserInfo(alertRequest);
    }

    private boolean isValidReferralCode(String code) {
        // Empty input shows a prompt and blocks submission.
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(getContext().getApplicationContext(), "请输入推荐码", Toast.LENGTH_SHORT).show();
            return false;
        }

        // 推荐码按手机号格式校验
        if (!MobileValidator.matcherMobile(code)) {
            Toast.makeText(getContext().getApplicationContext(), "推荐码格式不正确", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private AlertInfoRequest buildAlertInfoRequest(String code) {
        AlertInfoRequest alertRequest = new AlertInfoRequest();
        alertRequest.setReferralCode(code);
        String uuid = CachePreferences.getInstance(getContext().getApplicationContext()).getString("SPF_KEY_APP_UUID");
        alertRequest.setUuid(uuid);

        // The online user must be a User instance, or this cast throws. With no online user, only
        // the code and uuid are sent.
        User user = (User) AccountManager.getInstance().getOnlineUser();
        if (user != null) {
            alertRequest.setMobile(user.getAccount());
            alertRequest.setBirthday(user.getBirthday());
            alertRequest.setUid(user.getUid());
            alertRequest.setSex(user.getSex());
            alertRequest.setNick_name(user.getName());
            alertRequest.setBusiness("1");
            alertRequest.setIcon(user.getIcon());
        }

        return alertRequest;
    }

    @Override
    public WindowManager.LayoutParams createLayoutParams(WindowManager.LayoutParams lp) {
        if (null == lp) {
            return null;
        }
        // Width is 85% of the window width, truncated: a width of 1080 gives 918.
        lp.width = (int) (getWindowWidth() * 0.85f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    /**
     * 返回当前弹窗页的布局ID
     */
    @Override
    public int getLayoutId() {
        return R.layout.dialog_layout_recommend_code;
    }


}
