/*
 * Displays local photos as numbered thumbnails. Each Photo's file path is loaded by Glide into the
 * row image, and the row's adapter position, taken from getPosition in bindViewHolder, is shown as
 * a one-based label. Tapping a row sends FUNCTION_ID with the zero-based position to the
 * FunctionHandler.
 */
package com.calnerio.ekaikai.finance.loan.model;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.calnerio.ekaikai.finance.R;
import com.calnerio.ekaikai.launcher.FunctionHandler;
import com.selvenia.media.model.Photo;

import java.io.File;

import me.drakeet.multitype.ItemViewBinder;

public class PhotoShowBinder extends ItemViewBinder<Object, RecyclerView.ViewHolder> {

  /**
   * Public key the handler matches to react to a photo tap; the payload is the row position.
   */
  public static final String FUNCTION_ID = "PHOTO_SHOW_FUNCTION_ID";

  private FunctionHandler navigator;

  public PhotoShowBinder(FunctionHandler navigator) {
    this.navigator = navigator;
  }

  //绑定数据
  @Override protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
    bindViewHolder((PhotoShowBinder.ViewHolder) holder, (Photo) item);
  }

  //创建ViewHolder
  @NonNull @Override protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    return createViewHolder(inflater, parent);
  }

  @NonNull protected PhotoShowBinder.ViewHolder createViewHolder(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    View view = inflater.inflate(R.layout.item_show_photo, parent, false);
    return new PhotoShowBinder.ViewHolder(view);
  }

  protected void bindViewHolder(@NonNull PhotoShowBinder.ViewHolder holder, @NonNull Photo item) {
    // The int from getPosition(holder) is used as the zero-based index for both the label and the click.
    holder.show(item, getPosition(holder));
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    private TextView indexText;

    private ImageView photoImage;

    public ViewHolder(View itemView) {
      super(itemView);
      indexText = (TextView) itemView.findViewById(R.id.photo_index);
      photoImage = (ImageView) itemView.findViewById(R.id.photo);
    }

    public void show(Photo photo, int position) {
      // Addition happens before string concatenation, so position 0 shows "1", not "01".
      indexText.setText(position + 1 + "");
      // Skips the disk cache, so each load reads the file again, and shows the default icon both
      // while loading and when the load fails.
      final RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
          .placeholder(R.drawable.ic_default)
          .dontAnimate()
          .error(R.drawable.ic_default);

      Glide.with(photoImage.getContext())
          .load(new File(photo.getFilePath()))
          .apply(options)
          .into(photoImage);
      // The lambda keeps the position from this bind, and the handler receives it zero-based, one
      // less than the label.
      itemView.setOnClickListener(v -> onPhotoClick(position, v));
    }

    private void onPhotoClick(int position, View v) {
      navigator.openFunction(FUNCTION_ID, position);
    }
  }
}
