/*
 * Shows the QR code image for one invoice title. On view inflation it gets the view model from
 * TitleQrFactory and binds the layout. A tap anywhere on the root view goes to the view model's
 * detail navigation. The QR bitmap is drawn once, from the title value present at that moment.
 */
package com.calnerio.ekaikai.credentialbag.title.qr;

import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.view.View;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.credentialbag.AppResources;
import com.calnerio.ekaikai.credentialbag.databinding.TitleQrBinding;
import com.calnerio.ekaikai.credentialbag.title.util.QrCodeUtils;
import com.calnerio.ekaikai.credentialbag.title.model.InvoiceTitleEntity;

public class TitleQrFragment extends BasePageFragment {

    private TitleQrViewModel viewModel;
    private TitleQrBinding binding;
    @Override
    protected ViewModelHub createViewModelHub() {
         return createFactory();
    }

    protected TitleQrFactory createFactory() {
        return new TitleQrFactory();
    }

    @Override
    protected PageRouter createPageRouter() {
        return  new TitleQrPresenter();
    }


    @Override
    protected int getLayoutId() {
        return AppResources.Layout.page_title_qr;
    }

    @Override
    protected void onViewInflated(View root) {
        super.onViewInflated(root);
        // The cast holds because createViewModelHub returns createFactory(), which is typed
        // TitleQrFactory.
        viewModel = ((TitleQrFactory)getViewModelHub()).getTitleQrViewModel();
        binding = DataBindingUtil.bind(root);

        // The listener reads the viewModel field, so it must be assigned before any tap.
        binding.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewModel.toDetailPage();
            }
        });
        loadQrCode();
    }

    private void loadQrCode() {
        // The title is read once, so later changes to the LiveData do not redraw the image. With
        // no title, the image view is left as it is.
        InvoiceTitleEntity entity = viewModel.getTitle().getValue();
        if (entity != null) {
            Bitmap bitmap = QrCodeUtils.getQrBitmap(entity);
            binding.imgQr.setImageBitmap(bitmap);
        }

    }

}
