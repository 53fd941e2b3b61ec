package com.calnerio.ekaikai.taxschool;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.calnerio.ekaikai.AppModule;
import com.calnerio.ekaikai.data.HostConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the program's start does for the content module, and waits for the pages' loads. */
public final class ContentTestSupport {
    private ContentTestSupport() {
    }

    /** As EkkAppContext starts AppModule: host setting, module start, host change; empty tables. */
    public static void startAppModule() throws InterruptedException {
        HostConfig.initBuildType("release");
        Application app = RuntimeEnvironment.getApplication();
        AppModule.getInstance().onCreate(app);
        AppModule.getInstance().changeHost();
        Thread clear = new Thread(() -> {
            AppModule.getInstance().getTaxSchoolDB().clearAllTables();
            AppModule.getInstance().getTaxGuideDB().clearAllTables();
        });
        clear.start();
        clear.join();
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** A finger drag on the view from y = fromY to y = toY (px, in the view), as a user pulls it. */
    public static void drag(View view, float fromY, float toY) {
        long t = android.os.SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x, toY, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Views under root whose content description or text is the given text. */
    public static List<View> findByText(View root, CharSequence text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found;
    }

    public static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = first(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
