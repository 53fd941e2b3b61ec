/*
 * A button that, once clicked, disables itself and shows a countdown in seconds, then re-enables
 * with a finish label. A Timer thread posts one message per second to handler, which updates the
 * text on the thread that created the view and stops the timer when time runs out. Outside click
 * listeners are kept apart and run before the countdown starts.
 */
package com.calnerio.ekaikai.widgt;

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

    private String durationText = "s重新发送";
    private String finishText = "";

    private TimerTask timerTask;
    private Timer timer;
    private long durationMillis = 10000;
    private long remainingMillis;
    private Context context;
    private boolean canStart = true;

    private OnClickListener clickListener;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            CountDownTimerButton.this.setText((remainingMillis / 1000) + durationText);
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
        // The constructors register this button itself, which reaches the real View listener. Any
        // other listener is only stored and called from onClick.
        if (l instanceof CountDownTimerButton) {
            super.setOnClickListener(l);
        } else {
            this.clickListener=l;
        }
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        // When canStart is false the stored listener still runs, but no countdown starts.
        if (canStart) {
            startCountDown();
        }
    }

    private void startCountDown() {
        this.remainingMillis = this.durationMillis;
        this.setEnabled(false);
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
        // The delay is zero, so the first tick shows the full count at once.
        timer.schedule(timerTask, 0, 1000);
    }

    private void stopCountDown() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        this.setEnabled(true);
        this.setText(this.finishText);
    }

    public void setDuration(int second) {
        // Seconds are multiplied as an int. The new duration takes effect on the next click, since
        // startCountDown reads durationMillis then.
        this.durationMillis = second * 1000;
    }

    public void setDurationText(String text) {
        this.durationText = text;
    }

    public void setClickFinishText(String text) {
        this.finishText = text;
    }
}
