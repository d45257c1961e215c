/*
 * Shows a task list, fetched with the app token and the jump_id intent extra, in a pull-to-refresh
 * RecyclerView, and opens TaskCimmitListActivity for a tapped task. onCreate binds the views, sets
 * up the list and pull handler, then creates an empty ListGroup whose data the adapter displays. A
 * pull calls reloadTasks, which resets the page and sends a request whose response lands in
 * handleTaskResult or handleTaskError on the main thread. taskGroup's loading flag keeps requests
 * from overlapping, and its page counter decides whether a response replaces or extends the list.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.torrafen.moho.utils.ViewUtils;
import com.torrafen.moho.v3.activities.base.BaseTitleActivity;
import com.torrafen.moho.v3.adapter.TaskListNewAdapter;
import com.torrafen.moho.v3.adapter.VerticalSpaceItemDecoration;
import com.torrafen.moho.v3.view.NoticeView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

//作业列表
public class TaskListNewActivity extends BaseTitleActivity {

    @Bind(R.id.ptr_layput)
    PtrClassicFrameLayout ptrLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The page a reload resets to; a response for this page replaces the list instead of being
     * appended.
     */
    private final int startPage = 0;

    private TaskListNewAdapter adapter;

    private ListGroup<TaskList> taskGroup;

    /**
     * Read from the jump_id intent extra, 0 when absent, and sent as a string with every request.
     */
    private int jumpId;
    @Bind(R.id.view_notice)
    NoticeView view_notice;

    @Override
    protected int getLayoutId() {
        return R.layout.view_pull_to_refresh_and_loadmore;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
        showEmpty();
    }

    private void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration((int) ViewUtils.spToPx(1)));
        adapter = new TaskListNewAdapter(context);
        recyclerView.setAdapter(adapter);

        titleCenter.setText("");

        view_notice.hideNotice();

        initPullToRefresh();
    }

    private void showEmpty() {

        taskGroup = new ListGroup<>();
        jumpId = getIntent().getIntExtra("jump_id", 0);
        adapter.setTaskLists(taskGroup.getData());
        adapter.notifyDataSetChanged();

        // The runnable built around this activity runs on the UI thread about 100 ms after
        // onCreate.
        ptrLayout.postDelayed(TaskListNewRefreshRunnable.create(this), 100);
    }

    final void stopRefresh() {
        ptrLayout.autoRefresh(false);
    }

    private void initPullToRefresh() {
        adapter.setOnItemClickListener(TaskListNewItemClickListener.create(this));
        ptrLayout.setPtrHandler(new PtrHeaderHandler(ptrLayout) {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                super.onLoadMoreBegin(frame);
                // Load-more keeps the current page, so its response is appended.
                initListeners();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                super.onRefreshBegin(frame);
                // A pull resets to startPage, so its response replaces the list.
                reloadTasks();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View header, View content) {
                // Checks against the pull layout and the RecyclerView rather than the frame and
                // header given as arguments.
                return super.checkCanDoRefresh(ptrLayout, recyclerView, content);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View header, View content) {
                // Always false, so this handler never tells the layout that load-more may start.
                return false;
            }
        });
    }


    final void onTaskItemClick(int position, View v, RecyclerView.ViewHolder holder) {
        TaskList task = taskGroup.getData().get(position);
        TaskCimmitListActivity.start(context, task.getUtType(), task.getUtId(), task.getCId() + "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.release();
        recyclerView.setAdapter(null);
    }

    private void reloadTasks() {
        // Ignored while a request is in flight, so a second pull cannot reset the page in the
        // middle of a request.
        if (!taskGroup.isOnLoading()) {
            taskGroup.setCurPage(startPage);
            startLoading();
        }
    }

    public void initListeners() {
        // The same guard as reloadTasks, but the current page is kept, so the response is
        // appended.
        if (!taskGroup.isOnLoading()) {
            startLoading();
        }
    }

    private void startLoading() {
        // The flag is set before the request, so calls that arrive before the response are
        // ignored; finishLoading clears it on every outcome.
        taskGroup.setOnLoading(true);
        requestTasks();
    }

    private void requestTasks() {
        getCompositeSubscription().add(ApiClient.getService().getNewMyTaskList(App.getInstance().getToken(), jumpId + "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        TaskListNewResultAction.create(this),
                        TaskListNewErrorAction.create(this)
                )
        );
    }

    void handleTaskResult(ResultData result) {
        if (result.code == 1) {
            //如果成功
            List<TaskList> tasks = taskGroup.getData();
            // clear all first
            if (taskGroup.getCurPage() == startPage) {
                tasks.clear();
            }
            for (TaskList task : (List<TaskList>) result.data) {
                tasks.add(task);
            }
            adapter.notifyDataSetChanged();
            // A non-empty page means more may follow, while an empty one ends paging; the finish
            // toast appears only if tasks are already shown.
            if (((List) result.data).size() > 0) {
                taskGroup.setCurPage(taskGroup.getCurPage() + 1);
                finishLoading(true);
            } else {
                // empty data
                if (tasks.size() > 0) {
                    Toast.makeText(context, context.getString(R.string.torrafen_load_finish), Toast.LENGTH_SHORT).show();
                }
                finishLoading(false);
            }
            // Shows the notice only when the list stayed empty; otherwise showNotice hides it.
            showNotice(2, context.getString(R.string.torrafen_none_data_notice));
        } else {
            Toast.makeText(context, result.msg, Toast.LENGTH_SHORT).show();
            // A server-side failure keeps the list and leaves hasMore true, so another attempt is
            // still allowed.
            finishLoading(true);
            showNotice(0, context.getString(R.string.torrafen_problem_notice));
        }
    }

    void handleTaskError(Throwable e) {
        // A network failure also keeps the current list and allows another attempt.
        finishLoading(true);
        loadError(e, context.getString(R.string.torrafen_notice_error));
        showNotice(0, context.getString(R.string.torrafen_problem_notice));
    }

    private void showNotice(int status, String message) {
        // show the notice only while the list is empty
        if (taskGroup.getData().size() == 0) {
            view_notice.showNotice(status, message);
        } else {
            view_notice.hideNotice();
        }
    }

    /**
     * Called on every response path so that the loading flag is always cleared; refreshComplete is
     * called only when ptrLayout is non-null.
     */
    private void finishLoading(boolean hasNext) {
        taskGroup.setOnLoading(false);
        taskGroup.setHasMore(hasNext);
        if (ptrLayout != null) ptrLayout.refreshComplete();
        dismissWaiting();
    }
}
