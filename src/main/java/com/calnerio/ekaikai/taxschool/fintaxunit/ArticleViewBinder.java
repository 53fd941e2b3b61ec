/*
 * Draws one Article as a list row for a MultiTypeAdapter: the title text, a label taken from the
 * first tag, and a cover image that Glide loads from the host's file path. Tapping a row passes
 * the Article to the FunctionHandler given at construction under the name "open_web_view", unless
 * the tap comes within 400 ms of the previous one. The binder keeps the Context of the last parent
 * it inflated into, which bind uses for colors and drawables. It also keeps one click timestamp
 * that all its rows share.
 */
package com.calnerio.ekaikai.taxschool.fintaxunit;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calnerio.ekaikai.data.HostConfig;
import com.calnerio.ekaikai.launcher.FunctionHandler;
import com.calnerio.ekaikai.taxschool.R;
import com.calnerio.ekaikai.taxschool.bean.Article;
import com.makeramen.roundedimageview.RoundedImageView;

import me.drakeet.multitype.ItemViewBinder;

public class ArticleViewBinder extends ItemViewBinder<Article, ArticleViewBinder.ArticleViewHolder> {
    /**
     * Set in onCreateViewHolder; bind depends on it being non-null, which holds because holders
     * are only created there.
     */
    private Context context;
    private FunctionHandler listener;
    /**
     * Shared by every row, so a tap on one row followed by a tap on another within 400 ms also
     * counts as a double click.
     */
    private long lastClickTime;

    public ArticleViewBinder(FunctionHandler listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected ArticleViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        final View view = layoutInflater.inflate(R.layout.item_show_bar, viewGroup, false);
        context = viewGroup.getContext();
        return new ArticleViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ArticleViewHolder articleViewHolder, @NonNull Article article) {
        articleViewHolder.bind(article);
    }


    class ArticleViewHolder extends RecyclerView.ViewHolder {
        private RoundedImageView cover;
        private TextView typeLabel;
        private TextView title;
        private String openWebViewAction = "open_web_view";


        private ArticleViewHolder(View view) {
            super(view);
            cover = view.findViewById(R.id.img);
            typeLabel = view.findViewById(R.id.img_type);
            title = view.findViewById(R.id.tv_title);
        }

        private void bind(Article article) {
            if (article == null) {
                return;
            }
            title.setText(article.title);
            // The label shows only a non-empty first tag. Otherwise its text and background are
            // cleared, because a recycled holder would otherwise keep the previous article's
            // label.
            if (article.tags != null && article.tags.length > 0 && !TextUtils.isEmpty(article.tags[0])) {
                typeLabel.setText(article.tags[0]);
                typeLabel.setTextColor(context.getResources().getColor(R.color.kaipiao));
                typeLabel.setBackground(context.getDrawable(R.drawable.border_kaipiao));
            } else {
                typeLabel.setText("");
                typeLabel.setBackground(null);
            }

            // ic_def is shown while loading and again if loading fails, with no transition
            // animation.
            RequestOptions options = RequestOptions.placeholderOf(R.drawable.ic_def)
                    .error(R.drawable.ic_def)
                    .dontAnimate();
            Glide.with(itemView.getContext())
                    .load(HostConfig.HOST + "/v1/files/" + article.image)
                    .apply(options)
                    .into(cover);

            // The listener is reset on every bind, so a click on a recycled view reports the
            // article currently bound to it.
            itemView.setOnClickListener(view -> onItemClick(article, view));
        }

        private void onItemClick(Article article, View view) {
            if (!idDoubleClick()) {
                listener.openFunction(openWebViewAction,article);
            }
        }
    }

    // true when the previous click was at most 400 ms ago
    public boolean idDoubleClick(){
        // Every call records now as the last click, including calls that report a double click, so
        // the window restarts each time. For example, with taps at 0, 300 and 600 ms, the second
        // and third taps are both rejected.
        long currentTime = System.currentTimeMillis();
        boolean isDoubleClick = (currentTime - lastClickTime <= 400);
        lastClickTime = currentTime;
        return isDoubleClick;
    }
}
