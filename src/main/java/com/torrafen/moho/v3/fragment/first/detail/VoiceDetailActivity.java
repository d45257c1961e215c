/*
 * Shows one voice post (author, date, text, like count and an audio clip) above a pull-to-refresh,
 * paged list of replies that the user can add to or delete from. start passes a
 * HomeListReceive.ListData extra, which is mapped to a ClassTopicDetail and bound at once. Unless
 * its id is -1, the full detail is then fetched again, and only a successful fetch builds the
 * reply list, shows the top context and enables the more menu. Loading, posting and deleting
 * replies go through CommentLoader, which answers through showComments, showComment, showEmpty,
 * showTaskCompleted and showTaskError. The more menu leads to sharing, where ShareInfo is fetched
 * once and cached, or to deleting, which posts a TopicDeletedEvent and closes the screen.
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
import com.torrafen.moho.common.tools.ToastUtils;
import com.torrafen.moho.data.pojo.ClassItem;
import com.torrafen.moho.data.pojo.ClassTopicDetail;
import com.torrafen.moho.data.pojo.Comment;
import com.torrafen.moho.data.pojo.HomeListReceive;
import com.torrafen.moho.data.pojo.ResultData;
import com.torrafen.moho.data.pojo.ShareInfo;
import com.torrafen.moho.data.pojo.User;
import com.torrafen.moho.callback.ActionCallbacks;
import com.torrafen.moho.media.AudioPlayer;
import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.network.api.ApiService;
import com.torrafen.moho.utils.DateTimeUtils;
import com.torrafen.moho.utils.PtrHeaderHandler;
import com.torrafen.moho.utils.SoftKeyboardResizer;
import com.torrafen.moho.utils.UiUtils;
import com.torrafen.moho.utils.ViewUtils;
import com.torrafen.moho.v3.activities.ShareDialogActivity;
import com.torrafen.moho.v3.activities.base.BaseTitleActivity;
import com.torrafen.moho.v3.adapter.CommentAdapter;
import com.torrafen.moho.v3.event.TopicDeletedEvent;
import com.torrafen.moho.v3.listener.ItemClickListener;
import com.torrafen.moho.v3.view.DeleteOptionDialog;
import com.torrafen.moho.v3.view.ThemeTwoDialog;
import com.torrafen.moho.v3.wedgit.ActionSheetDialog;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 语音详情
 */
