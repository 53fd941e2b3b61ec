/*
 * A button that, when clicked and allowed, disables itself and counts down in whole seconds before
 * enabling itself again. A java.util.Timer ticks every second on its own thread and posts a
 * message to a Handler. The Handler updates the text and the remaining time, so all view changes
 * run on the thread that created it. An outside click listener is stored and called first on each
 * click, because the button keeps itself as the real listener.
 */
package com.calnerio.ekaikai.finance.loan.widgt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownTimerButton extends AppCompatButton implements View.OnClickListener {
    private Context context;
    private long durationMillis = 10 * 1000;
    /**
     * Starts at durationMillis and drops by 1000 on each handled tick.
     */
    private long remainingMillis;

    private String clickFinishText = "";
    private String durationText = "s重新发送";


    private Timer timer;
    private TimerTask timerTask;

    private boolean canStart = true;
    private OnClickListener externalClickListener;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Example with the default 10 s: the first tick shows "10" plus the suffix and the
        // eleventh shows "0". The remaining time then becomes -1000 and the countdown stops, so
        // eleven labels appear over about ten seconds.
        public void handleMessage(Message msg) {
            setText(remainingMillis / 1000 + durationText);
            remainingMillis -= 1000;

            if (remainingMillis < 0) {
                stopCountDown();
            }
        }
    };

    public CountDownTimerButton(Context context) {
        super(context);
        this.context = context;
        this.setOnClickListener(this);
    }

    public CountDownTimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOnClickListener(this);
    }

    public boolean isCanStart() {
        return canStart;
    }

    public void setCanStart(boolean canStart) {
        this.canStart = canStart;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        if (l instanceof CountDownTimerButton) {
            super.setOnClickListener(l);
        } else {
            this.externalClickListener = l;
        }
    }

    @Override
    public void onClick(View v) {
        if (externalClickListener != null) {
            externalClickListener.onClick(v);
        }
        // canStart is read at click time, so clearing it lets the outside listener run without
        // starting a countdown. The button stays disabled for the whole countdown, so clicks
        // cannot start a second timer.
        if (canStart) {
            startCountDown();
        }
    }

    private void startCountDown() {
        remainingMillis = durationMillis;
        setEnabled(false);
        timer = new Timer();
        timerTask = new TimerTask() {
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Cancels and drops the timer, then restores the button with clickFinishText, which is empty
     * unless set.
     */
    private void stopCountDown() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        setEnabled(true);
        setText(clickFinishText);
    }

    /**
     * Takes seconds and stores milliseconds, and applies from the next countdown on.
     */
    public void setDuration(int duration) {
        this.durationMillis = duration * 1000;
    }

    public void setDurationText(String durationText) {
        this.durationText = durationText;
    }

    public void setClickFinishText(String clickFinishText) {
        this.clickFinishText = clickFinishText;
    }



}
