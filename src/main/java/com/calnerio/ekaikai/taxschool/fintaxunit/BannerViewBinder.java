/*
 * Renders one ArticleModel as an auto-playing carousel. Its image paths and titles go to a Banner
 * widget, and the inner GlideImageLoader decodes each image from app assets rather than fetching
 * it through Glide. Tapping the slide at index i sends the i-th entry of getUrls() to the callback
 * as "open_web_view".
 */
package com.calnerio.ekaikai.taxschool.fintaxunit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calnerio.ekaikai.AppModule;
import com.calnerio.ekaikai.launcher.FunctionHandler;
import com.calnerio.ekaikai.taxschool.R;
import com.calnerio.ekaikai.taxschool.bean.ArticleModel;
import com.calnerio.ekaikai.taxschool.util.AssetUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import me.drakeet.multitype.ItemViewBinder;

public class BannerViewBinder extends ItemViewBinder<ArticleModel, BannerViewBinder.ViewHolder> {
    private Context context;
    private FunctionHandler callback;

    public BannerViewBinder(FunctionHandler callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        final View view = layoutInflater.inflate(R.layout.item_head_banner, viewGroup, false);
        context = viewGroup.getContext();
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull ArticleModel articleModel) {
        final Banner banner = viewHolder.banner;
        // A new loader is attached on every bind.
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(articleModel.getImgUrls());
        //设置标题集合（当banner样式有显示title时）
        banner.setBannerTitles(articleModel.getTitles());
        //设置自动轮播
        banner.isAutoPlay(true);
        banner.setBannerStyle(3);
        //设置点击事件
        banner.setOnBannerListener(index -> onBannerClick(articleModel, index));
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    private void onBannerClick(@NonNull ArticleModel articleModel, int index) {
        // Relies on getUrls() being in the same order as the images and at least as long, since
        // index is the tapped slide's position.
        callback.openFunction("open_web_view",articleModel.getUrls().get(index));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private Banner banner;
        public ViewHolder(View itemView) {
            super(itemView);
            banner = (Banner)itemView.findViewById(R.id.banner);
        }
    }

    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The path is cast to String and read as an asset path through the app-wide context
            // instead of the context argument; a non-String path throws ClassCastException.
            imageView.setImageBitmap(AssetUtils.getBitmap(AppModule.getInstance().getContext(), (String) path));
        }

        //重写createImageView，方便自定义ImageView的创建
        @Override
        public ImageView createImageView(Context context) {
            // Each slide is a rounded image view scaled with center crop.
            RoundedImageView roundedImageView = new RoundedImageView(context);
            roundedImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return roundedImageView;
        }
    }
}
