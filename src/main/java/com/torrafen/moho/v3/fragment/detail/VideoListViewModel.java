/*
 * Backs a list of recommended programs for one category. The constructor starts the first fetch; a
 * successful reply is filtered by publish time, stored in videos and given to VideoListCallback.
 * Three observable fields describe the empty or error state and are always set together through
 * setEmptyState. Tapping an item broadcasts the chosen program with type 1, and a click on the
 * bound view shows loading and fetches again.
 */
package com.torrafen.moho.v3.fragment.detail;

import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ObservableField;
import android.view.View;
import android.widget.Toast;

import com.torrafen.moho.R;
import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.common.tools.DateUtils2;
import com.torrafen.moho.data.pojo.ResultData;
import com.torrafen.moho.data.pojo.DiscoverColumnItem;
import com.torrafen.moho.v3.activities.base2.RecyclerPresenter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

public class VideoListViewModel extends RecyclerPresenter {

    public interface VideoListCallback {
        void onVideosReady(List<DiscoverColumnItem> videos);
    }

    private VideoListCallback listener;
    private int categoryId;
    private List<DiscoverColumnItem> videos;

    public ObservableInt emptyVisibility = new ObservableInt();
    public ObservableBoolean emptyShown = new ObservableBoolean(false);
    public ObservableField<String> emptyText = new ObservableField<>();

    public VideoListViewModel(Context context, VideoListCallback listener, int categoryId) {
        this.context = context;
        this.listener = listener;
        this.categoryId = categoryId;
        // State before any reply: not shown, visible, with the no-data text.
        setEmptyState(false,View.VISIBLE,context.getString(R.string.torrafen_none_data));

        videos = new ArrayList<>();
        loadVideos();
    }

    public void setCallback(VideoListCallback callback) {
        this.listener = callback;
    }

    @Override
    public void onDestroy() {
        listener = null;
        hideLoading();
    }

    /**
     * Retry path. The first load, started from the constructor, shows no indicator, yet both
     * handlers hide it.
     */
    public void onClick(View view){
        showLoading("");
        loadVideos();
    }

    private static boolean isNotFoundError(Throwable e){
        return e instanceof HttpException && ((HttpException)e).code()==404;
    }

    @Override
    public void reset() {

    }

    @Override
    public void onItemClick(View view, int pos, View view1, Object data) {
        // pos indexes videos, the same list given to onVideosReady, so host and model share its
        // order.
        Intent intent = new Intent();
        intent.setAction("torrafen_system_operation_response");
        intent.putExtra("video", videos.get(pos));
        intent.putExtra("torrafen_system_operation_response", 1);
        context.sendBroadcast(intent);
    }

    private void loadVideos(){
        subscription = ApiClient.getService().getRecommendPrograms(categoryId)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(VideoListLoadAction.create(this),VideoListErrorAction.create(this));
    }

    void onVideosLoaded(ResultData resultData){
        if(resultData.code == 1){
            // Cleared in place, so the list object the listener already holds stays current.
            videos.clear();
            List<DiscoverColumnItem> videos1 = (List<DiscoverColumnItem>)resultData.data;
            for (DiscoverColumnItem video :videos1) {
                // Keep published videos and those open for subscription
                if (!(DateUtils2.parseTime(video.vPublishTime.substring(0, 19).replace("T", " "), "yyyy-MM-dd HH:mm:ss") > System.currentTimeMillis()) || video.vSubscribe == 1)
                    videos.add(video);
            }
            // Visibility becomes GONE when nothing survives the filter and VISIBLE otherwise;
            // emptyShown stays false on success.
            if (videos.size() == 0)
                setEmptyState(false, View.GONE, context.getString(R.string.torrafen_none_data));
            else
                setEmptyState(false, View.VISIBLE, context.getString(R.string.torrafen_none_data));
            if(listener != null){
                listener.onVideosReady(videos);
            }
        } else {
            Toast.makeText(context, resultData.msg, Toast.LENGTH_SHORT).show();
        }
        hideLoading();
    }

    final void onLoadError(Throwable throwable){
        hideLoading();
        // On failure emptyShown is set to true, visibility to GONE, and the text to the error
        // notice.
        setEmptyState(true,View.GONE,context.getString(R.string.torrafen_notice_error));
        showError(throwable);
    }

    private void setEmptyState(boolean b, int view, String msg) {
        emptyShown.set(b);
        emptyVisibility.set(view);
        emptyText.set(msg);
    }
}
