/*
 * Shows one certificate's name and up to two side images, opens the photo viewer when an image is
 * tapped, and offers edit and delete through an options menu. On inflation it gets its view models
 * from DetailProviderFactory, fills the views from the shared certificate and attaches click
 * listeners. Taps, menu choices and deletion go through CertificateDetailViewModel, which forwards
 * to DetailNavigator. bindImages fills imgFiles and onClick reads it, so image taps do nothing
 * when no certificate was set.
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
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.app.ui.widget.SimpleDialog;
import com.calnerio.ekaikai.credentialbag.R;
import com.calnerio.ekaikai.credentialbag.binding.CertificateDetailBinding;
import com.calnerio.ekaikai.credentialbag.certificate.mine.add.AddCertificateViewModel;

import java.io.File;
import java.util.List;

public class PageCertificateDetail extends ViewPage implements View.OnClickListener {

    private CertificateDetailViewModel detailViewModel;
    private AddCertificateViewModel addPictureViewModel;

    private CertificateDetailBinding binding;
    private List<File> imgFiles;

    @Override
    protected ViewModelHub createViewModelHub() {
        // onInflateView casts getViewModelHub() to DetailProviderFactory, which holds as long as
        // the hub comes from this method.
        return createProvider();
    }

    protected DetailProviderFactory createProvider() {
        return new DetailProviderFactory();
    }

    @Override
    protected void onInflateView(View view) {
        setHasOptionsMenu(true);
        binding = DataBindingUtil.bind(view);
        initToolbar(view, R.id.toolbar, true);
        // Both view models must be fetched before bindImages, which reads the certificate from
        // detailViewModel.
        detailViewModel = ((DetailProviderFactory) getViewModelHub()).createDetailViewModel();
        addPictureViewModel = ((DetailProviderFactory) getViewModelHub()).getAddPictureViewModel();

        bindImages(view);

        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.status_bar_gray));
        binding.firstSide.setOnClickListener(this);
        binding.secondSide.setOnClickListener(this);
    }

    private void bindImages(View view) {
        // Without a certificate the name and images stay as laid out and imgFiles stays null.
        if (detailViewModel.getCertificate().getValue() == null) return;
        // Index 0 fills firstSide and index 1 fills secondSide; the first path is read without a
        // size check, so the list must hold at least one entry here.
        imgFiles = detailViewModel.getImgFileList();
        ((TextView) view.findViewById(R.id.mark)).setText(detailViewModel.getCertificate().getValue().name);
        // A missing file is shown as a centered failure drawable plus a long toast rather than as
        // an empty image.
        if (imgFiles.get(0).exists()) {
            binding.firstSide.setImageURI(Uri.fromFile(imgFiles.get(0)));
        } else {
            binding.firstSide.setScaleType(ImageView.ScaleType.CENTER);
            binding.firstSide.setImageDrawable(getResources().getDrawable(R.drawable.certificate_load_failed));
            showLongToast("图片加载失败\n请检查本地图片是否存在");
        }
        // With a single path the second view is hidden, so it cannot be tapped and onClick never
        // reads index 1.
        if (imgFiles.size() > 1) {
            if (imgFiles.get(1).exists()) {
                binding.secondSide.setImageURI(Uri.fromFile(imgFiles.get(1)));
            } else {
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
        return new DetailNavigator();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the "more" item is handled here; others go to the superclass.
        if (item.getItemId() == R.id.more) {
            showMoreMenu();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflate = new MenuInflater(getActivity());

        inflate.inflate(R.menu.menu_detail, menu);
    }

    private void showMoreMenu() {

        new MaterialDialog.Builder(getActivity())
                .items(R.array.moreFunc)
                .itemsColorRes(R.color.color_text_Large)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Positions follow the order of R.array.moreFunc: 0 opens the add page for
                        // editing, 1 asks for confirmation before deleting, and any other position
                        // is ignored.
                        switch (position) {
                            case 0:
                                // SCHEMA_MODIFY here and SCHEMA_INSERT on the list page's add item let the
                                // shared add page tell modifying from adding.
                                addPictureViewModel.pageSchema = AddCertificateViewModel.SCHEMA_MODIFY;
                                detailViewModel.toModify();
                                dialog.dismiss();
                                break;
                            case 1:
                                // The left button only closes the confirmation dialog; the right
                                // one deletes.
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
                                                // delete() starts the removal in the background and
                                                // navigates to the list, so the toast is shown
                                                // without waiting for the removal to finish.
                                                detailViewModel.delete();
                                                showToast("证件已删除");
                                                dialog.dismiss();
                                            }
                                        })
                                        .show();
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // imgFiles is null when no certificate was bound, so taps are ignored.
        if (imgFiles == null) return;
        if (id == R.id.first_side) {
            detailViewModel.showPhoto(imgFiles.get(0).toString());
        } else if (id == R.id.second_side) {
            // Reached only while secondSide is visible, which bindImages allows only with two or
            // more paths.
            detailViewModel.showPhoto(imgFiles.get(1).toString());
        }
    }
}
