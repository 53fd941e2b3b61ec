/*
 * Lets the user add a certificate by photographing one or two sides of it, or rename an existing
 * one. In insert mode, setupAddMode sets the number of photo slots from the certificate type. Each
 * tap on a slot runs the camera and then a crop step into one temp file, and the resulting path is
 * stored in imagePaths. refreshImageViews redraws the slots from that array. In modify mode,
 * loadExistingCertificate shows the stored photos locked, and only the name can change.
 * updateSaveButton enables save from the side-ready flags and the name, and saveCertificate builds
 * or edits the entity before the view model writes it.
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
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.credentialbag.R;
import com.calnerio.ekaikai.credentialbag.binding.AddPicDoubleBinding;
import com.calnerio.ekaikai.credentialbag.certificate.dao.CredentialEntity;
import com.calnerio.ekaikai.credentialbag.certificate.mine.types2.CertificateItem;
import com.calnerio.ekaikai.credentialbag.certificate.mine.types2.CertificateTypes;
import com.calnerio.ekaikai.util.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

public class PagePageAddCertificate extends ViewPage implements View.OnClickListener {

    private AddPicDoubleBinding binding;
    private AddCertificateViewModel viewModel;

    /**
     * Whether each photo slot holds a picture. The observers registered in onInflateView re-run
     * updateSaveButton on every change.
     */
    private MutableLiveData<Boolean> firstSideReady = new MutableLiveData<>();
    private MutableLiveData<Boolean> secondSideReady = new MutableLiveData<>();

    @Override
    protected int getLayoutId() {
        return R.layout.page_add_pic_double;
    }

    @Override
    protected void onInflateView(View view) {
        binding = DataBindingUtil.bind(view);

        getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.status_bar_gray));
        setHasOptionsMenu(true);
        initToolbar(view, R.id.toolbar, true);


        // Must run before the branch below, which reads pageSchema and the shared entity from this
        // model.
        viewModel = ((AddCertificateViewModelProvider) getViewModelHub()).createViewModel();

        // postValue delivers later on the main thread. The observers added below still receive the
        // value, because LiveData passes its latest value to an observer when it becomes active.
        firstSideReady.postValue(false);
        secondSideReady.postValue(false);

        if (viewModel.pageSchema == AddCertificateViewModel.SCHEMA_MODIFY) {
            binding.tvTitle.setText("修改证件");

            loadExistingCertificate();
        } else {
            binding.tvTitle.setText("添加证件");

            // Clears any entity left in the activity-scoped LiveData so an insert starts from
            // none. saveCertificate later replaces it with a new entity.
            viewModel.getEntity().postValue(null);

            setupAddMode();
        }

        binding.save.setOnClickListener(this);
        binding.firstSide.setOnClickListener(this);
        binding.secondSide.setOnClickListener(this);
        binding.firstDelete.setOnClickListener(this);
        binding.secondDelete.setOnClickListener(this);

        firstSideReady.observe(this, this::onFirstSideChanged);

        secondSideReady.observe(this, this::onSecondSideChanged);

        // The name affects whether save is allowed in both modes, so every edit re-checks the
        // button.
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


    private void onFirstSideChanged(Boolean isFirstSideReady) {
        updateSaveButton();
    }

    private void onSecondSideChanged(Boolean isSecondSideReady) {
        updateSaveButton();
    }

    /**
     * Insert mode needs a non-empty name plus every photo slot filled. A one-slot type
     * (imagePaths.length 1) checks only the first side; a two-slot type checks both. Example: a
     * two-slot insert with the first side ready, the second not, and the name "A" leaves save
     * disabled. Modify mode ignores the photos and needs only a name.
     */
    private void updateSaveButton() {
        if (viewModel.pageSchema == AddCertificateViewModel.SCHEMA_INSERT) {
            if (imagePaths.length == 1) {
                if (Boolean.TRUE.equals(firstSideReady.getValue()) && !TextUtils.isEmpty(binding.mark.getText().toString())) {
                    binding.save.setEnabled(true);
                } else {
                    binding.save.setEnabled(false);
                }
            } else {
                if (Boolean.TRUE.equals(firstSideReady.getValue()) && Boolean.TRUE.equals(secondSideReady.getValue()) && !TextUtils.isEmpty(binding.mark.getText().toString())) {
                    binding.save.setEnabled(true);
                } else {
                    binding.save.setEnabled(false);
                }
            }
        } else {
            if (TextUtils.isEmpty(binding.mark.getText().toString())) {
                binding.save.setEnabled(false);
            } else {
                binding.save.setEnabled(true);
            }
        }
    }

    /**
     * Expects entity.imgPaths to be a JSON array of one or two path strings. The views are then
     * locked so the photos cannot be replaced.
     */
    private void loadExistingCertificate() {
        // Requires a non-null entity, whose name fills the name field.
        CredentialEntity entity = viewModel.getEntity().getValue();
        binding.mark.setText(entity.name);
        List<File> files = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(entity.imgPaths);
            for (int i = 0; i < array.length(); i++) {
                files.add(new File((String) array.get(i)));
            }
        } catch (JSONException e) {
            // A JSONException is only printed, and files keeps whatever paths were read before it.
            e.printStackTrace();
        }
        binding.firstSide.setImageURI(Uri.fromFile(files.get(0)));
        // In modify mode updateSaveButton ignores these flags; only the name decides whether save
        // is enabled.
        firstSideReady.postValue(true);

        // One-photo certificates store a single path and show no second side.
        if (files.size() > 1) {
            binding.secondSide.setImageURI(Uri.fromFile(files.get(1)));
            secondSideReady.postValue(true);
        } else {
            binding.framelayoutSecond.setVisibility(View.GONE);
        }


        // refreshImageViews does nothing in modify mode, so this locked state stays in place
        // across onResume.
        binding.firstSample.setVisibility(View.GONE);
        binding.secondSample.setVisibility(View.GONE);
        binding.firstDelete.setVisibility(View.GONE);
        binding.secondDelete.setVisibility(View.GONE);
        binding.firstSide.setEnabled(false);
        binding.secondSide.setEnabled(false);

        updateSaveButton();
    }

    /**
     * The camera and crop results come back in onActivityResult without a path. The file chosen by
     * launchCamera is therefore kept here, and both steps write to and read from this one file.
     */
    private File tempFile;
    private Uri tempUri;
    /**
     * Set only in insert mode, with one entry per photo slot. An entry is null until a photo is
     * taken, "" after a delete, and otherwise the cropped file's absolute path. It stays null in
     * modify mode.
     */
    private String[] imagePaths;
    /**
     * Records which slot the pending camera and crop result belongs to. onClick sets it just
     * before launchCamera.
     */
    private boolean isFirstSideCapture;
    String photoDirectory;

    /**
     * 准备拍照目录，并按证件类型设置标题、提示和照片数量
     */
    @SuppressLint("SetTextI18n")
    private void setupAddMode() {
        // The app-specific external pictures directory. Photos go in its "photos" subfolder, which
        // is created if it does not exist.
        File picturesDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        photoDirectory = new File(picturesDir, "photos").getPath();

        File photoDestDir = new File(photoDirectory);
        if (!photoDestDir.exists()) {
            photoDestDir.mkdirs();
        }

        if (viewModel.pageSchema == AddCertificateViewModel.SCHEMA_INSERT) {
            CertificateItem value = viewModel.getType().getValue();
            // value.type must be a key of CertificateTypes.map. PERSONAL_OTHER and COMPANY_OTHER
            // both map to the shared custom label checked just below, which gets the generic
            // texts.
            String typeStr = CertificateTypes.map.get(value.type);
            if (typeStr.equals("自定义")) {
                binding.tvTitle.setText("添加证件");
                binding.tvFirst.setText("请拍照上传证件正面");
                binding.tvSecond.setText("请拍照上传证件反面");
            } else {
                binding.tvTitle.setText("添加"+typeStr);
                binding.tvFirst.setText("请拍照上传" + typeStr +"正面");
                binding.tvSecond.setText("请拍照上传" + typeStr +"反面");
            }

            // 只需一张照片的证件类型
            Set<String> set = new HashSet<>();
            // This local set does not contain the shared custom label, unlike
            // CertificateTypes.CERTIFICATE_SINGLE_PICTURE. Custom types therefore get two slots on
            // this page.
            set.add("社保卡");
            set.add("营业执照");
            set.add("开户行许可证");
            set.add("收款信息");
            set.add("开票资料");
            if (set.contains(typeStr)) {
                // The array length decides the slot count everywhere else: in updateSaveButton, in
                // refreshImageViews and in the JSON stored in imgPaths. Example: a type whose
                // label is in the set saves a one-element array.
                imagePaths = new String[1];
                binding.tvSecond.setVisibility(View.GONE);
                binding.framelayoutSecond.setVisibility(View.GONE);
            } else {
                imagePaths = new String[2];
            }
        }
    }


    private void launchCamera() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

        // A random UUID file name for each shot keeps earlier photos in the directory from being
        // overwritten. The camera writes the full image to tempUri through EXTRA_OUTPUT.
        String photoName = UUID.randomUUID().toString() + ".png";

        tempFile = new File(photoDirectory, photoName);
        tempUri = Uri.fromFile(tempFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);

        // Request code 1 is the camera step. onActivityResult answers it by starting the crop with
        // request code 2.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.save) {
            saveCertificate();
        } else if (id == R.id.first_side) {
            isFirstSideCapture = true;
            launchCamera();
        } else if (id == R.id.second_side) {
            isFirstSideCapture = false;
            launchCamera();
        } else if (id == R.id.first_delete) {
            binding.firstSide.setImageBitmap(null);
            // Marking the slot with "" makes refreshImageViews and validateInput treat it as
            // empty. The photo file itself is not removed from disk.
            imagePaths[0] = "";
            refreshImageViews();
            firstSideReady.postValue(false);
            updateSaveButton();
        } else if (id == R.id.second_delete) {
            binding.secondSide.setImageBitmap(null);
            imagePaths[1] = "";
            refreshImageViews();
            secondSideReady.postValue(false);
            updateSaveButton();
        }
    }

    /**
     * Works only in insert mode. For each slot, an existing file is decoded and shown, the sample
     * is hidden, the slot stops taking taps and its delete button appears. Otherwise the slot is
     * reset to tappable with the sample visible. Example: {"/x/a.png", ""} shows the first photo
     * locked and leaves the second slot ready for the camera. With a one-element array, the second
     * slot is always reset.
     */
    private void refreshImageViews() {
        if (viewModel.pageSchema == AddCertificateViewModel.SCHEMA_INSERT) {
            if (imagePaths[0] != null && new File(imagePaths[0]).exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePaths[0]);
                binding.firstSide.setImageBitmap(bitmap);
                binding.firstSample.setVisibility(View.GONE);
                binding.firstSide.setEnabled(false);
                binding.firstDelete.setVisibility(View.VISIBLE);
            } else {
                binding.firstSide.setImageBitmap(null);
                binding.firstSide.setEnabled(true);
                binding.firstSample.setVisibility(View.VISIBLE);
                binding.firstDelete.setVisibility(View.GONE);
            }

            if (imagePaths.length > 1 && imagePaths[1] != null && new File(imagePaths[1]).exists()) {
                Bitmap bitmap = BitmapFactory.decodeFile(imagePaths[1]);
                binding.secondSide.setImageBitmap(bitmap);
                binding.secondSample.setVisibility(View.GONE);
                binding.secondSide.setEnabled(false);
                binding.secondDelete.setVisibility(View.VISIBLE);
            } else {
                binding.secondSide.setImageBitmap(null);
                binding.secondSide.setEnabled(true);
                binding.secondSample.setVisibility(View.VISIBLE);
                binding.secondDelete.setVisibility(View.GONE);
            }
        }
    }

    /**
     * In insert mode, a new entity is built from imagePaths as JSON, the name field, the selected
     * type and category 0. In modify mode, the existing entity is renamed in place. setValue
     * updates the value before returning, so the worker thread started by
     * viewModel.saveCertificate reads this entity. The success toast appears before that write
     * runs.
     */
    private void saveCertificate() {
        if (!validateInput()) return;

        MutableLiveData<CredentialEntity> entity = viewModel.getEntity();

        if (viewModel.pageSchema == AddCertificateViewModel.SCHEMA_INSERT) {
            CredentialEntity newEntity = new CredentialEntity();
            newEntity.imgPaths = JsonUtils.parseObjectToJson(imagePaths);
            newEntity.name = binding.mark.getText().toString();
            newEntity.type = Objects.requireNonNull(viewModel.getType().getValue()).type;
            newEntity.category = 0;

            entity.setValue(newEntity);

            showToast("添加成功");
        } else {
            entity.getValue().name = binding.mark.getText().toString();
            showToast("修改成功");
        }

        viewModel.saveCertificate();
    }

    /**
     * Insert mode passes when at least one slot has a path and does not check the name; modify
     * mode needs a name. updateSaveButton applies the stricter rule to the button. Example: a
     * two-slot insert with {"a.png", null} passes here.
     */
    private boolean validateInput() {
        if (viewModel.pageSchema == AddCertificateViewModel.SCHEMA_INSERT) {
            for (String s : imagePaths) {
                if (!TextUtils.isEmpty(s)) {
                    return true;
                }
            }
            showToast("请完善信息");
            return false;
        } else {
            if (TextUtils.isEmpty(binding.mark.getText().toString())) {
                showToast("请完善信息");
                return false;
            }
        }
        return true;
    }

    /**
     * 在相机的拍照界面点“完成”后，会到这个界面
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the camera (request 1), the photo at tempUri is cropped to an 8:5 aspect and
        // written back to the same file under request 2. After the crop (request 2), tempFile is
        // decoded into the slot chosen by isFirstSideCapture, its absolute path is stored and the
        // slot is marked ready. A cancelled camera or crop leaves imagePaths unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    Intent intent = new Intent("com.android.camera.action.CROP");
                    intent.setDataAndType(tempUri, "image/*");
                    intent.putExtra("scale", true);

                    intent.putExtra("aspectX", 8);
                    intent.putExtra("aspectY", 5);

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                    startActivityForResult(intent, 2);
                }
                break;

                case 2: {
                    Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getPath());
                    if (isFirstSideCapture) {
                        binding.firstSide.setImageBitmap(bitmap);
                        binding.firstSample.setVisibility(View.GONE);

                        imagePaths[0] = tempFile.getAbsolutePath();
                        firstSideReady.postValue(true);
                    } else {
                        binding.secondSide.setImageBitmap(bitmap);
                        binding.secondSample.setVisibility(View.GONE);

                        imagePaths[1] = tempFile.getAbsolutePath();
                        secondSideReady.postValue(true);
                    }
                }
                break;

                default:
                    break;
            }
        } else if (requestCode == 0) {
            refreshImageViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the slots from imagePaths each time the page resumes, for example after the
        // camera or crop activity closes.
        refreshImageViews();
    }

    @Override
    protected ViewPage.ViewModelHub createViewModelHub() {
        return createViewModelProvider();
    }

    protected AddCertificateViewModelProvider createViewModelProvider() {
        return new AddCertificateViewModelProvider();
    }

    @Override
    protected PageRouter createPageRouter() {
        // AddCertificateViewModel.saveCertificate casts the router to CertificateListNavigator, so
        // this type must be returned here.
        return new CertificateListNavigator();
    }


}
