/*
 * A numbered preview cell that inflates item_preview, shows the position counted from 1 and loads
 * the Photo's file with Glide. The whole view is clickable and reports its position to
 * onViewClickListener.
 */
package com.selvenia.media.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selvenia.media.R;
import com.selvenia.media.model.Photo;

import java.io.File;

public class PreView extends BaseView<Photo> implements View.OnClickListener  {

    private ImageView photoImage;
    private TextView indexText;
    private Photo photo;

    public PreView(Context context) {
        super(context);
        initViews();
    }
    @Override
    public void setData(Photo data, int position) {
        photo = data;
        setPosition(position);
        showData();
    }

    @Override
    public void showData() {
        // The number is set before the null check, so a cell with no photo still shows its index.
        // Position 0 shows "1".
        indexText.setText((getPosition() + 1) + "");
        if(photo == null)
            return;
        // Only the disk cache is skipped here, so Glide may reuse a decoded image from memory.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.ic_default)//占位图
                .dontAnimate()
                .error(R.drawable.ic_default);//错误图片
        Glide.with(getContext())
                .load(new File(photo.getFilePath()))
                .apply(options)
                .into(photoImage);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_preview , this);
        photoImage = (ImageView) findViewById(R.id.photo);
        indexText = (TextView) findViewById(R.id.photo_index);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener gets the position in place of the Photo, with both flags false.
        if(onViewClickListener != null)
            onViewClickListener.onViewClick(this , getPosition() , false ,false);
    }
}
