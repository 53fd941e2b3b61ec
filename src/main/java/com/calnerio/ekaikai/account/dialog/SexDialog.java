/*
 * Presents a two-option sex picker and reports the choice to a listener, with 1 for man and 0 for
 * woman. show(sex) presets the check boxes from the given code. A tap on either row or its check
 * box checks that option, unchecks the other and reports the code. It then posts a message to a
 * Handler, which dismisses the dialog about 450 ms later, so the new check mark is visible before
 * the dialog closes.
 */
package com.calnerio.ekaikai.account.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.calnerio.ekaikai.account.R;

public class SexDialog extends Dialog implements View.OnClickListener {

    /**
     * 1 means man and 0 means woman. show() leaves both check boxes as they were for any other
     * value.
     */
    private int sexIndex = 1;
    private OnSexSelectListener onSexSelectListener;

    private CheckBox manCk;
    private CheckBox womanCk;
    private RelativeLayout manLayout;
    private RelativeLayout womanLayout;

    /**
     * The message code that triggers dismissal, and the delay in milliseconds before it arrives.
     */
    private static int DISMISS_DELAYED = 1;
    private static long MESSAGE_SEND_DELAYED = 450;
    /**
     * A Handler built with no Looper argument binds to the looper of the thread that creates the
     * dialog. Removing the remaining messages after dismissing drops the extra dismiss requests
     * left by quick repeated taps.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DISMISS_DELAYED) {
                dismiss();
                handler.removeMessages(DISMISS_DELAYED);
            }
        }
    };

    public SexDialog(@NonNull Context context) {
        super(context, R.style.SexDialog);
        initView(context);
    }

    public SexDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView(context);
    }

    private void initView(Context context) {
        setCancelable(true);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_sex_dialog, null);
        setContentView(contentView);
        // The window is resized after the content is set, to wrap that content.
        setWrapContent(context);

        manCk = (CheckBox) contentView.findViewById(R.id.man_ck);
        womanCk = (CheckBox) contentView.findViewById(R.id.woman_ck);
        manLayout = (RelativeLayout) contentView.findViewById(R.id.man_layout);
        womanLayout = (RelativeLayout) contentView.findViewById(R.id.woman_layout);

        manLayout.setOnClickListener(this);
        womanLayout.setOnClickListener(this);
        manCk.setOnClickListener(this);
        womanCk.setOnClickListener(this);
    }

    private void setWrapContent(Context context) {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(attributes);
    }

    public void show(int sex) {
        sexIndex = sex;
        if (sexIndex == 1) {
            // man
            manCk.setChecked(true);
            womanCk.setChecked(false);
        } else if (sexIndex == 0) {
            // woman
            womanCk.setChecked(true);
            manCk.setChecked(false);
        }
        super.show();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A CheckBox toggles itself before its click listener runs. Tapping an already checked box
        // would therefore uncheck it, but selectMan or selectWoman checks it again, so rows and
        // boxes end in the same state.
        if (id == R.id.man_layout) {
            // man selected
            selectMan();
            selectSex(1);
        } else if (id == R.id.woman_layout) {
            // woman selected
            selectWoman();
            selectSex(0);
        } else if (id == R.id.man_ck) {
            // man selected
            selectMan();
            selectSex(1);
        } else if (id == R.id.woman_ck) {
            // woman selected
            selectWoman();
            selectSex(0);
        }
    }

    private void selectMan() {
        manCk.setChecked(true);
        womanCk.setChecked(false);
    }

    private void selectWoman() {
        manCk.setChecked(false);
        womanCk.setChecked(true);
    }

    /**
     * The listener hears the choice at once. Each call queues its own delayed dismiss, and the
     * first one to run removes the rest.
     */
    private void selectSex(int sex) {
        sexIndex = sex;
        if (onSexSelectListener != null) {
            onSexSelectListener.onSexSelect(sexIndex);
        }
        Message message = Message.obtain();
        message.what = DISMISS_DELAYED;
        handler.sendMessageDelayed(message, MESSAGE_SEND_DELAYED);
    }

    public void setOnSexSelectListener(OnSexSelectListener onSexSelectListener) {
        this.onSexSelectListener = onSexSelectListener;
    }

    public interface OnSexSelectListener {
        void onSexSelect(int sex);
    }
}
