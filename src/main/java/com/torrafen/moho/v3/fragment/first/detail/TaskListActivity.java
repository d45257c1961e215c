/*
 * Shows a paged pull-to-refresh list of tasks for the user id in the jump_id extra. A ListGroup
 * holds the state: loaded items, the count of pages loaded, a loading flag and a has-more flag.
 * The adapter shares the group's item list, so handleResult edits it in place and then notifies.
 * Refresh sets the page count to 0 and load-more keeps it; both go through startLoading, which
 * sets the loading flag and requests page curPage+1. finishLoading clears the flag and ends the
 * animation. Item clicks open the submission list, and the left title button closes the screen.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrafen.moho.R;
import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.base.App;
import com.torrafen.moho.data.pojo.ResultData;
import com.torrafen.moho.data.pojo.TaskList;
import com.torrafen.moho.data.pojo.group.ListGroup;
import com.torrafen.moho.utils.PtrHeaderHandler;
import com.torrafen.moho.utils.StatusBarUtils;
import com.torrafen.moho.utils.ViewUtils;
import com.torrafen.moho.v3.activities.base.BaseActivity;
import com.torrafen.moho.v3.adapter.TaskListAdapter;
import com.torrafen.moho.v3.adapter.VerticalSpaceItemDecoration;
import com.torrafen.moho.v3.view.NoticeView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.List;

/**
 * 任务列表界面
 */

public class TaskListActivity extends BaseActivity implements View.OnClickListener {

    private Context context;
    @Bind(R.id.title_left)
    TextView title_left;
    @Bind(R.id.title_center)
    TextView title_center;
    @Bind(R.id.title_bar_container)
    RelativeLayout title_bar_container;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.ptr_layput)
    PtrClassicFrameLayout ptrLayout;
    @Bind(R.id.view_notice)
    NoticeView view_notice;
    private TaskListAdapter adapter;
    private int jumpId;
    /**
     * Paging state shared by the request, result and refresh handlers.
     */
    private ListGroup<TaskList> taskGroup;
    private final int defaultJumpId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_task_list);
        ButterKnife.bind(this);
        initViews();
        // Runs after initViews because it hands data to the adapter made there.
        loadInitial();
    }

    private void initViews() {
        context = this;
        title_center.setText("任务列表");
        StatusBarUtils.applyTopPadding(context, title_bar_container);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration((int) ViewUtils.spToPx(1)));
        adapter = new TaskListAdapter(context);
        recyclerView.setAdapter(adapter);
        view_notice.hideNotice();
        setupListeners();
    }

    private void loadInitial() {
        taskGroup = new ListGroup<>();
        jumpId = getIntent().getIntExtra("jump_id", defaultJumpId);
        // The adapter gets the group's own list object, so the clear and add calls in handleResult
        // show up after notifyDataSetChanged.
        adapter.setTaskLists(taskGroup.getData());
        adapter.notifyDataSetChanged();
        // After 100 ms an animated auto-refresh reaches onRefreshBegin and so refresh().
        ptrLayout.postDelayed(() -> stopRefreshing(), 100);
    }

    final void stopRefreshing() {
        ptrLayout.autoRefresh(false);
    }

    private void setupListeners() {
        adapter.setOnItemClickListener((position, subView, holder) -> onItemClick(position, subView, holder));
        ptrLayout.setPtrHandler(new PtrHeaderHandler(ptrLayout) {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                super.onLoadMoreBegin(frame);
                loadMore();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                super.onRefreshBegin(frame);
                refresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(ptrLayout, recyclerView, header);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Load-more is blocked while a request runs and after a page came back empty.
                return taskGroup.isHasMore() && !taskGroup.isOnLoading() && super.checkCanDoLoadMore(frame, recyclerView, footer);
            }
        });
        title_left.setOnClickListener(TaskListActivity.this);
    }

    final void onItemClick(int position, View subView, RecyclerView.ViewHolder holder) {
        // The clicked position is one past the index in the data list: position 1 maps to item 0.
        TaskList item = taskGroup.getData().get(position - 1);
        TaskCimmitListActivity.start(context, item.getUtType(), item.getUtId(), item.getCId() + "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.release();
        recyclerView.setAdapter(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:// 返回按钮
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Ignored while a request is running. curPage 0 makes the request ask for page 1 and makes
     * handleResult clear the old items first.
     */
    private void refresh() {
        if (!taskGroup.isOnLoading()) {
            taskGroup.setCurPage(0);
            startLoading();
        }
    }

    public void loadMore() {
        if (!taskGroup.isOnLoading()) {
            startLoading();
        }
    }

    private void startLoading() {
        taskGroup.setOnLoading(true);
        requestPage();
    }

    /**
     * curPage counts pages already loaded: after two pages this asks for page 3.
     */
    private void requestPage() {
        getCompositeSubscription().add(ApiClient.getService()
                .getUserTaskList(App.getInstance().getToken(), jumpId + "", taskGroup.getCurPage() + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> handleResult(resultData), error -> handleError(error)));
    }

    void handleResult(ResultData resultData) {
        if (resultData.code == 1) {
            List<TaskList> list = taskGroup.getData();
            // Old items are cleared only when a refresh succeeds, so a failed refresh keeps the
            // current list.
            if (taskGroup.getCurPage() == 0) {
                list.clear();
            }
            for (TaskList dd : (List<TaskList>) resultData.data) {
                list.add(dd);
            }
            adapter.notifyDataSetChanged();
            // A non-empty page advances curPage and keeps load-more on. An empty page turns it
            // off, with the finish toast only if items were loaded before.
            if (((List) resultData.data).size() > 0) {
                taskGroup.setCurPage(taskGroup.getCurPage() + 1);
                finishLoading(true);
            } else {
                if (list.size() > 0)
                    Toast.makeText(context, context.getString(R.string.torrafen_load_finish), Toast.LENGTH_SHORT).show();
                finishLoading(false);
            }
            updateNotice(2, context.getString(R.string.torrafen_none_data_notice));
        } else {
            // Shows the server's message, keeps curPage unchanged and shows the problem notice if
            // the list is empty.
            Toast.makeText(context, resultData.msg, Toast.LENGTH_SHORT).show();
            restoreLoadState();
            updateNotice(0, context.getString(R.string.torrafen_problem_notice));
        }
    }

    void handleError(Throwable e) {
        restoreLoadState();
        loadError(e, context.getString(R.string.torrafen_notice_error));
        updateNotice(0, context.getString(R.string.torrafen_problem_notice));
    }

    private void updateNotice(final int type, final String msg) {
        if (taskGroup.getData().size() == 0) {
            view_notice.showNotice(type, msg);
        } else {
            view_notice.hideNotice();
        }
    }

    /**
     * After a failure curPage is unchanged: with nothing loaded (0) load-more is turned off,
     * otherwise it stays on so the same page can be retried.
     */
    private void restoreLoadState() {
        if (taskGroup.getCurPage() == 0) {
            finishLoading(false);
        } else {
            finishLoading(true);
        }
    }

    private void finishLoading(boolean hasMore) {
        taskGroup.setOnLoading(false);
        taskGroup.setHasMore(hasMore);
        // ptrLayout is null once the view binder has unbound the views.
        if (ptrLayout != null) {
            ptrLayout.refreshComplete();
        }
        dismissWaiting();
    }

}
