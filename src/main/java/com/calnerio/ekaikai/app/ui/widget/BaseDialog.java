/*
 * Base for titleless dialogs that the user cannot cancel, where each subclass supplies its layout,
 * its view setup and its window layout parameters. The constructor fixes the order: no title, not
 * cancelable, window parameters, content view, then initView.
 */
package com.calnerio.ekaikai.app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(false);
        adjustWindow();
        // getLayoutId and initView run inside the super constructor, before the subclass's own
        // field initializers, so they must not rely on those fields.
        setContentView(getLayoutId());
        initView();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    private void adjustWindow() {
        Window window = getWindow();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        assert windowManager != null;
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displayMetrics);
        assert window != null;
        // The returned parameters replace the window's current ones, which the subclass receives
        // to edit.
        window.setAttributes(createLayoutParams(window.getAttributes()));
    }

    public int getWindowWidth() {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    /**
     * @param params dialog原始的LayoutParams
     * @return 子类自定义的LayoutParams
     */
    public abstract WindowManager.LayoutParams createLayoutParams(WindowManager.LayoutParams params);

}
