/*
 * A centered dialog that shows two tip strings with a bold opening, a next button and a close
 * icon. It supplies its layout id, view setup and window size through the BaseDialog overrides.
 * Next closes the dialog and then notifies the optional enter listener, while close only dismisses
 * it.
 */
package com.calnerio.ekaikai.finance.loan.widgt;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnerio.ekaikai.app.ui.widget.BaseDialog;
import com.calnerio.ekaikai.finance.R;

public class CreditDialog extends BaseDialog {
    private TextView tipsThreeView;
    private TextView tipsFourView;
    private Button nextButton;
    private ImageView closeImage;

    /**
     * Uses the centered theme but does not call setCancelable. The two-argument constructor does,
     * and makes the dialog non-cancelable.
     */
    public CreditDialog(@NonNull Context context) {
        super(context, R.style.CenterDialogTheme);
    }

    public CreditDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setCancelable(false);
    }

    public EnterListener onEnterListener;

    @Override
    public int getLayoutId() {
        return R.layout.layout_credit_dialog;
    }

    @Override
    public void initView() {
        tipsThreeView = findViewById(R.id.tips_three);
        tipsFourView = findViewById(R.id.tips_four);
        nextButton = findViewById(R.id.next_btn);
        closeImage = findViewById(R.id.close_im);
        SpannableStringBuilder builder = new SpannableStringBuilder(
                getContext().getString(R.string.tips_three));
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        // The first eight characters of each tip are made bold, so a string shorter than eight
        // characters makes setSpan throw.
        builder.setSpan(boldSpan, 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsThreeView.setText(builder);

        SpannableStringBuilder builder1 = new SpannableStringBuilder(
                getContext().getString(R.string.tips_four));
        StyleSpan boldSpan1 = new StyleSpan(Typeface.BOLD);
        builder1.setSpan(boldSpan1, 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tipsFourView.setText(builder1);

        nextButton.setOnClickListener(this::onNextClick);
        closeImage.setOnClickListener(this::onCloseClick);
    }

    /**
     * Dismisses before notifying, so the listener runs with the dialog already closed.
     */
    private void onNextClick(View view) {
        dismiss();
        if (onEnterListener != null) {
            onEnterListener.onEnter();
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    @Override
    public WindowManager.LayoutParams createLayoutParams(WindowManager.LayoutParams lp) {
        // A null lp is returned as null.
        if (lp == null) {
            return null;
        }
        // 设置弹窗宽度
        int width = getWindowWidth();
        // Example: a 1080px window width gives a 972px dialog, which is 90 percent.
        lp.width = (int) (width * 0.9f);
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
