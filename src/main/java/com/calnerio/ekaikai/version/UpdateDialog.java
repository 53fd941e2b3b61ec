/*
 * Shows an update prompt that can download and install a new APK while displaying progress.
 * createUpdateDialog keeps one static instance, and setInfo supplies the VersionInfo that decides
 * whether cancel is hidden and whether a local APK can be installed directly. Tapping ok either
 * installs the stored APK or swaps the info views for a progress bar and starts DownService with a
 * DownReceiver. That receiver's progress bundles arrive on the main thread and drive
 * updateProgress. destroy dismisses and clears the shared instance so the next call builds a fresh
 * dialog.
 */
package com.calnerio.ekaikai.version;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.context.AppConstants;
import com.calnerio.ekaikai.util.AppUpdater;
import com.calnerio.ekaikai.util.ConfigPreferences;
import com.calnerio.ekaikai.version.model.VersionInfo;

public class UpdateDialog extends Dialog {

    private ProgressBar progressBar;
    private TextView okButton;
    private TextView cancelButton;

    private TextView descriptionText;
    private TextView descriptionAltText;
    private TextView progressText;

    protected View contentView;
    private View divider;
    private View progressLayout;
    private View keyView;
    private View versionInfoView;
    private DownReceiver downReceiver;
    protected UpdateListener listener;

    private VersionInfo versionInfo;

    /**
     * Shared by createUpdateDialog and destroy.
     */
    private static UpdateDialog instance;

    public static UpdateDialog createUpdateDialog(Context context, String version, String description) {
        // The context from the first call is kept; later calls reuse this dialog and only refresh
        // version and description, skipping empty strings.
        if (instance == null) {
            instance = new UpdateDialog(context);
        }
        instance.setVersion(version);
        instance.setDescription(description);
        return instance;
    }

    protected View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // 点击按钮的处理：
            // 1. 如果最新版本APK已经存在： 激活系统安装
            // 2. 否则开始下载最新版本APK
            if (versionInfo != null) {
                String apkMd5 = versionInfo.getMd5();
                // When AppUpdater reports a local APK matching the MD5, the click installs from
                // the path DownService stored under APKDOWNPATH and returns, so no download starts
                // and the listener is not called.
                if (AppUpdater.instance(getContext().getApplicationContext()).checkLocalNewestApk(apkMd5)) {
                    String apkFileName = (String) ConfigPreferences.get(getContext(), AppConstants.APKDOWNPATH, "");
                    AppUpdater.instance(getContext()).installApk(getContext(), apkFileName);
                    return;
                }
            }


            // The listener is told before the views switch to the progress layout.
            if (listener != null) {
                listener.clickOkEvent();
            }
            divider.setVisibility(View.GONE);
            keyView.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
            descriptionAltText.setVisibility(View.GONE);
            versionInfoView.setVisibility(View.GONE);
            versionText.setVisibility(View.GONE);

            startDownloadService();
        }
    };

    /**
     * Assigned in initViews during construction; the ok listener reads it only at click time.
     */
    private TextView versionText;

    protected View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            UpdateDialog.this.dismiss();
            if (listener != null) {
                listener.clickCancelEvent();
            }
        }
    };

    public UpdateDialog(Context context){
        this(context, R.style.UpdateDialog);
    }

    public UpdateDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Views are inflated here rather than in onCreate, so setVersion and setDescription work
        // before the dialog is first shown.
        initViews();
    }

    public void setSelectedEvent(UpdateListener listener) {
        this.listener = listener;
    }

    public interface UpdateListener {
        void clickOkEvent();
        void clickCancelEvent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The width is 80% of the screen, which is 864 px on a 1080 px wide display.
        lp.width  = (int)(getScreenWidth(getContext()) * 0.80);
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.CENTER_HORIZONTAL);
        // The back key and outside touches do not dismiss; only the cancel button closes the
        // dialog.
        setCancelable(false);
    }



    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    @Override
    public void show() {
        // Repeated show calls on the shared instance are ignored while it is visible.
        if (!this.isShowing()) {
            super.show();
        }
    }


    public void setInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
        // versionInfo must not be null here; a required update hides cancel, and updateProgress
        // then leaves the cancel text unchanged.
        if (this.versionInfo.isRequired()) {
            cancelButton.setVisibility(View.GONE);
        }
    }
    public void show(String version, String desc) {
        this.setVersion(version);
        this.setDescription(desc);
        show();
    }

    public void updateProgress(int percent) {

        // At 100 or more, the ok button becomes the install action and the key row and divider
        // return; a second click takes the local-APK path when the MD5 check passes.
        if (percent >= 100) {
            okButton.setText("安装");
            keyView.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            if (versionInfo == null || !versionInfo.isRequired()) {
                cancelButton.setText("取消");
            }
        }
        // Progress only moves forward: with the bar at 40, an update of 39 is ignored.
        if (progressBar != null && percent >= progressBar.getProgress()) {
            progressBar.setProgress(percent);
            progressText.setText(percent + " %");
        }
    }

    private void initViews() {
        contentView = this.getLayoutInflater().inflate(R.layout.update_dialog_layout, null, false);
        descriptionText = (TextView)contentView.findViewById(R.id.dialog_description);
        versionText = (TextView)contentView.findViewById(R.id.dialog_version);
        okButton = (TextView)contentView.findViewById(R.id.dialog_ok);
        cancelButton = (TextView)contentView.findViewById(R.id.dialog_cancel);
        progressBar = (ProgressBar)contentView.findViewById(R.id.progress);
        progressLayout = contentView.findViewById(R.id.progress_layout);
        versionInfoView = contentView.findViewById(R.id.version_info);
        divider = contentView.findViewById(R.id.line);
        progressText = (TextView)contentView.findViewById(R.id.update_value);
        keyView = contentView.findViewById(R.id.key);
        descriptionAltText = (TextView)contentView.findViewById(R.id.dialog_description_tv);

        cancelButton.setOnClickListener(cancelClickListener);
        okButton.setOnClickListener(okClickListener);

        setContentView(contentView);
    }

    public class DownReceiver extends ResultReceiver{


        public DownReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            super.onReceiveResult(resultCode, resultData);
            // Reads the "progress" key that DownService puts in each bundle; the result code is
            // not used.
            int progress = resultData.getInt("progress");
            updateProgress(progress);
        }
    }
    private void startDownloadService() {
        // The Handler is created on the thread handling the click, so onReceiveResult runs there
        // and may update views.
        downReceiver = new DownReceiver(new Handler());
        Intent intent = new Intent(getContext(),DownService.class);
        // The key must match the "receiver" extra that DownService reads in onStartCommand.
        intent.putExtra("receiver", downReceiver);
        getContext().startService(intent);
    }

    public void setDescription(String str) {
        // Null or empty text leaves the current description in place.
        if (descriptionText != null && !TextUtils.isEmpty(str)) {
            descriptionText.setText(str);
        }
    }

    private void setVersion(String ver) {
        if (versionText != null && !TextUtils.isEmpty(ver)) {
            versionText.setText(ver);
        }
    }

    public void destroy() {
        // Acts on the static instance, which may be a different dialog than this one.
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }
}
