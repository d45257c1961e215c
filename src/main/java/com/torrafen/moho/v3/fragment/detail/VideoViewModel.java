/*
 * Wraps a DiscoverColumnItem for a data-bound recommendation row. Getters format its title,
 * description, cover URL and view count. setVideo swaps the item and refreshes all bindings, so a
 * holder can reuse one model, and a play click opens the player for the current item.
 */
package com.torrafen.moho.v3.fragment.detail;

import android.content.Context;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.view.View;

import com.torrafen.moho.data.pojo.DiscoverColumnItem;
import com.torrafen.moho.v3.activities.PlayerActivity;
import com.torrafen.moho.v3.activities.base2.Lifecycle;

public class VideoViewModel extends BaseObservable implements Lifecycle {


    private Context context;
    private DiscoverColumnItem video;

    public VideoViewModel(Context context, DiscoverColumnItem video) {
        this.video = video;
        this.context = context;
    }

    @Bindable
    public String getTitle() {
        return video.vTitle;
    }

    /**
     * Writes into the shared item, so other holders of the same object see the new title.
     */
    public void setTitle(String title) {
        video.vTitle = title;
        notifyPropertyChanged(1);
    }

    public String getDescribe() {
        return video.vDescribe;
    }

    public String getCoverUrl() {
        return video.vPicUrl;
    }

    /**
     * The numeric view count is converted to text for binding.
     */
    public String getViewCountText() {
        return video.vViewNum + "";
    }

    public String getExtraText1() {
        return "";
    }

    public String getExtraText2() {
        return "";
    }

    public String getExtraText3() {
        return "";
    }

    public void onPlayClick(View view) {

        // The item is read at click time, so a rebound row plays its current video.
        context.startActivity(PlayerActivity.newIntent(context, video));
    }

    public void setVideo(DiscoverColumnItem video) {
        this.video = video;
        notifyChange();
    }

    @Override
    public void onDestroy() {

    }

}
