/*
 * Lets the user capture the front and back of an ID card by camera or album, sends both pictures
 * for OCR, and moves on to the edit page. Clicking a card image sets the static
 * ImageUtils.TAKE_PHOTO_TYPE (1 front, 2 back) and opens PhotoSelector, which is given the view
 * model; its openFunction turns 34_0 and 34_1 into status 10 and 11. The status observer then asks
 * for camera permission or opens the album. Each result is compressed, decoded, rotated if it came
 * from the camera, saved through ImageUtils.saveBitmap and shown. The OCR button is enabled only
 * while both sides are loaded.
 */
package com.calnerio.ekaikai.finance.loan.ui.auth.idcard;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calnerio.ekaikai.app.baac.PageRouter;
import com.calnerio.ekaikai.app.baac.ViewPage;
import com.calnerio.ekaikai.app.ui.widget.WaitingDialogController;
import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.finance.binding.IdCardInfoBinding;
import com.calnerio.ekaikai.finance.loan.util.ImageUtils;
import com.calnerio.ekaikai.finance.loan.usecase.OcrUseCase;
import com.calnerio.ekaikai.finance.loan.viewmodel.DataTransferViewModel;
import com.calnerio.ekaikai.finance.loan.widgt.TakePhotoDialog;
import com.calnerio.ekaikai.widgt.PhotoSelector;
import com.selvenia.media.config.AlbumConfig;
import com.selvenia.media.util.AlbumLauncher;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import id.zelory.compressor.Compressor;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PageIdCardInfo extends ViewPage {


    /**
     * Both view models are set in onInflateView and stay null before it runs.
     */
    private PageIdCardInfoViewModel viewModel = null;
    private DataTransferViewModel transferViewModel = null;
    private IdCardInfoBinding binding;
    private PhotoSelector photoSelector;
    /**
     * Created once by showAskDialog and reused on later inflates.
     */
    public TakePhotoDialog askDialog;
    /**
     * Content URI of the file the camera writes to; set by launchCamera just before the camera is
     * started.
     */
    private Uri photoUri;
    private WaitingDialogController waitingDialog;
    /**
     * Whether each side currently has a loaded picture. updatePhotoState sets one of them per
     * result, and the OCR button is enabled only when both are true.
     */
    private boolean positiveCaptured = false, negativeCaptured = false;
    /**
     * Tells camera results apart from AlbumLauncher.REQUEST_CODE_ALBUM in onActivityResult; the
     * permission request uses 257 instead.
     */
    private static int cameraRequestCode = 256;
    /** Set from the latest result: only a camera picture is turned by loadCompressedBitmap. */
    private boolean fromCamera;

    @Override
    protected ViewPage.ViewModelHub createViewModelHub() {
        return createPageViewModels();
    }

    /**
     * onInflateView casts the hub to PageIdCardInfoViewModels, so an override must return that
     * type or a subclass of it.
     */
    protected PageIdCardInfoViewModels createPageViewModels(){
        return new PageIdCardInfoViewModels();
    }

    @Override
    protected PageRouter createPageRouter() {
        return new IdCardInfoRouter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.page_id_card_info;
    }

    @Override
    protected void onInflateView(View view) {
        super.onInflateView(view);

        // The binding must exist before the button setup and listener binding below, which all go
        // through it.
        binding = DataBindingUtil.bind(view);

        setupStatusBar(view);

        //init view model
        viewModel = ((PageIdCardInfoViewModels) getViewModelHub()).getViewModel();
        // transferViewModel has to be set here, before initArguments feeds it the page arguments.
        transferViewModel = ((PageIdCardInfoViewModels) getViewModelHub()).getDataViewModel();

        waitingDialog = new WaitingDialogController(getActivity());

        //can not write before all photo were captured
        binding.takePhotoBtn.setClickable(false);
        // The OCR button starts disabled; only updatePhotoState enables it, once both sides are
        // loaded.
        binding.takePhotoBtn.setEnabled(false);

        // The order matters: initArguments needs transferViewModel, and initPhotoSelector needs
        // viewModel, which was set above.
        initArguments();

        bindClickListeners();

        observeViewModel();

        initPhotoSelector();

        // Shown on every inflate unless it is already showing.
        showAskDialog();
    }

    private void initArguments() {

        // When this is the activity's first page, the arguments are the intent extras passed on by
        // IdCardInfoActivity.
        if(getArguments() != null)
            transferViewModel.initData(getArguments());
    }

    private void setupStatusBar(View view){

        if (getActivity() != null && getActivity().getWindow() != null) {
            getActivity().getWindow().setStatusBarColor(getActivity().getResources().getColor(R.color.white));

            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives dark icons on the white bar, exists
            // only from API 23.
            if(Build.VERSION.SDK_INT >= 23){
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        initToolbar(view, R.id.toolbar, true);
    }

    private void initPhotoSelector(){

        // Created only once, so a later inflate keeps the selector and the view model it was first
        // given.
        if(photoSelector == null)
            photoSelector = new PhotoSelector(getContext(), viewModel);
    }

    private void observeViewModel(){

        // Null or empty messages are dropped by showToastIfNotEmpty.
        viewModel.toast.observe(this, this::showToastIfNotEmpty);

        viewModel.status.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {

                // Every status change hides the waiting dialog first, including 1 and -1 from ocr,
                // which this switch otherwise ignores.
                waitingDialog.hideWaitingDialogImmediately();

                switch (integer){
                    case 10: //拍照
                        requestCameraPermission();
                        break;
                    case 11: //选择相册
                        //从相册拿照片
                        AlbumConfig config = new AlbumConfig.Builder()
                                .setLimitCount(1)
                                .showCamera(false)
                                .setClickToCrop(true)
                                .setOnlySelect(false)
                                .build();

                        // Limited to one picture with no camera tile and crop on click; the result
                        // comes back through onActivityResult under
                        // AlbumLauncher.REQUEST_CODE_ALBUM.
                        AlbumLauncher.openAlbum(getCurrentFragment(), config);
                        break;
                        default:break;
                }
            }
        });
    }

    private void showToastIfNotEmpty(String info){

        if(TextUtils.isEmpty(info))
            return;

        showToast(info);
    }

    private void bindClickListeners(){

        binding.takePhotoBtn.setOnClickListener(this::startOcr);

        binding.idCardPositiveIv.setOnClickListener(this::onPositivePhotoClick);

        binding.idCardNegativeIv.setOnClickListener(this::onNegativePhotoClick);

        binding.writeBtn.setOnClickListener(this::onWriteClick);
    }

    private void startOcr(View view){

        //show ocr progress
        waitingDialog.showWaitingDialog("识别中...", -1);

        // Both sides are read from fixed file names under ImageUtils.FILE_PATH, the same names
        // that launchCamera writes to and updatePhotoState loads from.
        File positive = new File(ImageUtils.FILE_PATH + "id_card_positive.jpg");
        File negative = new File(ImageUtils.FILE_PATH + "id_card_negative.jpg");

        RequestBody negativeBody = RequestBody.create(MediaType.parse("image/jpg"), negative);
        RequestBody positiveBody = RequestBody.create(MediaType.parse("image/jpg"), positive);

        // OcrRequest takes the back (negative) body first and the front (positive) body second.
        OcrUseCase.OcrRequest request = new OcrUseCase.OcrRequest(negativeBody, positiveBody);

        // The outcome returns as status 1 or -1, and a success with a response also navigates to
        // the edit page.
        viewModel.ocr(request);
    }

    private void onPositivePhotoClick(View view){

        // TAKE_PHOTO_TYPE is static and is read later by launchCamera, updatePhotoState and
        // loadPhotoIntoView, so it must be set before the selector opens.
        ImageUtils.TAKE_PHOTO_TYPE = 1;

        photoSelector.showPhotos();
    }

    private void onNegativePhotoClick(View view){

        ImageUtils.TAKE_PHOTO_TYPE = 2;
        // Same as the front side, with type 2 selecting the back file name and image view.
        photoSelector.showPhotos();
    }

    private void onWriteClick(View view){

        // Skips OCR, so the edit page receives KEY_AUTH_INFO set to null.
        viewModel.toIdCardInfoEdit(null);
    }


    private void showAskDialog() {
        if (askDialog == null) {
            askDialog = new TakePhotoDialog(getActivity());
            askDialog.setOnEnterListener(new TakePhotoDialog.EnterListener() {
                @Override
                public void onEnter() {

                }
            });
        }

        // Prevents a second show when the page is inflated again while the dialog is still up.
        if(!askDialog.isShowing())
            askDialog.show();
    }


    //拍照部分
    private void requestCameraPermission() {

        //build beyond 6.0
        if (Build.VERSION.SDK_INT >= 23) {

            // Objects.requireNonNull throws if the page is not attached to an activity.
            boolean granted = ContextCompat.checkSelfPermission(Objects.requireNonNull(getActivity()), Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED;

            if (granted)
                launchCamera();

            else
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 257);

        } else {
            // Below API 23, permissions are granted at install time, so the camera is launched
            // directly.
            launchCamera();
        }
    }


    private void launchCamera(){

        final Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        String savePath = ImageUtils.FILE_PATH;

        File folder = new File(savePath);

        boolean createSuccess = true;

        // If the folder cannot be created, or there is no context, no camera is launched and the
        // user gets no message.
        if (!folder.exists())
            createSuccess = folder.mkdirs();

        final Context context = getContext();
        if (context != null && createSuccess) {

            switch (ImageUtils.TAKE_PHOTO_TYPE){

                case 1:
                    savePath += "id_card_positive.jpg";
                    break;
                case 2:
                    savePath += "id_card_negative.jpg";
                    break;
                default:break;
            }

            // The authority is the package name plus .my.provider; FileProvider.getUriForFile
            // throws IllegalArgumentException when no provider with that authority covers the
            // path.
            Context applicationContext = context.getApplicationContext();

            //pass the output file to the camera through the file provider
            photoUri = FileProvider.getUriForFile(applicationContext, applicationContext.getPackageName() + ".my.provider", new File(savePath));
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

            // The camera writes to photoUri, so onActivityResult does not read the returned data
            // for this request code.
            startActivityForResult(intent, cameraRequestCode);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 257 matches the code used in requestCameraPermission.
        if (requestCode == 257) {
            if (grantResults.length >= 1) {     //grantResults is empty if the request was interrupted
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    launchCamera();
                } else {
                    // Denial only shows a toast; the photo state is left as it was.
                    showToast("拍照需要开启相机,请前往设置开启权限");
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled or failed results leave the photo state untouched.
        if(resultCode != Activity.RESULT_OK){
            return;
        }

        // Set on every successful result, so album pictures are never rotated. Example: a camera
        // result gives true, and loadCompressedBitmap turns the picture by 270 degrees.
        fromCamera = requestCode == cameraRequestCode;
        if(requestCode == cameraRequestCode){

            updatePhotoState();
        }
        else if(requestCode == AlbumLauncher.REQUEST_CODE_ALBUM){

            //get picture's path after select or cropped
            String savePath = AlbumLauncher.getResultPath(data);

            //image not exist
            if(savePath.equals(""))
                return;

            // The chosen picture goes through ImageUtils.saveBitmap before updatePhotoState, which
            // reads only the side's fixed file under ImageUtils.FILE_PATH, not savePath.
            Bitmap bitmap = BitmapFactory.decodeFile(savePath);

            ImageUtils.saveBitmap(bitmap);

            updatePhotoState();
        }
    }

    private void updatePhotoState() {

        try {

            // Only the side named by TAKE_PHOTO_TYPE is reloaded; the other side's flag keeps its
            // earlier value.
            switch (ImageUtils.TAKE_PHOTO_TYPE){

                case 1:
                    positiveCaptured = loadPhotoIntoView(ImageUtils.FILE_PATH + "id_card_positive.jpg", binding.idCardPositiveIv);
                    break;
                case 2:
                    negativeCaptured = loadPhotoIntoView(ImageUtils.FILE_PATH + "id_card_negative.jpg", binding.idCardNegativeIv);
                    break;
                    default:break;
            }

        } catch (Exception e) {

            // When loading throws, the current side's flag keeps its previous value.
            e.printStackTrace();
        }

        // Example: the front loaded earlier (true) and the back now fails (false), so the button
        // is disabled and gets the button_normal background.
        if(positiveCaptured && negativeCaptured){

            binding.takePhotoBtn.setClickable(true);
            binding.takePhotoBtn.setEnabled(true);

            binding.takePhotoBtn.setBackgroundResource(R.drawable.button_selector);
        }
        else{

            binding.takePhotoBtn.setClickable(false);
            binding.takePhotoBtn.setEnabled(false);

            binding.takePhotoBtn.setBackgroundResource(R.drawable.button_normal);
        }
    }


    //show image in view
    private boolean loadPhotoIntoView(String savePath, ImageView imageView) {

        Bitmap bitmap;

        // Returns null after loadCompressedBitmap has already shown the toast for the step that
        // failed.
        bitmap = loadCompressedBitmap(savePath);

        if(bitmap != null) {

            //save the processed bitmap to file
            ImageUtils.saveBitmap(bitmap);

            // The processed bitmap, not the file on disk, is what gets displayed.
            Glide.with(getActivity()).load(bitmap).into(imageView);

            return true;
        }
        else{

            //clear photo
            switch (ImageUtils.TAKE_PHOTO_TYPE){
                // On failure the current side's placeholder icon is restored, and the false result
                // clears that side's flag.
                case 1:
                    imageView.setImageResource(R.drawable.icon_id_card_positive);break;
                case 2:
                    imageView.setImageResource(R.drawable.icon_id_card_negative);break;
                    default:break;
            }

            return false;
        }
    }


    /**
     * Compresses to at most 500x318 at quality 100, decodes, then rotates a camera picture by 270
     * degrees. Each failure step shows its own toast and returns null.
     */
    private Bitmap loadCompressedBitmap(String savePath){

        File idCard = new File(savePath);

        // A missing file means this side has no picture yet.
        if(idCard.exists()){            //if photo has taken

            //compress bitmap
            File fileCompressed = compressImage(500, 318, 100, idCard);


            if(fileCompressed == null){     //compression failed

                showToast("照片压缩失败");

                return null;
            }

            Bitmap bitmap = BitmapFactory.decodeFile(fileCompressed.getAbsolutePath());

            // The compressed copy in the cache directory is removed once it is decoded, so it is
            // not left behind.
            fileCompressed.delete();

            if(bitmap != null){         //image may be not exist

                if(fromCamera)
                    bitmap = ImageUtils.rotateBitmap(bitmap, 270.0f);

                // Checks the rotated result, which is a separate step from the decode check above.
                if(bitmap != null)
                    return bitmap;

                else{

                    showToast("照片处理失败");

                    return null;
                }
            }
            else{       //photo could not be decoded

                showToast("照片解析失败");

                return null;
            }

        }else{

            showToast("照片不存在请重新拍照");

            return null;
        }
    }


    /**
     * Writes the JPEG into the app's private cache directory. Returns null when compression throws
     * IOException.
     */
    private File compressImage(int maxwidth, int maxheight, int quality, File file){

        File compressedImg = null;

        try {

            // Output goes to the app's cache directory as JPEG, within the given bounds and
            // quality.
            compressedImg = new Compressor(getContext())
                    .setMaxWidth(maxwidth)
                    .setMaxHeight(maxheight)
                    .setQuality(quality)
                    .setCompressFormat(Bitmap.CompressFormat.JPEG)
                    .setDestinationDirectoryPath(getContext().getCacheDir().getAbsolutePath())
                    .compressToFile(file);

            return compressedImg;

        } catch (IOException e) {
            e.printStackTrace();
        }

        return compressedImg;
    }


}
