/*
 * A form page that adds a company certificate from one camera photo and a name, or renames an
 * existing one. onInflateView picks the mode from the model's pageSchema: modify mode shows the
 * stored first image and name, and add mode prepares a photos folder and a one-slot imagePaths
 * array. The photo flow goes from the camera (request 1) to crop (request 2), which fills
 * imagePaths[0] and posts imageReady. That LiveData and the name field's watcher both drive
 * updateSaveButton. submitForm builds or edits the entity, stores it in the model's LiveData and
 * hands off to saveCertificate.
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
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.credentialbag.R;
import com.calnerio.ekaikai.credentialbag.binding.CertificatePhotoCompanyBinding;
import com.calnerio.ekaikai.credentialbag.certificate.dao.CredentialEntity;
import com.calnerio.ekaikai.credentialbag.certificate.mine.types2.CertificateTypes;
import com.calnerio.ekaikai.util.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

public class PageAddCompanyCertificate extends ViewPage implements View.OnClickListener {

    /**
     * True once a photo is in place. It is observed in onInflateView, so each posted value
     * rechecks the save button.
     */
    private MutableLiveData<Boolean> imageReady = new MutableLiveData<>();
    private File photoFile;
    private Uri photoUri;
    String photoDir;
    /**
     * Allocated with a single slot in initAddMode; it stays null in modify mode.
     */
    private String[] imagePaths;
    private CertificatePhotoCompanyBinding binding;

    private AddCompanyCertificateModel viewModel;

    @Override
    protected ViewModelHub createViewModelHub() {
        return createViewModelFactory();
    }

    @Override
    protected void onInflateView(View view) {
        binding = DataBindingUtil.bind(view);
        setHasOptionsMenu(true);
        initToolbar(view, R.id.toolbar, true);
        viewModel = ((AddCompanyCertificateModelFactory) getViewModelHub()).createModel();

        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.status_bar_gray));

        // Seeds imageReady with false; updateSaveButton also takes a value not yet posted as false.
        imageReady.postValue(false);

        // Modify mode expects entity to already hold the record chosen on the detail page. Add
        // mode clears entity so that submitForm creates a fresh one.
        if (viewModel.pageSchema == AddCompanyCertificateModel.SCHEMA_MODIFY) {
            //修改证件
            binding.tvTitle.setText("修改证件");
            showExistingCertificate();
        } else {
            //添加证件
            binding.tvTitle.setText("添加证件");
            viewModel.getEntity().postValue(null);
            initAddMode();
        }

        binding.firstSide.setOnClickListener(this);
        binding.firstDelete.setOnClickListener(this);
        binding.save.setOnClickListener(this);

        // LiveData hands the latest posted value to this observer once the page is active, so the
        // false or true posted above still reaches updateSaveButton.
        imageReady.observe(this, this::onImageReadyChanged);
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

    private void onImageReadyChanged(Boolean ready) {
        updateSaveButton();
    }

    private void showExistingCertificate() {
        // Throws NullPointerException if modify mode is entered without an entity. imgPaths is
        // parsed as a JSON array of path strings; on a parse error the list stays empty and
        // list.get(0) throws IndexOutOfBoundsException.
        CredentialEntity entity = Objects.requireNonNull(viewModel.getEntity().getValue());
        binding.mark.setText(entity.name);

        List<File> list = new ArrayList<>();
        try {
            JSONArray jaPaths = new JSONArray(entity.imgPaths);
            for (int i = 0; i < jaPaths.length(); i++) {
                File f = new File((String) jaPaths.get(i));
                list.add(f);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Just the first stored image is shown. The photo view is disabled and delete is hidden,
        // so modify mode edits the name alone.
        binding.firstSide.setImageURI(Uri.fromFile(list.get(0)));
        imageReady.postValue(true);
        binding.firstSample.setVisibility(View.GONE);
        binding.firstDelete.setVisibility(View.GONE);
        binding.firstSide.setEnabled(false);
        updateSaveButton();
    }

    /**
     * Add mode needs imageReady true and a non-empty name; modify mode needs just the name. For
     * example, clearing the name text disables save in either mode.
     */
    private void updateSaveButton() {
        if (viewModel.pageSchema == AddCompanyCertificateModel.SCHEMA_INSERT) {
            if (Boolean.TRUE.equals(imageReady.getValue()) && !TextUtils.isEmpty(binding.mark.getText().toString())) {
                //图片已导入，文本已导入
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
     * 初始化添加证件的界面
     */
    @SuppressLint("SetTextI18n")
    private void initAddMode() {
        // Captured photos go into a photos folder under the external storage root, created here if
        // absent.
        photoDir = Environment.getExternalStorageDirectory().getPath() + "/photos";

        File file = new File(photoDir);
        if (!file.exists()) {
            //文件不存在则创建
            file.mkdir();
        }

        // Looks up the display name for the selected type in CertificateTypes.map. The custom
        // entry gets generic title and prompt text; other types have their name inserted into
        // both.
        String type = CertificateTypes.map.get(Objects.requireNonNull(viewModel.getType().getValue()).type);
        if (type.equals("自定义")) {
            binding.tvTitle.setText("添加证件");
            binding.tvFirst.setText("请拍照上传证件正面");
        } else {
            binding.tvTitle.setText("添加" + type);
            binding.tvFirst.setText("请拍照上传" + type + "正面");
        }

        imagePaths = new String[1];
    }

    private void launchCamera() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // A random UUID file name keeps each capture separate. The camera writes to photoUri
        // through EXTRA_OUTPUT, and request code 1 sends the result to the crop step in
        // onActivityResult.
        String fileName = UUID.randomUUID().toString() + ".png";
        photoFile = new File(photoDir, fileName);
        photoUri = Uri.fromFile(photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.save) {
            submitForm();
        } else if (id == R.id.first_side) {
            launchCamera();
        } else if (id == R.id.first_delete) {
            // Empties the slot, so refreshPhotoView finds no file for "" and turns the photo view
            // back on with the sample prompt; posting false then disables save.
            binding.firstSide.setImageBitmap(null);
            imagePaths[0] = "";
            refreshPhotoView();
            imageReady.postValue(false);
            updateSaveButton();
        }
    }

    /**
     * Redraws the photo area from imagePaths[0] in add mode only. An existing file shows its
     * bitmap, disables the view and offers delete; otherwise the sample prompt returns and the
     * view can be tapped again.
     */
    private void refreshPhotoView() {
        /* 添加修改分支 */
        if (viewModel.pageSchema == AddCompanyCertificateModel.SCHEMA_INSERT) {
            if (imagePaths[0] != null && new File(imagePaths[0]).exists()) {
                binding.firstSide.setImageBitmap(BitmapFactory.decodeFile(imagePaths[0]));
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

    private void submitForm() {
        if (!validateInput()) {
            return;
        }

        MutableLiveData<CredentialEntity> entity = viewModel.getEntity();
        // Add mode builds a new entity with imagePaths serialized to JSON, the typed name, the
        // selected type and category 1. setValue stores it synchronously, before saveCertificate
        // starts the thread that reads it.
        if (viewModel.pageSchema == AddCompanyCertificateModel.SCHEMA_INSERT) {
            CredentialEntity e = new CredentialEntity();
            e.imgPaths = JsonUtils.parseObjectToJson(imagePaths);
            e.name = binding.mark.getText().toString();
            e.type = Objects.requireNonNull(viewModel.getType().getValue()).type;
            e.category = 1;
            entity.setValue(e);
            showToast("添加成功");
        } else {
            // Modify mode changes only the name on the existing entity object; the stored image
            // paths are kept.
            Objects.requireNonNull(entity.getValue()).name = binding.mark.getText().toString();
            showToast("修改成功");
        }
        viewModel.saveCertificate();
    }

    /**
     * In add mode any non-empty slot passes without looking at the name, which updateSaveButton
     * already requires. Modify mode checks only the name.
     */
    private boolean validateInput() {
        if (viewModel.pageSchema == AddCompanyCertificateModel.SCHEMA_INSERT) {
            for (String str : imagePaths) {
                if (!TextUtils.isEmpty(str)) {
                    return true;
                }
            }
            showToast("请完善信息");
            return false;
        } else {
            if (TextUtils.isEmpty(binding.mark.getText().toString())) {
                showToast("请完善信息");
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 (camera) chains into a crop intent that writes the cropped image back over the
        // same photoUri. Request 2 (crop) decodes that file, fills the slot and posts imageReady
        // true, which refreshes the save button.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1://拍照
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(photoUri, "image/*");
                    intent.putExtra("scale", true);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(intent, 2);
                    break;
                case 2://裁剪
                    Bitmap image = BitmapFactory.decodeFile(photoFile.getPath());
                    binding.firstSide.setImageBitmap(image);
                    binding.firstSample.setVisibility(View.GONE);
                    imagePaths[0] = photoFile.getAbsolutePath();
                    imageReady.postValue(true);
                    break;
            }
        } else if (requestCode == 0) {
            refreshPhotoView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redrawing on resume restores the photo area after the user returns from the camera or
        // crop screens.
        refreshPhotoView();
    }

    protected AddCompanyCertificateModelFactory createViewModelFactory() {
        return new AddCompanyCertificateModelFactory();
    }

    @Override
    protected PageRouter createPageRouter() {
        return new AddCompanyCertificateNavigator();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_certificate_photo_company;
    }


}
