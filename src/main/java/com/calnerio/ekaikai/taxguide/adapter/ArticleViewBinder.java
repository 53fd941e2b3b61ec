/*
 * Binds each Article to a numbered row inflated from item_guide_article and forwards taps to the
 * FunctionHandler given at construction. onCreateViewHolder inflates the row, onBindViewHolder
 * hands the item and its 1-based position to the holder, and the holder's click listener calls
 * openFunction with the fixed key and the tapped Article.
 */
package com.calnerio.ekaikai.taxguide.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnerio.ekaikai.launcher.FunctionHandler;
import com.calnerio.ekaikai.taxschool.R;
import com.calnerio.ekaikai.taxschool.bean.Article;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 文章展示
 */
public class ArticleViewBinder extends ItemViewBinder<Article, ArticleViewBinder.ArticleViewHolder> {

    private FunctionHandler functionHandler;

    /**
     * Key passed with every tap; the handler in PageArticleViewModel opens the article whatever
     * key it receives.
     */
    private String functionName = "open_web_view";

    public ArticleViewBinder(FunctionHandler functionHandler) {
        this.functionHandler = functionHandler;
    }

    @NonNull
    @Override
    protected ArticleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                   @NonNull ViewGroup parent) {

        View root = inflater.inflate(R.layout.item_guide_article, parent, false);

        return new ArticleViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ArticleViewHolder holder, @NonNull Article item) {

        // The holder position is zero-based, so adding one numbers the first row "1.", the second
        // "2." and so on.
        holder.fillData(item, holder.getPosition() + 1);
    }

    class ArticleViewHolder extends RecyclerView.ViewHolder {

        private TextView indexView;

        private TextView titleView;

        private TextView descView;

        public ArticleViewHolder(View itemView) {
            super(itemView);

            indexView = itemView.findViewById(R.id.tv_index);

            titleView = itemView.findViewById(R.id.tv_title);


            descView = itemView.findViewById(R.id.tv_desc);
        }

        public void fillData(Article article, int index) {

            indexView.setText(index + ".");

            titleView.setText(article.title);

            // The listener is replaced on every bind, so a recycled holder always reports the
            // article it currently shows.
            itemView.setOnClickListener(v -> onItemClick(article, v));
        }

        private void onItemClick(Article article, View view) {
            functionHandler.openFunction(functionName, article);
        }
    }
}
