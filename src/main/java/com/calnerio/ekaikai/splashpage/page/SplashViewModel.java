/*
 * View model for the splash page that runs a short countdown, shows the remaining seconds on the
 * skip button, and at the end routes to login when no online user exists or to the launcher
 * otherwise. Navigation goes through the page router cast to SplashRouter, and is skipped when no
 * router is set.
 */
package com.calnerio.ekaikai.splashpage.page;

import android.arch.lifecycle.MutableLiveData;
import android.databinding.ObservableField;
import android.os.CountDownTimer;

import com.calnerio.ekaikai.account.model.AccountManager;
import com.calnerio.ekaikai.app.baac.PageViewModel;

public class SplashViewModel extends PageViewModel {

    /**
     * Countdown length in seconds; the timer runs this many seconds plus 100 ms.
     */
    public int countDown = 1;
    public final MutableLiveData<Boolean> isEnded;
    public final ObservableField<String> btnText = new ObservableField<>("跳过 3");

    public CountDownTimer countDownTimer;

    public SplashViewModel() {
        isEnded = new MutableLiveData<>();
        isEnded.setValue(false);
    }

    public void startCountDown() {
        if (countDownTimer == null) {
            // The extra 100 ms puts the first tick just above a whole second: with countDown 1 the
            // timer lasts 1100 ms, so the first tick gets about 1100 and shows 1100 / 1000 = 1
            // instead of 0.
            countDownTimer = new CountDownTimer((countDown * 1000) + 100, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long sec = millisUntilFinished / 1000;
                    btnText.set(String.format("跳过 %d", sec));
                }

                @Override
                public void onFinish() {
                    if (!isLoggedIn()) {
                        toLogin();
                    } else {
                        toLauncher();
                    }
                }
            };
        }
        // Called even when the timer already exists, so each call restarts the full countdown on
        // the same timer.
        countDownTimer.start();
    }


    private boolean isLoggedIn() {
        // Logged in means the account manager reports a non-null online user.
        return AccountManager.getInstance().getOnlineUser() != null;
    }

    public void toLauncher() {
        SplashRouter router = (SplashRouter) getPageRouter();
        if (router == null) {
            return;
        }

        router.toLauncher();
    }

    public void toLogin() {
        SplashRouter router = (SplashRouter) getPageRouter();
        if (router == null) {
            return;
        }

        router.toLogin();
    }
}
