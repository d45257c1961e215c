/*
 * Shows a pull-to-refresh list of tasks in one of two modes, chosen from the launch intent. A
 * jump_type of 308 lists the user's own tasks with paging; any other value lists the class tasks
 * for jump_id as a single page. A delayed auto-refresh reaches onRefreshBegin, which fetches page
 * 1 for jumpDate. A date chosen in the calendar popup also fetches page 1 and sets the title.
 * Responses fill the adapter on the main thread and show or hide the notice. An item click opens
 * the submission list for own tasks, or hands the item's id back to the caller.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.torrafen.moho.R;
import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.base.App;
import com.torrafen.moho.data.pojo.ResultData;
import com.torrafen.moho.data.pojo.TaskList;
import com.torrafen.moho.utils.PtrHeaderHandler;
import com.torrafen.moho.utils.UiUtils;
import com.torrafen.moho.utils.ViewUtils;
import com.torrafen.moho.v3.activities.base.BaseTitleActivity;
import com.torrafen.moho.v3.adapter.TaskHistoryAdapter;
import com.torrafen.moho.v3.adapter.VerticalSpaceItemDecoration;
import com.torrafen.moho.v3.listener.ItemClickListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 任务历史记录界面
 */

public class TaskHistoryActivity extends BaseTitleActivity implements PopupWindow.OnDismissListener, OnDateSelectedListener, ItemClickListener {

