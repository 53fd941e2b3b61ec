/*
 * Shows a stored certificate's mark and its one or two photos, opens a photo in its own page when
 * tapped, and offers a menu to modify or delete the certificate. The detail view model supplies
 * the entity and its list of image files. The add view model is shared with the add page; its
 * pageSchema is set here before navigating, so that page opens in modify mode. A missing image
 * file is shown as a load-failure drawable with a toast instead of a blank view.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine.detail;

import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.ui.widget.ConfirmDialog;
import com.calnerio.ekaikai.credentialbag.AppResources;
import com.calnerio.ekaikai.credentialbag.certificate.mine.add.AddCertificateViewModel;
import com.calnerio.ekaikai.credentialbag.databinding.CertificateDetailBinding;

import java.io.File;
import java.util.List;

public class CertificateDetailFragment extends BasePageFragment implements View.OnClickListener{

    private CertificateDetailViewModel viewModel;
    private AddCertificateViewModel addViewModel;
    /**
     * Filled by showCertificateImages and used by onClick; it stays null when there is no
     * certificate.
     */
    private List<File> imageFiles;
    private com.calnerio.ekaikai.credentialbag.databinding.CertificateDetailBinding binding;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createDetailFactory();
    }

    protected CertificateDetailFactory createDetailFactory() {
        return new CertificateDetailFactory();
    }

    @Override
    protected void onViewInflated(View view) {
        this.setHasOptionsMenu(true);

        binding = DataBindingUtil.bind(view);
        this.setupToolbar(view, AppResources.Id.toolbar, true);
        // The cast holds because createViewModelHub returns a CertificateDetailFactory.
        viewModel = ((CertificateDetailFactory) getViewModelHub()).createDetailViewModel();
        addViewModel = ((CertificateDetailFactory) getViewModelHub()).getAddPictureViewModel();
        showCertificateImages(view);
        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(AppResources.Color2.status_bar_gray));

        binding.firstSide.setOnClickListener(this);
        binding.secondSide.setOnClickListener(this);
    }

    private void showCertificateImages(View view) {
        // With no entity, nothing is shown and imageFiles stays unset.
        if( viewModel.getCertificate().getValue() == null ) {
            return;
        }
        imageFiles = viewModel.getImgFileList();

        TextView mark =view.findViewById(AppResources.Id.mark);
        mark.setText(viewModel.getCertificate().getValue().name);

        // Expects at least one file, the front side, in the list.
        if(imageFiles.get(0).exists()){
            binding.firstSide.setImageURI(Uri.fromFile(imageFiles.get(0)));
        }else{
            // CENTER shows the failure drawable at its own size instead of scaling it to fill the
            // view.
            binding.firstSide.setScaleType(ImageView.ScaleType.CENTER);
            binding.firstSide.setImageDrawable(getResources().getDrawable(AppResources.DrawableResources.certificate_load_failed));
            showLongToast("图片加载失败\n请检查本地图片是否存在");
        }

        // On a single-sided certificate the back view is hidden, so onClick never asks for index 1
        // of a one-element list.
        if(imageFiles.size()>1){
            if(imageFiles.get(1).exists()){
                binding.secondSide.setImageURI(Uri.fromFile(imageFiles.get(1)));
            }else{
                binding.secondSide.setScaleType(ImageView.ScaleType.CENTER);
                binding.secondSide.setImageDrawable(getResources().getDrawable(AppResources.DrawableResources.certificate_load_failed));
                showLongToast("图片加载失败\n请检查本地图片是否存在");
            }
        }else{
            // 是单面证件的情况
            binding.secondSide.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.page_certificate_detail;
    }

    @Override
    protected PageRouter createPageRouter() {
        return new CertificateDetailNavigator();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
            if (id == AppResources.Id.more) {
                showMoreMenu();
                return true;
            } else {
                return super.onOptionsItemSelected(item);
            }
        }

    @Override
    public void onCreateOptionsMenu(Menu menu,MenuInflater inflater){
        // Inflates menu_detail with a new inflater built from the activity, so the more item
        // handled in onOptionsItemSelected appears.
        MenuInflater menuInflater = new MenuInflater(getActivity());
        menuInflater.inflate(AppResources.MenuResources.menu_detail,menu);
    }

    private void showMoreMenu() {
        new MaterialDialog.Builder(getActivity())
                .items(AppResources.ArrayResources.moreFunc)
                .itemsColorRes(AppResources.Color2.color_text_Large)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // which follows the order of the moreFunc array: index 0 leads to modify
                        // and index 1 to delete.
                        switch (which) {
                            case 0: {
                                // pageSchema must be set before navigating, because the navigator
                                // passes no parameters and the add page reads this value when its
                                // view is inflated.
                                addViewModel.pageSchema = AddCertificateViewModel.SCHEMA_MODIFY;
                                viewModel.toModify();
                                dialog.dismiss();
                            }
                            break;
                            case 1: {
                                new ConfirmDialog(getContext(),false,false)
                                        .setButtonLeft("取消")
                                        .setButtonRight("删除")
                                        .setTitle("提示")
                                        .setContent("确定删除此证件信息吗?")
                                        .setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
                                            @Override
                                            public void onButtonLeft(MaterialDialog dialog) {
                                                dialog.dismiss();
                                            }

                                            @Override
                                            public void onButtonRight(MaterialDialog dialog) {
                                                // The confirmation dialog is dismissed only after
                                                // the view model has been asked to delete and the
                                                // toast has been shown.
                                                viewModel.delete();
                                                showShortToast("证件已删除");
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                            }
                            break;
                            default: {
                            }
                        }
                    }
                })
                .show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.Id.first_side) {
            // The file's path string is handed to the photo page through the view model.
            viewModel.showPhoto(imageFiles.get(0).toString());
        } else if (id == AppResources.Id.second_side){
            viewModel.showPhoto(imageFiles.get(1).toString());
        }
    }


}
