/*
 * Shows a single photo, taken from the launcher's preview data, in a crop view, and on the enter
 * action saves the cropped image and returns its path. onCreate registers the activity with
 * AlbumLauncher, binds the crop view and title bar, then loads the file with Glide with disk
 * caching turned off. A null photo leaves the view empty. The enter item saves the crop through
 * BitmapUtil and passes the path to AlbumLauncher.finishAll.
 */
package com.selvenia.media.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selvenia.media.R;
import com.selvenia.media.model.Photo;
import com.selvenia.media.util.AlbumLauncher;
import com.selvenia.media.util.BitmapUtil;
import com.selvenia.media.view.CropImageView;
import com.selvenia.media.view.TitleBar;

import java.io.File;

public class PreviewAndCropActivity extends AppCompatActivity {
  private TitleBar titleBar;
  private CropImageView cropView;
  private Photo photo;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_preview_crop);
    AlbumLauncher.addActivity(this);
    // getPreviewData returns an Object, and the cast requires that the caller sent a Photo.
    photo = (Photo) AlbumLauncher.getPreviewData(getIntent());
    initViews();
    loadPreviewImage();
  }

  private void initTitleBar() {
    titleBar = (TitleBar) findViewById(R.id.title_bar);
    titleBar.setToolbar(this, true);
    titleBar.setTitle(getResources().getString(R.string.preview_title_text), true);
  }

  private void initViews() {
    cropView = (CropImageView) findViewById(R.id.preview_view);
    initTitleBar();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_enter, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.enter) {
      Intent intent = new Intent();
      // Here the extra holds the saved file's path string, while the album and camera screens put
      // a Photo list under the same key.
      intent.putExtra("KEY_RESULT_ALBUM_DATA", BitmapUtil.saveBitmap(cropView.getCroppedImage()));
      AlbumLauncher.finishAll(intent);
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  private void loadPreviewImage() {
    if (photo != null) {
      Glide.with(this)
              .load(new File(photo.getFilePath()))
              .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
              .into(cropView);
    }
  }
}
