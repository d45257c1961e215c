/*
 * Static UI helpers. They convert media detail lists into ImageInfo lists for picture preview,
 * format and parse year-month-day dates, set text or window alpha, format seconds as hh:mm:ss, and
 * wrap a view in a throttled observable. showGuide displays a first-run guide overlay whose
 * dismissal records in LoginPrefs that the guide was shown.
 */
package com.torrafen.moho.utils;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lengyue.guideview.Guide;
import com.lengyue.guideview.GuideBuilder;
import com.torrafen.moho.common.LoginPrefs;
import com.torrafen.moho.common.MediaUrls;
import com.torrafen.moho.data.pojo.HomeListReceive;
import com.torrafen.moho.data.pojo.TaskList;
import com.torrafen.moho.v3.event.ModelStubE;
import com.torrafen.moho.v3.wedgit.picture.preview.ImageInfo;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;

public class UiUtils {

    /**
     * Network URLs get a resized thumbnail from MediaUrls, while the full URL stays as the big
     * image. Any other URL is used for both. A null list throws in the loop.
     */
    public static ArrayList<ImageInfo> toPreviewList(ArrayList<HomeListReceive.ListData.MediaDetails> details) {
        ArrayList<ImageInfo> infos = new ArrayList<>();
        for (HomeListReceive.ListData.MediaDetails detail : details) {
            ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(UrlUtils.isNetworkUrl(detail.getUrl())
                    ? MediaUrls.getResizedUrl(detail.getUrl()) : detail.getUrl());
            info.setBigImageUrl(detail.getUrl());
            info.setId(detail.getId());
            info.setFavor(detail.getIsFavor());
            infos.add(info);
        }
        return infos;
    }

    /**
     * Performs the same mapping for task media, except that these items carry no favorite flag, so
     * favor is always 0.
     */
    public static ArrayList<ImageInfo> toPreviewListFromTask(ArrayList<TaskList.ClassMediaDetails> details) {
        ArrayList<ImageInfo> infos = new ArrayList<>();
        for (TaskList.ClassMediaDetails detail : details) {
            ImageInfo info = new ImageInfo();
            info.setThumbnailUrl(UrlUtils.isNetworkUrl(detail.getCmdUrl())
                    ? MediaUrls.getResizedUrl(detail.getCmdUrl()) : detail.getCmdUrl());
            info.setBigImageUrl(detail.getCmdUrl());
            info.setId(detail.getCmdId());
            info.setFavor(0);
            infos.add(info);
        }
        return infos;
    }

    @NonNull
    public static String formatDate(final Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    @NonNull
    public static String normalizeDate(String date) throws ParseException {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return df.format(df.parse(date));
    }

    public static void setWindowAlpha(Activity context, float alpha) {
        WindowManager.LayoutParams layoutParams = context.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        // The attributes are modified in place and then set back on the window, which is what
        // applies the new alpha.
        context.getWindow().setAttributes(layoutParams);
    }

    public static void setTextOrEmpty(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
        } else {
            textView.setText(text);
        }
    }

    /**
     * Empty text hides the view and leaves its old text. Non-empty text is set without changing
     * visibility.
     */
    public static void setTextOrHide(TextView textView, String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
        }
    }

    /**
     * duration is in seconds. For example, 3725 gives h = 1 and a remainder of 125, so minutes are
     * 2, seconds are 5, and the result is 01:02:05. An input of 59 gives 00:00:59. Each part is
     * padded to two digits, and hours are not capped, so 100 hours prints as 100.
     */
    public static String formatDuration(int duration) {
        int h = 0;
        int l = 0;
        int s = 0;
        int less = duration % 3600;

        if (duration >= 3600) {
            h = duration / 3600;
            if (less != 0) {
                if (less >= 60) {
                    l = less / 60;
                    if (less % 60 != 0) {
                        s = less % 60;
                    }
                } else {
                    s = less;
                }
            }
        } else {
            l = duration / 60;
            if (duration % 60 != 0) {
                s = duration % 60;
            }
        }

        String hours = h >= 10 ? "" + h : "0" + h;
        String minutes = l >= 10 ? "" + l : "0" + l;
        String seconds = s >= 10 ? "" + s : "0" + s;

        return hours + ":" + minutes + ":" + seconds;
    }

    public static Date parseDate(String date) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date);
    }

    @NonNull
    public static String getCurrentDateTime(final Context context) {
        return DateUtils.formatDateTime(context, System.currentTimeMillis(),
                DateUtils.FORMAT_ABBREV_ALL | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
    }


    @NonNull
    public static String nullToEmpty(String input) {
        // Trims the input and maps null, or the word null with surrounding spaces, to empty. For
        // example, "  null " gives an empty string and " ab " gives ab.
        return ((input == null || "null".equals(input.trim())) ? "" : input).trim();
    }

    /**
     * Emits the given view once per subscription and never completes. No click listener is
     * attached, and throttleFirst drops any emission within 500 ms of the previous one.
     */
    public static Observable<View> clicksDebounced(final View view) {
        return Observable.create(new Observable.OnSubscribe<View>() {
            @Override
            public void call(Subscriber<? super View> subscriber) {
                subscriber.onNext(view);
            }
        }).throttleFirst(500L, TimeUnit.MILLISECONDS);
    }

    /**
     * Shows a semi-transparent overlay around the target view. guideType chooses the highlight
     * padding, shape and corner, and also which LoginPrefs flag is set on dismiss. An unmatched
     * type keeps the builder defaults and records nothing.
     */
    public static void showGuide(View tag, final Activity activity, final String guideType) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(tag)
                .setAlpha(150)
                .setAutoDismiss(true)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        switch (guideType) {
            case "TASK_HEADER":
                builder.setHighTargetPadding(0).setHighTargetGraphStyle(0);
                break;
            case "LET_ME":
                builder.setHighTargetPadding(0).setHighTargetGraphStyle(0).setHighTargetCorner(5);
                break;
            case "HOME_INDEX":
                builder.setHighTargetPadding(0).setHighTargetGraphStyle(1);
                break;
            case "JOIN_CLASS_FIRST":
                builder.setHighTargetPadding(15).setHighTargetGraphStyle(1);
                break;
        }

        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // Remember that this guide has been shown
                switch (guideType) {
                    case "TASK_HEADER":
                        // Dismissing TASK_HEADER also posts a ModelStubE on the default EventBus
                        // before saving the flag.
                        EventBus.getDefault().post(new ModelStubE());
                        LoginPrefs.setGuideShown(activity, "TASK_HEADER", true);
                        break;
                    case "LET_ME":
                        LoginPrefs.setGuideShown(activity, "LET_ME", true);
                        break;
                    case "HOME_INDEX":
                        LoginPrefs.setGuideShown(activity, "HOME_INDEX", true);
                        break;
                    case "JOIN_CLASS_FIRST":
                        LoginPrefs.setGuideShown(activity, "JOIN_CLASS_FIRST", true);
                        break;
                }
            }
        });
        // The layer component is built from the same guideType string.
        GuideLayerProvider provider = new GuideLayerProvider(guideType);
        builder.addComponent(provider);
        Guide guide = builder.createGuide();
        guide.setShouldCheckLocInWindow(false);
        guide.show(activity);
    }
}
