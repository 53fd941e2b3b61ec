/*
 * Lets the user photograph one or two sides of a certificate, crop each shot, type a mark and
 * store the result through the view model, or change only the mark of an existing entry. A click
 * on a side starts the camera with a temporary file. onActivityResult passes that file to a crop
 * request and then records the cropped file's path in imgPaths. The two ready flags and the mark
 * text drive updateSaveButton. saveCertificate builds or edits the entity held by the view model
 * and then asks it to save. imgPaths, tempFile and isFirstSide are carried across recreation
 * through the saved instance state.
 */
package com.calnerio.ekaikai.credentialbag.certificate.mine.add;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.calnerio.ekaikai.app.baac.BasePageFragment;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.credentialbag.AppResources;
import com.calnerio.ekaikai.credentialbag.certificate.db.CredentialEntity;
import com.calnerio.ekaikai.credentialbag.certificate.mine.model.CertificateItem;
import com.calnerio.ekaikai.credentialbag.certificate.mine.model.CertificateTypes;
import com.calnerio.ekaikai.credentialbag.databinding.AddPicDoubleBinding;
import com.calnerio.ekaikai.e.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Page for adding a new certificate or renaming an existing one. SCHEMA_INSERT means add mode,
 * where photos are taken and cropped. SCHEMA_MODIFY means modify mode, where only the mark text
 * can change.
 */
public class AddCertificateFragment extends BasePageFragment implements View.OnClickListener {
    private AddPicDoubleBinding binding;
    /**
     * File that the camera and then the crop activity write into. takePhoto sets it, and the crop
     * result reads it back, so it is kept in the saved state to survive the trip to other
     * activities.
     */
    private File tempFile;
    private AddCertificateViewModel viewModel;
    private Uri tempUri;
    private boolean isFirstSide;  // 正朝向时为true
    /**
     * Sized by setupNewPage: one slot for single-sided types, two otherwise. A null slot was never
     * filled, and an empty string marks a deleted side. It is not assigned in modify mode unless
     * restored from saved state.
     */
    private String[] imgPaths;  // 保存图片绝对地址
    /**
     * Set only by setupNewPage, so takePhoto relies on add mode having run that method first.
     */
    String photoDir;  //图片文件夹位置

    // 为LiveData初始化数据, 防止出现空指针异常
    private MutableLiveData<Boolean> firstReady = new MutableLiveData<>();
    private MutableLiveData<Boolean> secondReady = new MutableLiveData<>();

    @Override
    protected ViewModelHub createViewModelHub() {
        return createAddFactory();
    }

    protected AddCertificateViewModelFactory createAddFactory() {
        return new AddCertificateViewModelFactory();
    }

    @Override
    protected PageRouter createPageRouter() {
        return new AddCertificateNavigator();
    }

    @Override
    protected int getLayoutId() {
        return AppResources.Layout.page_add_pic_double;
    }

    @Override
    protected void onViewInflated(final View view) {
        binding = DataBindingUtil.bind(view);
        // The status bar colour is changed on the hosting activity's window, so it affects the
        // whole window rather than only this fragment.
        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(AppResources.Color2.status_bar_gray));

        this.setHasOptionsMenu(true);
        this.setupToolbar(view, AppResources.Id.toolbar, true);

        viewModel = ((AddCertificateViewModelFactory) getViewModelHub()).createViewModel();

        // postValue delivers asynchronously on the main thread, so these false values arrive after
        // the observers below are registered and trigger one updateSaveButton each.
        firstReady.postValue(false);
        secondReady.postValue(false);

        // The detail page's "more" menu sets pageSchema to SCHEMA_MODIFY before navigating here.
        if(viewModel.pageSchema == AddCertificateViewModel.SCHEMA_MODIFY) {
            // 页面需要显示已有的证件信息, 该页面由修改按钮跳转而来
            binding.tvTitle.setText("修改证件");
            showExistingCertificate();
        } else {

            binding.tvTitle.setText("添加证件");
            // Reset certificate entity to null.
            viewModel.getEntity().postValue(null);
            setupNewPage();
        }

        binding.save.setOnClickListener(this);
        binding.firstSide.setOnClickListener(this);
        binding.secondSide.setOnClickListener(this);
        binding.firstDelete.setOnClickListener(this);
        binding.secondDelete.setOnClickListener(this);