    /**
     * Marker value of jumpType for own-task mode; start() puts it in the intent and every mode
     * branch compares against it.
     */
    private static final int myTaskType = 308;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.ptr_layput)
    PtrClassicFrameLayout ptrLayout;

    @Bind(R.id.view_notice)
    com.torrafen.moho.v3.view.NoticeView view_notice;

    /**
     * 跳转类型，308 表示我的任务
     */
    private int jumpType;

    /**
     * 读取任务列表的ID
     */
    private int jumpId;

    TaskHistoryAdapter adapter;

    private PopupWindow calendarWindow;
    private CalendarPopup calendarPopup;
    /**
     * One-based page sent with each request: refresh and date picks set it to 1, load-more
     * increments it first, and rollbackPage decrements it after a failure.
     */
    private int page;
    private final int defaultValue = 0;
    /**
     * Date filter in yyyy-MM-dd form; it is taken from the jump_date extra (null when absent, as
     * with start()) and replaced on each calendar selection.
     */
    private String jumpDate = "";

    /**
     * Omits jump_type, so the screen opens in class mode; a picked item's id comes back to act
     * under jump_id with RESULT_OK.
     */
    public static void startForResult(Activity act, int jumpId, String jumpDate, int requestCode) {
        Intent intent = new Intent(act, TaskHistoryActivity.class);
        intent.putExtra("jump_id", jumpId);
        intent.putExtra("jump_date", jumpDate);
        act.startActivityForResult(intent, requestCode);
    }

    /**
     * Own-task mode with no id or date extras, so jumpDate starts null and selectDate treats it as
     * today.
     */
    public static void start(Activity act) {
        Intent intent = new Intent(act, TaskHistoryActivity.class);
        intent.putExtra("jump_type", myTaskType);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // initViews2 must run first: it reads jump_type and installs the refresh handler and
        // adapter that the delayed refresh in initViews relies on.
        initViews2();
        initViews();
    }

    private void initViews() {
        jumpDate = getIntent().getStringExtra("jump_date");
        // Deferred 100 ms on the layout's queue, so the first fetch starts after onCreate and uses
        // the jumpDate read just above.
        ptrLayout.postDelayed(() -> stopRefreshing(), 100);
    }

    final void stopRefreshing() {
        // autoRefresh(false) starts an animated refresh in the library, which calls the handler's
        // onRefreshBegin and so showEmpty.
        ptrLayout.autoRefresh(false);
    }

    /**
     * Resets to page 1 and reloads in the current mode for jumpDate; every pull-down refresh runs
     * this.
     */
    private void showEmpty() {
        page = defaultValue + 1;
        if (myTaskType == jumpType) {
            fetchMyTasks(jumpDate);
        } else {
            fetchHistory(jumpId, jumpDate);
        }
    }

    /**
     * Requests one page of the user's tasks on an io thread, delivers the result on the main
     * thread, and keeps the subscription in the activity's composite subscription.
     */
    private void fetchMyTasks(final String date) {
        getCompositeSubscription().add(ApiClient.getService()
                .getMyTaskList(page, date, App.getInstance().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> handleMyTasksResult(date, resultData), error -> handleMyTasksError(error)));
    }

    void handleMyTasksResult(final String date, final ResultData resultData) {
        if (resultData.code == 1) {
            // 选择日期
            selectDate(date);
            // Page 1 replaces the adapter contents; later pages are appended to the loaded items.
            List<TaskList> items = (List<TaskList>) resultData.data;
            if (page > defaultValue + 1) {
                adapter.addItems(items);
            } else {
                adapter.setItems(items);
            }
            // The none-data notice appears only if the adapter is still empty; otherwise
            // updateNotice hides it.
            updateNotice(2, context.getString(R.string.torrafen_none_data_notice));
        } else {
            rollbackPage();
            updateNotice(0, context.getString(R.string.torrafen_problem_notice));
        }
        ptrLayout.refreshComplete();
    }

    /**
     * Network or parse failures undo the page step, end the refresh animation and show the problem
     * notice if nothing is listed.
     */
    void handleMyTasksError(final Throwable error) {
        rollbackPage();
        ptrLayout.refreshComplete();
        error.printStackTrace();
        updateNotice(0, context.getString(R.string.torrafen_problem_notice));
    }

    /**
     * Undoes the page step of a failed request: after a failed page 3, page is 2, so the next
     * load-more asks for 3 again. Also shows the error toast.
     */
    private void rollbackPage() {
        page--;
        Toast.makeText(this, getResources().getString(R.string.torrafen_get_error), Toast.LENGTH_SHORT).show();
    }

    private void initViews2() {
        view_notice.hideNotice();
        // A missing extra gives 0, which never equals 308, so the screen runs in class mode.
        jumpType = getIntent().getIntExtra("jump_type", defaultValue);
        if (myTaskType == jumpType) {
            // Sets the title to this label until the first successful result calls selectDate with
            // jumpDate.
            selectDate("我的任务");
        } else {
            jumpId = getIntent().getIntExtra("jump_id", defaultValue);
        }
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_calendar);
        // setCompoundDrawables uses the drawable's bounds as given, so they are set to its minimum
        // size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleRight.setCompoundDrawables(drawable, null, null, null);

        // The right title button opens the calendar popup.
        titleRight.setOnClickListener(view -> onBackClicked(view));

        ptrLayout.setPtrHandler(new PtrHeaderHandler(ptrLayout) {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                super.onLoadMoreBegin(frame);
                // Reached only in own-task mode, because checkCanDoLoadMore refuses otherwise, so
                // fetchMyTasks is the right call here.
                page++;
                fetchMyTasks(jumpDate);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                super.onRefreshBegin(frame);
                showEmpty();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(ptrLayout, recyclerView, header);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Load-more is offered only for own tasks; class lists are replaced page 1 at a
                // time.
                return myTaskType == jumpType && super.checkCanDoLoadMore(ptrLayout, recyclerView, footer);
            }
        });

        adapter = new TaskHistoryAdapter(TaskHistoryActivity.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list until the first response arrives.
        adapter.setItems(new ArrayList<TaskList>());
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration((int) ViewUtils.spToPx(1)));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds the popup helper and its window once and reuses them. The window gets jumpId as text
     * and a mode flag of 1 for own tasks or 0 otherwise. Each call shows it at the bottom,
     * registers this activity for dismissal, and dims the screen to 0.5 alpha until onDismiss
     * restores it.
     */
    void onBackClicked(final View view) {
        if (calendarPopup == null) {
            calendarPopup = new CalendarPopup(TaskHistoryActivity.this, TaskHistoryActivity.this);
        }
        if (calendarWindow == null) {
            calendarWindow = calendarPopup.show(String.valueOf(jumpId), myTaskType == jumpType ? 1 : 0);
        }
        calendarWindow.showAtLocation(titleLeft, Gravity.BOTTOM, 0, 0);
        calendarWindow.setOnDismissListener(TaskHistoryActivity.this);
        UiUtils.setWindowAlpha(TaskHistoryActivity.this, 0.5f);
    }

    /**
     * Class-mode request for jumpId's tasks, threaded like fetchMyTasks; a success always replaces
     * the whole list.
     */
    private void fetchHistory(final int jumpId, final String date) {
        getCompositeSubscription().add(ApiClient.getService()
                .getClassTaskList(jumpId, page, date, App.getInstance().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultData -> handleHistoryResult(date, resultData), error -> handleHistoryError(error)));
    }

    void handleHistoryResult(final String date, final ResultData resultData) {
        if (resultData.code == 1) {
            selectDate(date);
            adapter.setItems((List<TaskList>) resultData.data);
            updateNotice(2, context.getString(R.string.torrafen_none_data_notice));
        } else {
            rollbackPage();
            updateNotice(0, context.getString(R.string.torrafen_problem_notice));
        }
        ptrLayout.refreshComplete();
    }

    void handleHistoryError(Throwable error) {
        rollbackPage();
        ptrLayout.refreshComplete();
        error.printStackTrace();
        updateNotice(0, context.getString(R.string.torrafen_problem_notice));
    }

    /**
     * Type 0 marks a failure and type 2 empty data; either is shown only while the adapter holds
     * no items.
     */
    private void updateNotice(final int type, final String msg) {
        if (adapter.getItemCount() == 0) {
            view_notice.showNotice(type, msg);
        } else {
            view_notice.hideNotice();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_pull_to_refresh_and_loadmore;
    }

    /**
     * 日历选中事件
     */
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        // CalendarDay months start at 0, hence +1. Month index 2 with day 7 gives "-03-07" after
        // zero-padding.
        final int month = date.getMonth() + 1;
        jumpDate = date.getYear() + "-" + (month >= 10 ? month : "0" + month) + "-" + (date.getDay() >= 10 ? date.getDay() : "0" + date.getDay());
        // A new date starts a fresh list from page 1 in the current mode.
        page = defaultValue + 1;
        if (myTaskType == jumpType) {// 我的任务
            fetchMyTasks(jumpDate);
        } else {
            fetchHistory(jumpId, jumpDate);
        }
        calendarWindow.dismiss();
    }

    @Override
    public void onDismiss() {
        // Restores the full window alpha that onBackClicked lowered to 0.5.
        UiUtils.setWindowAlpha(TaskHistoryActivity.this, 1.0f);
    }

    @Override
    public void onItemClick(int position, View v, RecyclerView.ViewHolder holder) {
        // Own tasks open the submission list with the item's type, id and class id as strings;
        // class mode returns the item's id and closes.
        if (myTaskType == jumpType) {// 我的任务
            final TaskList item = adapter.getItem(position);
            TaskCimmitListActivity.start(this, item.getUtType(), item.getUtId() + "", item.getCId() + "");
        } else {
            final Intent intent = new Intent();
            intent.putExtra("jump_id", adapter.getItem(position).getUtId());
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 根据日期更新显示的日历名称
     */
    private void selectDate(String date) {
        // Empty or today's date shows the today title; other dates show the date string.
        // getTodayDate uses the same yyyy-MM-dd pattern as onDateSelected, so the two compare
        // equal for today.
        if (TextUtils.isEmpty(date) || TextUtils.equals(getTodayDate(), date)) {
            setTitle("今日任务");
        } else {
            setTitle(date);
        }
    }

    public String getTodayDate() {
        // Today's date in the device's default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }
}
