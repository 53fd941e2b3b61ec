/*
 * Runs a full-screen camera screen with the screen kept on at full brightness, and gathers
 * captured or scanned photos into a list returned through the launcher. onCreate reads the mode
 * and any earlier photos from the intent. In modes 3 and 4 a FrameView supplies the camera view
 * used for shooting and scanning; in other modes cameraView stays null. A taken picture is
 * cropped, saved and handed to b before being appended, while a scan result saves the preview
 * frame and appends it directly. The camera starts in onResume once permission is held and stops
 * in onPause; cancel, enter and back all pass the whole list to finishAll.
 */
package com.selvenia.media.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.selvenia.media.AspectRatio;
import com.selvenia.media.R;
import com.selvenia.media.SmartCameraView;
import com.selvenia.media.SmartScanner;
import com.selvenia.media.cameraview.CameraView;
import com.selvenia.media.model.Photo;
import com.selvenia.media.util.AlbumLauncher;
import com.selvenia.media.util.BitmapUtil;
import com.selvenia.media.util.PermissionHelper;
import com.selvenia.media.view.FrameView;
import com.wgd.gdcp.gdcplibrary.b;
import com.wgd.gdcp.gdcplibrary.c;

import java.util.ArrayList;

public class CameraActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
  private SmartCameraView cameraView;
  private FrameView frameView;
  private FrameLayout rootView;
  private String photoPath;
  /**
   * The accumulated result list. It is seeded from the photos extra, grows with each capture, and
   * is replaced outright when the preview screen returns a list.
   */
  private ArrayList<Photo> photos = new ArrayList<>();

  /**
   * onCreate overwrites this value; a missing model extra there yields 1.
   */
  private int cameraMode = 2;
  private Handler workerHandler;
  /**
   * onResume runs again after the permission dialog closes. This flag keeps the request to at most
   * one per activity instance, so a denial does not re-prompt in a loop.
   */
  private boolean cameraPermissionAsked;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // requestWindowFeature must come before setContentView, which is why all window setup precedes
    // the layout.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    setWindowBrightness(this, 255);
    setContentView(R.layout.activity_camera);
    AlbumLauncher.addActivity(this);
    cameraMode = getIntent().getIntExtra("model", 1);
    ArrayList<Photo> temp = getIntent().getParcelableArrayListExtra("photos");
    if (temp != null) {
      photos.addAll(temp);
    }
    initRootView();
  }

  /**
   * Maps the 0-255 scale onto the window's 0.0-1.0 brightness. For example, 255 gives 1.0 and 128
   * gives about 0.50.
   */
  private void setWindowBrightness(Activity activity, int brightness) {
    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
    lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
    activity.getWindow().setAttributes(lp);
  }

  private void initRootView() {
    rootView = (FrameLayout) findViewById(R.id.rootView);
    setupCamera(cameraMode);
  }

  /**
   * The scanner values are set first. The callback and scan listener are attached only when the
   * mode created a camera view.
   */
  private void setupCamera(int cameraModel) {
    // Set Scanner Params
    configureScanner();

    switch (cameraModel) {
      case 3:
      case 4:
        initFrameView();
        break;
      default:
        break;
    }
    if (cameraView != null) {
      cameraView.setAspectRatio(AspectRatio.of(16, 9));
      cameraView.setAutoFocus(true);
      cameraView.addCallback(new CameraView.CameraCallback() {
        @Override
        public void onCameraOpened(CameraView cameraView) {
          super.onCameraOpened(cameraView);
        }

        @Override
        public void onPictureTaken(CameraView cameraView, final byte[] data) {
          super.onPictureTaken(cameraView, data);
          // The raw picture bytes are cropped by the camera view. A null bitmap is dropped;
          // otherwise the saved file's path goes to compressImage.
          CameraActivity.this.cameraView.cropJpegImage(data, new SmartCameraView.CropCallback() {
            @Override
            public void onCropped(Bitmap bitmap) {
              if (bitmap != null) {
                String path = BitmapUtil.saveBitmap(bitmap);
                compressImage(path);
              }
            }
          });
        }
      });
    }

    // Add Scan Listener
    if (cameraView != null) {
      cameraView.setOnScanResultListener(new SmartCameraView.ScanResultListener() {
        @Override
        public boolean onScanResult(SmartCameraView preview, int format, byte[] data) {
          // The saved preview frame's path is recorded and appended on the UI thread, because this
          // listener is not assumed to run there.
          Bitmap bitmap = preview.getPreviewBitmap();
          if (bitmap != null) {
            final String path = BitmapUtil.saveBitmap(bitmap);
            runOnUiThread(new Runnable() {
              @Override
              public void run() {
                photoPath = path;
                addCapturedPhoto();
              }
            });
          }
          return false;
        }
      });
    }
  }

  /**
   * These are static SmartScanner fields, so they apply process-wide. reloadParams is called only
   * after all of them are written.
   */
  private void configureScanner() {
    SmartScanner.DEBUG = true;
    SmartScanner.cannyThreshold1 = 20;
    SmartScanner.cannyThreshold2 = 50;
    SmartScanner.houghLinesThreshold = 130;
    SmartScanner.houghLinesMinLineLength = 80;
    SmartScanner.houghLinesMaxLineGap = 10;
    SmartScanner.gaussianBlurRadius = 1;
    SmartScanner.detectionRatio = 0.12f;
    SmartScanner.checkMinLengthRatio = 0.8f;
    SmartScanner.maxSize = 300f;
    SmartScanner.angleThreshold = 5f;
    SmartScanner.reloadParams();
  }

  /**
   * FrameView provides the camera view and shows the current photos. Cancel and enter both finish
   * with the list. toPreView opens PreviewMultipleActivity at a position with request code 100,
   * and onActivityResult handles its result; onScan does nothing.
   */
  private void initFrameView() {
    frameView = new FrameView(this);
    cameraView = frameView.getCameraView();
    frameView.setDataArray(photos);
    rootView.addView(frameView);
    frameView.setOnCameraEventLister(new FrameView.CameraEventListener() {
      @Override
      public void onTakePhoto() {
        CameraActivity.this.cameraView.takePicture();
      }

      @Override
      public void onCancel() {
        finishWithResult();
      }

      @Override public void onScan() {
      }

      @Override
      public void onEnter() {
        finishWithResult();
      }

      @Override
      public void toPreView(int pos) {
        Intent intent = new Intent(CameraActivity.this, PreviewMultipleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("photos", photos);
        bundle.putInt("position", pos);
        intent.putExtras(bundle);
        startActivityForResult(intent, 100);
      }
    });
  }

  /**
   * Starts the camera when permission is held. Otherwise it asks once, and a grant starts the
   * camera from onRequestPermissionsResult.
   */
  private void requestCameraPermission() {
    if (cameraView == null) return;
    if (PermissionHelper.checkSelfPermission(this, "android.permission.CAMERA")) {
      cameraView.start();
    } else if (!cameraPermissionAsked) {
      cameraPermissionAsked = true;
      PermissionHelper.requestPermission(this, "android.permission.CAMERA");
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    requestCameraPermission();
  }

  /**
   * Sends back the current list, including photos passed in at launch, under
   * KEY_RESULT_ALBUM_DATA.
   */
  private void finishWithResult() {
    Intent intent = new Intent();
    Bundle bundle = new Bundle();
    bundle.putParcelableArrayList("KEY_RESULT_ALBUM_DATA", photos);
    intent.putExtras(bundle);
    AlbumLauncher.finishAll(intent);
  }

  @Override
  public void onBackPressed() {
    finishWithResult();
    super.onBackPressed();
  }

  private void compressImage(final String path) {
    // path is passed as both string arguments of b together with a c callback. OnSuccess records
    // that same path as the latest photo on the UI thread, and OnError shows a toast.
    new b(CameraActivity.this, path, path, new c() {
      @Override
      public void OnSuccess(String s) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            photoPath = path;
            addCapturedPhoto();
          }
        });
      }

      @Override
      public void OnError(int i, String s) {
        Toast.makeText(CameraActivity.this, "图片压缩失败", Toast.LENGTH_SHORT).show();
      }
    });
  }

  // Adds the captured photo to the list in the multi-shot camera modes
  private void addCapturedPhoto() {
    // Only modes 3 and 4 append. The new Photo is built from photoPath with empty strings and -1L
    // for its other fields, and then FrameView is refreshed with the list.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        switch (cameraMode) {
          case 3:
          case 4:
            Log.d("GXM", "mPath : " + photoPath);
            photos.add(new Photo("", photoPath, "", -1L));
            frameView.setDataArray(photos);
            break;
        }
      }
    });
  }

  @Override
  protected void onPause() {
    // This pairs with the start in onResume, so the camera is open only while the screen is in the
    // foreground.
    if (cameraView != null) cameraView.stop();
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (workerHandler != null) {
      if (Build.VERSION.SDK_INT >= 18) {
        workerHandler.getLooper().quitSafely();
      } else {
        workerHandler.getLooper().quit();
      }
      workerHandler = null;
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    if (requestCode == 256) {
      // Exactly one permission and one result are expected. Anything else is ignored.
      if (permissions.length != 1 || grantResults.length != 1) {
        return;
      }
      // The existing guard means this is reached only with exactly one permission and one result.
      if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        cameraView.start();
      }
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The list returned by the preview screen replaces photos and FrameView is redrawn. A
    // cancelled result, or one without a photos list, leaves everything unchanged.
    if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
      ArrayList<Photo> temp = data.getParcelableArrayListExtra("photos");
      if (temp != null) {
        photos = temp;
        frameView.setDataArray(photos);
      }
    }
  }
}
