/*
 * Shows a QR image for one invoice title. The page creates its state hub and router. Once the view
 * is inflated, it reads the title held by the view model, draws that title's QR bitmap, and sends
 * a tap on the root view to the detail page.
 */
package com.calnerio.ekaikai.credentialbag.title.qr;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.view.View;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.credentialbag.R;
import com.calnerio.ekaikai.credentialbag.binding.TitleQrBinding;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleEntity;
import com.calnerio.ekaikai.credentialbag.title.util.QrCodes;

/**
 * 发票抬头二维码页面
 */
public class PageTitleQr extends ViewPage {

    private TitleQrViewModel viewModel;
    private TitleQrBinding binding;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createPageState();
    }

    protected TitleQrPageState createPageState() {
        return new TitleQrPageState();
    }

    @Override
    protected PageRouter createPageRouter(){
        return new TitleQrPresenter();
    }

    @Override
    protected void onInflateView(View view) {
        super.onInflateView(view);
        // The hub's getter links this view model to the shared title argument, so it has to run
        // before showQrCode reads getTitle.
        viewModel = ((TitleQrPageState) getViewModelHub()).getTitleQrViewModel();
        binding = DataBindingUtil.bind(view);
        binding.rootView.setOnClickListener(v -> viewModel.toDetailPage());
        showQrCode();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_title_qr;
    }

    private void showQrCode() {
        InvoiceTitleEntity invoiceTitleEntity = viewModel.getTitle().getValue();
        // If no title has been posted yet, the image stays as the layout sets it. The QR is drawn
        // only once, at inflate, and not when the value changes later.
        if (invoiceTitleEntity != null) {
            Bitmap qrBitmap = QrCodes.getQrBitmap(invoiceTitleEntity);
            binding.imgQr.setImageBitmap(qrBitmap);
        }
    }

}
