/*
 * Shows the detail screen for one video post and handles likes, sharing, deletion and comments on
 * it. The post arrives in the intent as a HomeListReceive.ListData, is mapped to a
 * ClassTopicDetail and shown at once. Unless its cmId is -1, it is then reloaded through
 * TopicDetailLoader, and only a successful reload sets up the comment list, the reply input and
 * the more menu. CommentLoader reports back through the CommentListener callbacks (showComments,
 * showComment, showEmpty, showTaskCompleted, showTaskError). Those callbacks share the mutable
 * state topicDetail, pageIndex and replyTo with the click handlers.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrafen.moho.R;
import com.torrafen.moho.base.App;
import com.torrafen.moho.common.MediaUrls;
import com.torrafen.moho.common.tools.ToastUtils;
import com.torrafen.moho.data.pojo.ClassItem;
import com.torrafen.moho.data.pojo.ClassTopicDetail;
import com.torrafen.moho.data.pojo.Comment;
import com.torrafen.moho.data.pojo.HomeListReceive;
import com.torrafen.moho.data.pojo.ResultData;
import com.torrafen.moho.data.pojo.ShareInfo;
import com.torrafen.moho.data.pojo.User;
import com.torrafen.moho.data.pojo.DiscoverColumnItem;
import com.torrafen.moho.callback.ActionCallbacks;
import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.network.api.ApiService;
import com.torrafen.moho.utils.DateTimeUtils;
import com.torrafen.moho.utils.GlideImageLoader;
import com.torrafen.moho.utils.PtrHeaderHandler;
import com.torrafen.moho.utils.SoftKeyboardResizer;
import com.torrafen.moho.utils.UiUtils;
import com.torrafen.moho.utils.ViewUtils;
import com.torrafen.moho.v3.activities.ShareDialogActivity;
import com.torrafen.moho.v3.activities.TopicVideoPlayActivity;
import com.torrafen.moho.v3.activities.base.BaseTitleActivity;
import com.torrafen.moho.v3.adapter.CommentAdapter;
import com.torrafen.moho.v3.event.DynamicDeletedEvent;
import com.torrafen.moho.v3.listener.ItemClickListener;
import com.torrafen.moho.v3.view.DeleteOptionDialog;
import com.torrafen.moho.v3.view.ThemeTwoDialog;
import com.torrafen.moho.v3.wedgit.ActionSheetDialog;
import com.torrafen.moho.v3.wedgit.CentralCheckedTextView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Acts as its own click, like, list-item and comment-loader listener, so every callback lands on
 * the main instance state below.
 */
