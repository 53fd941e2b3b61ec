/*
 * Lets the user browse device photos by folder and pick some, then either return them, send one to
 * preview, or open a camera screen. onCreate reads a config and a starting photo list from the
 * launching intent. It then builds the title bar, a three-column photo grid and a sliding folder
 * panel, and loads photos once storage read permission is held. PhotoLoader runs on a separate
 * thread and posts a message to the handler, which fills the folder list and shows the first
 * folder's photos. The enter menu item is shown or hidden from adapter callbacks, and what it does
 * depends on config flags.
 */
package com.selvenia.media.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.selvenia.media.R;
import com.selvenia.media.adapter.PhotoAdapter;
import com.selvenia.media.adapter.RvAdapter;
import com.selvenia.media.adapter.RvItemHandler;
import com.selvenia.media.config.AlbumConfig;
import com.selvenia.media.model.Photo;
import com.selvenia.media.model.PhotoFolder;
import com.selvenia.media.util.AlbumLauncher;
import com.selvenia.media.util.FileUtils;
import com.selvenia.media.util.PhotoLoader;
import com.selvenia.media.util.PermissionHelper;
import com.selvenia.media.view.BaseView;
import com.selvenia.media.view.FolderView;
import com.selvenia.media.view.MaxHeightRV;
import com.selvenia.media.view.TitleBar;
import com.selvenia.media.view.ViewListener;

import java.util.ArrayList;

public class AlbumActivity extends AppCompatActivity {
  /**
   * The handler below switches on these two msg.what values; any other value is ignored.
   */
  public static final int RESULT_QUERY_IMAGE_FAIL = 0x1000;
  public static final int RESULT_QUERY_IMAGE_SUCCESS = 0x1001;
  private TitleBar titleBar;
  private MaxHeightRV folderList;
  private RecyclerView photoGrid;
  private FrameLayout folderView;
  private RvAdapter folderAdapter;
  private PhotoAdapter photoAdapter;
  private AlbumConfig config;
  private Menu menu;
  /**
   * Photos passed in under KEY_PHOTO_LIST. They are forwarded to CameraActivity as its photos
   * extra, so the camera screen starts with them. The list stays empty when the intent carries
   * none.
   */
  private ArrayList<Photo> initialPhotos = new ArrayList<>();

