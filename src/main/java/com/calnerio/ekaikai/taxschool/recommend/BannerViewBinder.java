/*
 * Renders a HomeFeed item as an auto-playing image carousel inside a multitype RecyclerView list.
 * The holder finds the Banner view once, and each bind reconfigures it with the item's images and
 * titles and then starts it. Images load as bitmaps from app assets by path and show in rounded
 * views. A tap on slide i sends the i-th URL to the FunctionHub as an "open_web_view" request.
 */
package com.calnerio.ekaikai.taxschool.recommend;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calnerio.ekaikai.TaxComponent;
import com.calnerio.ekaikai.launcher.FunctionHub;
import com.calnerio.ekaikai.taxschool.TaxSchoolResources;
import com.calnerio.ekaikai.taxschool.model.HomeFeed;
import com.calnerio.ekaikai.taxschool.util.AssetUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import me.drakeet.multitype.ItemViewBinder;

public class BannerViewBinder extends ItemViewBinder<HomeFeed, RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Receives banner taps. The view models in this package handle the "open_web_view" type it
     * sends.
     */
    private FunctionHub homeHandler;

    public BannerViewBinder(FunctionHub homeHandler) {
        this.homeHandler = homeHandler;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        View rootView = inflater.inflate(TaxSchoolResources.Layout.item_head_banner, viewGroup, false);
        context = viewGroup.getContext();
        return new BannerViewHolder(rootView);
    }

    protected void bindBanner(@NonNull BannerViewHolder holder, @NonNull HomeFeed item) {
        Banner banner = holder.banner;
        banner.setImageLoader(new GlideImageLoader());
        // getImgUrls, getTitles and getUrls are matched by index, so they must list the slides in
        // the same order, and the URL list must be at least as long as the image list.
        banner.setImages(item.getImgUrls());
        banner.setBannerTitles(item.getTitles());
        banner.isAutoPlay(true);
        banner.setBannerStyle(3);
        banner.setOnBannerListener(position -> homeHandler.openFunction("open_web_view", item.getUrls().get(position)));
        banner.start();
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull HomeFeed item) {
        bindBanner((BannerViewHolder) viewHolder, item);
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {

        private Banner banner;

        public BannerViewHolder(View view) {
            super(view);
            banner = (Banner) view.findViewById(TaxSchoolResources.Id.banner);
        }
    }

    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // path is cast to String, so every entry of getImgUrls must be a String asset path.
            // The application context from TaxComponent is used instead of the context passed in.
            Bitmap bitmap = AssetUtils.getBitmap(TaxComponent.getInstance().getContext(), (String) path);
            imageView.setImageBitmap(bitmap);
        }

        @Override
        public ImageView createImageView(Context context) {
            //圆角矩形
            RoundedImageView imageview = new RoundedImageView(context);
            imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageview;
        }
    }
}
