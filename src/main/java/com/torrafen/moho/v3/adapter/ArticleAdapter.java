package com.torrafen.moho.v3.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.torrafen.moho.R;
import com.torrafen.moho.data.pojo.test.Article;
import com.torrafen.moho.v3.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ArticleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Article> articles = new ArrayList<>();
    private LayoutInflater inflater;
    private ItemClickListener listener;

    public ArticleAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the elements into the adapter's own list and sends no change notification.
     */
    public void setArticles(List<Article> articles) {
        this.articles.clear();
        this.articles.addAll(articles);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_my_task, parent, false);
        ArticleViewHolder viewHolder = new ArticleViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows show no article data; each bind only replaces the click listener.
        attachClickListener((ArticleViewHolder) holder);
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    /**
     * Throws IndexOutOfBoundsException for positions outside the current article list.
     */
    public Article getArticle(int position) {
        return articles.get(position);
    }

    public void setListener(ItemClickListener itemClickListener) {
        this.listener = itemClickListener;
    }

    private void attachClickListener(final ArticleViewHolder holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // Clicks are ignored until setListener has been called; the listener is read at
                // click time.
                if (listener != null) {
                    listener.onItemClick(position, v, holder);
                }
            }
        });
    }

    public void release() {
        ButterKnife.unbind(this);
    }

    public class ArticleViewHolder extends RecyclerView.ViewHolder {

        public ArticleViewHolder(View itemView) {
            super(itemView);
            // ButterKnife binds this holder's annotated fields from itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
