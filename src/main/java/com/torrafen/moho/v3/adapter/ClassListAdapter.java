package com.torrafen.moho.v3.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torrafen.moho.R;
import com.torrafen.moho.common.LoginPrefs;
import com.torrafen.moho.common.tools.DensityUtils;
import com.torrafen.moho.data.pojo.ClassItem;
import com.torrafen.moho.data.pojo.SchoolItem;
import com.torrafen.moho.utils.UiUtils;
import com.torrafen.moho.utils.ViewUtils;
import com.torrafen.moho.utils.transform.CircleBorderTransform;
import com.torrafen.moho.v3.event.FragmentHolder;
import com.torrafen.moho.v3.fragment.first.child.JoinClassFragment;
import com.torrafen.moho.v3.listener.ItemClickListener;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Locale;

/**
 * 班级列表适配器
 */
public class ClassListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list is kept, not copied; position 0 is the header, so class i sits at adapter
     * position i + 1.
     */
    private List<ClassItem> classItems;

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private Activity activity;
    private FragmentManager fragmentManager;
    private int padding = 0;
    private ItemClickListener itemClickListener;

    /**
     * 构造函数
     *
     * @param activity 关联的Activity
     * @param manager  FragmentManager
     */
    public ClassListAdapter(Activity activity, FragmentManager manager, List<ClassItem> classItems) {
        this.activity = activity;
        this.fragmentManager = manager;
        this.classItems = classItems;
        // 40dp in pixels, used for the logo request in bindClassItem.
        padding = DensityUtils.dpToPx(activity, 40.0F);
    }

    /***
     * 添加班级数据
     */
    public void addClasses(List<ClassItem> classItems) {
        // A null list drops the new items but still notifies; a non-null list is the caller's own,
        // so it is appended to in place.
        if (this.classItems != null) {
            this.classItems.addAll(classItems);
        }
        refresh();
    }

    /**
     * 刷新
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * 获取指定的类型
     *
     * @param position 位置
     */
    @Override public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a class row.
        return position == 0 ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override public int getItemCount() {
        // One extra row for the header, so an empty list still shows it; classItems must not be
        // null here.
        return classItems.size() + 1;
    }

    /**
     * 在网格布局中让 header 占满整行
     *
     * @param recyclerView RecyclerView 对象
     */
    @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Other layout managers keep their own span handling; staggered grids are handled in the
        // holder override below.
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override public int getSpanSize(int position) {
                    // The adapter is fetched at lookup time, so the rule follows whichever adapter
                    // the RecyclerView holds; non-header positions always take one span.
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    return isHeaderType(adapter.getItemViewType(position)) ? gridLayoutManager.getSpanCount() : 1;
                }
            });
        }
    }

    /**
     * 在瀑布流布局中让 header 占满整行
     *
     * @param holder ViewHolder
     */
    @Override public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (isHeaderType(getItemViewType(holder.getLayoutPosition()))) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
            }
        }
    }

    private boolean isHeaderType(int itemViewType) {
        return itemViewType == TYPE_HEADER;
    }

    private View inflate2(ViewGroup parent, int item) {
        return LayoutInflater.from(parent.getContext()).inflate(item, parent, false);
    }

    /**
     * 创建 Header 或 Item 对应的 ViewHolder
     *
     * @param parent   父容器
     * @param viewType 类型
     */
    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (getItemViewType(viewType)) {
            case TYPE_HEADER:
                View header = inflate2(parent, R.layout.content_header_home_c);
                holder = new HeaderViewHolder(header);
                break;
            case TYPE_ITEM:
                View item = inflate2(parent, R.layout.item_home_class_list);
                holder = new ClassViewHolder(item);
                break;
            default:
                throw new IllegalArgumentException("Wrong type!");
        }
        return holder;
    }

    /**
     * 绑定数据
     *
     * @param holder   当前绑定数据的对象
     * @param position 对应的位置
     */
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                // The casts hold as long as the holder was created for the same view type.
                bindHeader((HeaderViewHolder) holder);
                break;
            case TYPE_ITEM:
                bindClassItem((ClassViewHolder) holder, position);
                break;
            default:
                break;
        }
    }

    /**
     * 绑定Header数据
     *
     * @param holder ViewHolder
     */
    private void bindHeader(final HeaderViewHolder holder) {
        // The listener is replaced on every bind; a click wraps a new JoinClassFragment in a
        // FragmentHolder and hands it to EventBus.
        holder.joinButton.setOnClickListener(v -> postClassJoinEvent(v));
        // Posted so the guide runs after this bind returns, once the button is in the laid-out
        // header.
        holder.joinButton.post(() -> showJoinTip(holder));
    }

    private static void postClassJoinEvent(View v) {
        EventBus.getDefault().post(new FragmentHolder(JoinClassFragment.newInstance()));
    }

    /**
     * 显示加入班级提示
     *
     * @param holder ViewHolder
     */
    private void showJoinTip(HeaderViewHolder holder) {
        // The guide is keyed by "JOIN_CLASS_FIRST" and skipped once LoginPrefs reports that key as
        // shown.
        if (!LoginPrefs.isGuideShown(activity, "JOIN_CLASS_FIRST")) {
            UiUtils.showGuide(holder.joinButton, activity, "JOIN_CLASS_FIRST");
        }
    }

    /**
     * 绑定班级数据
     *
     * @param classViewHolder ClassViewHolder
     * @param position        位置 包含 header 需要减一
     */
    private void bindClassItem(ClassViewHolder classViewHolder, int position) {
        // Minus one skips the header: adapter position 1 maps to classItems index 0.
        ClassItem item = classItems.get(position - 1);
        classViewHolder.className.setText(item.getcName());
        SchoolItem schoolItem = item.getSchoolItem();
        // Needs a non-null SchoolItem and provider; provider "A" and school "B" show as "A B".
        classViewHolder.classInfo.setText(
                schoolItem.getProvider().getProviderName() + " " + schoolItem.getSchoolName());
        // TextUtils.equals tolerates a null type, which simply gets no charge icon.
        if (TextUtils.equals(item.getType(), "charge")) {
            setChargeIcon(classViewHolder.className);
        } else {
            classViewHolder.className.setCompoundDrawables(null, null, null, null);
        }
        // Uses the device locale for the number; 12 users shows "12人".
        classViewHolder.groupNum.setText(
                String.format(Locale.getDefault(), "%d人", item.getUserNum()));
        String logoUrl;
        if (item.getSchoolItem().getProvider().getProviderLogo() != null
                && item.getSchoolItem().getProvider().getProviderLogo().length() > 0) {
            logoUrl = item.getSchoolItem().getProvider().getProviderLogo();
        } else {
            logoUrl = "null";
        }
        com.squareup.picasso.Picasso.with(activity).load(logoUrl)

                .resize(padding, padding)
                .centerCrop()
                .placeholder(R.mipmap.img_picture_loading_small)
                .transform(new CircleBorderTransform(2, Color.parseColor("#cccccc")))
                .into(classViewHolder.logo);
        classViewHolder.itemView.setOnClickListener(v -> onClassItemClick(classViewHolder, v));
    }

    /**
     * 班级条目点击
     *
     * @param holder ViewHolder
     * @param v      view
     */
    private void onClassItemClick(ClassViewHolder holder, View v) {
        int adapterPosition = holder.getAdapterPosition();
        // Clicks are ignored until setOnItemClickListener has been called.
        if (itemClickListener != null) {
            itemClickListener.onItemClick(adapterPosition, v, holder);
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设置收费图标
     *
     * @param textView 文本
     */
    private void setChargeIcon(TextView textView) {
        Drawable drawable = activity.getResources().getDrawable(R.mipmap.icon_manage);
        // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
        // The 8sp gap between icon and name is converted to pixels.
        textView.setCompoundDrawablePadding((int) ViewUtils.spToPx(8f));
    }

    /**
     * Header
     */
    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        TextView joinButton;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            joinButton = (TextView) itemView.findViewById(R.id.tv_join_class);
        }
    }

    /**
     * 班级
     */
    static class ClassViewHolder extends RecyclerView.ViewHolder {

        TextView className;
        TextView classInfo;
        ImageView logo;
        TextView groupNum;

        public ClassViewHolder(View itemView) {
            super(itemView);
            className = (TextView) itemView.findViewById(R.id.tv_class_name);
            classInfo = (TextView) itemView.findViewById(R.id.tv_class_info);
            logo = (ImageView) itemView.findViewById(R.id.image_sp_logo);
            groupNum = (TextView) itemView.findViewById(R.id.text_group_num);
        }
    }
}
