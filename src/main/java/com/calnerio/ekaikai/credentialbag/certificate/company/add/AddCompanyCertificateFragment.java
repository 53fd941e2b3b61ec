/*
 * Shows a one-photo page that either adds a company credential or renames an existing one,
 * depending on the model's pageSchema. In insert mode the user takes a photo with the camera app.
 * The photo then goes through a crop activity that writes back to the same file. Its path is kept
 * in photoPaths and photoLoaded is set. The save button's state comes from photoLoaded and the
 * name field. On save, insert mode builds a new CredentialEntity, while modify mode changes only
 * the name of the entity already in the model; then model.saveCertificate runs.
 */
package com.calnerio.ekaikai.credentialbag.certificate.company.add;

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
import com.calnerio.ekaikai.credentialbag.databinding.CertificatePhotoCompanyBinding;
import com.calnerio.ekaikai.e.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

public class AddCompanyCertificateFragment extends BasePageFragment implements View.OnClickListener {

    /**
     * Set only by initCreatePage, so it exists only in insert mode. In modify mode the photo view
     * that would call launchCamera is disabled.
     */
    String photoDirectory;
    /**
     * Target of the current capture. Step 2 of onActivityResult decodes this file, so it is kept
     * in the saved instance state to survive recreation while the camera or crop app is open.
     */
    private File photoFile;
    private Uri photoUri;

    /**
     * A single slot that is null before any capture, "" after a delete, and the absolute file path
     * after a crop. It is allocated only in initCreatePage.
     */
    private String[] photoPaths;
    private AddCompanyCertificateModel model;
    /**
     * Watched in onViewInflated so the save button is rechecked each time a posted value arrives.
     */
    private MutableLiveData<Boolean> photoLoaded = new MutableLiveData<>();

    private CertificatePhotoCompanyBinding binding;

    @Override
    protected BasePageFragment.ViewModelHub createViewModelHub() {
        return createModelProvider();
    }


    @Override
    protected int getLayoutId() {
        return AppResources.Layout.page_certificate_photo_company;
    }

    @Override
    protected void onViewInflated(View rootView) {
        binding = DataBindingUtil.bind(rootView);

        setHasOptionsMenu(true);
        setupToolbar(rootView, AppResources.Id.toolbar, true);
        // The cast holds because createViewModelHub returns the AddCompanyCertificateProvider
        // built by createModelProvider.
        model = ((AddCompanyCertificateProvider) getViewModelHub()).createModel();
        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(AppResources.Color2.status_bar_gray));
        photoLoaded.postValue(false);

        if (model.pageSchema == AddCompanyCertificateModel.SCHEMA_MODIFY) {
            binding.tvTitle.setText("修改证件");
            showExistingCertificate();
        } else {
            binding.tvTitle.setText("添加证件");
            // Clears the entity handed over through the argument model, because insert mode builds
            // its own entity in submit.
            model.getEntity().postValue(null);
            initCreatePage();
        }

        binding.firstSide.setOnClickListener(this);
        binding.firstDelete.setOnClickListener(this);
        binding.save.setOnClickListener(this);

