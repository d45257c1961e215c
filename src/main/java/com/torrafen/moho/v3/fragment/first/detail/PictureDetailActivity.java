/*
 * Shows one photo post: its pictures in a grid or list, its text, author, date and like count,
 * plus a paged, pull-to-refresh comment list with a reply box. start puts a
 * HomeListReceive.ListData in the intent. onCreate binds the views, then initData maps that data
 * to a ClassTopicDetail and displays it at once. When the id is not -1, the content is hidden and
 * the full detail is fetched through TopicDetailLoader. Only a successful fetch enables the more
 * menu and sets up comments, whose results return through the CommentLoader.CommentListener
 * callbacks. topicDetail, pageIndex and replyTarget are the state these paths share.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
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
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrafen.moho.R;
import com.torrafen.moho.base.App;
import com.torrafen.moho.callback.ActionCallbacks;
import com.torrafen.moho.common.tools.ToastUtils;
import com.torrafen.moho.data.pojo.ClassItem;
import com.torrafen.moho.data.pojo.ClassTopicDetail;
import com.torrafen.moho.data.pojo.Comment;
import com.torrafen.moho.data.pojo.HomeListReceive;
import com.torrafen.moho.data.pojo.ResultData;
import com.torrafen.moho.data.pojo.ShareInfo;
import com.torrafen.moho.data.pojo.User;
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
import com.torrafen.moho.v3.adapter.GridSpacingItemDecoration;
import com.torrafen.moho.v3.adapter.PictureDetailAdapter;
import com.torrafen.moho.v3.adapter.VerticalSpaceItemDecoration;
import com.torrafen.moho.v3.event.TopicDeletedEvent;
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
 * Receives clicks from the title bar's more button and the send button, like events from
 * ActionCallbacks, comment row clicks, and results from CommentLoader.
 */
