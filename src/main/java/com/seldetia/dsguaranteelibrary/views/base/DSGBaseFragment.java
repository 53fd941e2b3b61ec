/*
 * Base fragment that inflates layoutId() in onCreateView, then runs getIntentWord, initView,
 * initViewListener and doOtherThing in that order and returns the inflated root. It keeps the host
 * when it is a DSGBaseActivity and forwards addFragment and removeFragment to it. Its own pDialog
 * is separate from the activity's and follows the same replace-then-show pattern. Every dialog
 * method skips its work when the host is null, finishing or destroyed.
 */
package com.seldetia.dsguaranteelibrary.views.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.seldetia.dsguaranteelibrary.R;

/**
 * Fragment基类
 */
public abstract class DSGBaseFragment extends Fragment {
    /**
     * Root of layoutId(), set in onCreateView; subclasses look up child views in it during
     * initView.
     */
    protected View view;
    /**
     * Both host fields point at the same object, set in onAttach only when the host is a
     * DSGBaseActivity; otherwise they stay null.
     */
    protected DSGBaseActivity mActivity;
    protected DSGBaseActivity mBaseActivity;
    protected boolean initButterKnife = true;

    public SweetAlertDialog pDialog; // 提示对话框（内置显示进度条）

    protected abstract int layoutId();

    protected void getIntentWord() {
    }

    /**
     * 初始化视图
     */
    protected void initView() {
    }

    /**
     * 设置监听
     */
    protected void initViewListener() {
    }

    protected void doOtherThing() {
    }

    private void initButterKnife() {
        if (initButterKnife) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        view = inflater.inflate(layoutId(), container, false);

        initButterKnife();

        // Unlike the activity, exceptions from getIntentWord are not caught here and propagate out
        // of onCreateView.
        getIntentWord();

        initView();// 先findViewById
        initViewListener();// 监听、动画、等
        doOtherThing();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof DSGBaseActivity) {
            mBaseActivity = (DSGBaseActivity) activity;
            mActivity = mBaseActivity;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 获取持有它的Activity
     */
    protected DSGBaseActivity getHoldingActivity() {
        // Null before onAttach or when the host is not a DSGBaseActivity, so addFragment and
        // removeFragment need such a host.
        return mActivity;
    }

    /**
     * Goes through the activity's back-stack replace, so the activity must already have a
     * container id set.
     */
    protected void addFragment(DSGBaseFragment fragment) {
        if (fragment != null) {
            getHoldingActivity().addFragment(fragment);
        }
    }

    protected void removeFragment() {
        getHoldingActivity().removeFragment();
    }


    /**
     * Unlike the activity version, the dialog is built directly with type and is not cancelable
     * whenever button text is given.
     */
    public void changeProgressBar(String message, String btnMessage,String cancelText, int type, final SweetAlertDialog.OnSweetClickListener lis) {

        if (isActivityInanimation(mBaseActivity))
            return;

        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }

        pDialog = new SweetAlertDialog(mBaseActivity, type);
        if (lis != null)
            pDialog.setConfirmClickListener(lis);
        if(!TextUtils.isEmpty(cancelText))
            pDialog.setCancelText(cancelText);

        if (TextUtils.isEmpty(message)) {
            message = "确定";
        }
        pDialog.setTitleText("");
        pDialog.setContentText(message);
        pDialog.changeAlertType(type);
        pDialog.setCancelable(false);
        if (!TextUtils.isEmpty(btnMessage)) {
            pDialog.setConfirmText(btnMessage);
        } else {
            /**
             * 设置灰色区域可点击取消
             * CONFIRM_TEXT 不为空 是设置不可以取消
             */
            pDialog.setCancelable(true);
            Handler handler = new Handler();
            // Closes only the dialog created here, one second later, if it is still showing and
            // the activity is alive.
            final SweetAlertDialog autoDialog = pDialog;
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (!isActivityInanimation(mBaseActivity) && autoDialog.isShowing())
                        autoDialog.dismissWithAnimation();
                }
            }, 1000);
        }

        pDialog.show();
    }

    public void showCancelProgressBar(String message) {

        if (isActivityInanimation(mBaseActivity))
            return;

        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }

        pDialog = new SweetAlertDialog(mBaseActivity, SweetAlertDialog.PROGRESS_TYPE);

        if (TextUtils.isEmpty(message)) {
            message = "正在加载...";
        }
        pDialog.setTitleText("");
        pDialog.setContentText(message);
        pDialog.getProgressHelper().setBarColor(ContextCompat.getColor(mBaseActivity, com.seldetia.dsguaranteelibrary.R.color.colorPrimary));
        pDialog.setCancelable(true);
        if (pDialog.isShowing())
            pDialog.dismiss();
        pDialog.show();

    }

    public void dismissProgressBar() {

        if (isActivityInanimation(mBaseActivity))
            return;

        //标准判断框是否消失的语句
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismissWithAnimation();
        }
    }

    /**
     * A null activity is reported as not closed; isActivityInanimation handles null separately.
     */
    public Boolean isActivityClose(Activity activity) {

        if (android.os.Build.VERSION.SDK_INT < 17)
            return false;

        if (activity != null)
            return activity.isDestroyed();

        return false;

    }

    /**
     * A missing host counts as closed, so no dialog is ever built with a null context.
     */
    private boolean isActivityInanimation(Activity activity) {
        return activity == null || activity.isFinishing() || isActivityClose(activity);
    }
}
