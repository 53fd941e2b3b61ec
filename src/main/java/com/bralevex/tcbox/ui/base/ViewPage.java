package com.bralevex.tcbox.ui.base;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A page whose view is a data-bound layout: the subclass names the layout and sets up the binding
 * in initView; the binding stays in mViewBinding.
 */
public abstract class ViewPage<B extends ViewDataBinding> extends ViewFragment {

    protected B mViewBinding;

    protected abstract int getPageLayoutId();

    protected abstract void initView(B binding);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewBinding = DataBindingUtil.inflate(inflater, getPageLayoutId(), container, false);
        setHasOptionsMenu(true);
        initView(mViewBinding);
        return mViewBinding.getRoot();
    }

    /**
     * Shows the page of pageClass; the tag names the page where one class serves several.
     */
    public boolean showPage(Class<? extends Fragment> pageClass, String tag, Bundle args, Object param) {
        return showPage(pageClass, args, param);
    }

    /**
     * The waiting dialog, shown only when the work takes longer than a moment (300 ms).
     */
    public void showWaitingDialogWithDelay(String message, int actionId) {
        setWaitingDialogDelayShow(300);
        showWaitingDialog(message, actionId);
    }

    /**
     * Moves the focus to a field the user has to correct.
     */
    public void requestFocusFor(View view) {
        if (view != null) {
            view.requestFocus();
        }
    }
}