        // Every change to either flag, and every keystroke in the mark field, re-evaluates whether
        // saving is allowed.
        firstReady.observe(this, b -> updateSaveButton());
        secondReady.observe(this, b -> updateSaveButton());
        binding.mark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSaveButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Add mode needs every side slot filled plus a non-empty mark; modify mode needs only the
     * mark. For example, on a two-sided type with the front taken but the back not, secondReady is
     * false, so the button stays disabled. In add mode this depends on imgPaths having been sized
     * by setupNewPage.
     */
    private void updateSaveButton() { // 根据输入信息的完成度自动设置保存按钮
        if( this.viewModel.pageSchema == AddCertificateViewModel.SCHEMA_INSERT) { // 添加证件页面
            // A length of 1 means the type is one of the single-sided names listed in
            // setupNewPage, so secondReady is ignored.
            if( this.imgPaths.length == 1) { // 单面证件
                if( Boolean.TRUE.equals(firstReady.getValue()) && !TextUtils.isEmpty(binding.mark.getText().toString())) { // 标签完整
                    binding.save.setEnabled(true);
                } else {
                    binding.save.setEnabled(false);
                }
            } else { // 两面证件
                if( Boolean.TRUE.equals(firstReady.getValue()) && Boolean.TRUE.equals(secondReady.getValue()) && !TextUtils.isEmpty(binding.mark.getText().toString())) { // 标签和正反面完整
                    binding.save.setEnabled(true);
                } else {
                    binding.save.setEnabled(false);
                }
            }
        } else {
            // Modify mode cannot change the photos, so only the mark decides.
            if( !TextUtils.isEmpty(binding.mark.getText().toString())) {
                binding.save.setEnabled(true);
            } else {
                binding.save.setEnabled(false);
            }
        }
    }

