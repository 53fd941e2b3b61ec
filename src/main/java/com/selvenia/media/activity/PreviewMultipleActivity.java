/*
 * Shows photos passed in by intent as swipeable cards, with a 1-based index for the card in view,
 * and lets the user crop or delete the current photo. The scroll listener keeps currentPosition in
 * step with the visible card, and both buttons act on the photo at that index. Deleting removes
 * the file from disk and the entry from the list. The list, minus any deletions, goes back to the
 * caller as the result when the user leaves or deletes the last photo.
 */
package com.selvenia.media.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.selvenia.media.R;
import com.selvenia.media.model.Photo;
import com.selvenia.media.util.AlbumLauncher;
import com.selvenia.media.view.CardListView;
import com.selvenia.media.view.CardView;
import com.selvenia.media.view.TitleBar;

import java.io.File;
import java.util.ArrayList;

public class PreviewMultipleActivity extends AppCompatActivity {

    private int                currentPosition;
    private CardView           cardView;
    private ArrayList<Photo>   photos;
    private TextView           indexText;
    private Button             okButton, dropButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title and fullscreen window settings are applied before setContentView, since
        // window features must be requested before content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        setContentView(R.layout.activity_preview_multiple);
        initViews();
        loadIntentData();
    }

    private void initViews() {
        AlbumLauncher.addActivity(this);
        TitleBar toolBar = findViewById(R.id.title_bar);
        toolBar.setToolbar(this, true);
        toolBar.setTitle("影像列表", true);
        cardView = findViewById(R.id.card_view);
        indexText = findViewById(R.id.indexTv);
        okButton = findViewById(R.id.btn_ok);
        dropButton = findViewById(R.id.btn_drop);
        cardView.setOnScrollChangedListener(new CardListView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int position, View v) {
                currentPosition = position;
                // Adds 1 before the string concatenation, so position 0 displays as "1".
                indexText.setText(currentPosition + 1 + "");

            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View mView) {
                Photo photo = photos.get(currentPosition);
                Intent intent = SmartCropActivity.getJumpIntent(PreviewMultipleActivity.this, false, new File(photo.getFilePath()));
                // onActivityResult matches request code 100 to rebind the cards after cropping.
                startActivityForResult(intent, 100);
            }
        });
        dropButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Photo photo = photos.get(currentPosition);
                File file = new File(photo.getFilePath());
                if (file.exists()) {
                    file.delete();
                }
                if(photos.size()>currentPosition){
                    photos.remove(currentPosition);
                }
                if (photos.size() > 0) {
                    // Shows the card before the deleted one, clamped at 0: deleting at index 3
                    // shows index 2, and deleting at index 1 or 0 shows index 0.
                    cardView.setDataArray(photos, currentPosition-1>0?currentPosition-1:0);
                } else {
                    // With no photos left there is nothing to show, so the emptied list is
                    // returned to the caller.
                    finishWithResult();
                }
            }
        });
    }

    private void loadIntentData() {
        // Expects extras holding a parcelable list under "photos" and an optional start index
        // under "position", which defaults to 0.
        photos = getIntent().getExtras().getParcelableArrayList("photos");
        int position = getIntent().getExtras().getInt("position", 0);
        if (photos != null && !photos.isEmpty()) {
            cardView.setDataArray(photos, position);
        }
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        // Returns the current list, so the caller sees the photos deleted here.
        intent.putParcelableArrayListExtra("photos", photos);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==100&&resultCode==RESULT_OK){
            // Rebinds the same list at the same index after a successful crop.
            cardView.setDataArray(photos, currentPosition);
        }
    }
}
