/*
 * Shows the progress of a device network setup and its outcome. Two timers move one shared
 * progressValue. A slow one-second ticker creeps toward 99 while waiting, and a fast 50 ms
 * countdown runs up to the percentage the presenter reports through showSetupStatus. Presenter
 * state 3 switches to the success layout, and a failure switches to the failed layout. Either one
 * stops the slow ticker and lets the back key leave directly. Until then, back opens a dialog that
 * can cancel setup through the presenter.
 */
package com.bralevex.tcbox.flashdrawer.device.printer.ui;

import android.app.Activity;
import android.app.Service;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.flashdrawer.res.R;
import com.calnerio.ekaikai.app.ui.widget.SimpleDialog;
import com.bralevex.tcbox.ui.base.ViewFragment;

import java.util.Timer;
import java.util.TimerTask;

public final class DeviceSetupFragment extends ViewFragment
        implements View.OnClickListener, View.OnKeyListener, DeviceSetupContract.SetupView {

    public static DeviceSetupFragment newInstance() {
        return new DeviceSetupFragment();
    }

    private DeviceSetupContract.SetupPresenter mPresenter;

    private RelativeLayout loadingLayout;            // 配置中
    private RelativeLayout successLayout;            // 配置成功
    private RelativeLayout failedLayout;             // 配置失败、配网超时

    private Timer progressTimer;                        // 定时计数器
    private int progressValue = 0;                    // 进度百分比
    private ProgressBar progressBar;                // 进度条
    private TextView progressText;                    // 进度文字

    private ImageView failedImage;       // 失败图标
    private TextView failedMessageView;    // 配置失败，信息

    private Timer countdownTimer;                    // 进度推进计时器
    private Vibrator vibrator;           //手机震动
    private int lastState;           //上一个状态
    /**
     * True only after setup succeeds or fails; onKey then leaves directly instead of asking
     * whether to cancel.
     */
    private boolean backAllowed = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.page_setup_device, container, false);
        setToolbar(view, R.id.toolbar, false);

        loadingLayout = (RelativeLayout) view.findViewById(R.id.loading_layout);
        successLayout = (RelativeLayout) view.findViewById(R.id.success_layout);
        failedLayout = (RelativeLayout) view.findViewById(R.id.failed_layout);

        progressText = (TextView) view.findViewById(R.id.number);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);

        failedMessageView = (TextView) view.findViewById(R.id.failed_message);
        failedImage = (ImageView) view.findViewById(R.id.failed_timeout_pic);

        vibrator = (Vibrator) getActivity().getSystemService(Service.VIBRATOR_SERVICE);

        Button cancelButton = (Button) view.findViewById(R.id.cancel);
        Button retryButton = (Button) view.findViewById(R.id.retry);
        Button doneButton = (Button) view.findViewById(R.id.done);

        doneButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);

        // 设置旋转进度条
        showLayoutForState(1);
        // 设置进度条
        progressHandler.sendEmptyMessage(0);

        return view;
    }

    // 根据状态 显示不同视图
    private void showLayoutForState(int state) {

        if (state == 1) {
            loadingLayout.setVisibility(View.VISIBLE);
            successLayout.setVisibility(View.GONE);
            failedLayout.setVisibility(View.GONE);
        } else if (state == 2) {   //测试成功
            vibrator.vibrate(100);
            loadingLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.VISIBLE);
            failedLayout.setVisibility(View.GONE);
        } else if (state == 3) {   //测试失败
            vibrator.vibrate(300);
            loadingLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.GONE);
            failedLayout.setVisibility(View.VISIBLE);
            failedImage.setImageResource(R.drawable.ic_setup_failed);
        } else if (state == 4) {   //配网超时
            vibrator.vibrate(300);
            loadingLayout.setVisibility(View.GONE);
            successLayout.setVisibility(View.GONE);
            failedLayout.setVisibility(View.VISIBLE);
            failedImage.setImageResource(R.drawable.ic_setup_timeout);

        }
    }

    /**
     * Any message restarts the slow ticker, and the previous ticker is cancelled first, so a
     * restart does not leave two of them running. It ticks every 1000 ms from the start, updates
     * on the UI thread and adds 1 while below 99. At 99 it stops itself and the fast countdown.
     * Example: from 20, reaching 99 takes about 79 seconds.
     */
    private Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (progressTimer != null) {
                progressTimer.cancel();
                progressTimer = null;
            }
            progressTimer = new Timer();
            progressTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // Ticks can still fire after the fragment is detached; with no activity the
                    // tick is skipped.
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressValue < 99) {
                                progressValue++;
                                String progressValueStr = String.valueOf(progressValue);
                                progressText.setText("(" + progressValueStr + "%)");
                                progressBar.setProgress(progressValue);
                            } else {
                                progressTimer.cancel();
                                if (countdownTimer != null) {
                                    countdownTimer.cancel();
                                }
                            }
                        }
                    });
                }
            }, 0, 1000);
            return false;
        }
    });

    private String tag = DeviceSetupFragment.class.getSimpleName();

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.start();

        progressValue = 0;
        // The bar shows 5 at once while progressValue restarts at 0. The countdown to 5 then
        // catches the value up in five 50 ms ticks, about 200 ms, because the first tick runs
        // immediately.
        progressBar.setProgress(5);
        backAllowed = false;

        startCountdown(5);
    }

    /**
     * Raises progressValue by 1 every 50 ms on the timer thread until it reaches target, and posts
     * only the display to the UI thread. A target at or below the current value is ignored, so a
     * report never moves progress backward. A new target replaces the running countdown. Example:
     * at 30 with target 60 it takes 30 ticks, about 1.5 s.
     */
    private void startCountdown(final int target) {
        if(target > progressValue) {
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
            countdownTimer = new Timer();
            countdownTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // Incremented before the activity check, so the value still rises while the
                    // fragment is detached.
                    progressValue++;
                    final Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String progressValueStr = String.valueOf(progressValue);
                            progressText.setText("(" + progressValueStr + "%)");
                            progressBar.setProgress(progressValue);
                        }
                    });
                    // The slow ticker also increments progressValue, so the value can step over
                    // target. In that case this timer stops as soon as it reaches or passes target.
                    if (progressValue > 98 || progressValue >= target) {
                        countdownTimer.cancel();
                    }
                }
            }, 0, 50);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // countdownTimer exists by now, because onResume starts a countdown to 5 from 0. The slow
        // ticker keeps running and stops only at 99, on a final state, or in onDestroyView.
        countdownTimer.cancel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops a start message that is still queued, so no ticker is created for a destroyed
        // view.
        progressHandler.removeMessages(0);
        if (progressTimer != null) {
            progressTimer.cancel();
        }
    }

    @Override
    public void showSetupStatus(int state, int progress) {
        Log.i(tag, String.format("state: %d, progress: %d", state, progress));
        lastState = state;
        backAllowed = false;
        // The reported percentage becomes the countdown target, and the slow ticker keeps creeping
        // alongside it.
        startCountdown(progress);
        // Presenter state 3 maps to layout state 2, the success layout.
        if(state == 3) {
            showLayoutForState(2);
            progressTimer.cancel();
            backAllowed = true;
        }
    }

    @Override
    public void showSetupDeviceFailed(int errorCode, String message) {
        Log.i(tag, "Failed: " + message + "(" + errorCode + ")");
        showLayoutForState(3);

        // Stopping the slow ticker freezes the creeping progress at its current value.
        progressTimer.cancel();
        failedMessageView.setText(message);

        backAllowed = true;
    }

    @Override
    public void showDevice(DeviceInfo deviceInfo) {
        Log.i(tag, "device: " + deviceInfo);
    }

    @Override
    public void setPresenter(DeviceSetupContract.SetupPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.cancel) {                    // 取消
            showFirstPage();
        } else if (id == R.id.retry) {
            // Retry asks the presenter first, then returns to the loading layout and restarts
            // progress from 0.
            mPresenter.setupDevice();
            showLayoutForState(1);
            restartProgress();
        } else if (id == R.id.done) {
            showPage(DeviceInfoFragment.class, null, null);
            clearBackStack();
        }
    }

    private void restartProgress() {
        // The bar keeps its old value until the restarted ticker's first tick, which runs
        // immediately and shows 1.
        progressValue = 0;
        progressHandler.sendEmptyMessage(0);
    }

    public boolean canBack() {
        return backAllowed;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Returns true for the back key, whatever the event action, so that key is consumed here;
        // other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(canBack()) {
                getSceneDirector().showFirstPage();
            } else {
                showCancelDialog();
            }
            return true;
        }
        return false;
    }

    private void showCancelDialog() {
        // The left button only dismisses and leaves setup running. The right one cancels the setup
        // use case and goes to the first page.
        new SimpleDialog(this.getActivity(), false, false)
                .setTitle("配置设备网络")
                .setContent("正在配置设备的网络，确定要取消吗？")
                .setButtonLeft("继续配置").setButtonRight("取消配置")
                .setOnButtonClickListener(new SimpleDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonLeft(MaterialDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onButtonRight(MaterialDialog dialog) {
                        dialog.dismiss();
                        mPresenter.cancelSetupDevice();
                        getSceneDirector().showFirstPage();
                    }
                }).show();
    }
}
