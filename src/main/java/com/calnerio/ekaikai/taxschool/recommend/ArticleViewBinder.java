/*
 * Renders Article items for a MultiType RecyclerView list. Each row shows a title, a visit count,
 * a colored category tag and a cover image, and a tap hands an article page URL to the
 * FunctionHub. Creating a holder stores the parent's Context, which bind and setTextType later
 * need for Glide, colors and drawables. The tag's style and text come from categoryMap, which
 * starts as the fixed map from getCategory and can be swapped by the second constructor or by
 * setCategoryInfo. After a swap, callers must notify the adapter so that visible rows rebind.
 */
package com.calnerio.ekaikai.taxschool.recommend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calnerio.ekaikai.data.HostConfig;
import com.calnerio.ekaikai.launcher.FunctionHub;
import com.calnerio.ekaikai.taxschool.TaxSchoolResources;
import com.calnerio.ekaikai.taxschool.model.Article;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.drakeet.multitype.ItemViewBinder;

public class ArticleViewBinder extends ItemViewBinder {

    /**
     * Server paths that an article's imgurl and aid are appended to, forming the image URL and the
     * page URL.
     */
    private static final String IMG_URL_PREFIX = HostConfig.HOST + "/v1/files/";
    private static final String ARTICLE_URL_PREFIX = HostConfig.HOST + "/webadmin/shuihu/article/html/";
    /**
     * Assigned in createArticleViewHolder, so it is null until the first holder has been created;
     * bind and setTextType both depend on it.
     */
    private Context context;
    private FunctionHub navigator;
    /**
     * Only read and written through its accessors; nothing in this class's binding path consults
     * it.
     */
    private boolean loadLocalImg = false;
    /**
     * Each instance starts with getCategory's three fixed entries, assigned before any constructor
     * body runs.
     */
    private Map<String, String> categoryMap = getCategory();

    public boolean isLoadLocalImg() {
        return loadLocalImg;
    }

    public void setLoadLocalImg(boolean loadLocalImg) {
        this.loadLocalImg = loadLocalImg;
    }

