/*
 * Renders one photo folder as a full-width row with a thumbnail, the folder name and its photo
 * count, and reports taps on the row. setData stores the folder and position and, for a non-null
 * folder, calls showData to fill the child views that initView inflated. onClick then hands that
 * same stored folder to the inherited click listener.
 */
package com.selvenia.media.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selvenia.media.R;
import com.selvenia.media.model.PhotoFolder;

import java.io.File;

public class FolderView extends BaseView implements View.OnClickListener {
    private PhotoFrame iconView;
    private TextView nameView;
    private TextView countView;

    /**
     * Set by setData and read by showData and onClick; showData reads it without a null check, so
     * it relies on setData having stored a folder first.
     */
    private PhotoFolder folder;

    public FolderView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_folder,this);
        nameView = findViewById(R.id.folder_name);
        countView = findViewById(R.id.file_count);
        iconView = findViewById(R.id.folder_icon);

        // Reuses any params already present, otherwise creates new ones; both paths make the row
        // match the parent's width and wrap its height.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();

        if (null != layoutParams) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }else {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        setLayoutParams(layoutParams);
        setOnClickListener(this);
    }

    @Override
    public void setData(Object obj, int position) {
        // Anything other than a PhotoFolder throws ClassCastException; a null obj passes the cast
        // and skips showData, so the views keep their previous content.
        folder = ((PhotoFolder) obj);
        setPosition(position);
        if (folder != null) {
            showData();
        }
    }

    @Override
    public void showData() {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.ic_default)
                .error(R.drawable.ic_default);
        // The folder's first photo is the thumbnail; disk caching is off, and ic_default shows
        // while loading, on error and for an empty folder.
        if (folder.getPhotos().isEmpty()) {
            iconView.setImageResource(R.drawable.ic_default);
        } else {
            Glide.with(getContext())
                    .load(new File(folder.getPhotos().get(0).getFilePath()))
                    .apply(options)
                    .into(iconView);
        }
        nameView.setText(folder.getFolderName());
        // Writes the photo count followed by a fixed suffix; a folder of 12 photos shows "12张".
        countView.setText(String.format("%d%s", folder.getPhotos().size(), "张"));
    }

    @Override
    public void onClick(View view) {
        if (onViewClickListener != null) {
            // Passes the folder from the most recent setData call, with both flags fixed to false
            // for folder rows.
            onViewClickListener.onViewClick(this, folder, false, false);
        }
    }
}
