/*
 * A progress dialog that can be shown after a delay and, once shown, stays up at least 600 ms
 * before an ordinary dismiss takes effect, so quick load cycles do not flicker. Show and dismiss
 * both go through one main-looper Handler, and each call first removes the other's pending
 * runnable, so the latest request wins.
 */
package com.calnerio.ekaikai.app.ui.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

public class LoadingDialog extends ProgressDialog {
    private int delayShowTime = 0;
    private int actionId = 0;
    private boolean dismissed = false;
    private long showTime = 0;
    private Activity activity;

    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            show();
        }
    };

    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            LoadingDialog.super.dismiss();
        }
    };

    private Handler handler;

    public LoadingDialog(Activity activity) {
        super(activity);
        setCancelable(false);
        handler = new Handler(Looper.getMainLooper());
        this.activity = activity;
    }

    public static LoadingDialog create(Activity activity, String title, String msg) {
        LoadingDialog dialog = new LoadingDialog(activity);
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setInverseBackgroundForced(true);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private void cancelPendingCallbacks() {
        handler.removeCallbacks(showRunnable);
        handler.removeCallbacks(dismissRunnable);
    }

    /**
     * The stored delay applies to one call only and then resets to 0.
     */
    public void showLoading() {
        showLoading(delayShowTime);
        delayShowTime = 0;
    }

    public void showLoading(int delay) {
        cancelPendingCallbacks();
        handler.postDelayed(showRunnable, delay);
    }

    public void setDelayShowTime(int delayShowTime) {
        this.delayShowTime = delayShowTime;
    }

    @Override
    public void dismiss() {
        dismiss(false);
    }

    /**
     * A force flag, or an earlier cancel or forced dismiss, closes the dialog at once. Otherwise
     * the time remaining up to 600 ms is posted, e.g. shown 200 ms ago gives a 400 ms delay. A
     * dismiss that comes before the delayed show has run just removes that show.
     */
    public void dismiss(boolean force) {
        cancelPendingCallbacks();
        try {
            if (dismissed || force) {
                dismissed = true;
                super.dismiss();
            } else {
                long dialogShowingTime = System.currentTimeMillis() - showTime;
                // 如果加载对话框显示在屏幕上不到600毫秒，请延迟关闭对话框
                // 避免在关闭后立即打开另一个对话框时出现一些闪烁效应
                if (dialogShowingTime < 600) {
                    handler.postDelayed(dismissRunnable, 600 - dialogShowingTime);
                } else {
                    super.dismiss();
                }
            }
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void show() {
        // The flag and clock reset before the checks, so they change even when the activity is
        // already destroyed and nothing is shown.
        dismissed = false;
        showTime = System.currentTimeMillis();
        if (activity.isDestroyed()) {
            return;
        }
        if (getWindow() == null) {
            return;
        }
        super.show();
    }

    @Override
    public void cancel() {
        dismissed = true;
        cancelPendingCallbacks();
        super.cancel();
    }

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }
}