    public ArticleViewBinder(FunctionHub navigator) {
        this.navigator = navigator;
    }
    /**
     * Replaces the default map from the field initializer; a null map makes every row fall back to
     * the fixed tag style and label.
     */
    public ArticleViewBinder(FunctionHub navigator,Map<String, String> categoryMap) {
        this.categoryMap = categoryMap;
        this.navigator = navigator;
    }
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater,
                                                         @NonNull ViewGroup parent) {
        return createArticleViewHolder(layoutInflater, parent);
    }

    @NonNull
    protected ArticleViewHolder createArticleViewHolder(@NonNull LayoutInflater layoutInflater,
                                                        @NonNull ViewGroup parent) {
        View view = layoutInflater.inflate(
                TaxSchoolResources.layout.item_show_bar, parent, false);
        // Keeps the parent's Context for later binding, so all holders share the Context of the
        // most recent parent.
        context = parent.getContext();
        return new ArticleViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The adapter routes only Article items to this binder, which is what makes both casts
        // hold.
        bindArticle((ArticleViewHolder) holder, (Article) item);
    }

    protected void bindArticle(@NonNull ArticleViewHolder holder, @NonNull Article item) {
        holder.bind(item);
    }


    /**
     * 更新分类id与分类名称的映射.
     */
    public void setCategoryInfo(Map<String, String> categoryMap) {
        this.categoryMap = categoryMap;
    }

    class ArticleViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView imageView;
        private TextView titleView;
        private TextView countView;
        private TextView typeView;

        /**
         * Function key passed to the navigator on click, together with the article page URL.
         */
        private String functionName = "open_web_view";

        private ArticleViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(TaxSchoolResources.id.img);
            typeView = itemView.findViewById(TaxSchoolResources.id.img_type);
            titleView = itemView.findViewById(TaxSchoolResources.id.tv_title);
            countView = itemView.findViewById(TaxSchoolResources.id.tv_count);
        }

        @SuppressLint("CheckResult")
        private void bind(Article article) {
            titleView.setText(article.title);
            Log.i("visited",article.visited+"");
            countView.setText(getVisit(article.visited));
            setTextType(typeView, article.category);
            // A null or empty imgurl uses the default drawable instead, which also replaces any
            // image left in a recycled row.
            if (!TextUtils.isEmpty(article.imgurl)) {
                Glide.with(context).load(IMG_URL_PREFIX + article.imgurl).into(imageView);
            } else {
                imageView.setImageDrawable(itemView.getContext().getDrawable(TaxSchoolResources.drawable.ic_def));
            }

            // The listener captures this article, so rebinding a recycled row replaces it; for
            // example, aid 42 opens ARTICLE_URL_PREFIX followed by "42".
            itemView.setOnClickListener(v -> navigator.openFunction(functionName, ARTICLE_URL_PREFIX+article.aid));
        }
    }

    /**
     * Converts the count to plain decimal text with no unit or grouping, e.g. 1200 becomes "1200".
     */
    public String getVisit(long visited){
        return visited+"";
    }
    /**
     * Chooses the tag style from the position of the article's category id in the key list, and
     * the tag text from the map's name for that id.
     */
    public void setTextType(TextView typeView, int categoryId) {
        List<String> ids = getCategoryIds(categoryMap);
        String category = categoryId + "";
        if (ids != null && ids.size() > 0) {
            int index = 0;
            // Example: with the default map, id 200000000 becomes "200000000", and index is
            // wherever that key falls in the map's iteration order; an id that is not in the map
            // leaves index at 0 and gets the first style.
            for (int i = 0; i < ids.size(); i++) {
                if (ids.get(i).equals(category)) {
                    index = i;
                    break;
                }
            }
            switch (index) {
                case 0:
                    typeView.setTextColor(context.getResources().getColor(TaxSchoolResources.color.kaipiao));
                    typeView.setBackground(context.getDrawable(TaxSchoolResources.drawable.border_kaipiao));
                    break;
                case 1:
                    typeView.setTextColor(context.getResources().getColor(TaxSchoolResources.color.wenda));
                    typeView.setBackground(context.getDrawable(TaxSchoolResources.drawable.border_wenda));
                    break;
                case 2:
                    typeView.setTextColor(context.getResources().getColor(TaxSchoolResources.color.baoshui));
                    typeView.setBackground(context.getDrawable(TaxSchoolResources.drawable.border_shuibao));
                    break;
                case 3:
                    typeView.setTextColor(context.getResources().getColor(TaxSchoolResources.color.zhengce));
                    typeView.setBackground(context.getDrawable(TaxSchoolResources.drawable.border_zhengce));
                    break;
                // Any position past 3 gets the same style as position 1.
                default:
                    typeView.setTextColor(context.getResources().getColor(TaxSchoolResources.color.wenda));
                    typeView.setBackground(context.getDrawable(TaxSchoolResources.drawable.border_wenda));
                    break;
            }
            String catename = categoryMap.get(category);
            // An empty or missing name leaves whatever text the TextView already had, such as text
            // from a previously bound row.
            if (!TextUtils.isEmpty(catename)) {
                typeView.setText(catename);
            }
        } else {
            typeView.setTextColor(context.getResources().getColor(TaxSchoolResources.color.zhengce));
            typeView.setBackground(context.getDrawable(TaxSchoolResources.drawable.border_zhengce));
            typeView.setText("税乎");
        }
    }
    /**
     * Builds a fresh map on each call, so changes to one binder's default map never reach another
     * binder.
     */
    public HashMap<String, String> getCategory() {
        HashMap<String, String> categoryMap = new HashMap<>();
        categoryMap.put("100000000", "推荐");
        categoryMap.put("200000000", "政策");
        categoryMap.put("300000000", "问答");
        return categoryMap;
    }
    /**
     * Returns null for a null map, which setTextType treats like an empty one; otherwise returns a
     * new list of the keys in the map's own iteration order, which for a HashMap is not insertion
     * order.
     */
    public List<String> getCategoryIds(Map<String, String> categoryMap) {
        if (categoryMap == null) {
            return null;
        }
        List<String> ids = new ArrayList<>();
        Set<String> keySet = categoryMap.keySet();
        for (Object id : keySet) {
            ids.add((String) id);
        }
        return ids;
    }
}
