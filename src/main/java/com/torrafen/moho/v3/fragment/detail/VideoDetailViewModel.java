/*
 * Backs a video detail screen through data-bound fields: column info, like and share counts, and
 * the subscribe icon. The constructor registers a broadcast receiver and fetches program details,
 * from which it builds the list of selectable parts given to DetailCallback. Like, share and
 * subscribe need a cached user; without one the login screen opens for a result, and a successful
 * login reloads the detail. Each request shows loading, runs on the io scheduler and reaches one
 * of the small Action1 classes, which call the matching on...Loaded or on...Error method on the
 * main thread; each of those hides loading again.
 */
package com.torrafen.moho.v3.fragment.detail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.databinding.BindingAdapter;
import android.databinding.ObservableInt;
import android.databinding.ObservableField;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.torrafen.moho.R;
import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.network.api.ApiService;
import com.torrafen.moho.base.App;
import com.torrafen.moho.base.RealtimeManager;
import com.torrafen.moho.common.ParamEncoder;
import com.torrafen.moho.common.tools.DateUtils2;
import com.torrafen.moho.common.tools.DensityUtils;
import com.torrafen.moho.data.pojo.ResultData;
import com.torrafen.moho.data.pojo.ShareInfo;
import com.torrafen.moho.data.pojo.User;
import com.torrafen.moho.data.pojo.DiscoverColumnItem;
import com.torrafen.moho.data.pojo.VideoDescPart;
import com.torrafen.moho.utils.transform.CircleBorderTransform;
import com.torrafen.moho.v3.activities.LoginActivity01;
import com.torrafen.moho.v3.activities.PlayerActivity;
import com.torrafen.moho.v3.activities.ShareDialogActivity;
import com.torrafen.moho.v3.activities.base2.RecyclerPresenter;
import com.torrafen.moho.v3.receiver.ReceiverRegistrar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.adapter.rxjava.HttpException;

public class VideoDetailViewModel extends RecyclerPresenter {

    /**
     * Implemented by the host. onPartsLoaded receives the same list object kept in descParts, so
     * onItemClick positions index what the host shows. startActivityForResult2 launches the login
     * and share screens, whose results come back through onActivityResult.
     */
    public interface DetailCallback {
        void onPartsLoaded(List<VideoDescPart> descParts);

        void startActivityForResult2(Intent intent, int request);
    }

    /**
     * Request code for the login screen; a successful result makes onActivityResult reload the
     * detail with the new token.
     */
    private static final int REQU_LOGIN = 102;
    /**
     * Request code for the share dialog; a successful result counts the share locally and reports
     * it through recordShare.
     */
    private static final int REQU_SHARE = 101;
    /**
     * Values of the "torrafen_system_operation_response" extra. The receiver handles 3 and 2, and
     * onItemClick sends 1.
     */
    private static final int TYPE_SHARE = 3;
    private static final int TYPE_SELECT = 1;
    private static final int TYPE_PRAISE = 2;
    private DetailCallback callback;

    /**
     * The program being shown. Its vId keys every request, and its counters, isLike and
     * isSubscribe are changed locally after like, share and subscribe replies.
     */
    private DiscoverColumnItem video;
    /**
     * Parts that passed the publish-time filter, kept in server order. The list is cleared on a
     * detail error, so the next item click retries the load.
     */
    private List<VideoDescPart> descParts;

    public ObservableInt partsVisibility;
    public ObservableField<String> columnTitle = new ObservableField<>();
    public ObservableField<String> columnAbstract = new ObservableField<>();
    public ObservableField<String> columnLogo = new ObservableField<>();
    public ObservableField<String> praiseCount = new ObservableField<>();
    public ObservableField<String> shareCount = new ObservableField<>();
    public ObservableInt subscribeVisibility = new ObservableInt();
    /**
     * Drawable resource id bound through the image_btn adapter; red is used when isSubscribe is 0,
     * gray when it is not.
     */
    public ObservableInt appointIcon = new ObservableInt(R.mipmap.icon_appointment_red);