    /**
     * Requires the entity to be set and its imgPaths to be a JSON array holding at least one path
     * string. A second entry, when present, is shown as the back side; otherwise the back is
     * hidden as on a single-sided type.
     */
    private void showExistingCertificate() {
        CredentialEntity credentialEntity = viewModel.getEntity().getValue();
        binding.mark.setText(credentialEntity.name);
        List<File> files = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(credentialEntity.imgPaths);
            for (int i=0; i<jsonArray.length(); i++) {
                // Each array element must be a JSON string; the list keeps the stored order, front
                // first.
                files.add(new File((String)jsonArray.get(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        binding.firstSide.setImageURI(Uri.fromFile(files.get(0)));
        firstReady.postValue(true);
        if (files.size() > 1) {
            binding.secondSide.setImageURI(Uri.fromFile(files.get(1)));
            secondReady.postValue(true);
        } else {
            // 单面证件没有反面
            binding.tvSecond.setVisibility(View.GONE);
            binding.framelayoutSecond.setVisibility(View.GONE);
        }
        // In modify mode the photos can be neither retaken nor deleted, so the samples and delete
        // buttons are hidden and both image views stop taking clicks.
        binding.firstSample.setVisibility(View.GONE);
        binding.secondSample.setVisibility(View.GONE);
        binding.firstDelete.setVisibility(View.GONE);
        binding.secondDelete.setVisibility(View.GONE);
        binding.firstSide.setEnabled(false);
        binding.secondSide.setEnabled(false);
        updateSaveButton();
    }

    @SuppressLint("SetTextI18n")
    private void setupNewPage() {
        // Photos go into a photos folder at the external storage root; mkdir creates only this
        // last level.
        photoDir = Environment.getExternalStorageDirectory().getPath() + "/photos";
        File dir = new File(photoDir);
        if (!dir.exists()) {
            dir.mkdir();
        }
        if( viewModel.pageSchema == AddCertificateViewModel.SCHEMA_INSERT) {
            CertificateItem type = viewModel.getType().getValue();
            // Maps the type code to its display name. The custom type gets generic titles, and
            // every other type puts its name into the title and the two prompts.
            String typeStr = CertificateTypes.map.get(type.type);
            if(typeStr.equals("自定义")) {
                binding.tvTitle.setText("添加证件");
                binding.tvFirst.setText("请拍照上传证件正面");
                binding.tvSecond.setText("请拍照上传证件反面");
            } else {
                binding.tvTitle.setText("添加" + typeStr);
                binding.tvFirst.setText("请拍照上传" + typeStr + "正面");
                binding.tvSecond.setText("请拍照上传" + typeStr + "反面");
            }
            // These names identify certificates that have only a front side.
            Set<String> singleSideCredential = new HashSet<>();
            singleSideCredential.add("社保卡");
            singleSideCredential.add("营业执照");
            singleSideCredential.add("开户行许可证");
            singleSideCredential.add("收款信息");
            singleSideCredential.add("开票资料");

            // For example, if the type's name is in the set, imgPaths gets one slot and the whole
            // back-side area is hidden; any other name gets two slots.
            if( singleSideCredential.contains(typeStr) ) {
                // 如果是以上证件则是单面证件
                imgPaths = new String[1];
                binding.tvSecond.setVisibility(View.GONE);
                binding.framelayoutSecond.setVisibility(View.GONE);
            } else {
                imgPaths = new String[2];
            }
        }
    }

    /**
     * A new random file name is used for each shot, so a retake never overwrites a side that is
     * already stored. The camera is asked to write the full image to tempUri, and the result comes
     * back as request 1.
     */
    private void takePhoto() {
        Intent takePhotoIntent = new Intent();
        takePhotoIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        String tempPhotoName = UUID.randomUUID().toString() + ".png";
        tempFile = new File(photoDir, tempPhotoName);
        tempUri = Uri.fromFile(tempFile);
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
        startActivityForResult(takePhotoIntent, 1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.Id.save) {
            saveCertificate();
        } else if (id == AppResources.Id.first_side) {
            // isFirstSide records which side the next crop result belongs to, because the result
            // callback carries no such information.
            isFirstSide = true;
            takePhoto();
        } else if (id == AppResources.Id.second_side) {
            isFirstSide = false;
            takePhoto();
        } else if (id == AppResources.Id.first_delete) {
            binding.firstSide.setImageBitmap(null);
            // An empty string rather than null marks the side as missing. Both validateInput and
            // the restored ready flags treat empty as missing, and refreshImageViews finds no file
            // for it and shows the sample again.
            imgPaths[0] = "";
            refreshImageViews();
            firstReady.postValue(false);
            updateSaveButton();
        } else if (id == AppResources.Id.second_delete) {
            binding.secondSide.setImageBitmap(null);
            imgPaths[1] = "";
            refreshImageViews();
            secondReady.postValue(false);
            updateSaveButton();
        }
    }

    /**
     * Rebuilds both image areas from imgPaths in add mode. A side counts as present only when its
     * path is set and the file exists on disk; a present side is decoded and shown with its delete
     * button and cannot be clicked, while a missing side shows the sample and can be clicked.
     */
    private void refreshImageViews() {
        if( viewModel.pageSchema == AddCertificateViewModel.SCHEMA_INSERT ) {
            if (imgPaths[0] == null || !new File(imgPaths[0]).exists()) {
                binding.firstSide.setImageBitmap(null);
                binding.firstSide.setEnabled(true);
                binding.firstSample.setVisibility(View.VISIBLE);
                binding.firstDelete.setVisibility(View.GONE);
            } else {
                binding.firstSide.setImageBitmap(BitmapFactory.decodeFile(imgPaths[0]));
                binding.firstSample.setVisibility(View.GONE);
                binding.firstSide.setEnabled(false);
                binding.firstDelete.setVisibility(View.VISIBLE);
            }

            // On a single-sided type the length check treats the back as empty; its area was
            // already hidden in setupNewPage.
            if (imgPaths.length <= 1 || imgPaths[1] == null || !new File(imgPaths[1]).exists()) {
                binding.secondSide.setImageBitmap(null);
                binding.secondSide.setEnabled(true);
                binding.secondSample.setVisibility(View.VISIBLE);
                binding.secondDelete.setVisibility(View.GONE);
            } else {
                binding.secondSide.setImageBitmap(BitmapFactory.decodeFile(imgPaths[1]));
                binding.secondSample.setVisibility(View.GONE);
                binding.secondSide.setEnabled(false);
                binding.secondDelete.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only the view model's saveCertificate persists anything; this method prepares the entity it
     * will read.
     */
    private void saveCertificate() {
        if (!validateInput()) {
            return;
        }

        MutableLiveData<CredentialEntity> entityLiveData = viewModel.getEntity();

        if(viewModel.pageSchema == AddCertificateViewModel.SCHEMA_INSERT) { // 是第一次保存
            CredentialEntity credentialEntity = new CredentialEntity();
            // imgPaths is stored as a JSON array of absolute paths, the same form
            // showExistingCertificate parses, for example ["…/photos/x.png"] for a single-sided
            // type.
            credentialEntity.imgPaths = JsonUtils.parseObjectToJson(imgPaths);  // Convert data into JSONArray.
            credentialEntity.name=binding.mark.getText().toString();
            // Throws if no certificate type was set in the view model before this page opened.
            credentialEntity.type = Objects.requireNonNull(viewModel.getType().getValue()).type;
            credentialEntity.category = 0;
            entityLiveData.setValue(credentialEntity);
            showShortToast("添加成功");
        } else { // 修改已有证件信息
            // The existing entity is edited in place without setValue, so observers of the
            // LiveData are not notified; only the name changes.
            entityLiveData.getValue().name = binding.mark.getText().toString();
            showShortToast("修改成功");
        }

        viewModel.saveCertificate();
    }

    /**
     * In add mode this passes as soon as any one path is non-empty, and the mark is not checked
     * here; the per-side and mark checks are done by updateSaveButton, which decides whether the
     * button can be pressed. In modify mode only a non-empty mark is required.
     */
    private boolean validateInput() {
        if (viewModel.pageSchema == AddCertificateViewModel.SCHEMA_INSERT) {
            for (String path : imgPaths) {
                if (!TextUtils.isEmpty( path )) {
                    return true;
                }
            }
            showShortToast("请完善信息");
            return false;
        } else {
            if (TextUtils.isEmpty( binding.mark.getText().toString() )) {
                showShortToast("请完善信息");
                return false;
            }
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 is the camera result and request 2 the crop result.
        if (resultCode == Activity.RESULT_OK) {
            // Request 1 returns from the camera and request 2 from the crop.
            switch (requestCode) {
                case 1: { // callback of take photo
                    // The crop reads from and writes back to the same tempUri, so the cropped
                    // image replaces the raw photo at the same 8:5 aspect.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(tempUri, "image/*");
                    intent.putExtra("scale", true);
                    //设置宽高比例
                    intent.putExtra("aspectX", 8);
                    intent.putExtra("aspectY", 5);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                    startActivityForResult(intent, 2);
                    break;
                }
                case 2: { // crop callback
                    // By now tempFile holds the cropped image; after recreation it comes from
                    // onViewStateRestored.
                    Bitmap bitmap = BitmapFactory.decodeFile( tempFile.getPath() );
                    if (isFirstSide) {
                        binding.firstSide.setImageBitmap(bitmap);
                        binding.firstSample.setVisibility(View.GONE);
                        // The absolute path is what gets serialized on save. Posting true re-runs
                        // updateSaveButton through the observer.
                        imgPaths[0] = tempFile.getAbsolutePath();
                        firstReady.postValue(true);
                    } else {
                        binding.secondSide.setImageBitmap(bitmap);
                        binding.secondSample.setVisibility(View.GONE);
                        imgPaths[1] = tempFile.getAbsolutePath();
                        secondReady.postValue(true);
                    }
                    break;
                }
            }
        } else if(requestCode == 0) {
            refreshImageViews();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getAbsolutePath());
        }
        outState.putBoolean("isFirstSide", isFirstSide);
        // In modify mode imgPaths can be null, which is why the restore side checks for null
        // before using it.
        outState.putStringArray("imgPaths", imgPaths);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        // The restored array replaces the one created by setupNewPage, and both ready flags are
        // recomputed from it. For example, restoring {"/…/a.png", ""} posts true for the front and
        // false for the back; a one-slot array leaves secondReady untouched.
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("tempFile");
            if (path != null) {
                tempFile = new File(path);
                tempUri = Uri.fromFile(tempFile);
            }
            isFirstSide = savedInstanceState.getBoolean("isFirstSide");
            String[] paths = savedInstanceState.getStringArray("imgPaths");
            if (paths != null) {
                imgPaths = paths;
                firstReady.postValue(!TextUtils.isEmpty(paths[0]));
                if (paths.length > 1) {
                    secondReady.postValue(!TextUtils.isEmpty(paths[1]));
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The images are decoded from disk again on each resume, so the views match imgPaths after
        // returning from the camera or after recreation.
        refreshImageViews();
    }
}
