/*
 * Shows pictures found on storage as a grid, three columns in portrait and five otherwise. After
 * inflation it binds the layout, takes its view model from the hub, builds the grid, registers
 * observers, and only then asks the view model to load folders. When the list arrives, the first
 * folder's name and pictures are displayed.
 */
package com.calnerio.ekaikai.account.photo.ui;

import android.arch.lifecycle.Observer;
import android.content.res.Configuration;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;

import com.calnerio.ekaikai.account.R;
import com.calnerio.ekaikai.account.databinding.PagePhotoBinding;
import com.calnerio.ekaikai.account.photo.adapter.ImageAdapter;
import com.calnerio.ekaikai.account.photo.model.Folder;
import com.calnerio.ekaikai.account.photo.model.Picture;
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;

import java.util.ArrayList;

public class PhotoPage extends BasePageFragment {

	private PhotoViewModel mViewModel;
	private PagePhotoBinding mBinding;

	private GridLayoutManager mLayoutManager;
	private ImageAdapter mAdapter;
	private Folder mFolder;

	/**
	 * Passed unchanged to ImageAdapter when the grid is built.
	 */
	private int mMaxCount = 4;
	private boolean isSingle = true;
	@Override
	protected ViewModelHub createViewModelHub() {
		return createViewModelProvider();
	}

	@Override
	protected void onViewInflated(View view){
		super.onViewInflated(view);
		mBinding = DataBindingUtil.bind(view);
		// The cast holds because createViewModelHub returns the hub from createViewModelProvider,
		// which is typed as PhotoViewModelProvider.
		mViewModel = ((PhotoViewModelProvider) getViewModelHub()).createPhotoViewModel();
		setupToolbar(view);
		// Must run before bindObservers, which sets listeners on mAdapter and would fail on a null
		// adapter.
		setupImageList();
		bindObservers();
		mViewModel.loadPictureForSDCard(getActivity());
	}

	private void setupToolbar(View rootView){
		setupToolbar(rootView, R.id.toolbar, true);
	}

	private void setupImageList(){

		//Determine whether the screen is vertical or horizontal display
		int displayOrientation = getResources().getConfiguration().orientation;

		int columnNum;
		if(displayOrientation == Configuration.ORIENTATION_PORTRAIT) {
			columnNum = 3;
			mLayoutManager = new GridLayoutManager(getActivity(), columnNum);
		}else {
			columnNum = 5;
			mLayoutManager = new GridLayoutManager(getActivity(), columnNum);
		}

		mBinding.imageList.setLayoutManager(mLayoutManager);
		mAdapter = new ImageAdapter(getActivity(), mMaxCount, isSingle);
		// Change animations are then turned off so an updated cell redraws in place instead of
		// cross-fading; this relies on the list's item animator being a SimpleItemAnimator.
		mBinding.imageList.setAdapter(mAdapter);
		((SimpleItemAnimator) mBinding.imageList.getItemAnimator()).setSupportsChangeAnimations(false);
	}

	/**
	 * Proceeds only with a non-null folder and an existing adapter; then it keeps the folder,
	 * shows its name, scrolls to the top and gives its pictures to the adapter.
	 */
	private void showFolder(Folder folder){
		if (folder != null && mAdapter != null && !folder.equals(mViewModel.folder)) {
			mFolder = folder;
			mBinding.imageCatalogTv.setText(folder.getName());
			mBinding.imageList.scrollToPosition(0);
			mAdapter.refresh(folder.getPictures());
		}
	}

	private void bindObservers() {
		mViewModel.folder.observe(this, new Observer<ArrayList<Folder>>() {
			@Override public void onChanged(@Nullable ArrayList<Folder> folders) {

				// A null or empty list is ignored, and only the first folder of a non-empty list
				// is shown.
				if (folders != null && !folders.isEmpty()) {
					PhotoPage.this.showFolder(folders.get(0));
				}
			}
		});

		mAdapter.setOnImageSelectListener(new ImageAdapter.OnImageSelectListener(){

			@Override
			public void OnImageSelect(Picture picture, boolean isSelect, int selectImageCount) {
			}
		});

		mAdapter.setOnItemClickListener(new ImageAdapter.OnItemClickListener() {
			@Override
			public void OnItemClick(Picture picture, int position) {

			}
		});
	}

	@Override protected int getLayoutResId() {
		return R.layout.page_photo;
	}

	protected PhotoViewModelProvider createViewModelProvider(){
		return new PhotoViewModelProvider();
	}

	@Override protected PageRouter createPageRouter() {
		return new PhotoNavigator();
	}
}
