/*
 * Runs a live camera QR scanner: the scanner view reports each decoded code to this fragment,
 * which pauses scanning, shows a progress bar and sends the text to the view model for
 * verification. The view model's decode listener hides the progress bar and resumes scanning after
 * 500 ms, and on success it also opens the list page. The camera starts in onStart, stops in
 * onStop and is released in onDestroy, and all three use the binding that onViewInflated sets. A
 * menu item opens the manual-entry page.
 */
package com.calnerio.ekaikai.tcservice_3rd.invoiceverify.ui.qr;

import android.Manifest;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.e.Logger;
import com.calnerio.ekaikai.tcservice_3rd.AppResources;
import com.calnerio.ekaikai.tcservice_3rd.binding.InvoiceVerifyQrBinding;

public class InvoiceVerifyQrFragment extends BasePageFragment implements QRCodeView.Delegate{

    private static final String TAG = "a";

    private InvoiceVerifyQrViewModel viewModel;

    private InvoiceVerifyQrBinding binding;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createProvider();
    }

    protected InvoiceVerifyQrProvider createProvider(){
        return new InvoiceVerifyQrProvider();
    }

    protected void onViewInflated(View view){
        super.onViewInflated(view);

        binding = DataBindingUtil.bind(view);
        binding.scanner.setDelegate(this);

        viewModel = ((InvoiceVerifyQrProvider)getViewModelHub()).getInvoiceVerifyQrViewModel();
        // Reset before the toastMsg observer is attached, so that observer does not first receive
        // an earlier message.
        viewModel.resetToastMessage();

        // The permission is requested here, before onStart calls startCamera.
        requestCameraPermission();

        initViews();

        setupToolbar(binding.toolbar, AppResources.Id.toolbar, true);

        //有toast的消息变化
        viewModel.toastMsg.observe(this, msg -> {
            if (msg.equals("")) return;
            showShortToast(msg);
        });

        viewModel.setOnDecodeListener(new InvoiceVerifyQrViewModel.OnDecodeListener() {
            @Override
            public void onSuccess() {
                binding.progress.setVisibility(View.GONE);
                // Scanning stopped with stopSpot when the code was decoded, and it restarts here
                // after 500 ms, so each decoded code is handled one at a time.
                binding.scanner.startSpotDelay(500);
                viewModel.showListPage();
            }

            @Override
            public void onError() {
                binding.scanner.startSpotDelay(500);
                binding.progress.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected PageRouter createPageRouter(){
        return new InvoiceVerifyQrRouter();
    }

    /**
     * 请求摄像头权限
     */
    private void requestCameraPermission() {
        // Runtime permission checks apply only above API 22, which means from API 23 onward.
        if (Build.VERSION.SDK_INT > 22 && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 0);
        }
    }

    @Override
    protected  int getLayoutId(){
        return AppResources.Layout.page_invoice_verify_qr;
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuInflater menuInflater = new MenuInflater(getActivity());
        menuInflater.inflate(AppResources.MenuRes.menu_btn_manual, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == AppResources.Id.btn_manual) {
            viewModel.showManualPage();
        }

        // super is called even after the manual page opens, so this method does not report the
        // item as handled.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        // The camera starts first, then the scan frame is shown, then spotting begins.
        binding.scanner.startCamera();
        binding.scanner.showScanRect();
        binding.scanner.startSpot();
        super.onStart();
    }


    @Override
    public void onResume() {
        // Cleared on every resume, for example when the user returns from the manual or list page.
        viewModel.resetToastMessage();
        super.onResume();

    }

    @Override
    public void onStop() {
        // Pairs with startCamera in onStart, so the camera is held only while the page is visible.
        binding.scanner.stopCamera();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        binding.scanner.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Logger.i(TAG, result);
        binding.progress.setVisibility(View.VISIBLE);
        // No more codes are decoded until a decode callback calls startSpotDelay.
        binding.scanner.stopSpot();
        viewModel.request(result);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        showShortToast("打开摄像头出错!");
    }

    private void initViews() {

    }
}
