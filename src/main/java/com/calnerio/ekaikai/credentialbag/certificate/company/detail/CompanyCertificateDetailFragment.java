/*
 * Shows one stored certificate: its name and the images of its first one or two sides, read from
 * local files, plus a menu to modify or delete it. onViewInflated gets the detail model and the
 * add model from the provider. bindCertificate then fills the views from the detail model's
 * certificate and image file list, and keeps that list in imageFiles. Tapping a side image passes
 * that file's path to the detail model's showPhoto. The overflow menu either marks the add model
 * for modification before toModify, or asks for confirmation before delEntity.
 */
package com.calnerio.ekaikai.credentialbag.certificate.company.detail;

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
import com.calnerio.ekaikai.credentialbag.R;
import com.calnerio.ekaikai.credentialbag.certificate.company.add.AddCompanyCertificateModel;
import com.calnerio.ekaikai.credentialbag.databinding.CertificateDetailBinding;

import java.io.File;
import java.util.List;

public class CompanyCertificateDetailFragment extends BasePageFragment implements View.OnClickListener {

    /**
     * Shared add model. Its pageSchema is written only in the menu's modify branch, just before
     * toModify.
     */
    private AddCompanyCertificateModel addModel;
    /**
     * Holds the certificate shown here. Its value is null-checked before any view is filled.
     */
    private CompanyCertificateDetailModel detailModel;
    private CertificateDetailBinding binding;

    /**
     * Files for the first and second side, at index 0 and 1. Stays null when no certificate is
     * loaded, and onClick checks for that.
     */
    private List<File> imageFiles;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createProvider();
    }

    protected CompanyCertificateDetailProvider createProvider() {
        return new CompanyCertificateDetailProvider();
    }

    @Override
    protected void onViewInflated(View view) {
        // Order matters: detailModel must exist before bindCertificate reads its certificate, and
        // the click listeners are attached only after imageFiles may have been filled.
        setHasOptionsMenu(true);
        binding = DataBindingUtil.bind(view);
        setupToolbar(view, R.id.toolbar, true);
        // createDetailModel also copies the entity held by CertificateArgumentViewModel into the
        // detail model, so the certificate read below is that entity.
        detailModel = ((CompanyCertificateDetailProvider) getViewModelHub()).createDetailModel();
        addModel = ((CompanyCertificateDetailProvider) getViewModelHub()).getViewModel();
        bindCertificate(view);
        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.status_bar_gray));
        binding.firstSide.setOnClickListener(this);
        binding.secondSide.setOnClickListener(this);
    }

    private void bindCertificate(View view) {
        // With no certificate, the views keep their layout defaults and imageFiles stays null, so
        // taps on either side do nothing.
        if (detailModel.getCertificate().getValue() == null) {
            return;
        }

        // The list needs at least one entry, because index 0 is read below without a size check.
        imageFiles = detailModel.getImgFileList();

        TextView title = (TextView) view.findViewById(R.id.mark);
        title.setText(detailModel.getCertificate().getValue().name);

        // A missing file does not stop binding. The view is centered on a placeholder drawable and
        // a long toast reports the failure, and a tap still passes the missing file's path to
        // showPhoto.
        if (imageFiles.get(0).exists()) {
            binding.firstSide.setImageURI(Uri.fromFile(imageFiles.get(0)));
        } else {
            binding.firstSide.setScaleType(ImageView.ScaleType.CENTER);
            binding.firstSide.setImageDrawable(getResources().getDrawable(R.drawable.certificate_load_failed));
            showLongToast("图片加载失败\n请检查本地图片是否存在");
        }
        // The second side is shown only when there are two or more files. Entries beyond index 1
        // are never displayed.
        if (imageFiles.size() > 1) {
            if (imageFiles.get(1).exists()) {
                binding.secondSide.setImageURI(Uri.fromFile(imageFiles.get(1)));
            } else {
                binding.secondSide.setScaleType(ImageView.ScaleType.CENTER);
                binding.secondSide.setImageDrawable(getResources().getDrawable(R.drawable.certificate_load_failed));
                showLongToast("图片加载失败\n请检查本地图片是否存在");
            }
        } else {
            // A GONE view receives no clicks, so onClick never reaches imageFiles.get(1) when the
            // list holds a single file.
            binding.secondSide.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getDirector() {
        return R.layout.page_certificate_detail;
    }

    @Override
    protected PageRouter createPageRouter() {
        return new CompanyCertificateDetailPresenter();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the more item is handled here, and returning true marks it consumed. Other items go
        // to the base class.
        if (item.getItemId() == R.id.more) {
            showMoreMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        new MenuInflater(getActivity()).inflate(R.menu.menu_detail, menu);
    }

    /**
     * Positions follow the order of R.array.moreFunc: 0 leads to modification, 1 to deletion, and
     * any other position does nothing.
     */
    private void showMoreMenu() {
        new MaterialDialog.Builder(getActivity())
                .items(R.array.moreFunc)
                .itemsColorRes(R.color.color_text_Large)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int position, CharSequence text) {
                        switch (position) {
                            case 0:
                                // SCHEMA_MODIFY is set on the shared add model before toModify
                                // opens the add page. The list page sets SCHEMA_INSERT for a new entry.
                                addModel.pageSchema = AddCompanyCertificateModel.SCHEMA_MODIFY;
                                detailModel.toModify();
                                dialog.dismiss();
                                break;
                            case 1:
                                // Deletion needs a second confirmation. The left button only
                                // closes this dialog and leaves the entity in place.
                                new ConfirmDialog(getContext(), false, false)
                                        .setButtonLeft("取消")
                                        .setButtonRight("删除")
                                        .setTitle("提示")
                                        .setContent("确定删除此证件信息吗?")
                                        .setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
                                            @Override
                                            public void onButtonLeft(MaterialDialog materialDialog) {
                                                materialDialog.dismiss();
                                            }

                                            @Override
                                            public void onButtonRight(MaterialDialog materialDialog) {
                                                // The entity is deleted before the toast is shown.
                                                // This handler itself does not navigate anywhere
                                                // after the delete.
                                                detailModel.delEntity();
                                                showShortToast("证件已删除");
                                                materialDialog.dismiss();
                                            }
                                        }).show();
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
    }

    @Override
    public void onClick(View v) {
        // imageFiles is null until bindCertificate has found a certificate.
        if (imageFiles == null) {
            return;
        }
        int viewId = v.getId();
        if(viewId == R.id.first_side){
            detailModel.showPhoto(imageFiles.get(0).toString());
        } else if(viewId == R.id.second_side){
            detailModel.showPhoto(imageFiles.get(1).toString());
        }
    }
}
