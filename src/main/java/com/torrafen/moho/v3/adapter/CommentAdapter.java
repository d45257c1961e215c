/*
 * Lists comments in a RecyclerView, each row showing a name line and the comment text. setComments
 * replaces the adapter's own list and addComments appends to it, and both redraw every row. Rows
 * come from view_reply_item with a click handler that reports the current position to the listener
 * given at construction.
 */
package com.torrafen.moho.v3.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrafen.moho.R;
import com.torrafen.moho.data.pojo.Comment;
import com.torrafen.moho.utils.UiUtils;
import com.torrafen.moho.v3.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.Locale;

public class CommentAdapter extends RecyclerView.Adapter {

    private ArrayList<Comment> comments = new ArrayList<>();

    private ItemClickListener onItemClickListener;

    /**
     * Created on first use and cleared at the start of each buildReplyText call, so text from the
     * previous row never carries over into the next reply line.
     */
    private SpannableStringBuilder builder;

    public CommentAdapter(ItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setComments(ArrayList<Comment> datas) {
        this.comments.clear();
        this.comments.addAll(datas);
        notifyDataSetChanged();
    }

    public void addComments(ArrayList<Comment> datas) {
        this.comments.addAll(datas);
        notifyDataSetChanged();
    }

    public ArrayList<Comment> getComments() {
        return comments;
    }

    public Comment getComment(int position) {
        return comments.get(position);
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindComment((CommentHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommentHolder(parent, viewType);
    }

    public CommentHolder createCommentHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.view_reply_item, parent, false);
        final CommentHolder holder = new CommentHolder(itemView);
        // The handler is attached once per holder at creation, not per bind. It looks up the
        // position when clicked, so it stays correct after the holder is recycled for another row.
        itemView.setOnClickListener(v -> onReplyClick(holder, v));
        return holder;
    }

    void onReplyClick(CommentHolder holder, View view) {
        int position = holder.getAdapterPosition();
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position, view, holder);
        }
    }

    public void bindComment(CommentHolder holder, int position) {
        Comment comment = comments.get(position);
        // Arguments go in as (name, replyName): bindUserName receives the comment's own name as
        // reName and the replied-to name as userName.
        bindUserName(comment.getName(), comment.getReplyName(), holder.mTextUserName);
        UiUtils.setTextOrEmpty(holder.mTextUserReply, comment.getContents());
    }

    void bindUserName(String reName, String userName, TextView textUserName) {
        // An empty or null replyName means a plain comment. For example, name "A" alone gives
        // "A：", while name "A" with replyName "B" gives "A回复B：".
        if (TextUtils.isEmpty(userName)) {
            String user = String.format(Locale.getDefault(), "%s：", reName);
            UiUtils.setTextOrEmpty(textUserName, user);
        } else {
            SpannableStringBuilder reply = buildReplyText(reName, userName);
            textUserName.setText(reply);
        }
    }

    private SpannableStringBuilder buildReplyText(String reName, String userName) {

        if (builder == null) {
            builder = new SpannableStringBuilder();
        }
        if (builder.length() != 0) {
            builder.clear();
        }


        // A null name becomes an empty string here, and a null userName cannot reach this point
        // because bindUserName routes it to the plain branch.
        builder.append(reName == null ? "" : reName);
        SpannableString span = new SpannableString("回复");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLACK);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the black colour on the two characters of 回复 only, not on
        // the text appended after them.
        span.setSpan(colorSpan, 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(span).append(userName).append("：");
        return builder;
    }

    static class CommentHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text_user_name)
        TextView mTextUserName;
        @Bind(R.id.text_user_reply)
        TextView mTextUserReply;

        public CommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
