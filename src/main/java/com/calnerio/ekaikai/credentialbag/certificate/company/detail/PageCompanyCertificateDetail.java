/*
 * Shows one company certificate, with its name and up to two images read from the detail model's
 * entity. A missing image file gets a placeholder and a toast, and a record with a single image
 * hides the second view. Tapping an image opens it in the photo viewer. The options menu offers
 * edit, which sets the add model to SCHEMA_MODIFY before navigating, and delete, which asks for
 * confirmation before calling detailModel.delEntity.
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
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.app.ui.widget.SimpleDialog;
import com.calnerio.ekaikai.credentialbag.R;
import com.calnerio.ekaikai.credentialbag.binding.CertificateDetailBinding;
import com.calnerio.ekaikai.credentialbag.certificate.company.add.AddCompanyCertificateModel;

import java.io.File;
import java.util.List;

public class PageCompanyCertificateDetail extends ViewPage implements View.OnClickListener {
    private CompanyCertificateDetailModel detailModel;
    private AddCompanyCertificateModel addModel;
    private CertificateDetailBinding binding;

    private List<File> imageFiles;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createViewModelFactory();
    }

    protected CompanyCertificateDetailModelFactory createViewModelFactory() {
        return new CompanyCertificateDetailModelFactory();
    }

    @Override
    protected void onInflateView(View view) {
        setHasOptionsMenu(true);

        binding = DataBindingUtil.bind(view);

        initToolbar(view, R.id.toolbar, true);
        // Both models come from the same hub. The add model is kept so that the edit action can
        // switch its pageSchema.
        detailModel = ((CompanyCertificateDetailModelFactory)getViewModelHub()).createModel();
        addModel = ((CompanyCertificateDetailModelFactory)getViewModelHub()).getViewModel();
        showCertificate(view);

        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.status_bar_gray));

        binding.firstSide.setOnClickListener(this);
        binding.secondSide.setOnClickListener(this);
    }

    private void showCertificate(View view) {
        // With no entity the page leaves the views empty and imageFiles unset.
        if (detailModel.getCertificate().getValue() == null) {
            return;
        }
        imageFiles = detailModel.getImgFileList();
        ((TextView)view.findViewById(R.id.mark)).setText(detailModel.getCertificate().getValue().name);
        // At least one path is required, since an empty list throws at get(0). A missing file
        // shows the load-failed drawable, centered, and a long toast in place of the image.
        if(imageFiles.get(0).exists()){
            binding.firstSide.setImageURI(Uri.fromFile(imageFiles.get(0)));
        }else{
            binding.firstSide.setScaleType(ImageView.ScaleType.CENTER);
            binding.firstSide.setImageDrawable(getResources().getDrawable(R.drawable.certificate_load_failed));
            showLongToast("图片加载失败\n请检查本地图片是否存在");
        }
        // The second image is drawn only when the record lists more than one path. Otherwise the
        // view is hidden, so it takes no clicks that would index past the list.
        if (imageFiles.size() > 1) {
            if(imageFiles.get(1).exists()){
                binding.secondSide.setImageURI(Uri.fromFile(imageFiles.get(1)));
            }else{
                binding.secondSide.setScaleType(ImageView.ScaleType.CENTER);
                binding.secondSide.setImageDrawable(getResources().getDrawable(R.drawable.certificate_load_failed));
                showLongToast("图片加载失败\n请检查本地图片是否存在");
            }
        } else {
            binding.secondSide.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_certificate_detail;
    }

    @Override
    protected PageRouter createPageRouter() {
        return new CompanyCertificateDetailNavigator();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's more item opens the action list; other items fall through to the default
        // handling.
        if (item.getItemId() == R.id.more) {
            showMoreMenu();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates menu_detail with a new MenuInflater built from the activity rather than the
        // supplied inflater.
        new MenuInflater(getActivity()).inflate(R.menu.menu_detail, menu);
    }

    private void showMoreMenu() {
        new MaterialDialog.Builder(getActivity()).items(R.array.moreFunc).itemsColorRes(R.color.color_text_Large).itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                // Position 0 leads to editing and position 1 to deletion, so the entries of
                // moreFunc must stay in that order.
                switch (position) {
                    case 0:
                        // pageSchema must be set before toModify, because the add page reads it in
                        // onInflateView to choose modify mode and show the existing record.
                        addModel.pageSchema = AddCompanyCertificateModel.SCHEMA_MODIFY;
                        detailModel.toModify();
                        dialog.dismiss();
                        break;
                    case 1:
                        //删除证件
                        new SimpleDialog(getContext(), false, false)
                                .setButtonLeft("取消")
                                .setButtonRight("删除")
                                .setTitle("提示")
                                .setContent("确定删除此证件信息吗?")
                                .setOnButtonClickListener(new SimpleDialog.OnButtonClickListener() {
                                    @Override
                                    public void onButtonLeft(MaterialDialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onButtonRight(MaterialDialog dialog) {
                                        // delEntity requests the list page before the toast and
                                        // dismiss run; the deletion itself finishes later on its
                                        // own thread.
                                        detailModel.delEntity();
                                        showToast("证件已删除");
                                        dialog.dismiss();
                                    }
                                }).show();
                        break;
                }
            }
        }).show();
    }

    @Override
    public void onClick(View view) {
        // Indexes 0 and 1 match the two image views. The second view is hidden when imageFiles has
        // fewer than two entries.
        int id = view.getId();
        if (id == R.id.first_side) {
            detailModel.showPhoto(imageFiles.get(0).toString());
        } else if (id == R.id.second_side) {
            detailModel.showPhoto(imageFiles.get(1).toString());
        }
    }
}
