/*
 * Centered confirmation dialog with a single enter button that calls an OnEnterListener and then
 * closes. It cannot be cancelled by back or an outside touch, so within this class the enter
 * button is its only close path, and that path needs a listener.
 */
package com.calnerio.ekaikai.finance.loan.widgt;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.calnerio.ekaikai.app.ui.widget.BaseDialog;
import com.calnerio.ekaikai.finance.R;

public class EnterDialog extends BaseDialog {

    private Button enterButton;
    public OnEnterListener onEnterListener;

    public EnterDialog(Context context) {
        super(context, R.style.CenterDialogTheme);
        setCancelable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_enter;
    }

    @Override
    public void initView() {
        enterButton = (Button) findViewById(R.id.enter);

        enterButton.setOnClickListener(this::onEnterClicked);

        adjustWindow();
    }

    /**
     * With no listener set, the click does nothing and the dialog stays open.
     */
    private void onEnterClicked(View view) {
        if (null != onEnterListener) {
            onEnterListener.onEnter();
            dismiss();
        }
    }

    /**
     * Sizes the root container to 75% of the window width, centered, inside a window set to 85% by
     * createLayoutParams. With a 1080-pixel width, that gives a 918-pixel window and an 810-pixel
     * container. A missing root or a parent whose params are not FrameLayout params is caught and
     * only logged, leaving the default layout.
     */
    private void adjustWindow() {
        try {
            LinearLayout container = (LinearLayout) findViewById(R.id.root);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) container.getLayoutParams();
            if (lp == null) {
                lp = new FrameLayout.LayoutParams((int) (getWindowWidth() * 0.75f), WindowManager.LayoutParams.WRAP_CONTENT);
            } else {
                lp.width = (int) (getWindowWidth() * 0.75f);
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }
            lp.gravity = Gravity.CENTER;
            container.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public WindowManager.LayoutParams createLayoutParams(WindowManager.LayoutParams params) {
        if (params == null) {
            return null;
        }

        params.width = (int) (getWindowWidth() * 0.85f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        return params;
    }

    public void setOnEnterListener(OnEnterListener mListener) {
        this.onEnterListener = mListener;
    }

    public interface OnEnterListener {
        void onEnter();
    }
}
