/*
 * A card that inflates item_card and loads a local image into its photo view on request. Each
 * constructor inflates the layout, so show can be called on any instance.
 */
package com.selvenia.media.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selvenia.media.R;

import java.io.File;

public class PreviewPhotoView extends FrameLayout {

    private ImageView photoImage;

    public PreviewPhotoView(@NonNull Context context) {
        super(context);
        initViews();
    }

    public PreviewPhotoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PreviewPhotoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_card , this);
        photoImage = (ImageView) findViewById(R.id.photo);
    }

    /**
     * The argument is wrapped in a File, so it must be a local file path. Both caches are skipped
     * and the file is decoded again on each call, and the default drawable is shown while loading
     * and if loading fails.
     */
    public void show(String url){
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.ic_default)//占位图
                .dontAnimate()
                .error(R.drawable.ic_default);//错误图片
        Glide.with(getContext())
                .load(new File(url))
                .apply(options)
                .into(photoImage);
    }
}
