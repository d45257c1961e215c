/*
 * Shows one task with its submitted entries in a pull-to-refresh list, the task itself as a header
 * row above them. Every refresh runs TaskDetailLoader for jumpId, and showTaskList then rebuilds
 * the adapter and header from the result. The calendar button in the title opens a date popup that
 * leads to that day's history, and its result can reload a different task. Tapping an entry stores
 * it in selectedJoin, which the share, delete and share-record requests that follow all read.
 * taskList holds the last loaded task and is null until the first load succeeds, so several
 * handlers fall back to the classId extra before then.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.torrafen.moho.R;
import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.network.api.ApiService;
import com.torrafen.moho.base.App;
import com.torrafen.moho.common.LoginPrefs;
import com.torrafen.moho.common.MediaUrls;
import com.torrafen.moho.common.tools.ToastUtils;
import com.torrafen.moho.data.pojo.ClassItem;
import com.torrafen.moho.data.pojo.ResultData;
import com.torrafen.moho.data.pojo.ShareInfo;
import com.torrafen.moho.data.pojo.TaskList;
import com.torrafen.moho.data.pojo.User;
import com.torrafen.moho.utils.GlideImageLoader;
import com.torrafen.moho.utils.PtrHeaderHandler;
import com.torrafen.moho.utils.UiUtils;
import com.torrafen.moho.v3.activities.ShareDialogActivity;
import com.torrafen.moho.v3.activities.base.BaseTitleActivity;
import com.torrafen.moho.v3.adapter.TaskJoinListAdapter;
import com.torrafen.moho.v3.event.StartBrotherEvent;
import com.torrafen.moho.v3.event.UpdateTaskListEvent;
import com.torrafen.moho.v3.listener.ItemClickListener;
import com.torrafen.moho.v3.view.DeleteOptionDialog;
import com.torrafen.moho.v3.view.NoticeView;
import com.torrafen.moho.v3.view.ThemeTwoDialog;
import com.torrafen.moho.v3.wedgit.adapter.HeaderFooterWrapperAdapter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskCimmitListActivity extends BaseTitleActivity implements View.OnClickListener, PopupWindow.OnDismissListener, OnDateSelectedListener, ItemClickListener {
    /**
     * These strings are matched against jumpType in bindHeader and against the "type" extra in
     * TaskDoingActivity.
     */
    public static final String TYPE_PICTURE = "picture";
    public static final String TYPE_AUDIO = "audio";
    public static final String TYPE_VIDEO = "video";
    private static final String EXTRA_CLASS_ID = "classId";

    /**
     * The id is the task loaded on refresh, type picks how the header image is drawn, and classId
     * is used by the calendar until a task has loaded.
     */
    public static void start(Context context, String type, String id,String classId) {
        Intent intent = new Intent(context, TaskCimmitListActivity.class);
        intent.putExtra("jump_id", id);
        intent.putExtra("jump_type", type);
        intent.putExtra(EXTRA_CLASS_ID,classId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_commit_list;
    }
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.ptr_layput)
    PtrFrameLayout ptrLayput;
    @Bind(R.id.tv_let_me_try)
    TextView mTvLetMeTry;
    private HeaderFooterWrapperAdapter<TaskJoinListAdapter> headerAdapter;
    ArrayList<TaskList.JoinList> joinList;
    private TaskList taskList;
    @Bind(R.id.rl_let_me_try)
    RelativeLayout rl_let_me_try;
    @Bind(R.id.view_notice)
    NoticeView view_notice;
    private String jumpType;
    /**
     * Overwritten in onCreate from the "jump_id" extra, which is read before the first delayed
     * refresh runs.
     */
    private String jumpId = "0";
    private String classId = "";
    private PopupWindow calendarPopup;
    private CalendarPopup menuHelper;
    /**
     * onActivityResult matches this code as the literal 101.
     */
    private final int detailRequestCode = 101;
    private final int defaultFlag = 0;
    /**
     * Returned by TaskHistoryActivity; its result carries the "jump_id" of a task to load instead.
     */
    private static final int REQUEST_HISTORY = 291;

    // hides the soft keyboard when the send action or the enter key is triggered
    TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            // Returning false lets other handlers see actions that are neither send nor enter;
            // event is null for plain IME actions, hence the null check.
            if (actionId != EditorInfo.IME_ACTION_SEND && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                return false;
            }
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager.isActive()) {
                inputManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
            }
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views must be bound before initViews uses recyclerView and ptrLayput.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // initViews posts the first refresh, and initListeners fills jumpId before that post runs,
        // because it runs after onCreate returns.
        initViews();
        initListeners();

    }

    private void initListeners() {
        jumpType = getIntent().getStringExtra("jump_type");
        jumpId = getIntent().getStringExtra("jump_id");
        classId = getIntent().getStringExtra(EXTRA_CLASS_ID);

    }

    private void initViews() {
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_calendar);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleRight.setCompoundDrawables(drawable, null, null, null);
        titleRight.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // headerAdapter is still null here; bindTaskList sets the real adapter once data arrives.
        recyclerView.setAdapter(headerAdapter);
        setTitles("", "今日任务");
        rl_let_me_try.setVisibility(View.GONE);
        view_notice.hideNotice();
        showEmpty();
    }

    /**
     * Installs the refresh handler and starts a load. onDeleteResult calls it again, and that
     * reloads the list after a deletion.
     */
    private void showEmpty() {
        this.ptrLayput.setPtrHandler(new PtrHeaderHandler(this.ptrLayput) {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestTaskList(TaskCimmitListActivity.this.jumpId);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks against the recycler view, not the content view passed in, so a pull only
                // refreshes when the list is scrolled to its top.
                return super.checkCanDoRefresh(ptrLayput, (View) recyclerView, header);
            }
        });
        ptrLayput.postDelayed(this::stopRefresh, 100);
    }


    /**
     * autoRefresh asks the frame to begin a refresh by itself (animated, since atOnce is false),
     * which calls onRefreshBegin and so loads jumpId.
     */
    final void stopRefresh() {
        ptrLayput.autoRefresh(false);
    }

    private void requestTaskList(String taskId) {
        // The loader hands its result to showTaskList, which treats null as a failed load.
        new TaskDetailLoader(taskId, this::showTaskList);
    }

    void showTaskList(TaskList taskList) {
        if (taskList != null) {
            // isJoin 0 shows the "let me try" bar; any other value hides it.
            if (taskList.getIsJoin() == 0) {
                rl_let_me_try.setVisibility(View.VISIBLE);
            } else {
                rl_let_me_try.setVisibility(View.GONE);
            }
            bindTaskList(taskList);
            // refreshComplete is needed on both branches or the refresh header stays open.
            ptrLayput.refreshComplete();
        } else {
            showLoadError();
        }
    }

    private void showLoadError() {
        ptrLayput.refreshComplete();
        Toast.makeText(context, getString(R.string.torrafen_get_error), Toast.LENGTH_SHORT).show();
    }

    private void bindTaskList(TaskList taskList) {
        // A new adapter and header are built on every load, so a refresh replaces the old header
        // rather than adding a second one; the old adapter's players are stopped first.
        if (headerAdapter != null && headerAdapter.getInnerAdapter() != null) {
            headerAdapter.getInnerAdapter().release();
        }
        headerAdapter = new HeaderFooterWrapperAdapter<TaskJoinListAdapter>(new TaskJoinListAdapter(this, new ArrayList<TaskList.JoinList>(),this));
        recyclerView.setAdapter(headerAdapter);
        this.taskList = taskList;
        // The list is kept by reference in joinList, and the header count below is read from the
        // same list.
        joinList = taskList.getJoinList();
        View headerView = inflateHeader();
        headerAdapter.addHeaderView(headerView);
        headerAdapter.getInnerAdapter().setData(joinList);
        bindHeader(headerView);
    }

    private void bindHeader(View headerView) {
        TextView tvTime = (TextView) headerView.findViewById(R.id.tv_time);
        TextView tvStatus = (TextView) headerView.findViewById(R.id.tv_status);
        RelativeLayout rlContentInfo = (RelativeLayout) headerView.findViewById(R.id.rl_content_info);
        TextView tvClassName = (TextView) headerView.findViewById(R.id.tv_class_name);
        TextView tvClassInfo = (TextView) headerView.findViewById(R.id.tv_class_info);
        TextView tvTitle = (TextView) headerView.findViewById(R.id.tv_title);
        TextView name = (TextView) headerView.findViewById(R.id.tv_name);
        ImageView image = (ImageView) headerView.findViewById(R.id.iv_content);
        try {
            // Only the first ten characters are shown, for example the date part of a longer
            // date-time string; a shorter string throws and is caught below.
            UiUtils.setTextOrEmpty(tvTime, taskList.getCreateTime().substring(0, 10));
            // The participant count is the size of the joined list, so an empty list reads as zero
            // people.
            UiUtils.setTextOrEmpty(tvStatus, String.format(Locale.getDefault(), "已有%d人参加", taskList.getJoinList().size()));
            name.setText(taskList.getTeacher().gettName() + "老师");
            tvTitle.setText(taskList.getUtTitle());
            tvClassInfo.setText(taskList.getTeacher().getSchool().getSAddress());
            tvClassName.setText(taskList.getTeacher().getcName());
            // A default label placed first still matches only values that no case names; picture,
            // and any other value, loads the first media URL directly.
            switch (jumpType) {
                default:
                    GlideImageLoader.loadImage(this, taskList.getClassMediaDetails().get(0).getCmdUrl(), image);
                    break;
                case TYPE_AUDIO:
                    image.setImageResource(R.mipmap.img_audio_bg_01);
                    break;
                case TYPE_VIDEO:
                    GlideImageLoader.loadImage(this, MediaUrls.getThumbnailUrl(taskList.getClassMediaDetails().get(0).getCmdUrl(), image.getMeasuredWidth()), image);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        headerView.setOnClickListener(this::openTaskDetail);
        // The delay equals the time the refresh header takes to close, so the guide appears after
        // the header has gone.
        recyclerView.postDelayed(() -> showHeaderTip(image), ptrLayput.getDurationToCloseHeader());
    }

    void openTaskDetail(View view) {
        TaskDetailActivity.startForResult(this, taskList, detailRequestCode);
    }

    void showHeaderTip(ImageView image) {
        // The guide is shown at most once per "TASK_HEADER" key, as recorded in LoginPrefs.
        if (!LoginPrefs.isGuideShown(context, "TASK_HEADER")) {
            UiUtils.showGuide(image, this, "TASK_HEADER");
        }
    }

    private View inflateHeader() {
        // Inflated with no parent, so the wrapper adapter decides where the view is placed.
        return getLayoutInflater().inflate(R.layout.item_task_commit_header, null);
    }

    /**
     * Only the title's right button is given this listener, so no check of v is made.
     */
    @Override
    public void onClick(View v) {
        // The helper and its popup are built once and reused, so the class id chosen at first
        // opening stays for later openings.
        if (menuHelper == null) {
            menuHelper = new CalendarPopup(this, this);
        }
        if (calendarPopup == null) {
            calendarPopup = menuHelper.show(taskList == null ? String.valueOf(classId) : String.valueOf(taskList.getCId()), defaultFlag);
        }
        // 80 is Gravity.BOTTOM, so the popup sits at the bottom of the window; the window is
        // dimmed until onDismiss restores it.
        calendarPopup.showAtLocation(titleLeft, 80, 0, 0);
        calendarPopup.setOnDismissListener(this);
        UiUtils.setWindowAlpha(this, 0.5f);
    }

    @OnClick({R.id.tv_let_me_try})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_let_me_try:
                // Before any task has loaded, a tap does nothing.
                if (taskList != null) {
                    if (taskList.getIsJoin() == 1) {
                        ToastUtils.showShortToast("你已经参加过了");
                        return;
                    }
                    Intent intent = new Intent(this, TaskDoingActivity.class);
                    intent.putExtra("title", taskList.getUtTitle());
                    intent.putExtra("taskId", taskList.getUtId());
                    intent.putExtra("type", taskList.getUtType());
                    // TaskDoingActivity reads "classId" with getIntExtra, so this extra must stay
                    // an int.
                    intent.putExtra("classId", taskList.getCId());
                    startActivity(intent);
                }
                break;
        }

    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // One is added because CalendarDay counts months from zero. For month index 2 and day 7
        // the string becomes year-"03"-"07", each part padded to two digits.
        int month = (date.getMonth() + 1);
        TaskHistoryActivity.startForResult(this, taskList == null ? Integer.parseInt(classId) : taskList.getCId(),
                new StringBuilder().append(date.getYear()).append("-").append(month >= 10 ? month : "0" + month).append("-").append(date.getDay() >= 10 ? date.getDay() : "0" + date.getDay()).toString(), REQUEST_HISTORY);
        calendarPopup.dismiss();
    }

    @Override
    public void onDismiss() {
        UiUtils.setWindowAlpha(this, 1.0f);

    }

    @Override
    public void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as a plain back press, is ignored for every request code.
        if (data != null) {
            switch (requestCode) {
                case 101:
                    if (data.getBooleanExtra("delete", false)) {
                        // TaskDetailActivity reports a deleted task, so this list has nothing left
                        // to show.
                        finish();
                    }
                    break;
                case REQUEST_HISTORY:
                    // Loads the returned task, but jumpId is unchanged, so a later pull-to-refresh
                    // loads the first task again.
                    requestTaskList(data.getStringExtra("jump_id"));
                    break;
                // Request code 0 is the share dialog started in shareTask; only a reported success
                // records the share.
                case 0: {
                    if (data != null && data.getBooleanExtra("success", false)) {
                        recordTaskView();
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (headerAdapter != null && headerAdapter.getInnerAdapter() != null) {
            headerAdapter.getInnerAdapter().release();
        }
    }

    @Subscribe
    public void onUpdataList(UpdateTaskListEvent updateTaskListEvent) {
        requestTaskList(jumpId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The inner adapter is released on pause as well as on destroy and before each rebuild.
        if (headerAdapter != null && headerAdapter.getInnerAdapter() != null) {
            headerAdapter.getInnerAdapter().release();
        }
    }
    @Subscribe
    public void startBrother(StartBrotherEvent startBrotherEvent) {
        // Waits for a layout pass in which the try bar is actually visible, then removes itself so
        // the guide check runs only once.
        rl_let_me_try.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if(rl_let_me_try.isShown()){
                            rl_let_me_try.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            if (!LoginPrefs.isGuideShown(context, "LET_ME")) {
                                UiUtils.showGuide(mTvLetMeTry,TaskCimmitListActivity.this, "LET_ME");
                            }
                        }
                    }
                }
        );
    }
    private TaskList.JoinList selectedJoin;
    /**
     * A null entry is stored but opens no menu.
     */
    public void selectJoin(TaskList.JoinList x) {
        selectedJoin = x;
        if (selectedJoin != null) {
            showJoinMenu();
        }
    }
    public void onJoinShare(TaskList.JoinList x) {
        selectedJoin = x;
        // Shares without the menu; selectedJoin is set first because shareTask and recordTaskView
        // read it later.
        requestShareInfo(selectedJoin.getUtId());
    }

    private void showJoinMenu() {
        // the available options depend on the selected entry, so the dialog is built for each selection
        actionDialog = new DeleteOptionDialog();
        User user = (User) App.getInstance().getUserCache().get();
        // The options type is 0 when the user is neither the entry's author (pId compared as a
        // string with uId) nor master of its class, and 2 otherwise.
        boolean flag = !user.pId.equals(""+selectedJoin.getuId()) && !ClassItem.isClassMaster(selectedJoin.getcId());
        int type =flag?0:2;
        actionDialog.create(context, type);

        actionDialog.setListener(new DeleteOptionDialog.DeleteOptionListener() {
            @Override
            public void onFirstOption() {
                requestShareInfo(""+selectedJoin.getUtId());
            }

            @Override
            public void onSecondOption() {
                showDeleteConfirm();
            }
        });
        actionDialog.show();
    }
    private DeleteOptionDialog actionDialog;
    private ThemeTwoDialog confirmDialog;
    private void showDeleteConfirm() {
        // The confirm dialog is built once and reused; deleteTask reads selectedJoin when the user
        // confirms, so it acts on the entry chosen most recently.
        if (confirmDialog == null) {
            confirmDialog = new ThemeTwoDialog(context, "提示", "确定删除此条作业吗？");
            confirmDialog.setListener(new ThemeTwoDialog.ThemeTwoListener() {
                @Override
                public void onEnsure() {
                    deleteTask();
                }

                @Override
                public void onCancel() {
                }
            });
        }
        confirmDialog.show();
    }
    private void deleteTask() {
        showWaiting("");
        final User user = (User) App.getInstance().getUserCache().get();
        if (user != null) {
            final ApiService api = ApiClient.getService();
            // The subscription is kept in the base activity's composite subscription, and both
            // handlers run on the main thread.
            getCompositeSubscription().add(api.deleteTasks(user.token,selectedJoin.getUtId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onDeleteResult, this::onDeleteError));
        }
    }

    void onDeleteResult(ResultData rd) {
        // Code 1 means success, and the list then reloads through showEmpty; for any other code
        // the server's message is shown.
        if (rd.code == 1) {
            ToastUtils.showShortToast(getString(R.string.torrafen_delete_success));
            showEmpty();
        } else {
            ToastUtils.showShortToast(rd.msg);
        }
        dismissWaiting();
    }

    void onDeleteError(Throwable throwable) {
        dismissWaiting();
        ToastUtils.showShortToast(getString(R.string.torrafen_operation_error));
        throwable.printStackTrace();
    }
    private void requestShareInfo(String id) {
        final User user = (User) App.getInstance().getUserCache().get();
        if (user != null) {
            showWaiting("");
            final ApiService api = ApiClient.getService();
            // "task" tells the share endpoint what kind of item the id refers to.
            getCompositeSubscription().add(api.getShareContent(id,"task",user.token)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onShareInfo, this::onShareError));
        }
    }

    void onShareInfo(ResultData rd) {
        if (rd.code == 1) {
            shareInfo = (ShareInfo) rd.data;
            // An empty title falls back to the loaded task's title, and empty content gets a fixed
            // placeholder line.
            if (shareInfo.getTitle().length() == 0) {
                shareInfo.setTitle(taskList.getUtTitle());
            }

            if (shareInfo.getContent().length() == 0) {
                shareInfo.setContent("/(ㄒoㄒ)/~~,这人很懒，什么都没有留下！");
            }

            shareTask(shareInfo);
        } else {
            Toast.makeText(context, rd.msg, Toast.LENGTH_SHORT).show();
        }
        dismissWaiting();
    }

    void onShareError(Throwable throwable) {
        dismissWaiting();
        loadError(throwable, context.getString(R.string.torrafen_share_error));
    }

    private void shareTask(ShareInfo sic) {
        // A new ShareInfo is built, so only title, content, picture and the link built here are
        // sent to the dialog.
        ShareInfo info = new ShareInfo();
        info.setTitle(sic.getTitle());
        info.setContent(sic.getContent());
        String baseUrl = "";
        // The base address follows the entry's own type; a type matching no case leaves it empty,
        // so the link is just "&cmCode=" plus the code.
        switch (selectedJoin.getUtType()) {
            case "picture":
                baseUrl = "http://share.example/app/shareTaskAlbum.php?";
                break;
            case "audio":
                baseUrl = "http://share.example/app/shareTaskAudio.php?";
                break;
            case "video":
                baseUrl = "http://share.example/app/shareTaskVideo.php?";
                break;
        }

        String cmCId = "&cmCode=" + selectedJoin.getCmCode();

        info.setLinkUrl(baseUrl + cmCId);
        info.setPicUrl(sic.getPicUrl());

        Intent intent = ShareDialogActivity.createIntent(this);
        intent.putExtra("title", "分享");
        intent.putExtra("shareContent", info);
        // Request code 0 brings the result back to the share branch of onActivityResult.
        startActivityForResult(intent, 0);
    }
    private void recordTaskView() {
        final User user = (User) App.getInstance().getUserCache().get();
        if (user != null) {
            final ApiService api = ApiClient.getService();
            // Records the share of the selected entry; the result is ignored and errors are only
            // printed.
            getCompositeSubscription().add(api
                    .recordShare(user.token,"task", ""+selectedJoin.getUtId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(TaskCimmitListActivity::onRecordResult, TaskCimmitListActivity::onRecordError));
        }
    }

    static void onRecordResult(ResultData rd) {
    }

    static void onRecordError(Throwable throwable) {
        throwable.printStackTrace();
    }
    private ShareInfo shareInfo;
}