    private rx.subscriptions.CompositeSubscription subscription2;
    private RealtimeManager eventBus;
    /**
     * Cached after the first successful share-info fetch, so later shares open the dialog without
     * another request.
     */
    private ShareInfo shareInfo;
    private ReceiverRegistrar shareReceiver;

    public VideoDetailViewModel(Context context, DetailCallback callback, DiscoverColumnItem video) {
        this.context = context;
        this.callback = callback;
        this.video = video;
        partsVisibility = new ObservableInt(View.VISIBLE);
        descParts = new ArrayList<>();

        // When the passed item has no mediaColumn, the three column fields stay unset until
        // onDetailLoaded fills them.
        if (video.mediaColumn != null) {
            columnTitle.set("" + video.mediaColumn.pgcTitle);
            columnAbstract.set("" + video.mediaColumn.pgcAbstract);
            columnLogo.set("" + video.mediaColumn.getPgcLogo());
        }
        praiseCount.set("" + video.vLikeNum);
        shareCount.set("" + video.vShareNum);
        // vSubscribe 0 hides the subscribe control entirely. Otherwise isSubscribe picks the icon:
        // 0 gives red, and any other value gives gray.
        if (video.vSubscribe == 0) {
            subscribeVisibility.set(View.GONE);
        } else {
            subscribeVisibility.set(View.VISIBLE);
            if (video.isSubscribe == 0) {
                appointIcon.set(R.mipmap.icon_appointment_red);
            } else {
                appointIcon.set(R.mipmap.icon_appointment_gray);
            }
        }
        // Must be assigned before any detail reply arrives, because onDetailLoaded reads it to
        // post the like state.
        eventBus = RealtimeManager.getInstance();
        // The receiver registered here is released in onDestroy.
        registerReceiver();
        loadDetail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that return no intent are ignored for both request codes, and so are unknown
        // request codes.
        if (data != null) {
            Log.d("tag", "onActivityResult01: " + requestCode);
            switch (requestCode) {
                case REQU_SHARE:
                    if (data.getBooleanExtra("success", false)) {
                        // The displayed share count is raised at once from the dialog's success
                        // flag. It does not wait for the recordShare request, whose outcome is
                        // discarded.
                        video.vShareNum++;
                        shareCount.set("" + video.vShareNum);
                        recordShare();
                    }
                    break;
                case REQU_LOGIN:
                    if (data.getBooleanExtra("success", false)) {
                        // The detail is fetched again with the new user's token. The like, share
                        // or subscribe that asked for login is not repeated.
                        loadDetail();
                    }
                    break;
            }
        }
    }

    /**
     * vPublishTime must hold at least 16 characters. The method keeps yyyy-MM-ddTHH:mm, turns T
     * into a space and dashes into slashes, then removes a zero after any slash, so yyyy/0M/0d
     * becomes yyyy/M/d. The result is prefixed with a fixed label.
     */
    public String getPublishTimeText() {
        return "播出时间：" + video.vPublishTime.substring(0, 16).replace("T", " ").replace("-", "/").replace("/0", "/");
    }

    public void setCallback(DetailCallback callback) {
        this.callback = callback;
    }

