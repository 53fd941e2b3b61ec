package com.bralevex.tcbox.flashdrawer.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * A two-button question dialog: the left button is the negative one, the right the positive one.
 */
public class ConfirmDialog {
    private final Context context;
    private final boolean cancelable;
    private final boolean canceledOnTouchOutside;
    private String title;
    private String content;
    private View contentView;
    private int contentGravity = Gravity.START;
    private String buttonLeft = "取消";
    private String buttonRight = "确定";
    private ButtonClickListener listener;
    private MaterialDialog dialog;

    public ConfirmDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
        this.context = context;
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public ConfirmDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ConfirmDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public ConfirmDialog setContent(View view) {
        this.contentView = view;
        return this;
    }

    public ConfirmDialog setContentGravity(int gravity) {
        this.contentGravity = gravity;
        return this;
    }

    public ConfirmDialog setButtonLeft(String text) {
        this.buttonLeft = text;
        return this;
    }

    public ConfirmDialog setButtonRight(String text) {
        this.buttonRight = text;
        return this;
    }

    public ConfirmDialog setOnButtonClickListener(ButtonClickListener listener) {
        this.listener = listener;
        return this;
    }

    public ConfirmDialog show() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .cancelable(cancelable)
                .canceledOnTouchOutside(canceledOnTouchOutside)
                .autoDismiss(false)
                .negativeText(buttonLeft)
                .positiveText(buttonRight)
                .onNegative((d, which) -> {
                    if (listener != null) listener.onButtonLeft(d);
                    else d.dismiss();
                })
                .onPositive((d, which) -> {
                    if (listener != null) listener.onButtonRight(d);
                    else d.dismiss();
                });
        if (title != null) {
            builder.title(title);
        }
        if (contentView != null) {
            // A view shown before still sits in the earlier dialog.
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            builder.customView(contentView, false);
        } else if (content != null) {
            builder.content(content);
            builder.contentGravity(contentGravity == Gravity.CENTER ? GravityEnum.CENTER : GravityEnum.START);
        }
        dialog = builder.build();
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface ButtonClickListener {
        void onButtonLeft(MaterialDialog dialog);

        void onButtonRight(MaterialDialog dialog);
    }
}
