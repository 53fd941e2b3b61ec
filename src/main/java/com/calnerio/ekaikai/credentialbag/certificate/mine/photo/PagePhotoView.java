/*
 * Shows one image file full-screen in a zoomable PhotoView and closes the page when the image is
 * tapped. Through the ViewPage hooks the page supplies a PhotoViewModelFactory as its view-model
 * hub and a PhotoViewNavigator as its router. In onInflateView it takes the view model from that
 * hub, so the tap handler can call viewModel.back(), which asks the router to go back.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine.photo;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.credentialbag.R;

import java.io.File;

public class PagePhotoView extends ViewPage {

    private PhotoViewModel viewModel;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createViewModelFactory();
    }

    protected PhotoViewModelFactory createViewModelFactory() {
        return new PhotoViewModelFactory();
    }

    @Override
    protected void onInflateView(View contentView) {
        setHasOptionsMenu(true);
        initToolbar(contentView, R.id.toolbar, true);
        // The cast holds because createViewModelHub returns a PhotoViewModelFactory, and viewModel
        // is assigned here before the tap listener below is attached.
        viewModel = ((PhotoViewModelFactory) getViewModelHub()).createViewModel();
        getActivity().
                getWindow().
                setStatusBarColor(getActivity().
                        getResources().
                        getColor(R.color.black));

        PhotoView photoView = contentView.findViewById(R.id.photoView);
        Bundle arguments = getArguments();
        // Precondition: the page arguments must hold an "imgPath" string naming a local file,
        // because a missing bundle or key makes this line throw.
        photoView.setImageURI(Uri.fromFile(new File(arguments.getString("imgPath"))));
        photoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                // A tap anywhere on the view leaves the page, just as the Back key does.
                viewModel.back();
            }
        });
    }

    @Override
    protected PageRouter createPageRouter() {
        return new PhotoViewNavigator();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_photo_view;
    }
}
