/*
 * Renders Article items as numbered rows in a multitype list and sends taps to the FunctionHub
 * given at construction. Each row shows its 1-based position, title and description. A tap passes
 * the "open_web_view" key plus a URL built from ARTICLE_URL and the article's aid.
 */
package com.calnerio.ekaikai.taxguide.binder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnerio.ekaikai.data.HostConfig;
import com.calnerio.ekaikai.launcher.FunctionHub;
import com.calnerio.ekaikai.taxschool.R;
import com.calnerio.ekaikai.taxschool.model.Article;

import me.drakeet.multitype.ItemViewBinder;

public class ArticleViewBinder extends ItemViewBinder<Article, ArticleViewBinder.ArticleViewHolder> {
    /**
     * Built once from HostConfig.HOST. The aid is appended directly, so this prefix has to end in
     * a slash, which it does.
     */
    private static final String ARTICLE_URL = HostConfig.HOST + "/webadmin/article/article/html/";
    private FunctionHub presenter;
    private String openFunctionKey = "open_web_view";

    public ArticleViewBinder(FunctionHub presenter) {
        this.presenter = presenter;
    }

    @NonNull
    @Override
    protected ArticleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_guide_article, parent, false);
        return new ArticleViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ArticleViewHolder holder, @NonNull Article item) {
        // Adds one so the first row, at adapter position 0, shows "1." rather than "0.".
        holder.fillData(item, holder.getPosition() + 1);
    }

    class ArticleViewHolder extends RecyclerView.ViewHolder {

        private TextView indexView;
        private TextView titleView;
        private TextView descView;

        public ArticleViewHolder(View itemView) {
            super(itemView);
            this.indexView = itemView.findViewById(R.id.tv_index);
            this.titleView = itemView.findViewById(R.id.tv_title);
            this.descView = itemView.findViewById(R.id.tv_desc);
        }

        public void fillData(Article article ,int index){
            this.indexView.setText(index + ".");
            this.titleView.setText(article.title);
            this.descView.setText(article.description);
            // The listener is replaced on every bind, so a recycled row opens the article it shows
            // now, not one it showed earlier.
            this.itemView.setOnClickListener(v->{
                    presenter.openFunction(openFunctionKey, ARTICLE_URL + article.aid);
            });
        }
    }
}
