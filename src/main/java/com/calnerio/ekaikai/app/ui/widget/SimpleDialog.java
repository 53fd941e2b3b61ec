/*
 * A chainable wrapper that inflates the dialog_simple layout into a MaterialDialog and fills in
 * its title, its text or custom content, and two buttons. Each setter hides its part when given
 * empty text and returns this, so calls can be chained before show. Button clicks are passed on to
 * one listener together with the underlying MaterialDialog, which the listener can dismiss.
 */
package com.calnerio.ekaikai.app.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calnerio.ekaikai.app.base.R;

public class SimpleDialog {
    private com.afollestad.materialdialogs.MaterialDialog dialog;
    private TextView titleView;
    private TextView contentView;
    private FrameLayout contentContainer;
    private Button leftButton;
    private Button rightButton;
    private View divider;
    private OnButtonClickListener buttonClickListener;
    private Context context;

    public SimpleDialog(Context context, boolean cancelable, boolean autoDismiss) {
        this.context = context;
        initViews(cancelable, autoDismiss);
    }

    private void initViews(boolean cancelable, boolean autoDismiss) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.dialog_simple, null);

        // init views
        titleView = dialogView.findViewById(R.id.dialog_title);
        contentView = dialogView.findViewById(R.id.dialog_content);
        contentContainer = dialogView.findViewById(R.id.dialog_container);
        leftButton = dialogView.findViewById(R.id.button_left);
        rightButton = dialogView.findViewById(R.id.button_right);
        divider = dialogView.findViewById(R.id.middle_line);

        // Passing false keeps the custom view out of a scroll view; cancelable and autoDismiss go
        // straight to the builder.
        dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(context)
                .customView(dialogView, false)
                .cancelable(cancelable)
                .autoDismiss(autoDismiss)
                .build();
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnButtonClickListener must be called before a button can be tapped, since
                // each click is passed on without a null check.
                buttonClickListener.onButtonLeft(dialog);
            }
        });

        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClickListener.onButtonRight(dialog);
            }
        });
    }

    public SimpleDialog setTitle(String title) {
        // Setters only ever hide views, so a later non-empty title does not make a hidden title
        // visible again.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        return this;
    }

    public SimpleDialog setContent(String content) {
        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(content);
        }

        return this;
    }

    /**
     * The text view is hidden and the view is appended to the container; each call adds one more
     * view rather than replacing the last.
     */
    public SimpleDialog setContent(View view) {
        contentView.setVisibility(View.GONE);
        contentContainer.addView(view);

        return this;
    }

    public SimpleDialog setButtonLeft(String textLeft) {
        // Hiding either button also hides the shared divider between them.
        if (TextUtils.isEmpty(textLeft)) {
            leftButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            leftButton.setText(textLeft);
        }

        return this;
    }

    public SimpleDialog setButtonRight(String textRight) {
        if (TextUtils.isEmpty(textRight)) {
            rightButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            rightButton.setText(textRight);
        }

        return this;
    }

    public SimpleDialog setTitleGravity(int gravity) {
        titleView.setGravity(gravity);

        return this;
    }

    public SimpleDialog setContentGravity(int gravity) {
        contentView.setGravity(gravity);

        return this;
    }

    public void show() {
        dialog.show();
    }

    public Dialog dialog() {
        return dialog;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public SimpleDialog setOnButtonClickListener(OnButtonClickListener listener) {
        buttonClickListener = listener;

        return this;
    }

    /**
     * Both callbacks receive the MaterialDialog itself, not this wrapper.
     */
    public interface OnButtonClickListener {
        void onButtonLeft(com.afollestad.materialdialogs.MaterialDialog dialog);
        void onButtonRight(com.afollestad.materialdialogs.MaterialDialog dialog);
    }
}
