/*
 * Supplies ViewPager banner pages, one per DiscoverActivityItem, each showing the item's title and
 * a Glide-loaded picture. instantiateItem inflates and binds each page once, stores it in
 * cachedViews by position, and returns the stored view on later calls. destroyItem only detaches a
 * page from the container. isViewFromObject can compare by equality because the page object
 * returned is the view itself.
 */
package com.torrafen.moho.v3.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torrafen.moho.R;
import com.torrafen.moho.data.pojo.DiscoverActivityItem;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    private Context context;
    private List<DiscoverActivityItem> items;
    /**
     * Indexed by page position and sized from the list at construction, so positions must stay
     * below that original size.
     */
    private View[] cachedViews;

    public BannerPagerAdapter(Context context, List<DiscoverActivityItem> items){
        this.context = context;
        this.items = items;
        cachedViews = new View[items.size()];
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view.equals(o);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = cachedViews[position];

        // Only a position with no cached view is inflated and bound; a cached page keeps the title
        // and image it got the first time.
        if (v == null) {
            BannerHolder holder = null;
            if(v == null){
                holder = new BannerHolder();
                v = View.inflate(context, R.layout.item_activity_banner, null);
                holder.image = (ImageView) v.findViewById(R.id.item_img);
                holder.title = (TextView) v.findViewById(R.id.tv_title);
                if(v != null) v.setTag(holder);
            }else{
                holder = (BannerHolder) v.getTag();
            }
            DiscoverActivityItem item = items.get(position);
            holder.title.setText(item.getAtTitle());
            // Glide first shows a half-resolution thumbnail, shows the placeholder while loading,
            // and shows the same drawable on failure.
            Glide.with(context)
                    .load(item.getAtPicUrl())
                    .centerCrop()
                    .thumbnail(0.5f)
                    .placeholder(R.mipmap.img_picture_loading_rec)
                    .error(R.mipmap.img_picture_loading_rec)
                    .into(holder.image);
            cachedViews[position] = v;
        }

        // A view can have only one parent, so a cached page can be added again only after
        // destroyItem has removed it.
        container.addView(v, 0);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    class BannerHolder{
        TextView title;
        ImageView image;
    }
}