        // postValue makes the new value visible only later on the main thread, so this observer is
        // what reacts to the settled value.
        photoLoaded.observe(this, (loaded) -> {
            updateSaveButton();
        });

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
     * Requires a non-null entity in the model. imgPaths is read as a JSON array of path strings,
     * and the first one is shown. The sample hint and delete button are hidden and the photo view
     * is disabled, so the image can't be replaced in modify mode.
     */
    private void showExistingCertificate() {
        CredentialEntity entity = model.getEntity().getValue();
        binding.mark.setText(entity.name);
        List<File> paths = new ArrayList<>();
        try {
            JSONArray objs = new JSONArray(entity.imgPaths);
            for (int i = 0; i < objs.length(); i++) {
                paths.add(new File((String) objs.get(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        binding.firstSide.setImageURI(Uri.fromFile(paths.get(0)));
        photoLoaded.postValue(true);
        binding.firstSample.setVisibility(View.GONE);
        binding.firstDelete.setVisibility(View.GONE);
        binding.firstSide.setEnabled(false);
        updateSaveButton();
    }

    /**
     * Insert mode needs both a loaded photo and a non-empty name; for example, a photo plus the
     * name "A" enables save, while an empty name disables it. Modify mode checks only the name.
     */
    private void updateSaveButton() {
        if (model.pageSchema == AddCompanyCertificateModel.SCHEMA_INSERT) {
            if (Boolean.TRUE.equals(photoLoaded.getValue()) && (!TextUtils.isEmpty(binding.mark.getText().toString()))) {
                binding.save.setEnabled(true);
            } else {
                binding.save.setEnabled(false);
            }
        } else {
            if (!TextUtils.isEmpty(binding.mark.getText().toString())) {
                binding.save.setEnabled(true);
            } else {
                binding.save.setEnabled(false);
            }
        }
    }

    /**
     * mkdir creates only the last directory level. The type must have an entry in
     * CertificateTypes.map; otherwise typeDes is null and equals throws.
     */
    @SuppressLint("SetTextI18n")
    private void initCreatePage() {
        photoDirectory = Environment.getExternalStorageDirectory().getPath() + "/photos";
        File photoDir = new File(photoDirectory);
        if (!photoDir.exists()) {
            photoDir.mkdir();
        }

        CertificateItem type = model.getType().getValue();
        String typeDes = CertificateTypes.map.get(type.type);

        if (typeDes.equals("自定义")) {
            binding.tvTitle.setText("添加证件");
            binding.tvFirst.setText("请拍照上传证件正面");
        } else {
            binding.tvTitle.setText("添加" + typeDes);
            binding.tvFirst.setText("请拍照上传" + typeDes + "正面");
        }
        photoPaths = new String[1];
    }


    /**
     * A random UUID name gives each capture its own file. EXTRA_OUTPUT asks the camera to write
     * the full image there. Request code 1 starts the capture-then-crop chain in onActivityResult.
     */
    private void launchCamera() {
        Intent photoIntent = new Intent();
        photoIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

        String photoName = UUID.randomUUID().toString() + ".png";
        photoFile = new File(photoDirectory, photoName);
        photoUri = Uri.fromFile(photoFile);
        photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

        startActivityForResult(photoIntent, 1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AppResources.Id.save) {
            submit();
        } else if (id == AppResources.Id.first_side) {
            launchCamera();
        } else if (id == AppResources.Id.first_delete) {
            binding.firstSide.setImageBitmap(null);

            // Setting "" rather than null makes refreshPhotoPreview see a missing file, which
            // restores the sample hint and re-enables the photo view.
            photoPaths[0] = "";
            refreshPhotoPreview();

            photoLoaded.postValue(false);
            updateSaveButton();
        }
    }

    /**
     * Does nothing in modify mode. Android delivers onActivityResult before onResume, so after a
     * crop this shows the new image, locks the photo view and reveals the delete button.
     */
    private void refreshPhotoPreview() {
        if (model.pageSchema == AddCompanyCertificateModel.SCHEMA_INSERT) {
            if (photoPaths[0] != null && new File(photoPaths[0]).exists()) {
                binding.firstSide.setImageBitmap(BitmapFactory.decodeFile(photoPaths[0]));
                binding.firstSample.setVisibility(View.GONE);
                binding.firstSide.setEnabled(false);
                binding.firstDelete.setVisibility(View.VISIBLE);
            } else {
                binding.firstSide.setImageBitmap(null);
                binding.firstSide.setEnabled(true);
                binding.firstSample.setVisibility(View.VISIBLE);
                binding.firstDelete.setVisibility(View.GONE);
            }
        }
    }


    private void submit() {
        if (!validateInput()) {
            return;
        }
        MutableLiveData<CredentialEntity> entity = model.getEntity();
        if (model.pageSchema == AddCompanyCertificateModel.SCHEMA_INSERT) {
            CredentialEntity credentialEntity = new CredentialEntity();
            // showExistingCertificate reads this value back with JSONArray.
            credentialEntity.imgPaths = JsonUtils.parseObjectToJson(photoPaths);
            credentialEntity.name = binding.mark.getText().toString();
            // Throws NullPointerException if no certificate type was passed in.
            credentialEntity.type = Objects.requireNonNull(model.getType().getValue()).type;
            //是否个人证件
            credentialEntity.category = 1;
            entity.setValue(credentialEntity);
            showShortToast("添加成功");
        } else {
            //update;
            entity.getValue().name = binding.mark.getText().toString();
            showShortToast("修改成功");
        }

        // Runs in both modes, after the model's entity has been replaced or renamed.
        model.saveCertificate();
    }

    /**
     * In insert mode only the photo is checked: with photoPaths {""} it shows a toast and returns
     * false. The name is gated by updateSaveButton. Modify mode checks only the name.
     */
    private boolean validateInput() {
        if (model.pageSchema == AddCompanyCertificateModel.SCHEMA_INSERT) {
            for (String path : photoPaths) {
                if (!TextUtils.isEmpty(path)) {
                    return true;
                }
            }
            showShortToast("请完善信息");
            return false;
        } else {
            if (TextUtils.isEmpty(binding.mark.getText().toString())) {
                showShortToast("请完善信息");
                return false;
            }
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    // Passing the same Uri as input and output makes the crop overwrite the
                    // captured file, so step 2 decodes photoFile.
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(photoUri, "image/*");
                    intent.putExtra("scale", true);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(intent, 2);
                    break;
                }
                case 2: {
                    // photoFile may come from onCreate's restore when the fragment was recreated
                    // during capture.
                    Bitmap photo = BitmapFactory.decodeFile(photoFile.getPath());
                    binding.firstSide.setImageBitmap(photo);
                    binding.firstSample.setVisibility(View.GONE);
                    photoPaths[0] = photoFile.getAbsolutePath();
                    photoLoaded.postValue(true);
                    break;
                }
            }
        } else if (requestCode == 0) {
            refreshPhotoPreview();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "photoFile" key must match the one written in onSaveInstanceState.
        String savedPath = savedInstanceState == null ? null : savedInstanceState.getString("photoFile");
        if (savedPath != null) {
            photoFile = new File(savedPath);
            photoUri = Uri.fromFile(photoFile);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString("photoFile", photoFile.getAbsolutePath());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPhotoPreview();
    }

    /**
     * Its return value is what the cast in onViewInflated expects.
     */
    protected AddCompanyCertificateProvider createModelProvider() {
        return new AddCompanyCertificateProvider();
    }

    @Override
    protected PageRouter createPageRouter() {
        return new CompanyCertificateNavigator();
    }
}
