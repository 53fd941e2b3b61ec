/*
 * getJumpIntent packs a target File into the launch intent, and onCreate reads it back and decodes
 * it into the CropImageView. The enter menu item takes the crop, writes it as JPEG over that same
 * file and finishes. The file is the only channel for the result: the caller must read the picture
 * from the file it passed in after RESULT_OK.
 */
package com.selvenia.media.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.selvenia.media.R;
import com.selvenia.media.util.BitmapUtil;
import com.selvenia.media.view.CropImageView;
import com.selvenia.media.view.TitleBar;

import java.io.File;
import java.io.IOException;

/**
 * Crops one picture file in place: the file is shown under a crop window, and enter writes the
 * part under the window back into the same file and returns RESULT_OK.
 */
public class SmartCropActivity extends AppCompatActivity {
    private static final String EXTRA_FROM_ALBUM = "fromAlbum";
    private static final String EXTRA_CROPPED_FILE = "croppedFile";

    private CropImageView cropView;
    private File croppedFile;

    public static Intent getJumpIntent(Context context, boolean fromAlbum, File croppedFile) {
        Intent intent = new Intent(context, SmartCropActivity.class);
        intent.putExtra(EXTRA_FROM_ALBUM, fromAlbum);
        // File is Serializable, so it travels as a serializable extra and onCreate reads it back
        // with getSerializableExtra.
        intent.putExtra(EXTRA_CROPPED_FILE, croppedFile);
        return intent;
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_crop);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setToolbar(this, true);
        titleBar.setTitle(getResources().getString(R.string.preview_title_text), true);
        cropView = findViewById(R.id.preview_view);
        croppedFile = (File) getIntent().getSerializableExtra(EXTRA_CROPPED_FILE);
        // decodeFile returns null for a missing or undecodable file, and the view then shows
        // nothing; without the extra, croppedFile stays null.
        if (croppedFile != null) {
            cropView.setImageBitmap(BitmapFactory.decodeFile(croppedFile.getPath()));
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_enter, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.enter) {
            Bitmap cropped = cropView.getCroppedImage();
            // A null crop or a failed write keeps the activity open with a toast and sets no
            // result, so a later back press returns RESULT_CANCELED.
            if (cropped == null || !save(cropped)) {
                Toast.makeText(this, "裁剪失败", Toast.LENGTH_SHORT).show();
                return true;
            }
            // No data intent is attached, because the cropped picture has already replaced the
            // file's contents.
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean save(Bitmap bitmap) {
        try {
            // Both a false return from writeJpeg and an IOException count as failure; the stack
            // trace is printed and false goes back to the menu handler.
            return BitmapUtil.writeJpeg(bitmap, croppedFile);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
