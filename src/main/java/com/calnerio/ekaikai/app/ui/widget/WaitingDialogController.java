/*
 * Keeps one LoadingDialog for an Activity, created on first use and reused by every later show,
 * hide or cancel call. Each show sets the action id, makes the dialog cancelable only when that id
 * is not 0, sets the message and shows it. The delayed variants first store a delay of 1000 on the
 * same dialog, so the delay has to be set before the show call. Hide and cancel do nothing until
 * some show or delay call has created the dialog.
 */
package com.calnerio.ekaikai.app.ui.widget;

import android.app.Activity;
import android.content.DialogInterface;

import com.calnerio.ekaikai.util.Logger;

public class WaitingDialogController {
    private final Activity activity;
    private LoadingDialog waitingDialog;
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            boolean isEnd = dialog instanceof LoadingDialog;
        }
    };

    public WaitingDialogController(Activity activity) {
        this.activity = activity;
    }

    public void showWaitingDialogWithDelay(String message) {
        Logger.i("TEST_DIALOG", "showWaitingDialogWithDelay");
        // The delay goes onto the shared dialog before showWaitingDialogMessage runs, because the
        // show reads the dialog's current settings.
        setWaitingDialogDelayShow(1000);
        showWaitingDialogMessage(message);
    }

    public void showWaitingDialogWithDelay(String message, int actionId) {
        setWaitingDialogDelayShow(1000);
        showWaitingDialog(message, actionId);
    }

    /**
     * 等待框显示不可取消
     */
    protected void showWaitingDialogMessage(String message) {
        showWaitingDialog(message, 0);
    }

    /**
     * 显示等待框
     *
     * @param message  等待框信息
     * @param actionId 等待后的操作类型id
     */
    public void showWaitingDialog(String message, int actionId) {
        ensureDialog();
        waitingDialog.setActionId(actionId);
        // An actionId of 0 is what showWaitingDialogMessage passes, which gives a dialog that
        // cannot be cancelled; any other id allows cancelling.
        waitingDialog.setCancelable(actionId != 0);
        waitingDialog.setMessage(message);
        waitingDialog.showLoading();
    }

    private LoadingDialog ensureDialog() {
        // Lazy creation means the cancel listener is attached exactly once, to the one instance
        // all methods share.
        if (waitingDialog == null) {
            waitingDialog = LoadingDialog.create(activity,null,null);
            waitingDialog.setOnCancelListener(cancelListener);
        }
        return waitingDialog;
    }

    /**
     * 隐藏等待框
     */
    public void hideWaitingDialog() {
        dismissDialog(false);
    }

    /**
     * 立即隐藏等待框
     */
    public void hideWaitingDialogImmediately() {
        dismissDialog(true);
    }

    private void dismissDialog(boolean immediately) {
        // Hiding before any dialog was created is a no-op rather than a failure.
        if (waitingDialog == null) {
            return;
        }
        waitingDialog.dismiss(immediately);
    }

    public void cancelWaitingDialog() {
        if (waitingDialog == null) {
            return;
        }
        // A showing dialog is cancelled; a hidden one only drops a pending delayed show.
        if (waitingDialog.isShowing()) {
            waitingDialog.cancel();
        } else {
            waitingDialog.dismiss(true);
        }
    }

    /**
     * 设置等待框延迟显示的时间
     *
     * @param time 时间
     */
    public void setWaitingDialogDelayShow(int time) {
        // Goes through ensureDialog so a delay can be set even before the first show creates the
        // dialog.
        ensureDialog().setDelayShowTime(time);
    }

}