public class PictureDetailActivity extends BaseTitleActivity implements View.OnClickListener,
    ActionCallbacks.LikeListener, ItemClickListener,
    CommentLoader.CommentListener{
  @Bind(R.id.tv_name) TextView tvName;
  @Bind(R.id.tv_title) TextView tvContent;
  @Bind(R.id.radio_brow) RadioButton radioBrow;
  @Bind(R.id.radio_read) RadioButton radioRead;
  @Bind(R.id.group_select_read) RadioGroup groupSelectRead;
  @Bind(R.id.tv_total_size) TextView tvTotalSize;
  @Bind(R.id.rel_top_context) RelativeLayout relTopContext;
  @Bind(R.id.text_date) TextView textDate;
  @Bind(R.id.swipe_target) RecyclerView swipeTarget;
  @Bind(R.id.root_view) NestedScrollView rootView;
  @Bind(R.id.text_reply_num) CentralCheckedTextView mTextReplyNum;
  @Bind(R.id.recycler_reply_view) RecyclerView mRecyclerReplyView;
  @Bind(R.id.ptr_layput) PtrClassicFrameLayout mPtrLayput;
  @Bind(R.id.im_content_ed) EditText mImContentEd;
  @Bind(R.id.image_heart) CheckBox mImageHeart;
  @Bind(R.id.text_like_num) TextView mTextLikeNum;
  @Bind(R.id.heart_layout) RelativeLayout mHeartLayout;
  @Bind(R.id.ly_reply) RelativeLayout mLyReply;
  @Bind(R.id.view_line) View mViewLine;
  @Bind(R.id.btn_send) Button mBtnSend;
  @Bind(R.id.progress) ProgressBar mProgress;
  @Bind(R.id.layout_send) FrameLayout mLayoutSend;
  private final int defaultType = 0;
  private PictureDetailAdapter pictureAdapter;
  private Context context;
  private HomeListReceive.ListData listData;
  private ClassTopicDetail topicDetail;
  private DeleteOptionDialog deleteOptionDialog;
  private ThemeTwoDialog confirmDialog;
  private ShareInfo shareInfoClass;
  GridSpacingItemDecoration gridDecoration;
  VerticalSpaceItemDecoration listDecoration;
  private CommentAdapter commentAdapter;
  private CommentLoader commentPresenter;
  /**
   * The comment being replied to; null means a new top-level comment. It is set by tapping another
   * user's comment, and cleared when a reply posts, when a reply fails, or when the header is
   * tapped.
   */
  private Comment replyTarget;
  private ThemeTwoDialog deleteCommentDialog;
  /**
   * One-based index of the comment page last requested. Load-more advances it, refresh resets it
   * to 1, and a null page steps it back.
   */
  private int pageIndex = 1;
  /**
   * Stays empty until a detail load succeeds; deleteMedia sends it to identify the post.
   */
  private String cmCode = "";

  /**
   * The data travels as a Parcelable under "jump_entity", which initData reads back.
   */
  public static void start(Context context, HomeListReceive.ListData data) {
    final Intent intent = new Intent(context, PictureDetailActivity.class);
    intent.putExtra("jump_entity", data);
    context.startActivity(intent);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    SoftKeyboardResizer.install(this, (int) ViewUtils.dpToPx(17));
    // Must come before initViews and initData, since both touch @Bind fields.
    ButterKnife.bind(this);
    context = this;
    initViews();
    initData();
  }

  @Override protected int getLayoutId() {
    return R.layout.activity_picture_detail;
  }

  private void initViews() {
    Drawable drawable = this.getResources().getDrawable(R.mipmap.icon_more);
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
    // setCompoundDrawables draws using the drawable's bounds, which is why they are set just
    // above.
    titleRight.setCompoundDrawables(drawable, null, null, null);
    // The more button stays hidden until onDetailLoaded succeeds.
    titleRight.setVisibility(View.GONE);
    titleCenter.setText("相片");
    // Posted so the scroll runs after layout, once the scroll view has its size.
    rootView.post(this::scrollToTop);
    // Giving the title bar focus keeps the comment EditText from taking the initial focus.
    titleBarContainer.setFocusable(true);
    titleBarContainer.setFocusableInTouchMode(true);
    titleBarContainer.requestFocus();
    groupSelectRead.setOnCheckedChangeListener(this::onCheckedChanged);
  }

  final void scrollToTop() {
    rootView.smoothScrollTo(0, 0);
  }

  /**
   * radio_brow switches the pictures to a three-column grid and radio_read to a vertical list; any
   * other id is ignored.
   */
  void onCheckedChanged(RadioGroup group, int checkedId) {
    switch (checkedId) {
      case R.id.radio_brow:
        setGridLayout();
        break;

      case R.id.radio_read:
        setListLayout();
        break;
      default:
        break;
    }
  }

  private void initData() {
    listData = getIntent().getParcelableExtra("jump_entity");
    topicDetail = ClassTopicDetail.dataMapper(listData);
    bindDetail(topicDetail);
    // An id of -1 is treated as nothing to fetch, so the mapped data stays visible. Any other id
    // hides the content until the load finishes.
    if (topicDetail.getCmId() != -1) {
      rootView.setVisibility(View.GONE);
      loadDetail(topicDetail);
    }
  }

  private void bindDetail(ClassTopicDetail detail) {
    setLikeCount(detail.getCmLikeNum());
    mImageHeart.setChecked(detail.getIsLike() == 1);
    // Like clicks on the heart area report back through onLike.
    mHeartLayout.setOnClickListener(new ActionCallbacks(detail.getCmId(),
        0, mImageHeart, 100, this));
    // A new adapter is built on every bind, so the bind after a successful load replaces the
    // pictures taken from the intent data.
    pictureAdapter = new PictureDetailAdapter(this, UiUtils.toPreviewList(detail.getMediaDetailses()));
    // With nested scrolling off, the outer NestedScrollView scrolls the pictures and the comments
    // as one page.
    swipeTarget.setNestedScrollingEnabled(false);
    setGridLayout();
    swipeTarget.setAdapter(pictureAdapter);

    tvContent.setText(detail.getCmDescribe());
    tvName.setText(detail.gettName());
    // For example, 9 pictures show as 共9张.
    tvTotalSize.setText(String.format(Locale.getDefault(),"共%d张", detail.getMediaDetailses().size()));
    // Date format.
    if (detail.getCreateTime() != null && detail.getCreateTime().length() > 19) {
      // Only strings longer than 19 characters are used, cut to their first 19. A null or shorter
      // value leaves the date text as it was.
      UiUtils.setTextOrEmpty(textDate,
          DateTimeUtils.formatRelativeTime(detail.getCreateTime().substring(0, 19), this));
    }
    // Reads topicDetail rather than detail. On the first bind these are the same object, and after
    // a load topicDetail has already been set to result.
    updateCommentCountText();
  }

  private void loadDetail(ClassTopicDetail detail) {
    showWaiting("");
    // The loader instance is not kept. The lambda carries the original detail so that, on failure,
    // onDetailLoaded can still check its id.
    new TopicDetailLoader(detail, result -> onDetailLoaded(detail, result));
  }

  /**
   * A null result, or a result whose cmId is 0, counts as a failed load. After a failure the
   * content is shown again only if the starting data had a real id (neither 0 nor -1). The more
   * button is enabled only after a successful load.
   */
  void onDetailLoaded(ClassTopicDetail detail, ClassTopicDetail result) {
    dismissWaiting();
    if(result != null && result.getCmId() != 0) {
      topicDetail = result;
      cmCode = result.getCmCode();
      bindDetail(result);
      rootView.setVisibility(View.VISIBLE);
      // Comments are set up only on this path, so after a failed load the comment list and send
      // button stay unwired.
      initComments();
      titleRight.setVisibility(View.VISIBLE);
      titleRight.setOnClickListener(this);
    } else {
      showLoadError();
      if(detail.getCmId() != 0 && detail.getCmId() != -1) {
        rootView.setVisibility(View.VISIBLE);
      }
    }
  }

  private void showLoadError() {
    Toast.makeText(context, getString(R.string.torrafen_get_error), Toast.LENGTH_SHORT).show();
  }

  /**
   * Removes whichever decoration is present before adding a fresh three-column decoration with 2dp
   * spacing, so repeated switches do not stack spacing.
   */
  public void setGridLayout() {
    GridLayoutManager manager = new GridLayoutManager(this,3);
    swipeTarget.setLayoutManager(manager);
    if (listDecoration != null) {
      swipeTarget.removeItemDecoration(listDecoration);
    }
    if (gridDecoration != null) {
      swipeTarget.removeItemDecoration(gridDecoration);
    }
    gridDecoration = new GridSpacingItemDecoration(3, (int) ViewUtils.dpToPx(2f),false);
    swipeTarget.addItemDecoration(gridDecoration);
  }

  public void setListLayout() {
    LinearLayoutManager manager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
    swipeTarget.setLayoutManager(manager);
    if (gridDecoration != null) {
      swipeTarget.removeItemDecoration(gridDecoration);
    }
    listDecoration = new VerticalSpaceItemDecoration(2);
    swipeTarget.addItemDecoration(listDecoration);
  }

  @Override protected void onPause() {
    super.onPause();
  }

  /**
   * Each click passes through UiUtils.clicksDebounced before onViewClick handles it.
   */
  @Override public void onClick(View view) {
    UiUtils.clicksDebounced(view)
        .subscribe(this::onViewClick);
  }

  void onViewClick(View view) {
    switch (view.getId()) {
      //右边三个点的按钮
      case R.id.title_right:
        showMoreDialog();
        break;

      case R.id.btn_send:
        sendComment(mImContentEd.getText().toString());
        break;

      default:
        break;
    }
  }

  /**
   * Dialog
   */
  private void showMoreDialog() {

    // The dialog and its mode are fixed on first show. Mode is 2 when the cached user's pId equals
    // the post's teacher id or ClassItem.isClassMaster holds for its class, and 0 otherwise.
    if (deleteOptionDialog == null) {
      deleteOptionDialog = new DeleteOptionDialog();
      deleteOptionDialog.create(context,
          !((User) App.getInstance().getUserCache().get()).pId.equals("" + topicDetail.getTeacherId()) && !ClassItem.isClassMaster(
              topicDetail.getClassID()) ? 0
              : 2);
    }
    // The first option starts sharing; the second asks for confirmation before deleting.
    deleteOptionDialog.setListener(new DeleteOptionDialog.DeleteOptionListener() {

      @Override public void onFirstOption() {
        requestShareInfo("" + topicDetail.getCmId());
      }

      @Override public void onSecondOption() {
        showDeleteDialog();
      }
    });
    deleteOptionDialog.show();
  }

  private void showDeleteDialog() {
    if (confirmDialog == null) {
      confirmDialog = new ThemeTwoDialog(context, "提示", "确定删除此动态吗？");
      confirmDialog.setListener(new ThemeTwoDialog.ThemeTwoListener() {
        @Override public void onEnsure() {
          deleteMedia();
        }

        @Override public void onCancel() {

        }
      });
    }
    confirmDialog.show();
  }

  /**
   * Deletes by cmCode, which only a successful detail load sets. The request runs on the io
   * scheduler and reports back on the main thread.
   */
  private void deleteMedia() {
    showWaiting("");
    User user = (User) App.getInstance().getUserCache().get();
    if (user != null) {
      ApiService apiService = ApiClient.getService();
      getCompositeSubscription().add(
          apiService.deleteClassMedia(user.token, cmCode)
              .subscribeOn(rx.schedulers.Schedulers.io())
              .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
              .subscribe(this::onDeleteSuccess, this::onDeleteError)
      );
    }
  }

  void onDeleteSuccess(ResultData resultData) {
    // A code of 1 means the delete was accepted. Any other code shows the server's msg, and the
    // page stays open.
    if (resultData.code == 1) {
      //删除成功
      //发布event
      org.greenrobot.eventbus.EventBus.getDefault().post(new TopicDeletedEvent());
      ToastUtils.showShortToast(getString(R.string.torrafen_delete_success));

      //延迟关闭页面
      new Handler().postDelayed(this::closeActivity, 500);
    } else {
      ToastUtils.showShortToast(resultData.msg);
    }
    dismissWaiting();
  }

  final void closeActivity() {
    finish();
  }

  void onDeleteError(Throwable throwable) {
    dismissWaiting();
    ToastUtils.showShortToast(getString(R.string.torrafen_operation_error));
    throwable.printStackTrace();
  }

  /**
   * share
   */

  private void requestShareInfo(String contentId) {
    // Share info is fetched at most once and kept in shareInfoClass; later shares reuse it without
    // a request.
    if (shareInfoClass == null) {
      User user = (User) App.getInstance().getUserCache().get();
      if (user != null) {
        showWaiting("");
        ApiService apiService = ApiClient.getService();
        getCompositeSubscription().add(apiService.getShareContent(contentId, "media", user.token)
            .subscribeOn(rx.schedulers.Schedulers.io())
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(this::onShareInfoLoaded, this::onShareInfoError)
        );
      }
    } else {
      share(shareInfoClass);
    }
  }

  void onShareInfoLoaded(ResultData resultData) {
    if (resultData.code == 1) {
      shareInfoClass = (ShareInfo) resultData.data;
      // Empty title or content is replaced with fixed fallback text before sharing. length() is
      // called directly, so both values are assumed non-null.
      if (shareInfoClass.getTitle().length() == 0) {
        shareInfoClass.setTitle("示例班级动态");
      }
      if (shareInfoClass.getContent().length() == 0) {
        shareInfoClass.setContent("/(ㄒoㄒ)/~~,这人很懒，什么都没有留下！");
      }
      share(shareInfoClass);
    } else {
      Toast.makeText(context, resultData.msg, Toast.LENGTH_SHORT).show();
    }
    dismissWaiting();
  }

  void onShareInfoError(Throwable error) {
    dismissWaiting();
    loadError(error, context.getString(R.string.torrafen_share_error));
  }

  /**
   * Builds a new ShareInfo from the cached title, content and picture, with a link carrying the
   * post's cmCode. It opens the share dialog with request code 0, which onActivityResult matches.
   */
  private void share(ShareInfo shareInfoClass) {
    ShareInfo shareInfo = new ShareInfo();
    shareInfo.setTitle(shareInfoClass.getTitle());
    shareInfo.setContent(shareInfoClass.getContent());
    String appendParam = "&cmCode=" + topicDetail.getCmCode();
    shareInfo.setLinkUrl("http://share.example/app/albumShare.php?" + appendParam);
    shareInfo.setPicUrl(shareInfoClass.getPicUrl());
    Intent intent = ShareDialogActivity.createIntent(this);
    intent.putExtra("title", "分享");
    intent.putExtra("shareContent", shareInfo);
    startActivityForResult(intent, 0);
  }

  /**
   * Runs after a successful share and calls recordShare for this post; the result is ignored and
   * errors are only printed.
   */
  private void likeMedia() {
    User user = (User) App.getInstance().getUserCache().get();
    if (user != null) {
      ApiService apiService = ApiClient.getService();
      getCompositeSubscription().add(apiService
          .recordShare(user.token, "media", "" + topicDetail.getCmId())
          .subscribeOn(rx.schedulers.Schedulers.io())
          .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
          .subscribe(PictureDetailActivity::onLikeResult, PictureDetailActivity::onLikeError)
      );
    }
  }

  static void onLikeResult(ResultData resultData) {
    // NO-OP.
  }

  static void onLikeError(Throwable error) {
    error.printStackTrace();
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 0:
        // The share is recorded only when the returned intent carries success set to true.
        if (data != null && data.getBooleanExtra("success", false)) {
          likeMedia();
        }
        break;
    }
  }

  private void initComments() {
    mRecyclerReplyView.setLayoutManager(new LinearLayoutManager(this));
    commentAdapter = new CommentAdapter(this);
    mRecyclerReplyView.setAdapter(commentAdapter);
    // getInstance receives this activity as the listener for comment results. onBackPressed resets
    // the loader.
    commentPresenter = CommentLoader.getInstance(this);
    mPtrLayput.setPtrHandler(new PtrHeaderHandler(mPtrLayput) {
      @Override public void onLoadMoreBegin(PtrFrameLayout frame) {
        super.onLoadMoreBegin(frame);
        loadMoreComments();
      }

      @Override public void onRefreshBegin(PtrFrameLayout frame) {
        super.onRefreshBegin(frame);
        refreshComments();
      }
    });
    // The first page loads right away, without waiting for a pull.
    refreshComments();
    // Tapping the header drops any reply target and restores the plain comment hint.
    relTopContext.setOnClickListener(this::onCommentClick);
    new InputBinder(mHeartLayout, mLayoutSend, mBtnSend, mImContentEd);
    mBtnSend.setOnClickListener(this);
  }

  void onCommentClick(View view) {
    if (replyTarget != null) {
      replyTarget = null;
    }
    setReplyHint("说点什么");
  }

  /**
   * The page advances before the request. showComments rolls it back if that page returns null.
   */
  private void loadMoreComments() {
    pageIndex += 1;
    commentPresenter.loadCommentPage("media", topicDetail.getCmId(), pageIndex);
  }

  private void refreshComments() {
    pageIndex = 1;
    commentPresenter.loadCommentPage("media", topicDetail.getCmId(), pageIndex);
  }

  private void sendComment(String text) {
    // Whitespace-only text is ignored. Otherwise the send button is swapped for the progress bar;
    // showComment and showEmpty both swap it back.
    if (!TextUtils.isEmpty(text.trim())) {
      setSending(false);
      // The replied-to comment's user id, or empty for a top-level comment.
      String atUserId = (replyTarget != null) ? replyTarget.getUserId() : "";
      commentPresenter.loadComments("media", topicDetail.getCmId(), text, atUserId);
      HideSoftKeyboard();
    }
  }

  /**
   * Ends the pull indicator first. A null page rolls pageIndex back by one, never below 1, so the
   * next load-more retries that page. For example, with pages 1 and 2 loaded, load-more asks for
   * 3; if it returns null, pageIndex goes back to 2. Page 1 clears the list before appending.
   */
  @Override public void showComments(ArrayList<Comment> comments) {
    mPtrLayput.refreshComplete();
    if (comments == null) {
      /* Reset page index */
      if (pageIndex > 1) {
        pageIndex -= 1;
      }
    } else {
      if (pageIndex == 1) {
        commentAdapter.getComments().clear();
      }
      commentAdapter.addComments(comments);
    }
  }

  /**
   * Fills the comment with the cached user's name and the edit box text. The box must therefore
   * still hold the sent text, which is why it is cleared only afterwards. A reply also takes the
   * target's name and clears the target; a top-level comment gets empty reply fields.
   */
  @Override public void showComment(Comment comment) {
    if (replyTarget != null) {
      /* Set reply info */
      comment.setName(((User) App.getInstance().getUserCache().get()).username);
      comment.setContents(mImContentEd.getText().toString());
      comment.setReplyName(replyTarget.getName());
      replyTarget = null;
    } else {
      comment.setName(((User) App.getInstance().getUserCache().get()).username);
      comment.setContents(mImContentEd.getText().toString());
      comment.setReplyId("");
      comment.setReplyName("");
    }
    /* Add the comment to the list */
    mImContentEd.getText().clear();
    commentAdapter.getComments().add(comment);
    updateCommentCount();
    // Posted so the scroll happens after the new row is laid out.
    rootView.post(this::scrollToReply);
  }

  final void scrollToReply() {
    setSending(true);
    rootView.fullScroll(View.FOCUS_DOWN);
  }

  private void updateCommentCount() {
    // Notifies the last position, matching the append at the end of the list, then raises the
    // stored comment count by one.
    commentAdapter.notifyItemInserted(commentAdapter.getComments().size() - 1);
    topicDetail.setUserCommentNum(topicDetail.getUserCommentNum() + 1);
    updateCommentCountText();
  }

  private void updateCommentCountText() {
    // For example, a count of 5 shows as 全部评论5条.
    mTextReplyNum.setText(String.format(Locale.getDefault(),
        "全部评论%d条", topicDetail.getUserCommentNum()));
  }

  @Override public void showEmpty() {
    /* Reset the reply target since reply failed */
    if (replyTarget != null) {
      replyTarget = null;
    }
    setSending(true);
    ToastUtils.showShortToast("回复失败，请稍后再试！");
  }

  @Override public void onItemClick(int position, View view, RecyclerView.ViewHolder viewHolder) {
    // Tapping your own comment offers a delete sheet. Tapping anyone else's makes that comment the
    // reply target, with the hint 回复 followed by its author's name.
    if (commentAdapter.getComment(position).getUserId().equals(((User) App.getInstance().getUserCache().get()).pId)) {
      new ActionSheetDialog(context).builder().setCancelable(true).setCanceledOnTouchOutside(true)
          .addSheetItem("删除", ActionSheetDialog.ActionSheetStyle.Red,
              which -> onCommentDeleteRequested(position, which))
          .show();
    } else {
      replyTarget = commentAdapter.getComment(position);
      setReplyHint(String.format(Locale.getDefault(), "回复%s", replyTarget.getName()));
    }
  }

  void onCommentDeleteRequested(int itemPosition, int actionId) {
    showDeleteCommentDialog(itemPosition);
  }

  private void showDeleteCommentDialog(final int itemPosition) {
    if (deleteCommentDialog == null) {
      deleteCommentDialog = new ThemeTwoDialog(context,"提示","确定删除此条评论吗？");
    }
    // The dialog is reused, but its listener is replaced on each call so that it deletes the
    // position chosen last. The position is passed along so showTaskCompleted can remove that row.
    deleteCommentDialog.setListener(new ThemeTwoDialog.ThemeTwoListener() {
      @Override public void onEnsure() {
        commentPresenter.deleteComment(commentAdapter.getComment(itemPosition).getCommentId(), itemPosition);
      }

      @Override public void onCancel() {

      }
    });
    deleteCommentDialog.show();
  }

  private void setReplyHint(String hint) {
    mImContentEd.setHint(hint);
    showKeyboard();
  }

  private void showKeyboard() {
    InputMethodManager imm =
        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(mImContentEd, 0);
  }

  /**
   * CommentLoader comes from getInstance, so its state is reset on leaving.
   */
  @Override public void onBackPressed() {
    super.onBackPressed();
    if (commentPresenter != null) {
      commentPresenter.reset();
    }
  }

  @Override public void onLike(int likeType) {
    mImageHeart.startAnimation(AnimationUtils.loadAnimation(this, R.anim.dianzan_anim));
    // The count is raised only while the label holds digits. Once it reads 99+, it stays
    // unchanged.
    if (!TextUtils.isEmpty(mTextLikeNum.getText()) && TextUtils.isDigitsOnly(mTextLikeNum.getText())) {
      int likeCount = Integer.valueOf(mTextLikeNum.getText().toString());
      setLikeCount(likeCount + 1);
    }
  }

  /**
   * Counts above 99 are capped: 150 shows as 99+, while 99 shows as 99.
   */
  private void setLikeCount(int count) {
    String likeCount = "";
    if (count > 99) {
      likeCount = "99+";
    } else {
      likeCount = count + "";
    }
    mTextLikeNum.setText(likeCount);
  }

  /**
   * Removes the row at the position handed to deleteComment and lowers the stored count by one.
   */
  @Override public void showTaskCompleted(int position) {
    commentAdapter.getComments().remove(position);
    commentAdapter.notifyItemRemoved(position);
    topicDetail.setUserCommentNum(topicDetail.getUserCommentNum() - 1);
    updateCommentCountText();
  }

  /**
   * true shows the send button; false shows the progress bar in its place.
   */
  private void setSending(boolean isSending) {
    if(isSending) {
      mProgress.setVisibility(View.GONE);
      mBtnSend.setVisibility(View.VISIBLE);
    } else {
      mProgress.setVisibility(View.VISIBLE);
      mBtnSend.setVisibility(View.GONE);
    }
  }

  @Override public void showTaskError() {
    ToastUtils.showShortToast("删除回复失败，请稍后再试！");
  }
}
