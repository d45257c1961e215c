/*
 * Shows a list of Message items in a RecyclerView using three row layouts chosen from each
 * message's umType. getItemViewType maps the type string to 0, 1 or 2. onCreateViewHolder inflates
 * the matching layout into VH_TP_0, VH_TP_1 or VH_TP_2. onBindViewHolder recomputes the same type
 * to cast the holder and call the matching bindTheme method. Images go through loadImage, which
 * uses Glide at a fixed 200 by 200 size, and row clicks are forwarded to an optional
 * ItemClickListener.
 */
package com.torrafen.moho.v3.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrafen.moho.R;
import com.torrafen.moho.common.MediaUrls;
import com.torrafen.moho.data.pojo.Message;
import com.torrafen.moho.v3.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Context for the Glide requests in loadImage and the source of the inflater.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty, so getItemCount returns 0 until setMessages is called.
     */
    private List<Message> messages = new ArrayList<>();

    /**
     * View-type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; the three values must stay distinct.
     */
    private final int typeTheme01 = 0;
    private final int typeTheme02 = 1;
    private final int typeTheme03 = 2;

    /**
     * Stores the caller's list reference and sends no change notification, so the caller has to
     * refresh the RecyclerView. The list must not be null, since getItemCount calls size on it.
     */
    public void setMessages(List<Message> messages) {
        this.messages = messages;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 to size minus 1.
     */
    public Message getMessage(int position) {
        return messages.get(position);
    }

    public MessageAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Optional; while it is null, row clicks do nothing.
     */
    private ItemClickListener listener;

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * For example, umType "classTask" gives 2 (theme03), "one" gives 1 (theme02) and "system"
     * gives 0 (theme01).
     */
    @Override
    public int getItemViewType(int position) {
        Message msg = getMessage(position);
        // Any umType not listed below, null included, falls back to the first layout.
        switch (msg.getUmType() == null ? "" : msg.getUmType()) {
            case "system":
                return typeTheme01;
            case "classNotice":
                return typeTheme01;
            case "classTask":
                return typeTheme03;
            case "one":
                return typeTheme02;
            case "classMedia":
                return typeTheme02;
        }
        return typeTheme01;
    }

    /**
     * The default branch is not reached by this adapter, because getItemViewType only returns 0, 1
     * or 2.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case typeTheme01:
                View v1 = inflater.inflate(R.layout.item_message_theme01, parent, false);
                VH_TP_0 holder1 = new VH_TP_0(v1);
                return holder1;
            case typeTheme02:
                View v2 = inflater.inflate(R.layout.item_message_theme02, parent, false);
                VH_TP_1 holder2 = new VH_TP_1(v2);
                return holder2;
            case typeTheme03:
                View v3 = inflater.inflate(R.layout.item_message_theme03, parent, false);
                VH_TP_2 holder3 = new VH_TP_2(v3);
                return holder3;
            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Message msg = getMessage(position);
        // Recomputes the type from the message instead of reading it from the holder. The cast
        // relies on this matching the type the holder was created for.
        switch (getItemViewType(position)) {
            case typeTheme01:
                bindTheme01((VH_TP_0) holder, msg);
                break;
            case typeTheme02:
                bindTheme02((VH_TP_1) holder, msg);
                break;
            case typeTheme03:
                bindTheme03((VH_TP_2) holder, msg);
                break;
        }
        // A new listener is set on every bind and replaces the one left from the holder's previous
        // row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time, not the bound one, so moved rows report their
                // current index. RecyclerView returns NO_POSITION (-1) while the item is being
                // removed.
                int index = holder.getAdapterPosition();
                if (listener != null) {
                    listener.onItemClick(index, v, holder);
                }
            }
        });
    }

    /**
     * Hides the image when umPicUrl is null or empty, so a recycled row does not keep showing a
     * picture from its earlier message.
     */
    private void bindTheme01(VH_TP_0 holder, Message msg) {
        if (msg.getUmPicUrl() != null && msg.getUmPicUrl().length() != 0) {
            holder.iv_msg.setVisibility(View.VISIBLE);
            loadImage(holder.iv_msg, msg.getUmPicUrl());
        } else {
            holder.iv_msg.setVisibility(View.GONE);
        }
        // Shows the first ten characters of createTime. The value must be non-null and at least
        // ten characters long, or substring throws.
        holder.tv_time.setText(msg.getCreateTime().substring(0, 10));
        holder.tv_title.setText(msg.getUmTitle());
        holder.tv_sub.setText(msg.getUmText());
    }

    /**
     * Chooses the media preview from umAdditional. "picture" loads umPicUrl cropped, "audio" shows
     * a fixed voice icon fitted inside, and "video" loads a thumbnail and shows the play overlay.
     */
    private void bindTheme02(VH_TP_1 holder, Message msg) {
        // Any other value, null included, clears iv_msg and hides iv_play.
        switch (msg.getUmAdditional() == null ? "" : msg.getUmAdditional()) {
            case "picture":
                holder.iv_msg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                loadImage(holder.iv_msg, msg.getUmPicUrl());
                holder.iv_play.setVisibility(View.INVISIBLE);
                break;
            case "audio":
                holder.iv_msg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Clearing Glide first cancels any load still pending from this holder's previous
                // row, which could otherwise replace the icon when it finishes.
                com.bumptech.glide.Glide.clear(holder.iv_msg);
                holder.iv_msg.setImageResource(R.mipmap.icon_voice_small);
                holder.iv_play.setVisibility(View.INVISIBLE);
                break;
            case "video":
                holder.iv_msg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // getMeasuredWidth is 0 until the view has been laid out, so a newly inflated
                // holder passes 0 to getThumbnailUrl.
                loadImage(holder.iv_msg, MediaUrls.getThumbnailUrl(msg.getUmPicUrl(), holder.iv_msg.getMeasuredWidth()));
                holder.iv_play.setVisibility(View.VISIBLE);
                break;
            default:
                com.bumptech.glide.Glide.clear(holder.iv_msg);
                holder.iv_msg.setImageDrawable(null);
                holder.iv_play.setVisibility(View.INVISIBLE);
                break;
        }
        holder.tv_time.setText(msg.getCreateTime().substring(0, 10));
        holder.tv_title.setText(msg.getUmTitle());
        // The sub line shows cName here, whereas theme01 shows umText.
        holder.tv_sub.setText(msg.getcName());
        holder.tv_name.setText(msg.gettName());
    }

    /**
     * Same media handling and text fields as bindTheme02, applied to the VH_TP_2 holder used for
     * classTask messages.
     */
    private void bindTheme03(VH_TP_2 holder, Message msg) {
        switch (msg.getUmAdditional() == null ? "" : msg.getUmAdditional()) {
            case "picture":
                holder.iv_msg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                loadImage(holder.iv_msg, msg.getUmPicUrl());
                holder.iv_play.setVisibility(View.INVISIBLE);
                break;
            case "audio":
                holder.iv_msg.setScaleType(ImageView.ScaleType.FIT_CENTER);
                com.bumptech.glide.Glide.clear(holder.iv_msg);
                holder.iv_msg.setImageResource(R.mipmap.icon_voice_small);
                holder.iv_play.setVisibility(View.INVISIBLE);
                break;
            case "video":
                holder.iv_msg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                loadImage(holder.iv_msg, MediaUrls.getThumbnailUrl(msg.getUmPicUrl(), holder.iv_msg.getMeasuredWidth()));
                holder.iv_play.setVisibility(View.VISIBLE);
                break;
            default:
                com.bumptech.glide.Glide.clear(holder.iv_msg);
                holder.iv_msg.setImageDrawable(null);
                holder.iv_play.setVisibility(View.INVISIBLE);
                break;
        }
        holder.tv_time.setText(msg.getCreateTime().substring(0, 10));
        holder.tv_title.setText(msg.getUmTitle());
        holder.tv_sub.setText(msg.getcName());
        holder.tv_name.setText(msg.gettName());
    }

    /**
     * Does nothing when the value is null or its string form is empty, leaving the view's current
     * image in place. Otherwise Glide decodes at 200 by 200 pixels, crops to fill, and shows the
     * loading image both while loading and on error.
     */
    private void loadImage(ImageView iv, Object value) {
        if (value != null && value.toString().length() != 0)
            com.bumptech.glide.Glide.with(context).load(value).centerCrop()
                    .override(200, 200).placeholder(R.mipmap.img_picture_loading_small)
                    .error(R.mipmap.img_picture_loading_small).into(iv);
    }

    /**
     * Holder for theme01 rows; ButterKnife.bind in the constructor fills the fields through the
     * matching ViewBinder.
     */
    public class VH_TP_0 extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_sub)
        TextView tv_sub;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.iv_msg)
        ImageView iv_msg;

        public VH_TP_0(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holder for theme02 rows; it adds tv_name and the iv_play overlay to the theme01 views.
     */
    public class VH_TP_1 extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_sub)
        TextView tv_sub;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.iv_msg)
        ImageView iv_msg;
        @Bind(R.id.iv_play)
        ImageView iv_play;

        public VH_TP_1(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holder for theme03 rows, with the same six views as VH_TP_1.
     */
    public class VH_TP_2 extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_name)
        TextView tv_name;
        @Bind(R.id.tv_title)
        TextView tv_title;
        @Bind(R.id.tv_sub)
        TextView tv_sub;
        @Bind(R.id.tv_time)
        TextView tv_time;
        @Bind(R.id.iv_msg)
        ImageView iv_msg;
        @Bind(R.id.iv_play)
        ImageView iv_play;

        public VH_TP_2(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    public void unbind() {
        ButterKnife.unbind(this);
    }

}
