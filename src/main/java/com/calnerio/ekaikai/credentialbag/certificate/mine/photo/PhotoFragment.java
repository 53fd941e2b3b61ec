/*
 * Shows one image file in a zoomable PhotoView, and a tap on the image calls the view model's back
 * method. onViewInflated takes the file path from the "imgPath" string argument. It builds the
 * view model by casting the hub returned from createViewModelHub to PhotoViewModelFactory, so any
 * override of createViewModelFactory must still return that type.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine.photo;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.github.chrisbanes.photoview.OnViewTapListener;
import com.github.chrisbanes.photoview.PhotoView;
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.credentialbag.AppResources;

import java.io.File;

public class PhotoFragment extends BasePageFragment {

    private PhotoViewModel viewModel;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createViewModelFactory();
    }

    protected PhotoViewModelFactory createViewModelFactory() {
        return new PhotoViewModelFactory();
    }

    @Override
    protected void onViewInflated(final View rootView) {
        setHasOptionsMenu(true);
        setupToolbar(rootView, AppResources.Id.toolbar, true);

        // This is assigned before the tap listener is set, and the listener reads the field only
        // when a tap arrives, so it is never null there.
        viewModel = ((PhotoViewModelFactory) getViewModelHub()).createViewModel();
        // The status bar color is set each time the view inflates.
        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(AppResources.Color.black));

        PhotoView photoView = (PhotoView) rootView.findViewById(AppResources.Id.photoView);
        Bundle arguments = getArguments();

        // The page requires an "imgPath" argument, because new File(null) throws a
        // NullPointerException.
        photoView.setImageURI(Uri.fromFile(new File(arguments.getString("imgPath"))));

        // Tapping the photo closes the page
        photoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                viewModel.back();
            }
        });

    }

    @Override
    protected PageRouter createPageRouter() {
        return new PhotoPageController();
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.page_photo_view;
    }

}
