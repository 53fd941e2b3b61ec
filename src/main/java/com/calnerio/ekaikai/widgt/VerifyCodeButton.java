/*
 * Verification-code button with a 60-second countdown, driven by four state codes. A click in the
 * enabled state calls the listener given to setOnButtonClickListener and starts a java.util.Timer
 * that ticks each second on its own thread. Each tick lowers secondsLeft and posts a message to a
 * Handler that holds the button weakly. That Handler runs on the looper of the thread that built
 * the button and there shows "Ns", or at zero resets to a "resend" label in the enabled state.
 * onDestroy cancels the timer and drops queued messages.
 */
package com.calnerio.ekaikai.widgt;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

import com.calnerio.ekaikai.account.R;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class VerifyCodeButton extends AppCompatButton implements View.OnClickListener {

    /**
     * The first tick fires at once, so the label shows 59 first and counts down to 1; the tick
     * about 59 s later reaches 0 and resets.
     */
    private int secondsLeft = 60; // seconds to countdown
    private final int stateDisabled = 0x0; // disable
    private final int stateEnabled = 0x1; // enable
    private final int stateCounting = 0x2; // counting
    /**
     * Transient: applyState(stateReset) ends by applying stateEnabled, so state never stays at
     * this value.
     */
    private final int stateReset = 0x3;

    /**
     * Its thread only changes secondsLeft and posts messages; all view changes happen in the
     * handler.
     */
    private Timer countdownTimer;
    private CountdownHandler handler;
    private String buttonText = "";
    private OnClickListener buttonClickListener;

    private int state = stateDisabled;

    /**
     * Static with a weak reference, so queued messages do not keep the button strongly reachable.
     */
    private static class CountdownHandler extends Handler {
        // Weak reference
        private WeakReference<VerifyCodeButton> buttonRef;

        private CountdownHandler(VerifyCodeButton button) {
            if (this.buttonRef == null) {
                this.buttonRef = new WeakReference<>(button);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VerifyCodeButton button = buttonRef.get();
            // The button has been collected, so the message is dropped.
            if (button == null) return;
            switch (msg.what) {
                case 1:
                    button.showCountdown();
                    // Also drops queued updates of the same kind; each update reads secondsLeft
                    // when handled, so none carries data that would be lost.
                    button.handler.removeMessages(1);
                    break;
                case 2:
                    // Reset cancels the timer, restores 60 seconds and re-enables the button.
                    button.reStarting();
                    button.handler.removeMessages(2);
                    break;
            }
        }
    }

    public VerifyCodeButton(Context context) {
        super(context);
        initButton();
    }

    public VerifyCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initButton();
    }

    public VerifyCodeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initButton();
    }

    private void initButton() {
        // Created before anything can start the timer, because tick() sends through this handler.
        handler = new CountdownHandler(this);
        showInitialText();
        // The button is its own click listener; a caller calling setOnClickListener would replace
        // it and bypass the countdown, so outside code uses setOnButtonClickListener.
        this.setOnClickListener(this);
    }

    /**
     * 设置按钮的点击回调
     */
    public void setOnButtonClickListener(OnClickListener listener) {
        this.buttonClickListener = listener;
    }

    /**
     * 开始定时器
     */
    public void startTimer() {
        // Cancelling first keeps at most one timer running. secondsLeft is not reset, so a restart
        // mid-count carries on from the current count.
        cancelTimer();
        countdownTimer = new Timer();
        // State is set directly; text and background change on the first tick, which has no delay.
        state = stateCounting;
        countdownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                tick();
            }
        }, 0, 1000);
    }

    private void tick() {
        // Runs on the timer's thread, not the UI thread.
        secondsLeft--;
        CountdownHandler h = handler;
        // Null after onDestroy, so a tick that races it just returns.
        if (h == null) return;
        Message msg = Message.obtain();
        if (secondsLeft <= 0) {
            msg.what = 2;       // stop the timer
            h.sendMessage(msg);
        } else {
            msg.what = 1;       // update the timer's text
            h.sendMessage(msg);
        }
    }

    /**
     * Starts disabled, so callers must call starting() or start() before clicks do anything.
     */
    private void showInitialText() {
        buttonText = "发送验证码";
        this.setText(buttonText);
        this.setTextColor(Color.parseColor("#FFFFFF"));
        applyState(stateDisabled);
    }

    /**
     * 应用不同的状态样式
     */
    private void applyState(int state) {
        // Recorded before the switch; for stateReset, the nested applyState call overwrites it
        // with stateEnabled.
        this.state = state;

        switch (state) {
            case stateDisabled: // 禁用状态
                this.setEnabled(false);
                this.setTextColor(Color.parseColor("#FFFFFF"));
                this.setBackground(getResources().getDrawable(R.drawable.bg_button_radius_gray_normal));
                break;
            case stateEnabled: // 启用状态
                this.setEnabled(true);
                this.setBackground(getResources().getDrawable(R.drawable.button_radius_selector));
                break;
            case stateCounting: // 计时状态
                // Counting only changes text and background and leaves the button enabled; onClick
                // ignores clicks because state is not stateEnabled.
                this.setText(secondsLeft + "s");
                this.setBackground(getResources().getDrawable(R.drawable.bg_button_radius_gray_normal));
                break;
            case stateReset:
                // The timer is cancelled first, so no further tick can lower the freshly restored
                // 60.
                cancelTimer();
                secondsLeft = 60;
                buttonText = "重新发送";
                this.setText(buttonText);
                applyState(stateEnabled);
                break;
        }
    }

    /**
     * 提供一些常用状态方法
     */
    public void start() {
        // starting() does nothing while counting, but startTimer() still runs, restarting the
        // timer from the current secondsLeft.
        starting();
        startTimer();
    }

    public void ready() {
        // Ignored while counting, so the countdown text and background are not overwritten.
        if (state == stateCounting) return;
        applyState(stateDisabled);
    }

    public void starting() {
        if (state == stateCounting) return;
        applyState(stateEnabled);
    }

    public void reStarting() {
        applyState(stateReset);
    }

    private void showCountdown() {
        applyState(stateCounting);
    }

    /**
     * 结束定时器任务
     */
    private void cancelTimer() {
        if (countdownTimer != null) {
            // Timer.cancel discards scheduled runs but does not stop one already running, so one
            // last message may still be posted.
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    /**
     * 控制按钮的点击状态
     */
    @Override
    public void setClickable(boolean clickable) {
        // Only toggles enabled; the clickable flag itself is left untouched. Disabling here makes
        // onClick skip startTimer.
        if (clickable) {
            this.setEnabled(true);
        } else {
            this.setEnabled(false);
        }
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        // Only the enabled state reacts. The listener runs first; if it disables the button, e.g.
        // with ready() or setClickable(false), isEnabled() is false and no countdown starts.
        if (state == stateEnabled) {
            if (buttonClickListener != null) {
                buttonClickListener.onClick(v);
            }
            if (isEnabled()) {
                startTimer();
            }
        }
    }

    /**
     * 销毁资源，防止内存泄漏
     */
    public void onDestroy() {
        cancelTimer();
        if (handler != null) {
            // The timer is stopped before pending messages and the weak reference are cleared.
            handler.removeCallbacksAndMessages(null);
            handler.buttonRef.clear();
            // With the handler null, any later tick() returns early, even if startTimer is called
            // again.
            handler = null;
        }
    }
}
