package com.bralevex.tcbox;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bralevex.tcbox.device.DeviceSearcher;
import com.bralevex.tcbox.discovery.model.DeviceInfo;
import com.bralevex.tcbox.flashdrawer.core.UseCase;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * What the module's tests share: the device the stand-in answers for, and waiting for use cases
 * that run on background threads and answer on the main looper.
 */
public final class TcboxTestSupport {
    static final String DEVICE_A_ID = "A10010000000001";

    static DeviceInfo deviceA() {
        return DeviceSearcher.parseDeviceInfo(System.getProperty("tcbox.discovery.host"), "DEVID:" + DEVICE_A_ID + ",SYSVERSION:v1.7.2,SYSTYPE:RELEASE");
    }

    /** Idles the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        waitFor(0, condition);
    }

    /**
     * The same, moving the looper's clock on by clockStepMillis each round (for pages opened and
     * dialogs shown after a delay); 0 runs only what is due.
     */
    public static void waitFor(long clockStepMillis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            if (clockStepMillis > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(clockStepMillis));
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown EditText under root whose hint is hint, or null. */
    public static EditText field(View root, String hint) {
        if (root instanceof EditText && root.isShown() && hint.equals(String.valueOf(((EditText) root).getHint()))) {
            return (EditText) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            EditText found = field(((ViewGroup) root).getChildAt(i), hint);
            if (found != null) return found;
        }
        return null;
    }

    /** Records the last answer of a use case. */
    static final class Callback<R> implements UseCase.UseCaseCallback<R> {
        final AtomicReference<R> success = new AtomicReference<>();
        volatile Integer errorCode;
        volatile String errorText;

        @Override
        public void onSuccess(R response) {
            success.set(response);
        }

        @Override
        public void onError(int code, String msg) {
            errorCode = code;
            errorText = msg;
        }
    }

    private TcboxTestSupport() {
    }
}