public class VideoDetailActivity extends BaseTitleActivity implements View.OnClickListener, ActionCallbacks.LikeListener, ItemClickListener, CommentLoader.CommentListener {
    /**
     * These fields are filled by VideoDetailActivity$$ViewBinder during ButterKnife.bind in
     * onCreate. They stay package-private so that binder can assign them.
     */
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.text_date)
    TextView textDate;
    @Bind(R.id.image_video)
    ImageView imageVideo;
    @Bind(R.id.iv_play)
    ImageView ivPlay;
    @Bind(R.id.frame_voice_image)
    FrameLayout frameVoiceImage;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.rel_top_context)
    RelativeLayout relTopContext;
    @Bind(R.id.ptr_layput)
    PtrClassicFrameLayout mPtrLayput;
    @Bind(R.id.im_content_ed)
    EditText mImContentEd;
    @Bind(R.id.image_heart)
    CheckBox mImageHeart;
    @Bind(R.id.text_like_num)
    TextView mTextLikeNum;
    @Bind(R.id.heart_layout)
    RelativeLayout mHeartLayout;
    @Bind(R.id.ly_reply)
    RelativeLayout mLyReply;
    @Bind(R.id.recycler_reply_view)
    RecyclerView mRecyclerReplyView;
    @Bind(R.id.text_reply_num)
    CentralCheckedTextView mTextReplyNum;
    @Bind(R.id.nest_scroll)
    NestedScrollView mNestScroll;
    @Bind(R.id.btn_send)
    Button mBtnSend;
    @Bind(R.id.progress)
    ProgressBar mProgress;
    @Bind(R.id.layout_send)
    FrameLayout mLayoutSend;

    private Context context;
    /**
     * Starts as the intent data and is replaced by the server copy on a successful reload. Its
     * comment count is then adjusted locally as comments are added or removed.
     */
    private ClassTopicDetail topicDetail;//详情内容
    private HomeListReceive.ListData listData;
    private DeleteOptionDialog moreMenu;//更多按钮
    private ThemeTwoDialog deleteDialog;//删除提示
    /**
     * Stays empty until onDetailLoaded succeeds. deleteDynamic and the share link use this value.
     */
    private String cmCode = "";//动态号
    /**
     * Cached after the first successful share fetch, so later shares open the dialog without a
     * network call.
     */
    private ShareInfo shareInfo;
    //评论
    private CommentAdapter commentAdapter;
    /**
     * Null until initComments runs, which is why onBackPressed checks it.
     */
    private CommentLoader commentPresenter;
    /**
     * Passed as the type argument to the ActionCallbacks like handler.
     */
    private final int defaultType = 0;

    /**
     * One-based page of comments last requested. It is incremented before a load-more request and
     * rolled back in showComments when that page comes back null.
     */
    private int pageIndex = 1;

    /**
     * Comment currently being replied to. It is cleared after a post succeeds or fails, or when
     * the top area is tapped.
     */
    private Comment replyTo;
    private ThemeTwoDialog deleteCommentDialog;


    /**
     * The extra key "jump_entity" must match the key initViews reads. The data travels as a
     * Parcelable.
     */
    public static void start(Context context, HomeListReceive.ListData data) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("jump_entity", data);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind runs before initViews because initViews and everything it calls read
        // the bound view fields. The keyboard resizer receives 17sp converted to pixels.
        super.onCreate(savedInstanceState);
        SoftKeyboardResizer.install(this, (int) ViewUtils.spToPx(17.0F));
        ButterKnife.bind(this);
        context = this;
        initListeners();
        initViews();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_detail;
    }


    private void initListeners() {
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first. The button stays hidden until onDetailLoaded succeeds.
        Drawable more = getResources().getDrawable(R.mipmap.icon_more);
        more.setBounds(0, 0, more.getMinimumWidth(), more.getMinimumHeight());
        titleRight.setCompoundDrawables(more, null, null, null);
        titleRight.setVisibility(View.GONE);

        setTitle("视频");
    }

    @Override
    public void onClick(View v) {
        // Every click on a view registered with this listener passes through
        // UiUtils.clicksDebounced before reaching handleClick.
        UiUtils.clicksDebounced(v).subscribe(this::handleClick);
    }

    private void initViews() {
        // A cmId of -1 skips the server reload. In that case the screen keeps the intent data, and
        // the comments, reply input and more menu are never set up. Otherwise the top context area
        // is hidden while the reload is running.
        listData = getIntent().getParcelableExtra("jump_entity");
        topicDetail = ClassTopicDetail.dataMapper(listData);
        bindDetail(topicDetail);
        if (topicDetail.getCmId() != -1) {
            relTopContext.setVisibility(View.GONE);
            loadTopicDetail(topicDetail);
        }
    }

    private void loadTopicDetail(final ClassTopicDetail detail) {
        showWaiting("");
        // The lambda keeps the original detail so onDetailLoaded can compare it with the server
        // result.
        new TopicDetailLoader(detail, result -> onDetailLoaded(detail, result));
    }

    void onDetailLoaded(final ClassTopicDetail receivedDetail, final ClassTopicDetail data) {
        // There are three outcomes. A null result only shows an error toast. A cmId of 0 shows the
        // error and makes the top area visible again only if the original id was neither 0 nor -1;
        // for example, original 42 and returned 0 gives a toast plus the visible area. Any other
        // result replaces topicDetail and enables comments and the menu.
        dismissWaiting();
        if (data == null) {
            showGetError();
            return;
        }
        if (data.getCmId() == 0) {
            showGetError();
            if (receivedDetail.getCmId() != 0 && receivedDetail.getCmId() != -1) {
                relTopContext.setVisibility(View.VISIBLE);
            }
        } else {
            topicDetail = data;
            cmCode = data.getCmCode();
            bindDetail(data);
            relTopContext.setVisibility(View.VISIBLE);
            initComments();//初始化评论列表
            // The more menu becomes usable only after a successful load.
            titleRight.setVisibility(View.VISIBLE);
            titleRight.setOnClickListener(this);
        }
    }

    private void showGetError() {
        Toast.makeText(context, getString(R.string.torrafen_get_error), Toast.LENGTH_SHORT).show();

    }

    private void bindDetail(ClassTopicDetail detail) {
        // This method runs for the intent data and again for the server data. Each run re-sets the
        // like state and count and builds a new heart click handler for the current cmId.
        UiUtils.setTextOrEmpty(tvContent, detail.getCmDescribe());
        mImageHeart.setChecked(detail.getIsLike() != 0);
        setLikeCount(detail.getCmLikeNum());
        mHeartLayout.setOnClickListener(new ActionCallbacks(detail.getCmId(), defaultType, mImageHeart, 100, this));
        // Name, date, thumbnail and play click are set only when there is at least one media
        // entry. The thumbnail uses the first entry, sized to the view's measured width.
        if (detail.getMediaDetailses() != null && !detail.getMediaDetailses().isEmpty()) {
            // 设置视频的图片
            GlideImageLoader.loadImageCrossFade(this,
                    MediaUrls.getThumbnailUrl(detail.getMediaDetailses().get(0).getUrl(), imageVideo.getMeasuredWidth()),
                    imageVideo);
            imageVideo.setOnClickListener(v -> playVideo(detail, v));

            tvName.setText(detail.gettName());
            // Only creation times longer than 19 characters are formatted, using their first 19
            // characters. A null or shorter value leaves textDate unchanged.
            if (detail.getCreateTime() != null && detail.getCreateTime().length() > 19) {
                UiUtils.setTextOrEmpty(textDate, DateTimeUtils.formatRelativeTime(detail.getCreateTime().substring(0, 19), this));
            }
        }
        // Always refreshes the counter text from topicDetail, even when there is no media.
        refreshCommentCount();
    }

    void playVideo(final ClassTopicDetail detail, View view) {
        // Packs the first media entry's URL and a screen-width thumbnail into a DiscoverColumnItem
        // for the player screen.
        DiscoverColumnItem video = new DiscoverColumnItem();
        video.vOnline = 0;
        video.isSubscribe = 1;
        video.vPicUrl = MediaUrls.getThumbnailUrl(detail.getMediaDetailses().get(0).getUrl(), ViewUtils.getScreenWidth());
        video.vUrl = detail.getMediaDetailses().get(0).getUrl();
        Intent intent = new Intent(VideoDetailActivity.this, TopicVideoPlayActivity.class);
        intent.putExtra("data", video);
        startActivity(intent);
    }

    void handleClick(View v) {
        // Only the more button and the send button are handled; any other id does nothing.
        switch (v.getId()) {
            case R.id.title_right:
                showMoreMenu();
                break;
            case R.id.btn_send:
                sendComment(mImContentEd.getText().toString());
                break;
        }
    }

    private void showMoreMenu() {
        // The dialog is built once, so its mode is fixed at first use. It uses mode 2 when the
        // cached user's pId equals the teacher id as a string, or when the class master check
        // passes, and mode 0 otherwise. The listener is re-set on every show.
        if (moreMenu == null) {
            moreMenu = new DeleteOptionDialog();
            moreMenu.create(context, ((!((User) App.getInstance().getUserCache().get()).pId.equals("" + topicDetail.getTeacherId()) && !ClassItem.isClassMaster(topicDetail.getClassID())) ? 0 : 2));
        }
        moreMenu.setListener(new DeleteOptionDialog.DeleteOptionListener() {
            @Override
            public void onFirstOption() {
                loadShareInfo("" + topicDetail.getCmId());
            }

            @Override
            public void onSecondOption() {
                showDeleteDialog();
            }
        });
        moreMenu.show();
    }


    private void showDeleteDialog() {
        // Built once and reused. Cancelling does nothing.
        if (deleteDialog == null) {
            deleteDialog = new ThemeTwoDialog(context, "提示", "确定删除此动态吗？");
            deleteDialog.setListener(new ThemeTwoDialog.ThemeTwoListener() {
                @Override
                public void onEnsure() {
                    deleteDynamic();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        deleteDialog.show();
    }

    /***
     * 请求接口 删除班级动态
     *
     */
    private void deleteDynamic() {
        // The request runs on the io scheduler and delivers its result on the main thread. The
        // subscription is kept in the base class's composite subscription.
        showWaiting("");
        User user = (User) App.getInstance().getUserCache().get();
        if (user != null) {
            ApiService service = ApiClient.getService();
            getCompositeSubscription().add(
                    service.deleteClassMedia(user.token, cmCode)
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(this::onDeleteResult, this::onDeleteError)
            );
        }
    }

    /**
     * 删除班级动态
     */
    private void onDeleteResult(ResultData data) {
        // Only code 1 counts as success. It posts DynamicDeletedEvent for any EventBus
        // subscribers, shows a toast and finishes after 500 ms so the toast is seen. Any other
        // code shows the server's message and stays on the screen.
        if (data.code == 1) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new DynamicDeletedEvent());
            ToastUtils.showShortToast(getString(R.string.torrafen_delete_success));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500L);

        } else {
            ToastUtils.showShortToast(data.msg);
        }
        dismissWaiting();
    }

    private void onDeleteError(Throwable thr) {
        // Network or parsing failures land here. The waiting dialog is closed and a generic error
        // is shown.
        dismissWaiting();
        ToastUtils.showShortToast(getString(R.string.torrafen_operation_error));
        thr.printStackTrace();
    }

    /**
     * 请求分享信息
     */
    private void loadShareInfo(String id) {
        // Only the first share hits the network; later ones reuse the cached shareInfo. Without a
        // cached user nothing happens.
        if (shareInfo == null) {

            User user = (User) App.getInstance().getUserCache().get();
            if (user != null) {
                showWaiting("");
                ApiService service = ApiClient.getService();
                getCompositeSubscription().add(
                        service.getShareContent(id, "media", user.token)
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(this::onShareInfoResult, this::onShareInfoError)
                );
            }

        } else {
            openShareDialog(shareInfo);
        }
    }

    void onShareInfoResult(ResultData data) {
        // Empty titles or contents from the server are replaced with fixed defaults before
        // caching, so the share dialog never receives blank text.
        if (data.code == 1) {
            shareInfo = (ShareInfo) data.data;
            if (shareInfo.getTitle().length() == 0) {
                shareInfo.setTitle("墨猴班级动态");
            }
            if (shareInfo.getContent().length() == 0) {
                shareInfo.setContent("/(ㄒoㄒ)/~~,这人很懒，什么都没有留下！");
            }
            openShareDialog(shareInfo);
        } else {
            Toast.makeText(context, data.msg, Toast.LENGTH_SHORT).show();
        }
        dismissWaiting();


    }

    void onShareInfoError(Throwable thr) {
        // Hands the failure to the base class's loadError with a share-specific message.
        dismissWaiting();
        loadError(thr, context.getString(R.string.torrafen_share_error));
    }

    private void openShareDialog(ShareInfo dataData) {
        // Copies the cached info into a new object, so the cached shareInfo keeps its server link.
        // The link is the fixed share page with "&cmCode=" plus topicDetail's code appended.
        // Request code 0 is what onActivityResult checks.
        ShareInfo info = new ShareInfo();
        info.setTitle(dataData.getTitle());
        info.setContent(dataData.getContent());
        StringBuilder sb_url = new StringBuilder();
        sb_url.append("&cmCode=").append(topicDetail.getCmCode());
        info.setLinkUrl("http://web.example/mohoapp/mohoAppVideoShare.php?" + sb_url.toString());
        info.setPicUrl(dataData.getPicUrl());
        Intent intent = ShareDialogActivity.createIntent(this);
        intent.putExtra("title", "分享");
        intent.putExtra("shareContent", info);
        startActivityForResult(intent, 0);
    }

    /**
     * 分享成功后，提交分享记录
     */
    private void submitLike() {
        // Reports a completed share with type "media" and the current cmId. The result is ignored
        // and errors are only printed.
        User user = (User) App.getInstance().getUserCache().get();
        if (user != null) {
            ApiService service = ApiClient.getService();
            getCompositeSubscription().add(
                    service.recordShare(user.token, "media", "" + topicDetail.getCmId())
                            .subscribeOn(rx.schedulers.Schedulers.io())
                            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(VideoDetailActivity::onLikeResult, VideoDetailActivity::onLikeError)
            );
        }
    }

    static void onLikeResult(ResultData data) {

    }

    static void onLikeError(Throwable thr) {
        thr.printStackTrace();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 comes from openShareDialog. The share is recorded only when the returned
        // intent carries success=true.
        switch (requestCode) {
            case 0:
                if (data != null && data.getBooleanExtra("success", false)) { // 分享成功，提交给服务器
                    submitLike();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 评论
     */
    private void initComments() {
        // Runs only after a successful detail load. CommentLoader.getInstance receives this
        // activity as its listener. Pull-to-refresh reloads page 1, load-more fetches the next
        // page, and the first page is requested immediately.
        mRecyclerReplyView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentAdapter(this);
        mRecyclerReplyView.setAdapter(commentAdapter);
        commentPresenter = CommentLoader.getInstance(this);
        mPtrLayput.setPtrHandler(new PtrHeaderHandler(mPtrLayput) {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                super.onLoadMoreBegin(frame);
                loadMoreComments();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                super.onRefreshBegin(frame);
                refreshComments();
            }
        });

        refreshComments();
        relTopContext.setOnClickListener(this::onBackClicked);
        new InputBinder(mHeartLayout, mLayoutSend, mBtnSend, mImContentEd);
        mBtnSend.setOnClickListener(this);

    }

    void onBackClicked(View v) {
        // Tapping the top area drops any reply target and restores the default hint.
        if (replyTo != null) {
            replyTo = null;
        }
        showReplyHint("说点什么");
    }

    private void loadMoreComments() {
        // Increments before requesting. For example, pageIndex 3 requests page 4, and a null reply
        // moves it back to 3.
        ++pageIndex;
        commentPresenter.loadCommentPage("media", topicDetail.getCmId(), pageIndex);
    }

    private void refreshComments() {
        // Resetting to 1 makes showComments clear the old list before adding the new page.
        pageIndex = 1;
        commentPresenter.loadCommentPage("media", topicDetail.getCmId(), pageIndex);
    }


    private void sendComment(String comments) {
        // Whitespace-only text is ignored. The input is not cleared here because showComment later
        // copies its text into the posted comment. The send button is swapped for the progress bar
        // until the result arrives.
        if (!TextUtils.isEmpty(comments.trim())) {
            String replyId = "";
            if (replyTo != null) {
                replyId = replyTo.getUserId();
            }
            commentPresenter.loadComments("media", topicDetail.getCmId(), comments, replyId);

            HideSoftKeyboard();
            setSendingState(false);
        }
    }

    /**
     * The boolean controls the button, not the progress bar. true shows Send and hides progress;
     * false does the reverse.
     */
    private void setSendingState(boolean isShow) {
        if (isShow) {
            mProgress.setVisibility(View.GONE);
            mBtnSend.setVisibility(View.VISIBLE);
        } else {
            mProgress.setVisibility(View.VISIBLE);
            mBtnSend.setVisibility(View.GONE);
        }
    }

    @Override
    public void showComments(ArrayList<Comment> comments) {
        // The pull or load-more indicator is stopped first in every case. A null page only rolls
        // back pageIndex, and never below 1. On page 1 the existing list is cleared before the new
        // comments are appended.
        mPtrLayput.refreshComplete();
        if (comments == null) {
            if (pageIndex > 1) --pageIndex;
        } else {
            if (pageIndex == 1) commentAdapter.getComments().clear();
            commentAdapter.addComments(comments);
        }
    }


    @Override
    public void showComment(Comment comment) {

        // Fills the server's comment with the cached username and the still-unsent input text. It
        // adds the reply name when replying and blank reply fields otherwise. Only after that is
        // the input cleared and the comment appended at the end.
        if (replyTo != null) {
            comment.setName(((User) App.getInstance().getUserCache().get()).username);
            comment.setContents(mImContentEd.getText().toString());
            comment.setReplyName(replyTo.getName());
            replyTo = null;
        } else {
            comment.setName(((User) App.getInstance().getUserCache().get()).username);
            comment.setContents(mImContentEd.getText().toString());
            comment.setReplyId("");
            comment.setReplyName("");

        }
        mImContentEd.getText().clear();
        commentAdapter.getComments().add(comment);

        onCommentPosted();
        // Posted so the scroll runs after the new row is laid out.
        mNestScroll.post(this::focusReply);
    }

    final void focusReply() {
        // Scrolls to the bottom so the new comment is visible, then restores the Send button.
        mNestScroll.fullScroll(View.FOCUS_DOWN);
        setSendingState(true);
    }

    private void onCommentPosted() {
        // Notifies the last index after the add; with 6 comments that is index 5. The local count
        // is raised by one and the counter text updated.
        commentAdapter.notifyItemInserted(commentAdapter.getComments().size() - 1);
        topicDetail.setUserCommentNum(topicDetail.getUserCommentNum() + 1);
        refreshCommentCount();
    }

    private void refreshCommentCount() {
        // Formats the count with the default locale, so a count of 3 fills the %d with 3.
        mTextReplyNum.setText(
                String.format(
                        Locale.getDefault(),
                        "全部评论%d条",
                        topicDetail.getUserCommentNum()
                )
        );
    }


    @Override
    public void showEmpty() {
        // Posting failed. The reply target is dropped and the Send button restored, while the
        // typed text stays for a retry.
        if (replyTo != null) {
            replyTo = null;
        }
        setSendingState(true);
        ToastUtils.showShortToast("回复失败，请稍后再试！");
    }

    @Override
    public void onItemClick(int position, View v, RecyclerView.ViewHolder viewHolder) {
        // A comment whose userId equals the cached user's pId offers a delete action. Any other
        // comment becomes the reply target, and the hint shows its author's name.
        if (commentAdapter.getComment(position).getUserId().equals(((User) App.getInstance().getUserCache().get()).pId)) {
            new ActionSheetDialog(context).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                    .addSheetItem("删除", ActionSheetDialog.ActionSheetStyle.Red, which -> onCommentDeleteRequested(position, which))
                    .show();
        } else {
            replyTo = commentAdapter.getComment(position);
            showReplyHint(String.format(Locale.getDefault(), "回复%s", replyTo.getName()));
        }
    }

    void onCommentDeleteRequested(final int position, int which) {
        // Which sheet item was chosen is not used; the sheet has only the delete item.
        showDeleteCommentDialog(position);
    }

    private void showDeleteCommentDialog(final int position) {
        // The dialog is reused, but its listener is replaced every time so it deletes the position
        // clicked last. The loader reports back through showTaskCompleted with the same position.
        if (deleteCommentDialog == null) {
            deleteCommentDialog = new ThemeTwoDialog(context, "提示", "确定删除此条评论吗？");
        }
        // 每次更新监听，以删除当前点击的评论
        deleteCommentDialog.setListener(new ThemeTwoDialog.ThemeTwoListener() {
            @Override
            public void onEnsure() {
                commentPresenter.loadTaskData(commentAdapter.getComment(position).getCommentId(), position);
            }

            @Override
            public void onCancel() {

            }
        });
        deleteCommentDialog.show();
    }

    private void showReplyHint(String hint) {
        // Changing the hint also opens the keyboard on the input.
        mImContentEd.setHint(hint);
        showKeyboard();
    }


    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mImContentEd, 0);
    }

    @Override
    public void onBackPressed() {
        // The loader is reset only if comments were ever set up.
        super.onBackPressed();
        if (commentPresenter != null) {
            commentPresenter.reset();
        }
    }

    private void setLikeCount(int count) {
        // Caps the display: 150 becomes "99+" and 7 stays "7".
        String value = count > 99 ? "99+" : "" + count;
        mTextLikeNum.setText(value);
    }

    @Override
    public void onLike(int id) {
        // Animates the heart and adds one to the displayed number. For example, "99" becomes 100
        // and shows "99+". An empty text or "99+" is left unchanged.
        mImageHeart.startAnimation(AnimationUtils.loadAnimation(this, R.anim.dianzan_anim));
        String likeText = mTextLikeNum.getText().toString();
        // "99+" 不再累加
        if (!TextUtils.isEmpty(likeText) && !"99+".equals(likeText)) {
            setLikeCount(Integer.valueOf(likeText) + 1);
        }
    }

    @Override
    public void showTaskCompleted(int index) {
        // The index is the position captured when the delete dialog was confirmed. The row is
        // removed, the adapter notified and the local count lowered by one.
        commentAdapter.getComments().remove(index);
        commentAdapter.notifyItemRemoved(index);
        topicDetail.setUserCommentNum(topicDetail.getUserCommentNum() - 1);
        refreshCommentCount();
    }

    @Override
    public void showTaskError() {
        // Only shows a toast; the list and the count stay unchanged.
        ToastUtils.showShortToast("删除回复失败，请稍后再试！");
    }

}
