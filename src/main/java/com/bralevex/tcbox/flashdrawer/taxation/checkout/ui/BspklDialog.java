/*
 * Shows one modal dialog asking for the reporting-disk password and keeps the trimmed text the
 * user confirmed. showEnterBspkl builds and shows the dialog only if none is open. The button
 * callbacks close it themselves and clear the dialog field so the next call can open a new one.
 * The registered Listener then hears onPositive after a non-empty entry, or onDismiss when the
 * user cancels.
 */
package com.bralevex.tcbox.flashdrawer.taxation.checkout.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.bralevex.tcbox.ui.base.ViewUtils;

public final class BspklDialog{

    public interface Listener{
        void onPositive(BspklDialog dialog);
        void onDismiss(BspklDialog dialog);
    }

    /**
     * Last non-empty trimmed entry; stays empty until the positive button succeeds, and an empty
     * attempt also overwrites it with "".
     */
    private String bspkl = "";
    /**
     * Non-null exactly while a dialog from showEnterBspkl is open; the callbacks reset it to null
     * when they close it.
     */
    private @Nullable com.afollestad.materialdialogs.MaterialDialog dialog = null;
    private final Context context;
    private Listener listener;

    public BspklDialog(@NonNull Context context){
        this.context = context;
    }

    public String getBspkl(){
        return bspkl;
    }

    /**
     * Returns at once when a dialog is already open, so repeated calls never stack dialogs.
     */
    public void showEnterBspkl() {

        if(dialog != null){
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(com.bralevex.tcbox.flashdrawer.res.R.layout.dialog_enter_bspkl, null);
        final EditText editText = (EditText) view.findViewById(com.bralevex.tcbox.flashdrawer.res.R.id.editText);

        final com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(context);
        // Back and outside taps are disabled and auto-dismiss is off, so the dialog closes only
        // through the two callbacks below, which also reset the field.
        builder.cancelable(false)
                .title("请输入报税盘的密码")
                .titleColor(context.getResources().getColor(com.bralevex.tcbox.flashdrawer.res.R.color.dialog_button_text_color))
                .customView(view, true)
                .positiveText("确定")
                .positiveColor(context.getResources().getColor(com.bralevex.tcbox.flashdrawer.res.R.color.colorAccent))
                .negativeText("取消")
                .negativeColor(context.getResources().getColor(com.bralevex.tcbox.flashdrawer.res.R.color.dialog_button_text_color))
                .callback(new com.afollestad.materialdialogs.MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(final com.afollestad.materialdialogs.MaterialDialog dialog) {
                        bspkl = editText.getText().toString().trim();
                        // Whitespace-only input trims to "" and keeps the dialog open with a
                        // toast; the listener is not called.
                        if (!bspkl.equals("")) {
                            dialog.dismiss();
                            // Cleared before notifying the listener, so a listener may call
                            // showEnterBspkl again from onPositive.
                            BspklDialog.this.dialog = null;

                            if (listener != null) {
                                listener.onPositive(BspklDialog.this);
                            }
                        } else {
                            ViewUtils.showShortToast("请输入报税盘口令");
                        }
                    }
                    @Override
                    public void onNegative(com.afollestad.materialdialogs.MaterialDialog dialog) {
                        // The listener is told before the dialog closes; bspkl keeps whatever an
                        // earlier confirm stored.
                        if (listener != null) {
                            listener.onDismiss(BspklDialog.this);
                        }
                        dialog.dismiss();
                        BspklDialog.this.dialog = null;
                    }
                })
                .autoDismiss(false);
        dialog = builder.build();
        dialog.show();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
