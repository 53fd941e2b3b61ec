/*
 * Runs a live QR scanner as a page: once the camera permission is held the scanner starts, and
 * each decoded code goes to the QR view model for verification. While a request runs, spotting is
 * stopped and a progress view is shown. On either outcome the decode listener hides the progress
 * and resumes spotting half a second later, and after success it also navigates to the list page.
 * The options menu offers a switch to manual entry, and view-model toast text is shown unless
 * empty.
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

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.tcservice_3rd.R;
import com.calnerio.ekaikai.tcservice_3rd.binding.InvoiceVerifyQrBinding;
import com.calnerio.ekaikai.util.Logger;

public class InvoiceVerifyQrPage extends ViewPage implements QRCodeView.Delegate {

    private static final String TAG = "InvoiceVerifyQrPage";
    private InvoiceVerifyQrBinding binding;
    private InvoiceVerifyQrViewModel qrViewModel;
    /**
     * Guards startScanner so the camera starts once per start/stop cycle even though both onStart
     * and onResume call it; onStop clears it.
     */
    private boolean cameraStarted;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createQrProvider();
    }

    protected InvoiceVerifyQrProvider createQrProvider() {
        return new InvoiceVerifyQrProvider();
    }

    @Override
    protected void onInflateView(View view) {
        super.onInflateView(view);

        binding = DataBindingUtil.bind(view);
        binding.scanner.setDelegate(this);

        qrViewModel = ((InvoiceVerifyQrProvider) getViewModelHub()).getInvoiceVerifyQrViewModel();
        // Clears a toast left from an earlier use of the view model before the observer below is
        // attached, so it is not shown again.
        qrViewModel.resetToastMessage();

        requestCameraPermission();
        placeholder();
        initToolbar(binding.toolbar, R.id.toolbar, true);

        qrViewModel.toastMsg.observe(this, s -> showQrToast(s));

        qrViewModel.setOnDecodeListener(new InvoiceVerifyQrViewModel.OnDecodeListener() {
            @Override
            public void onSuccess() {
                binding.progress.setVisibility(View.GONE);
                binding.scanner.startSpotDelay(500);
                //查找完成后跳转到列表页从新查询
                qrViewModel.showListPage();
            }

            @Override
            public void onError() {
                binding.scanner.startSpotDelay(500);
                binding.progress.setVisibility(View.GONE);
            }
        });
    }

    private void showQrToast(String message) {
        if (message.equals("")) {
            return;
        }
        showToast(message);
    }

    @Override
    protected PageRouter createPageRouter() {
        return new InvoiceVerifyQrRouter();
    }

    private void requestCameraPermission() {
        // Runtime permission checks apply only above LOLLIPOP_MR1 (API 22). On older versions the
        // camera permission is granted from the manifest at install, so no request is made.
        boolean noStorePermission = Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 &&
                (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED);
        if (noStorePermission) {
            // The request's result is not handled in this page. The scanner starts on the onResume
            // that follows the permission dialog, once hasCameraPermission reports the grant.
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, 0);
        }
    }

    private boolean hasCameraPermission() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 ||
                ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private void startScanner() {
        if (cameraStarted || !hasCameraPermission()) {
            return;
        }
        cameraStarted = true;
        binding.scanner.startCamera();
        binding.scanner.showScanRect();
        binding.scanner.startSpot();
    }

    private void placeholder() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_invoice_verify_qr;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuInflater menuinflater = new MenuInflater(getActivity());
        menuinflater.inflate(R.menu.menu_btn_manual, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Handling still falls through to super.onOptionsItemSelected after showing the manual
        // page, so its return value is what the caller gets.
        if (id == R.id.btn_manual) {
            qrViewModel.showManualPage();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        // The camera starts here (or in onResume once permission is granted) and stops in onStop; these calls must stay paired.
        startScanner();
        super.onStart();
    }

    @Override
    public void onResume() {
        // Resets the toast on each resume so a message posted while away is not replayed.
        qrViewModel.resetToastMessage();
        startScanner();
        super.onResume();
    }

    @Override
    public void onStop() {
        // Stopping the camera and clearing cameraStarted lets the next onStart or onResume open it
        // again.
        binding.scanner.stopCamera();
        cameraStarted = false;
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
        // Spotting is stopped so no second code is decoded while this request runs; the decode
        // listener restarts it.
        binding.scanner.stopSpot();
        qrViewModel.request(result);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        showToast("打开摄像头出错!");
    }

}