  /**
   * readIntentData must run before initAdapters so the selection limit and the click handling see
   * the config. initRecyclerViews must also run before initAdapters, because the grid and folder
   * list have to exist before adapters are attached to them.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_album);
    AlbumLauncher.addActivity(this);
    readIntentData();
    initTitleBar();
    initRecyclerViews();
    initAdapters();
    checkPermissionAndLoad();
  }

  private void initRecyclerViews() {
    folderList = (MaxHeightRV) findViewById(R.id.folder_rv);
    photoGrid = (RecyclerView) findViewById(R.id.photos_gv);
    photoGrid.setLayoutManager(new GridLayoutManager(this, 3));
    folderView = (FrameLayout) findViewById(R.id.folder_view);
    // A tap on the folder overlay container itself slides the panel away.
    folderView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        toggleFolderView(false);
      }
    });
  }

  private void initTitleBar() {
    titleBar = (TitleBar) findViewById(R.id.title_bar);
    titleBar.setToolbar(this, true);
    // The drop arrow opens or closes the panel depending on whether it is currently visible.
    titleBar.setActionListener(new TitleBar.OnUpDropListener() {
      @Override public void onUpDropEvent() {
        if (isFolderShowing()) {
          toggleFolderView(false);
        } else {
          toggleFolderView(true);
        }
      }
    });
  }

  /**
   * setIntent makes later getIntent calls return the new intent, and photos are reloaded.
   * readIntentData is not called again, so config and initialPhotos keep the values read in
   * onCreate.
   */
  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    checkPermissionAndLoad();
  }

  private void initAdapters() {
    photoAdapter = new PhotoAdapter();
    // Without a config, the adapter keeps whatever limit it has by default.
    if (config != null) {
      photoAdapter.setLimitCount(config.ALBUM_SELECT_COUNT_LIMIT);
    }
    photoAdapter.setOnViewClickListener(new ViewListener() {
      @Override
      public void onViewClick(BaseView parent, Object data, boolean itemClick, boolean enterEnable) {
        // In click-to-crop mode a selection opens preview with the last selected photo, but only
        // when enterEnable is true. Outside that mode, the enter item's visibility simply follows
        // enterEnable.
        if (config != null && config.ALBUM_CLICK_TO_CROP) {
          if (!enterEnable) return;
          AlbumLauncher.toPreview(AlbumActivity.this, photoAdapter.getLastSelectedData());
        } else {
          setEnterItemVisible(enterEnable);
        }
      }

      @Override
      public void onMessage(String message) {
        super.onMessage(message);
        Toast.makeText(AlbumActivity.this, message, Toast.LENGTH_SHORT).show();
      }

      @Override
      public void taskPhoto() {
        super.taskPhoto();
        if (config == null) {
          return;
        }
        // Mode 1 calls the launcher's system-camera callback and closes this screen. Modes 2 to 4
        // open CameraActivity, passing the mode both as the model extra and as the request code.
        // Any other value does nothing.
        switch (config.CAMERA_MODEL) {
          case 1:
            AlbumLauncher.onAlbumCallBack.onSystemCamera();
            finish();
            break;
          case 2:
          case 3:
          case 4:
            Intent intent = new Intent(AlbumActivity.this, CameraActivity.class);
            intent.putExtra("model", config.CAMERA_MODEL);
            intent.putParcelableArrayListExtra("photos", initialPhotos);
            startActivityForResult(intent, config.CAMERA_MODEL);
            break;
        }
      }
    });
    photoGrid.setAdapter(photoAdapter);
    folderAdapter = new RvAdapter();
    // Each folder row is a new FolderView built for the given parent.
    folderAdapter.setOnRvListener(new RvItemHandler() {
      @Override
      public BaseView getView(ViewGroup parent) {
        return new FolderView(parent.getContext());
      }
    });
    folderAdapter.setOnViewClickListener(new ViewListener() {
      @Override
      public void onViewClick(BaseView parent, Object data, boolean itemClick, boolean enterEnable) {
        // Choosing a folder retitles the bar and swaps the grid data, using that folder's own
        // camera flag. itemClick is passed straight to toggleFolderView as its show flag.
        PhotoFolder folder = (PhotoFolder) data;
        titleBar.setTitle(folder.getFolderName(), false);
        photoAdapter.setDataArray(folder.getPhotos(), folder.isUseCamera());
        toggleFolderView(itemClick);
        setEnterItemVisible(enterEnable);
      }
    });
    LinearLayoutManager manager = new LinearLayoutManager(this);
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    folderList.setLayoutManager(manager);
    folderList.setAdapter(folderAdapter);
  }

  /**
   * A missing intent, bundle or key leaves config null and initialPhotos empty. Every later read
   * of config checks for null first.
   */
  private void readIntentData() {
    if (getIntent() == null) return;
    Bundle bundle = getIntent().getExtras();
    if (bundle == null) return;
    config = bundle.getParcelable("KEY_PHOTO_CONFIG");
    ArrayList<Photo> temp = bundle.getParcelableArrayList("KEY_PHOTO_LIST");
    if (temp != null) {
      initialPhotos.addAll(temp);
    }
  }

  /**
   * The no-argument Handler binds to the looper of the thread that constructs the activity, so
   * loader messages are handled on the UI thread.
   */
  private Handler handler = new Handler() {
    @Override public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case RESULT_QUERY_IMAGE_FAIL:
          Toast.makeText(AlbumActivity.this, "加载相册失败...", Toast.LENGTH_SHORT).show();
          break;
        case RESULT_QUERY_IMAGE_SUCCESS:
          // On success msg.obj is cast to a folder list and index 0 is read, so the list must hold
          // at least one folder. Only that first folder gets its camera flag from config here, and
          // it becomes the initially shown folder.
          ArrayList<PhotoFolder> folders = (ArrayList<PhotoFolder>) msg.obj;
          PhotoFolder templeFolder = folders.get(0);
          if (config != null) {
            templeFolder.setUseCamera(config.mShowCamera);
          }
          titleBar.setTitle(templeFolder.getFolderName(), false);
          folderAdapter.setDataArray(folders);
          photoAdapter.setDataArray(templeFolder.getPhotos(), templeFolder.isUseCamera());
          handler.removeCallbacksAndMessages(msg);
          break;
        default:
          break;
      }
    }
  };

  private boolean isFolderShowing() {
    return folderView.getVisibility() == View.VISIBLE;
  }

  /**
   * Slides the panel over 400 ms between one window height above its resting place and the resting
   * place itself. Example: with a 1920 px window, showing animates translationY from -1920 to 0,
   * and hiding animates from 0 to -1920. VISIBLE is set when the animation starts and GONE only
   * when it ends, so the panel stays drawn while it slides out.
   */
  private void toggleFolderView(final boolean show) {
    float from, to;
    if (show) {
      titleBar.dropUpStatus(true);
      from = -FileUtils.getWindowHeight(getResources());
      to = 0;
    } else {
      titleBar.dropUpStatus(false);
      from = 0;
      to = -FileUtils.getWindowHeight(getResources());
    }
    ObjectAnimator anim = ObjectAnimator.ofFloat(folderView, "translationY", from, to);
    anim.setInterpolator(new AccelerateDecelerateInterpolator());
    anim.setDuration(400);
    anim.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!show) {
          folderView.setVisibility(View.GONE);
        }
      }

      @Override
      public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        if (show) {
          folderView.setVisibility(View.VISIBLE);
        }
      }
    });
    anim.start();
  }

  /**
   * Each call starts a new thread, and results come back only as messages to handler.
   */
  private void loadPhotos() {
    PhotoLoader loader = new PhotoLoader(this, handler);
    Thread thread = new Thread(loader);
    thread.start();
  }

  private void checkPermissionAndLoad() {
    //6.0权限申请处理, 处理实际参考AndroidAPI
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      // When permission is not yet held, loading waits for onRequestPermissionsResult to report a
      // grant.
      if (!PermissionHelper.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE")) {
        PermissionHelper.requestPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
      } else {
        loadPhotos();
      }
    } else {
      loadPhotos();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only request code 256 with storage read as the first permission is handled. On a denial, the
    // hint toast appears only while shouldShowRequestPermissionRationale returns true; otherwise
    // nothing is shown.
    if (requestCode == 256 && permissions.length > 0) {
      switch (permissions[0]) {
        case "android.permission.READ_EXTERNAL_STORAGE":
          if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
              loadPhotos();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE")) {
              Toast.makeText(this, "请允许开启读取SD卡权限", Toast.LENGTH_SHORT).show();
            }
          }
          break;
      }
    }
  }

  /**
   * The menu is kept so setEnterItemVisible can reach the enter item later. The item starts
   * hidden.
   */
  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_enter, menu);
    this.menu = menu;
    setEnterItemVisible(false);
    return super.onCreateOptionsMenu(menu);
  }

  private MenuItem getEnterItem() {
    if (menu != null) {
      return menu.findItem(R.id.enter);
    }
    return null;
  }

  /**
   * Before the options menu exists, getEnterItem returns null and this does nothing.
   */
  private void setEnterItemVisible(boolean visible) {
    if (getEnterItem() != null) {
      getEnterItem().setVisible(visible);
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.enter) {
      // With ONLY_SELECT_PHOTO, every selected photo is copied out of the adapter with valueAt in
      // index order and handed to finishAll. Otherwise the last selected photo goes to preview.
      if (config != null && config.ONLY_SELECT_PHOTO) {
        Intent intent = new Intent();
        ArrayList<Photo> data = new ArrayList<>();
        for (int i = 0; i < photoAdapter.getSelectedData().size(); i++) {
          data.add(photoAdapter.getSelectedData().valueAt(i));
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("KEY_RESULT_ALBUM_DATA", data);
        intent.putExtras(bundle);
        AlbumLauncher.finishAll(intent);
      } else {
        AlbumLauncher.toPreview(this, photoAdapter.getLastSelectedData());
      }
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    return handleBackKey(keyCode, event);
  }

  /**
   * Back first closes an open folder panel and consumes the event. Any other key, or back with the
   * panel closed, gets the default handling.
   */
  private boolean handleBackKey(int keyCode, KeyEvent event) {
    if (keyCode != KeyEvent.KEYCODE_BACK) {
      return super.onKeyDown(keyCode, event);
    } else if (isFolderShowing()) {
      toggleFolderView(false);
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }
}
