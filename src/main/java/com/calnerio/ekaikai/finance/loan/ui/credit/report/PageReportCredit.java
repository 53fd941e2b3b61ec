/*
 * Shows the photos chosen for a credit report in a three-column grid and uploads them through the
 * view model. The view model owns the list in photosLiveData, and each change rebuilds the grid.
 * Events on singleClick open the album or preview and show or hide the waiting dialog. Album and
 * preview results come back in onActivityResult, which merges them into the view model and enables
 * the action button only while photos are held.
 */
package com.calnerio.ekaikai.finance.loan.ui.credit.report;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.GridLayoutManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.app.ui.widget.WaitingDialogController;
import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.finance.binding.ReportCreditBinding;
import com.calnerio.ekaikai.finance.loan.model.PhotoSelectBinder;
import com.calnerio.ekaikai.finance.loan.model.PhotoShowBinder;
import com.selvenia.media.activity.PreviewMultipleActivity;
import com.selvenia.media.config.AlbumConfig;
import com.selvenia.media.model.Photo;
import com.selvenia.media.util.AlbumLauncher;

import java.util.ArrayList;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class PageReportCredit extends ViewPage {

    private ReportCreditBinding binding;
    private MultiTypeAdapter adapter;
    private Items items;
    private PageReportCreditViewModel viewModel;
    private WaitingDialogController waitingDialog;

    @Override
    protected PageRouter createPageRouter() {
        return newController();
    }

    @Override
    protected ViewPage.ViewModelHub createViewModelHub() {
        return newDelegate();
    }

    protected PageReportCreditDelegate newDelegate() {
        return new PageReportCreditDelegate();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_report_credit;
    }

    @Override
    protected PageReportCreditDelegate getViewModelHub() {
        return (PageReportCreditDelegate) super.getViewModelHub();
    }

    protected PageReportCreditController newController() {
        return new PageReportCreditController();
    }

    @Override
    protected void onInflateView(View view) {
        super.onInflateView(view);
        binding = DataBindingUtil.bind(view);
        // The view model has to be fetched before initPhotoList and observeViewModel, because the
        // binders and observers use it.
        viewModel = getViewModelHub().getViewModel();

        initToolbar(view, R.id.toolbar, true);
        setStatusBarStyle(R.color.white, true);

        waitingDialog = new WaitingDialogController(getActivity());
        initPhotoList();
        observeViewModel();
    }

    private void initPhotoList() {
        items = new Items();
        adapter = new MultiTypeAdapter(items);
        adapter.register(Photo.class, new PhotoShowBinder(viewModel));
        adapter.register(PhotoSelectBinder.PhotoItem.class, new PhotoSelectBinder(viewModel));

        binding.photoList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        binding.photoList.setAdapter(adapter);
        // The grid starts with only the PhotoItem. The action button starts disabled with the
        // normal background until an album or preview result brings photos.
        items.add(new PhotoSelectBinder.PhotoItem());

        binding.action.setOnClickListener(this::onActionClick);
        binding.action.setEnabled(false);
        binding.action.setBackgroundResource(R.drawable.button_normal);
    }

    private void onActionClick(View view) {
       // Passes the live photo list itself. reportAll numbers these photo objects and then works
       // on its own copy of the list.
       viewModel.reportAll(viewModel.photosLiveData.getValue());
    }

    private void observeViewModel() {
        viewModel.singleClick.observe(this, this::handleSingleClick);
        viewModel.photosLiveData.observe(this, this::updatePhotos);
        viewModel.toast.observe(this, this::onToastMessage);
    }

    /**
     * Ids arrive on singleClick: the two photo ids come from the view model's openFunction, and
     * START, OK and FAIL come from the upload run.
     */
    private void handleSingleClick(String function) {
        switch (function) {
            case "PHOTO_SELECT_FUNCTION_ID":
                // The album may add at most 50 photos in total. With 12 already held the limit
                // becomes 38, and with none or no list it stays 50.
                int limitCount = 50;
                if (viewModel.photosLiveData.getValue() != null
                        && viewModel.photosLiveData.getValue().size() != 0) {
                    limitCount = 50 - viewModel.photosLiveData.getValue().size();
                }

                AlbumConfig config = new AlbumConfig.Builder()
                        .setCameraModel(3)
                        .setLimitCount(limitCount)
                        .showCamera(true)
                        .setOnlySelect(true)
                        .build();

                AlbumLauncher.openAlbum(PageReportCredit.this,
                        config,
                        viewModel.photosLiveData.getValue());
                break;
            case "PHOTO_SHOW_FUNCTION_ID":
                // openFunction stores this position just before it emits this id.
                AlbumLauncher.toMultiplePreview(getCurrentFragment(),
                        PreviewMultipleActivity.class, viewModel.photosLiveData.getValue(),
                        viewModel.getPosition());
                break;
            case "START":
                waitingDialog.showWaitingDialog("正在上传...", 0);
                break;
            // onReportFinished emits OK once every upload succeeds, before the order request
            // returns, so the dialog is hidden at that point; create then emits OK or FAIL a
            // second time.
            case "OK":
            case "FAIL":
                waitingDialog.hideWaitingDialogImmediately();
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds from scratch each time: it clears items, adds the photos in order, appends the
     * single PhotoItem again and refreshes the whole adapter.
     */
    private void updatePhotos(ArrayList<Photo> photos) {
        items.clear();
        items.addAll(photos);
        items.add(new PhotoSelectBinder.PhotoItem());
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    private void onToastMessage(String toast) {
        showToast(toast);
        // Navigation happens only on the exact literal that the view model's create posts when the
        // order state is "0". Error messages and other toasts are only shown.
        if ("提交成功".equals(toast)) {
            viewModel.toShowCreditPage();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (AlbumLauncher.REQUEST_CODE_ALBUM == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                ArrayList<Photo> photos = data.getParcelableArrayListExtra("KEY_RESULT_ALBUM_DATA");
                // An empty or missing selection empties the held list in place and then merges an
                // empty list. The grid then shows only the PhotoItem and the button is disabled.
                if (photos == null || photos.isEmpty()) {
                    ArrayList<Photo> photoArrayList = viewModel.photosLiveData.getValue();
                    if (photoArrayList != null && !photoArrayList.isEmpty()) {
                        photoArrayList.clear();
                    }
                    viewModel.setPhotos(photos != null ? photos : new ArrayList<>());
                    binding.action.setEnabled(false);
                    binding.action.setBackgroundResource(R.drawable.button_normal);
                } else {
                    // A non-empty selection is merged, and photos whose file path is already held
                    // are skipped. Choosing b and c while holding a and b leaves a, b, c.
                    binding.action.setEnabled(true);
                    binding.action.setBackgroundResource(R.drawable.button_selector);
                    viewModel.setPhotos(photos);
                }
            }
        } else if (AlbumLauncher.REQUEST_CODE_PREVIEW == requestCode) {
            if (Activity.RESULT_OK == resultCode) {
                // Clearing the held list first turns setPhotos into a replace. With five held and
                // three returned, the list becomes those three, and an empty return disables the
                // button.
                ArrayList<Photo> photos = data.getParcelableArrayListExtra("photos");
                if (photos != null) {
                    ArrayList<Photo> photoArrayList = viewModel.photosLiveData.getValue();
                    if (photoArrayList != null && !photoArrayList.isEmpty()) {
                        photoArrayList.clear();
                    }
                    viewModel.setPhotos(photos);
                    final boolean keepBtn = !photos.isEmpty();
                    binding.action.setEnabled(keepBtn);
                    binding.action.setBackgroundResource(keepBtn ?
                            R.drawable.button_selector : R.drawable.button_normal);
                }
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
