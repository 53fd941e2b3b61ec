/*
 * A selectable photo cell that inflates item_photo, loads the Photo's file into the image with
 * Glide and shows or hides a selection overlay. setData stores the position and Photo and then
 * calls showData. A click on the image selects the photo and a click on the overlay deselects it.
 * Both report to the inherited onViewClickListener, and the inherited adapter supplies the
 * selection limit and the count of selected cells.
 */
package com.selvenia.media.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.selvenia.media.R;
import com.selvenia.media.adapter.PhotoAdapter;
import com.selvenia.media.model.Photo;

import java.io.File;

public class PhotoView extends BaseView implements View.OnClickListener {

    private ImageView photoImage;
    private FrameLayout selectContainer;
    private Photo photo;

    public PhotoView(@NonNull Context context) {
        super(context);
        initViews();
    }

    @Override
    public void setData(Object data, int position) {
        setPosition(position);
        // With null data only the position changes, and the previous photo and image stay in
        // place.
        if(data == null)
            return;
        photo = (Photo) data;
        showData();
    }

    @Override
    public void showData() {
        // Both Glide caches are skipped, so every bind decodes the file again.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .placeholder(R.drawable.ic_default)//占位图
                .dontAnimate()
                .error(R.drawable.ic_default);//错误图片
        Glide.with(getContext())
                .load(new File(photo.getFilePath()))
                .apply(options)
                .into(photoImage);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_photo , this);
        selectContainer = (FrameLayout) findViewById(R.id.item_select_fl);
        photoImage = (ImageView) findViewById(R.id.item_photo);

        selectContainer.setOnClickListener(this);
        photoImage.setOnClickListener(this);
    }

    @Override
    public void showMark(boolean state){
        //加减选择图标
        if(state){
            // Visibility changes only between GONE and VISIBLE, so an INVISIBLE overlay is left as
            // it is in both branches.
            if(selectContainer.getVisibility() == View.GONE){
                selectContainer.setVisibility(VISIBLE);
            }
        }else {
            if(selectContainer.getVisibility() == View.VISIBLE){
                selectContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }

    @Override
    public void setAdapter(PhotoAdapter adapter){
        // The adapter is kept so onClick can ask for the limit and the selected count.
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Without a listener a click does nothing at all, and not even the overlay is toggled.
        if(onViewClickListener == null)
            return;
        if(id == R.id.item_photo){
            if(adapter != null){
                // When the adapter reports the limit is exceeded, no mark is shown and only an
                // empty message is sent to the listener.
                boolean full = adapter.hasExceedLimit();
                if(full){
                    onViewClickListener.onMessage("");
                    return;
                }
            }
            showMark(true);
            onViewClickListener.onViewClick(this ,photo  ,true , true);

        }else if(id == R.id.item_select_fl){
            showMark(false);
           //最后一个标记取消
            if (adapter!=null && adapter.getCurrentSelectedViewCount() <= 1){
                onViewClickListener.onViewClick(this ,photo  ,false , false);
                return;
            }
            onViewClickListener.onViewClick(this ,photo  ,false , true);
        }
    }


}