    /**
     * Type 3 and type 2 broadcasts take the same share and praise paths as the buttons, including
     * the login prompt. Type 1, sent by onItemClick, and any other value fall through the switch
     * unhandled.
     */
    private void registerReceiver() {
        shareReceiver = new ReceiverRegistrar(context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                int type = intent.getIntExtra("torrafen_system_operation_response", -1);
                switch (type) {
                    case TYPE_SHARE:
                        Log.d("tag", "share method called:");
                        share();
                        break;
                    case TYPE_PRAISE:
                        Log.d("tag", "praise method called:");
                        praise();
                        break;
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        // Nulling callback keeps late handlers away from the destroyed host, since every use of
        // callback checks for null. Unsubscribing stops pending replies from reaching their
        // handlers.
        callback = null;
        if (subscription2 != null) {
            subscription2.unsubscribe();
            subscription2 = null;
        }
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
        // Hides an indicator left up by a request that the unsubscribe cut off before its handler
        // could hide it.
        hideLoading();
        if (shareReceiver != null) {
            shareReceiver.unregister();
        }
    }

    /**
     * Dispatches clicks from the bound layout by view id: the attention view likes, the share view
     * shares, and the appoint view toggles the subscription.
     */
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_attention:
                praise();
                break;
            case R.id.tv_share:
                share();
                break;
            case R.id.tv_appoint:
                toggleAppoint();
                break;
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public void onItemClick(View view, int pos, View view1, Object data) {
        // An empty part list, left by a failed load or by a filter that kept nothing, turns a tap
        // into a retry of loadDetail instead of a selection.
        if (descParts == null || descParts.size() == 0) {
            loadDetail();
        } else {
            // A tap on the part already marked checked sends nothing. pos must index descParts,
            // the list given to the host.
            if (!descParts.get(pos).isChecked) {
                // Ask the player to switch to the selected part
                Intent intent = new Intent();
                intent.setAction("torrafen_system_operation_response");
                VideoDescPart videoDescPart = descParts.get(pos);
                // Builds a playable item from the part: pgId maps to vId, subTitle to vDescribe
                // and title to vTitle. The shown video's column is reused.
                DiscoverColumnItem video1 = new DiscoverColumnItem();
                video1.isLike = videoDescPart.isLike;
                video1.vcId = videoDescPart.vcId;
                video1.vDescribe = videoDescPart.subTitle;
                video1.vId = videoDescPart.pgId;
                video1.vLikeNum = videoDescPart.vLikeNum;
                video1.vOnline = videoDescPart.vOnline;
                video1.vPicUrl = videoDescPart.vPicUrl;
                video1.vPublishTime = videoDescPart.vPublishTime;
                video1.vShareNum = videoDescPart.vShareNum;
                video1.vSize = videoDescPart.vSize;
                video1.vSubscribe = videoDescPart.vSubscribe;
                video1.vTitle = videoDescPart.title;
                video1.vType = videoDescPart.vType;
                video1.vUrl = videoDescPart.vUrl;
                video1.vViewNum = videoDescPart.vViewNum;
                video1.mediaColumn = video.mediaColumn;
                intent.putExtra("video", video1);
                intent.putExtra("torrafen_system_operation_response", TYPE_SELECT);
                context.sendBroadcast(intent);
            }
        }
    }

    private void loadDetail() {
        User u = (User) App.getInstance().getUserCache().get();
        // With no cached user the request still goes out, with an empty token. The loading shown
        // next is hidden by onDetailLoaded or onDetailError.
        String token = u != null ? u.token : "";
        showLoading("");
        // The network call runs on the io scheduler. Both handlers run on the main thread, where
        // they may set observable fields and show toasts.
        subscription = ApiClient.getService().getProgramInfoWithToken(token, video.vId)
                .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(PartsLoadAction.create(this), PartsErrorAction.create(this));
    }

    void onDetailLoaded(ResultData result) {
        // Code 1 means success; any other code only shows the server's msg as a toast before
        // hiding loading.
        if (result.code == 1) {
            DiscoverColumnItem video1 = (DiscoverColumnItem) result.data;

            if (video1.isSubscribe == 0) {
                appointIcon.set(R.mipmap.icon_appointment_red);
            } else {
                appointIcon.set(R.mipmap.icon_appointment_gray);
            }

            // When the reply says the video is liked, BooleanHolder(false) is posted, but only
            // while the realtime manager is connected. onPraiseLoaded posts true after a new like.
            // isLike must not be null here.
            if (video1.isLike.equals("1") && eventBus.isConnected()) {
                eventBus.post(new PlayerActivity.BooleanHolder(false));
            }

            columnTitle.set(video1.mediaColumn.pgcTitle);
            columnAbstract.set(video1.mediaColumn.pgcAbstract);
            columnLogo.set(video1.mediaColumn.getPgcLogo());
            // The list is cleared in place rather than replaced, so the host keeps the same object
            // it received earlier.
            descParts.clear();
            for (int i = 0; i < video1.videoDescParts.size(); i++) {
                VideoDescPart part = video1.videoDescParts.get(i);
                // Skip parts not yet published unless they can be subscribed to
                if (DateUtils2.parseTime(part.vPublishTime.substring(0, 19).replace("T", " "), "yyyy-MM-dd HH:mm:ss") > System.currentTimeMillis() && part.vSubscribe != 1) {
                    continue;
                }
                // index counts kept parts only, starting at 1. For example, with A published, B in
                // the future and not subscribable, and C published, A gets 1 and C gets 2.
                part.index = descParts.size() + 1;
                // The part whose pgId equals the shown video's vId is marked checked; onItemClick
                // ignores taps on it.
                part.isChecked = part.pgId == video.vId;
                descParts.add(part);
            }
            if (callback != null) {
                callback.onPartsLoaded(descParts);
            }
        } else {
            Toast.makeText(context, result.msg, Toast.LENGTH_SHORT).show();
        }
        hideLoading();
    }

    /**
     * Clearing descParts makes the next item click call loadDetail again instead of selecting a
     * part.
     */
    final void onDetailError(Throwable throwable) {
        hideLoading();
        showError(throwable);
        descParts.clear();
    }


    /**
     * Without a cached user the login screen opens for REQU_LOGIN, and nothing is sent to the
     * server.
     */
    private void praise() {
        User user = (User) App.getInstance().getUserCache().get();
        if (user != null) {
            showLoading("");
            subscription = ApiClient.getService().likeProgram(video.vId, user.token)
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(PraiseResultAction.create(this), PraiseErrorAction.create(this));
        } else if (callback != null) {
            callback.startActivityForResult2(LoginActivity01.newIntent(context), REQU_LOGIN);
        }
    }

    void onPraiseLoaded(ResultData result) {
        if (result.code == 1) {
            // On success the like count and isLike are updated locally; the detail is not fetched
            // again.
            video.vLikeNum++;
            video.isLike = "1";
            praiseCount.set("" + video.vLikeNum);
            Toast.makeText(context, context.getString(R.string.torrafen_praise_success), Toast.LENGTH_SHORT).show();
            if (eventBus.isConnected())
                eventBus.post(new PlayerActivity.BooleanHolder(true));
        } else {
            Toast.makeText(context, result.msg, Toast.LENGTH_SHORT).show();
        }
        hideLoading();
    }

    final void onPraiseError(Throwable throwable) {
        // Loading is hidden first, so the indicator shown by praise does not stay up after a
        // failed request.
        hideLoading();
        showErrorMessage(throwable, context.getString(R.string.torrafen_praise_error));
    }


    /**
     * Login is needed only for the first fetch; once shareInfo is cached, the dialog opens
     * directly with no user check or request.
     */
    private void share() {
        if (shareInfo == null) {
            User user = (User) App.getInstance().getUserCache().get();
            if (user != null) {
                showLoading("");
                // This endpoint takes the program id as a string, so vId is concatenated to text.
                subscription = ApiClient.getService().getProgramShareInfo("" + video.vId, user.token)
                        .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(ShareInfoResultAction.create(this), ShareInfoErrorAction.create(this));
            } else if (callback != null) {
                callback.startActivityForResult2(LoginActivity01.newIntent(context), REQU_LOGIN);
            }
        } else {
            openShareDialog(shareInfo);
        }
    }

    void onShareInfoLoaded(ResultData result) {
        if (result.code == 1) {
            // The returned info is kept for later shares and given a link URL built from the
            // program id before the dialog opens.
            shareInfo = (ShareInfo) result.data;
            shareInfo.setLinkUrl("http://web.mediashare.example/ShareWeb/program.php?pgId="+video.vId);
            openShareDialog(shareInfo);
        } else {
            Toast.makeText(context, result.msg, Toast.LENGTH_SHORT).show();
        }
        hideLoading();
    }

    void onShareInfoError(Throwable throwable) {
        hideLoading();
        showErrorMessage(throwable, context.getString(R.string.torrafen_share_error));
    }

    /**
     * The dialog is launched for REQU_SHARE only when a host is attached. Its success extra comes
     * back to onActivityResult, which counts and records the share.
     */
    private void openShareDialog(ShareInfo shareInfo) {
        Intent intent1 = ShareDialogActivity.createIntent(context);
        intent1.putExtra("title", "分享");
        intent1.putExtra("shareContent", shareInfo);
        if (callback != null) {
            callback.startActivityForResult2(intent1, REQU_SHARE);
        }
    }

    /**
     * Reports a completed share using the user's pId, the type program and the video id, encoded
     * by ParamEncoder into one string. No loading is shown, the reply is discarded, and an error
     * is only printed.
     */
    private void recordShare() {
        User u = (User) App.getInstance().getUserCache().get();
        if (u != null) {
            ApiService service = ApiClient.getService();
            Map params = new HashMap<>();
            params.put("pId", u.pId);
            params.put("type", "program");
            params.put("contentId", video.vId);
            String s = ParamEncoder.encode(params);
            subscription = service.sendShareData(u.token, s)
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(SingletonNoOpAction.getInstance(), PrintErrorAction.getInstance());
        } else if (callback != null) {
            callback.startActivityForResult2(LoginActivity01.newIntent(context), REQU_LOGIN);
        }
    }

    /**
     * Result handler for recordShare; it does nothing with the reply.
     */
    static void ignoreResult(ResultData result) {

    }

    /**
     * Prints the stack trace; the user sees no feedback.
     */
    static void printError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * The same request is sent whether the video is currently subscribed or not. onAppointResult
     * sets the new state from the server's reply.
     */
    private void toggleAppoint() {
        User user = (User) App.getInstance().getUserCache().get();
        if (user != null) {
            showLoading("");
            subscription = ApiClient.getService().subscribeProgram(user.token, video.vId)
                    .subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(AppointResultAction.create(this), AppointErrorAction.create(this));
        } else if (callback != null) {
            callback.startActivityForResult2(LoginActivity01.newIntent(context), REQU_LOGIN);
        }
    }

    void onAppointResult(ResultData result) {
        if (result.code == 1) {
            Toast.makeText(context, result.msg, Toast.LENGTH_SHORT).show();
            // data must be a String here. OK means now subscribed, giving isSubscribe 1 and the
            // gray icon; any other value means unsubscribed, giving 0 and red. The server msg is
            // toasted in both branches.
            if (((String) result.data).equals("OK")) {
                video.isSubscribe = 1;
                appointIcon.set(R.mipmap.icon_appointment_gray);
            } else {
                video.isSubscribe = 0;
                appointIcon.set(R.mipmap.icon_appointment_red);
            }
        } else {
            Toast.makeText(context, result.msg, Toast.LENGTH_SHORT).show();
        }
        hideLoading();
    }

    void onAppointError(Throwable throwable) {
        hideLoading();
        showErrorMessage(throwable, context.getString(R.string.torrafen_appoint_error));
    }


    /**
     * True only for a Retrofit HttpException whose status code is 404.
     */
    private static boolean isNotFoundError(Throwable e) {
        return e instanceof HttpException && ((HttpException) e).code() == 404;
    }

    /**
     * Binding adapter for the imageAvatar attribute. Picasso loads the path into a square of 48dp
     * converted to pixels, center-cropped, then drawn by CircleBorderTransform with a 1-wide
     * border in the given color.
     */
    @BindingAdapter("imageAvatar")
    public static void loadAvatar(ImageView imageView, String path) {
        int avatarSize = DensityUtils.dpToPx(App.getContext(), 48.0F);
        Picasso.with(App.getContext()).load(path).resize(avatarSize, avatarSize)
                .centerCrop()
                .transform(new CircleBorderTransform(1, Color.parseColor("#dddddd")))
                .into(imageView);
    }

    /**
     * Binding adapter for image_btn, which appointIcon feeds. pic must be an Integer drawable
     * resource id, or the cast throws.
     */
    @BindingAdapter("image_btn")
    public static void bindImageRes(ImageView imageView, Object pic) {
        int resPic = ((Integer) pic).intValue();
        imageView.setImageResource(resPic);
    }
}
