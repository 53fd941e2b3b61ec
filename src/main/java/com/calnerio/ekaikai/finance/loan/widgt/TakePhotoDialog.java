/*
 * A cancelable, centered dialog with one enter button. It supplies its layout, view setup and
 * window size through the BaseDialog overrides.
 */
package com.calnerio.ekaikai.finance.loan.widgt;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.calnerio.ekaikai.app.ui.widget.BaseDialog;
import com.calnerio.ekaikai.finance.R;

public class TakePhotoDialog extends BaseDialog {

    private Button enterButton;

    public TakePhotoDialog(Context context) {
        super(context, R.style.CenterDialogTheme);
        setCancelable(true);
    }

    public EnterListener onEnterListener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_take_photo;
    }

    @Override
    public void initView() {
        enterButton = (Button) findViewById(R.id.enter);
        enterButton.setOnClickListener(this::onEnterClick);
    }

    /**
     * With no listener set, tapping the button does nothing and the dialog stays open. With a
     * listener set, the listener runs first and the dialog is then dismissed.
     */
    private void onEnterClick(View view) {
        if (onEnterListener != null) {
            onEnterListener.onEnter();
            dismiss();
        }
    }

    @Override
    public WindowManager.LayoutParams createLayoutParams(WindowManager.LayoutParams lp) {
        if (lp == null) {
            return null;
        }
        // 设置弹窗宽度
        int width = getWindowWidth();
        // Example: a 1000px window width gives an 850px dialog, which is 85 percent.
        lp.width = (int) (width * 0.85f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 设置居中
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    public void setOnEnterListener(EnterListener onEnterListener) {
        this.onEnterListener = onEnterListener;
    }

    public interface EnterListener {
        void onEnter();
    }
}
