/*
 * Shows the about screen. When the view inflates, it paints the status bar white with dark icons,
 * sets up the toolbar, fetches the page's view model from its hub, and writes the installed
 * version name, prefixed with "v", into the version label. The hub comes from
 * newAboutViewModelProvider, which a subclass can override.
 */
package com.calnerio.ekaikai.launcher.mine.settings.about;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.calnerio.ekaikai.R;
import com.calnerio.ekaikai.app.baac.ViewPage;

public class AboutPage extends ViewPage implements View.OnClickListener {

    private AboutViewModel viewModel;
    private PackageInfo packageInfo;

    @Override
    protected ViewModelHub createViewModelHub() {
        return newAboutViewModelProvider();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onInflateView(View view) {
        setupWindow(view);
        // The cast holds only while createViewModelHub returns an AboutViewModelProvider, as
        // newAboutViewModelProvider does here.
        viewModel = ((AboutViewModelProvider) getViewModelHub()).getViewModel();
        PackageManager pm = getActivity().getPackageManager();
        try {
            // Flags 0 asks for no extra package data, and a versionName of "1.2" is shown as
            // "v1.2". If the lookup throws, the label keeps its layout text.
            packageInfo = pm.getPackageInfo(getActivity().getPackageName(), 0);
            String vision = "v" + packageInfo.versionName;
            ((TextView) view.findViewById(R.id.vision_number)).setText(vision);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private void setupWindow(View view) {
        // White status bar with dark icons
        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.white));
            // The light-status-bar flag exists only from API 23 (M); below that, only the colour
            // changes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        initToolbar(view, R.id.toolbar, true);
    }

    protected AboutViewModelProvider newAboutViewModelProvider() {
        return new AboutViewModelProvider();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_about;
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }
}
