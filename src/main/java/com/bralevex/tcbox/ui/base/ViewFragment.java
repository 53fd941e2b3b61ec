/*
 * Base fragment for the pages of a ViewFragmentActivity. On attach it takes the activity's scene
 * director unless one was already set. Its page methods forward to that director and return false
 * or do nothing when there is none. It also provides a toolbar setup, toasts, keyboard hiding and
 * one reused waiting dialog, which is created on first show, carries the current action id, and is
 * dismissed and dropped in onDestroyView.
 */
package com.bralevex.tcbox.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.calnerio.ekaikai.app.ui.widget.LoadingDialog;

/**
 * A page of a {@link ViewFragmentActivity}: toolbar, page switching through the scene director,
 * toasts, and a waiting dialog whose cancel reaches {@link #cancelAction(int)} with its action id.
 */
public abstract class ViewFragment extends Fragment {

    private IPageDirector sceneDirector;
    private LoadingDialog waitingDialog;
    private int waitingDialogDelay = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A director set through setSceneDirector before attach is kept. Otherwise the activity's
        // scene is taken, and an activity that is not a ViewFragmentActivity leaves it null.
        if (sceneDirector == null && context instanceof ViewFragmentActivity) {
            sceneDirector = ((ViewFragmentActivity) context).getScene();
        }
    }

    public IPageDirector getSceneDirector() {
        return sceneDirector;
    }

    public void setSceneDirector(IPageDirector sceneDirector) {
        this.sceneDirector = sceneDirector;
    }

    public boolean isActive() {
        return isAdded();
    }

    protected void setToolbar(View root, int toolbarId, boolean showBack) {
        Toolbar toolbar = (Toolbar) root.findViewById(toolbarId);
        // Does nothing when the layout lacks the toolbar or the activity is not an
        // AppCompatActivity.
        if (toolbar == null || !(getActivity() instanceof AppCompatActivity)) {
            return;
        }
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbar);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(showBack);
        }
    }

    public boolean showPage(Class<? extends Fragment> pageClass, android.os.Bundle args, Object param) {
        // Returns false without calling anything when no director is set.
        return sceneDirector != null && sceneDirector.showPage(pageClass, args, param);
    }

    public boolean showNextPage() {
        return sceneDirector != null && sceneDirector.showNextPage();
    }

    public boolean backPage(android.os.Bundle args, Object param) {
        return sceneDirector != null && sceneDirector.backPage(args, param);
    }

    public void showFirstPage() {
        if (sceneDirector != null) {
            sceneDirector.showFirstPage();
        }
    }

    public void clearBackStack() {
        if (sceneDirector != null) {
            sceneDirector.clearBackStack();
        }
    }

    public void finishActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public void showShortToast(String text) {
        // With no context the fragment is detached, and the toast is dropped.
        if (getContext() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLongToast(String text) {
        if (getContext() != null) {
            Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
        }
    }

    public void showWaitingDialog(String message) {
        showWaitingDialog(message, 0);
    }

    /**
     * A dialog with a non-zero action id can be cancelled, which calls cancelAction(actionId).
     */
    public void showWaitingDialog(String message, int actionId) {
        if (getActivity() == null) {
            return;
        }
        // The dialog and its cancel listener are made once and reused. The listener reads the
        // action id at cancel time, so it reports the id from the latest show.
        if (waitingDialog == null) {
            waitingDialog = LoadingDialog.create(getActivity(), null, null);
            waitingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancelAction(waitingDialog.getActionId());
                }
            });
        }
        waitingDialog.setActionId(actionId);
        // Action id 0 makes the dialog uncancellable, so the user cannot cancel a dialog shown
        // through showWaitingDialog(message).
        waitingDialog.setCancelable(actionId != 0);
        waitingDialog.setMessage(message);
        waitingDialog.setDelayShowTime(waitingDialogDelay);
        // The delay set by setWaitingDialogDelayShow applies to this one show only and is then
        // reset to 0.
        waitingDialogDelay = 0;
        waitingDialog.showLoading();
    }

    public void hideWaitingDialog() {
        if (waitingDialog != null) {
            waitingDialog.dismiss();
        }
    }

    public void setWaitingDialogDelayShow(int delay) {
        waitingDialogDelay = delay;
    }

    /**
     * Called when the user cancels the waiting dialog shown with this action id.
     */
    protected void cancelAction(int actionId) {
    }

    public void hideSoftKeyboard() {
        Activity activity = getActivity();
        // Without a focused view there is no window token to hide the keyboard from.
        if (activity == null || activity.getCurrentFocus() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroyView() {
        if (waitingDialog != null) {
            // The dialog is dismissed with true and set to null, so the next showWaitingDialog
            // builds a new dialog for the new view.
            waitingDialog.dismiss(true);
            waitingDialog = null;
        }
        super.onDestroyView();
    }
}