public class VoiceDetailActivity extends BaseTitleActivity implements View.OnClickListener, ActionCallbacks.LikeListener, ItemClickListener, CommentLoader.CommentListener {
    /**
     * These fields are package-private because the binder assigns them directly. They are null
     * until ButterKnife.bind runs in onCreate.
     */
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.text_date)
    TextView textDate;
    @Bind(R.id.image_voice_play)
    ImageView imageVoicePlay;
    @Bind(R.id.frame_voice_image)
    FrameLayout frameVoiceImage;
    @Bind(R.id.tv_title)
    TextView tvContent;
    @Bind(R.id.rel_top_context)
    RelativeLayout relTopContext;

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
    @Bind(R.id.text_reply_num)
    TextView mTextReplyNum;
    @Bind(R.id.recycler_reply_view)
    RecyclerView mRecyclerReplyView;
    @Bind(R.id.view_line)
    View mViewLine;
    @Bind(R.id.ptr_layput)
    PtrClassicFrameLayout mPtrLayput;
    @Bind(R.id.nest_scroll)
    NestedScrollView mNestScroll;
    @Bind(R.id.btn_send)
    Button mBtnSend;
    @Bind(R.id.progress)
    ProgressBar mProgress;
    @Bind(R.id.layout_send)
    FrameLayout mLayoutSend;
    private HomeListReceive.ListData listData;
    private CommentAdapter commentAdapter;
    /**
     * Null until a fetch succeeds and initReplyList runs. The send button and the pull handlers
     * that use it are only installed there, and onBackPressed checks it for null.
     */
    private CommentLoader mediaPresenter;
    /**
     * bindDetail replaces this player each time it runs, so after a successful fetch the player
     * points at the clip of the fetched detail.
     */
    AudioPlayer voicePlayer = null;

    private ClassTopicDetail topicDetail;
    private DeleteOptionDialog actionDialog;
    private ThemeTwoDialog deleteDialog;
    private ShareInfo shareInfo;
    /**
     * The comment being answered; null means a top-level reply. It is cleared after a post, after
     * a failed post and on a tap on the top context.
     */
    private Comment replyTo;
    private ThemeTwoDialog deleteCommentDialog;
    private int deleteCommentPosition;
    /**
     * Empty until a fetch succeeds. deleteTopic sends it, and the menu that leads to deleting only
     * appears after such a fetch.
     */
    private String cmCode = "";
    /**
     * One-based page number of the reply list. loadNextPage raises it before loading, and
     * showComments lowers it again when that page comes back null.
     */
    private int pageIndex = 1;
    private final int shareRequestCode = 0;

    public static void start(Context context, HomeListReceive.ListData item) {
        Intent intent = new Intent(context, VoiceDetailActivity.class);
        intent.putExtra("jump_entity", item);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SoftKeyboardResizer.install(this, (int) ViewUtils.spToPx(17.0F));
        // Binding has to come before initViews, which reads the bound fields.
        ButterKnife.bind(this);
        initListeners();
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_voice_detail;
    }

    private void initListeners() {
        // setCompoundDrawables draws a drawable using its own bounds, so they are set here from
        // its minimum size.
        Drawable drawableMore = getResources().getDrawable(R.mipmap.icon_more);
        drawableMore.setBounds(0, 0, drawableMore.getMinimumWidth(), drawableMore.getMinimumHeight());
        titleRight.setCompoundDrawables(drawableMore, null, null, null);
        // Kept hidden until onDetailLoaded sees a successful fetch.
        titleRight.setVisibility(View.GONE);
        setTitle("语音");
    }

    private void initViews() {
        listData = getIntent().getParcelableExtra("jump_entity");
        topicDetail = ClassTopicDetail.dataMapper(listData);
        bindDetail(topicDetail);
        // An id of -1 skips the fetch, which leaves only the passed-in data shown, with no reply
        // list and no menu. Any other id hides the top context until the fetch answers.
        if (topicDetail.getCmId() != -1) {
            relTopContext.setVisibility(View.GONE);
            fetchDetail(topicDetail);
        }
    }

    /**
     * Runs from onDetailLoaded after a successful fetch, once topicDetail already holds the
     * fetched id that refreshPage reads.
     */
    private void initReplyList() {
        mRecyclerReplyView.setLayoutManager(new LinearLayoutManager(this));
        commentAdapter = new CommentAdapter(this);
        mRecyclerReplyView.setAdapter(commentAdapter);
        mediaPresenter = CommentLoader.getInstance(this);
        // Pull-down maps to refreshPage and pull-up maps to loadNextPage. Both report back through
        // showComments, which ends the refresh state.
        mPtrLayput.setPtrHandler(new PtrHeaderHandler(mPtrLayput) {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                super.onLoadMoreBegin(frame);
                loadNextPage();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                super.onRefreshBegin(frame);
                refreshPage();
            }
        });
        refreshPage();
        relTopContext.setOnClickListener(this::onTopContextClick);
        // Constructed only for what it does with the four views; the instance is not kept.
        new InputBinder(mHeartLayout, mLayoutSend, mBtnSend, mImContentEd);
        mBtnSend.setOnClickListener(this);
    }

    /**
     * Switches the input back to a top-level reply and brings up the keyboard.
     */
    void onTopContextClick(View v) {
        if (replyTo != null)
            replyTo = null;
        setReplyHint("说点什么");
    }

    private void loadNextPage() {
        pageIndex++;
        mediaPresenter.loadCommentPage("media", topicDetail.getCmId(), pageIndex);
    }

    private void refreshPage() {
        // Resetting to 1 makes showComments clear the adapter before it adds the returned page.
        pageIndex = 1;
        mediaPresenter.loadCommentPage("media", topicDetail.getCmId(), pageIndex);
    }

    private void fetchDetail(ClassTopicDetail detail) {
        // The waiting dialog is dismissed in onDetailLoaded. The starting detail is captured so
        // that it can be compared with the result there.
        showWaiting("");
        new TopicDetailLoader(detail, result -> onDetailLoaded(detail, result));
    }

    void onDetailLoaded(ClassTopicDetail start, ClassTopicDetail result) {
        dismissWaiting();
        // A null result or a result with id 0 counts as a failure. On id 0, the top context comes
        // back only if the starting id was a real one, that is, neither 0 nor -1.
        if (result != null) {
            if (result.getCmId() == 0) {
                showLoadError();
                if (start.getCmId() != 0 && start.getCmId() != -1) {
                    relTopContext.setVisibility(View.VISIBLE);
                }
            } else {
                // Replaces the detail so that later share, delete and reply calls use the fetched
                // id and cmCode.
                topicDetail = result;
                cmCode = result.getCmCode();
                bindDetail(result);
                relTopContext.setVisibility(View.VISIBLE);
                initReplyList();
                // The menu button is enabled only after a successful load.
                titleRight.setVisibility(View.VISIBLE);
                titleRight.setOnClickListener(this);
            }
        } else {
            showLoadError();
        }
    }

    private void showLoadError() {
        Toast.makeText(context, getString(R.string.torrafen_get_error), Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs once with the passed-in data and again after a successful fetch. Each run rebuilds the
     * player and the like handler for that detail.
     */
    private void bindDetail(ClassTopicDetail detail) {
        mImageHeart.setChecked(detail.getIsLike() == 1);
        // Expects at least one media entry and plays the URL of the first one.
        voicePlayer = new AudioPlayer(detail.getMediaDetailses().get(0).getUrl(), this, new AudioPlayer.AudioPlayerListener() {
            @Override
            public void onPreparing() {

            }

            @Override
            public void onPlaying() {
                imageVoicePlay.setImageResource(R.mipmap.icon_stop);
            }

            @Override
            public void onStopped() {
                imageVoicePlay.setImageResource(R.mipmap.icon_play);
            }
        });
        // The player itself handles clicks on the play icon, and its callbacks switch the icon
        // between play and stop.
        imageVoicePlay.setOnClickListener(voicePlayer);
        tvContent.setText(detail.getCmDescribe());
        tvName.setText(detail.gettName());
        // Only times longer than 19 characters are shown, cut to their first 19. A null or shorter
        // time leaves textDate unchanged.
        if (detail.getCreateTime() != null && detail.getCreateTime().length() > 19) {
            UiUtils.setTextOrEmpty(textDate, DateTimeUtils.formatRelativeTime(detail.getCreateTime().substring(0, 19), this));
        }
        setLikeCount(detail.getCmLikeNum());
        // Each bind installs a new ActionCallbacks for this detail's id, which reports a like back
        // through onLike.
        mHeartLayout.setOnClickListener(new ActionCallbacks(detail.getCmId(), 0, mImageHeart, 101, this));
        // Shows zero while commentAdapter is still null, which is the case on the first bind.
        refreshReplyCountText();
    }

    @Override
    public void onClick(View v) {
        // Clicks pass through a debounce first, and the real dispatch happens in handleClick.
        UiUtils.clicksDebounced(v).subscribe(clicked -> handleClick(v, clicked));
    }

    void handleClick(View v, View data) {
        switch (v.getId()) {
            // Can only be reached after a successful fetch, since that is when this listener is
            // set on titleRight.
            case R.id.title_right:
                showMoreMenu();
                break;
            case R.id.image_voice_play:
                if (AudioPlayer.isPlaying) {
                    imageVoicePlay.setImageDrawable(getResources().getDrawable(R.mipmap.icon_stop));

                } else {
                    imageVoicePlay.setImageDrawable(getResources().getDrawable(R.mipmap.icon_stop));
                }
                break;
            case R.id.btn_send:
                sendReply(mImContentEd.getText().toString());
                break;
        }
    }

    /**
     * 页面暂停时停止正在播放的语音
     */
    @Override
    protected void onPause() {
        // AudioPlayer.isPlaying is read from the class, not from this player. The stop happens
        // only when the flag says something is playing.
        super.onPause();
        if (voicePlayer != null) {
            if (AudioPlayer.isPlaying) voicePlayer.stop();
        }
    }

    /**
     * The dialog is built once, and ownership is decided on the first open. The value 2 is passed
     * when the cached user's pId matches the teacher id or the user is master of the class;
     * otherwise 0 is passed. The listener is set again on every open.
     */
    private void showMoreMenu() {
        if (actionDialog == null) {
            actionDialog = new DeleteOptionDialog();
            boolean isMine = ((User) App.getInstance().getUserCache().get()).pId.equals("" + topicDetail.getTeacherId());
            isMine = isMine || ClassItem.isClassMaster(topicDetail.getClassID());
            actionDialog.create(context, isMine ? 2 : 0);
        }
        actionDialog.setListener(new DeleteOptionDialog.DeleteOptionListener() {
            @Override
            public void onFirstOption() {
                requestShare("" + topicDetail.getCmId());
            }

            @Override
            public void onSecondOption() {
                confirmDelete();
            }
        });
        actionDialog.show();
    }

    private void confirmDelete() {
        // Built once and reused; confirming it starts deleteTopic.
        if (deleteDialog == null) {
            deleteDialog = new ThemeTwoDialog(context, "提示", "确定删除此动态吗？");
            deleteDialog.setListener(new ThemeTwoDialog.ThemeTwoListener() {
                @Override
                public void onEnsure() {
                    deleteTopic();
                }

                @Override
                public void onCancel() {

                }
            });
        }
        deleteDialog.show();
    }

    /**
     * Deletes the post by cmCode through the API, on the io scheduler, and handles the answer on
     * the main thread. The subscription is held in the base class's composite subscription.
     */
    private void deleteTopic() {
        showWaiting("");
        User user = (User) App.getInstance().getUserCache().get();
        if (user != null) {
            ApiService apiService = ApiClient.getService();
            getCompositeSubscription().add(
                    apiService.deleteClassMedia(user.token, cmCode)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::onDeleteResult, this::onDeleteError));
        }
    }

    /**
     * A code of 1 means success. In that case a TopicDeletedEvent is posted, a toast is shown and
     * the activity finishes 500 ms later. Any other code shows the server's message.
     */
    void onDeleteResult(ResultData result) {
        if (result.code == 1) {
            EventBus.getDefault().post(new TopicDeletedEvent());
            ToastUtils.showShortToast(getString(R.string.torrafen_delete_success));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        } else {
            ToastUtils.showShortToast(result.msg);
        }
        dismissWaiting();
    }

    void onDeleteError(Throwable error) {
        dismissWaiting();
        ToastUtils.showShortToast(getString(R.string.torrafen_operation_error));
        error.printStackTrace();
    }

    private void requestShare(String cmId) {
        // Once the cache is filled, later shares open the dialog without a new request.
        if (shareInfo == null) {
            User user = (User) App.getInstance().getUserCache().get();
            if (user != null) {
                showWaiting("");
                ApiService apiService = ApiClient.getService();
                getCompositeSubscription().add(
                        apiService.getShareContent(cmId, "media", user.token)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(this::onShareResult, this::onShareError));
            }
        } else {
            openShareDialog(shareInfo);
        }
    }

    void onShareResult(ResultData result) {
        if (result.code == 1) {
            // An empty title or empty content gets a fixed default text before the dialog opens.
            shareInfo = (ShareInfo) result.data;
            if (shareInfo.getTitle().length() == 0) {
                shareInfo.setTitle("禾苗班级动态");
            }
            if (shareInfo.getContent().length() == 0) {
                shareInfo.setContent("/(ㄒoㄒ)/~~,这人很懒，什么都没有留下！");
            }
            openShareDialog(shareInfo);
        } else {
            Toast.makeText(context, result.msg, Toast.LENGTH_SHORT).show();
        }
        dismissWaiting();
    }

    void onShareError(Throwable error) {
        dismissWaiting();
        loadError(error, context.getString(R.string.torrafen_share_error));
    }

    /**
     * Copies the cached info into a new ShareInfo, so the link set here never changes the cache.
     * The link is built from the current cmCode, and request code 0 is the value onActivityResult
     * matches.
     */
    private void openShareDialog(ShareInfo sic) {
        ShareInfo info = new ShareInfo();
        info.setTitle(sic.getTitle());
        info.setContent(sic.getContent());
        String params = "&cmCode=" + topicDetail.getCmCode();

        info.setLinkUrl("http://web.share.example/shareapp/appAudioShare.php?" + params);
        info.setPicUrl(sic.getPicUrl());
        Intent shareIntent = ShareDialogActivity.createIntent(this);
        shareIntent.putExtra("title", "分享");
        shareIntent.putExtra("shareContent", info);
        startActivityForResult(shareIntent, 0);
    }

    /**
     * Reports a completed share to the server. The answer is ignored and errors are only printed.
     */
    private void reloadShareInfo() {
        User user = (User) App.getInstance().getUserCache().get();
        if (user != null) {
            ApiService apiService = ApiClient.getService();
            getCompositeSubscription().add(
                    apiService.recordShare(user.token, "media", "" + topicDetail.getCmId())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(VoiceDetailActivity::onRecordResult, Throwable::printStackTrace));
        }
    }

    static void onRecordResult(ResultData resultData) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                // Only a share that returns a true "success" extra is reported.
                if (data != null && data.getBooleanExtra("success", false)) {
                    reloadShareInfo();
                }
                break;
        }
    }

    /**
     * The keyboard is hidden first. Blank or whitespace-only text sends nothing. Otherwise the
     * progress bar replaces the send button, and the parent id is the user id of replyTo, or empty
     * for a top-level reply.
     */
    private void sendReply(String content) {
        HideSoftKeyboard();

        if (!TextUtils.isEmpty(content.trim())) {
            setSending(false);
            String parentId = replyTo != null ? replyTo.getUserId() : "";
            mediaPresenter.loadComments("media", topicDetail.getCmId(), content, parentId);
        }
    }

    /**
     * true shows the send button and hides the progress bar; false does the reverse.
     */
    private void setSending(boolean empty) {
        if (empty) {
            mProgress.setVisibility(View.GONE);
            mBtnSend.setVisibility(View.VISIBLE);
        } else {
            mProgress.setVisibility(View.VISIBLE);
            mBtnSend.setVisibility(View.GONE);
        }
    }

    @Override
    public void showComments(ArrayList<Comment> comments) {
        // A null list means the load failed, so the page number is rolled back. For example, if
        // page 3 fails, pageIndex returns to 2 and the next pull-up asks for page 3 again.
        mPtrLayput.refreshComplete();
        if (comments == null) {
            if (pageIndex > 1) pageIndex--;
        } else {
            if (pageIndex == 1) commentAdapter.getComments().clear();
            commentAdapter.addComments(comments);
            refreshReplyCountText();
        }
    }

    @Override
    public void showComment(Comment comment) {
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
        updateReplyCount();
        // Posted so that the scroll to the bottom happens after the new item has been laid out.
        mNestScroll.post(this::resetSendButton);
    }

    final void resetSendButton() {
        setSending(true);
        mNestScroll.fullScroll(View.FOCUS_DOWN);
    }

    private void updateReplyCount() {
        // The new comment was appended, so its index is size minus one. The label shows the
        // adapter count and not userCommentNum.
        commentAdapter.notifyItemInserted(commentAdapter.getComments().size() - 1);
        topicDetail.setUserCommentNum(topicDetail.getUserCommentNum() + 1);
        refreshReplyCountText();
    }

    private void refreshReplyCountText() {
        mTextReplyNum.setText(String.format(Locale.getDefault(), "全部评论%d条", (commentAdapter == null ? 0 : commentAdapter.getComments().size())));
    }

    @Override
    public void showEmpty() {
        if (replyTo != null)
            replyTo = null;
        setSending(true);
        ToastUtils.showShortToast("回复失败，请稍后再试！");
    }

    @Override
    public void showTaskCompleted(int index) {
        commentAdapter.getComments().remove(index);
        commentAdapter.notifyItemRemoved(index);
        topicDetail.setUserCommentNum(topicDetail.getUserCommentNum() - 1);
        refreshReplyCountText();
    }

    @Override
    public void showTaskError() {
        ToastUtils.showShortToast("删除回复失败，请稍后再试！");
    }


    @Override
    public void onItemClick(int position, View view, RecyclerView.ViewHolder vh) {
        // Tapping one's own comment offers a delete sheet. Tapping anyone else's comment makes it
        // the reply target and puts its name into the hint.
        if (commentAdapter.getComment(position).getUserId().equals(((User) App.getInstance().getUserCache().get()).pId)) {
            new ActionSheetDialog(context)
                    .builder()
                    .setCancelable(true)
                    .setCanceledOnTouchOutside(true)
                    .addSheetItem("删除", ActionSheetDialog.ActionSheetStyle.Red, which -> deleteCommentAt(position, which))
                    .show();
        } else {
            replyTo = commentAdapter.getComment(position);
            setReplyHint(String.format(Locale.getDefault(), "回复%s", replyTo.getName()));
        }
    }

    /**
     * The id of the chosen sheet item is not used; there is only one item.
     */
    void deleteCommentAt(int index, int id) {
        confirmDeleteComment(index);
    }

    private void confirmDeleteComment(final int position) {
        // the dialog is reused, so the listener reads the position of the latest request
        deleteCommentPosition = position;
        if (deleteCommentDialog == null) {
            deleteCommentDialog = new ThemeTwoDialog(context, "提示", "确定删除此条评论吗？");
            deleteCommentDialog.setListener(new ThemeTwoDialog.ThemeTwoListener() {
                @Override
                public void onEnsure() {
                    mediaPresenter.deleteComment(commentAdapter.getComment(deleteCommentPosition).getCommentId(), deleteCommentPosition);
                }

                @Override
                public void onCancel() {

                }
            });
        }
        deleteCommentDialog.show();
    }

    private void setReplyHint(String hint) {
        mImContentEd.setHint(hint);
        showKeyboard();
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(mImContentEd, 0);
    }

    @Override
    public void onBackPressed() {
        // The loader is reset only after the default back handling has run, and only if the reply
        // list was ever built.
        super.onBackPressed();
        if (mediaPresenter != null) {
            mediaPresenter.reset();
        }
    }

    @Override
    public void onLike(int result) {
        mImageHeart.startAnimation(AnimationUtils.loadAnimation(this, R.anim.dianzan_anim));
        // The displayed count goes up only when the text is plain digits. For example, "5" becomes
        // 6, while "99+" stays as it is.
        if (!TextUtils.isEmpty(mTextLikeNum.getText()) && TextUtils.isDigitsOnly(mTextLikeNum.getText())) {
            int like = Integer.valueOf(mTextLikeNum.getText().toString());
            setLikeCount(like + 1);
        }
    }

    private void setLikeCount(int count) {
        // Counts above 99 are capped: 99 shows "99", and 100 shows "99+".
        String content = count > 99 ? "99+" : count + "";
        mTextLikeNum.setText(content);
    }
}
