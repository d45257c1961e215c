/*
 * Shows a task list screen with a title bar, a RecyclerView fed by an ArticleAdapter and a
 * swipe-to-refresh wrapper. onCreateView binds the annotated title views first. initViews then
 * finds the list and the refresh layout by id and configures them. A pull-to-refresh only
 * schedules stopRefreshing 1.5 seconds later; no data is fetched in this class.
 */
package com.torrafen.moho.v3.fragment.fourth.child;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.torrafen.moho.R;
import com.torrafen.moho.utils.StatusBarUtils;
import com.torrafen.moho.v3.adapter.ArticleAdapter;
import com.torrafen.moho.v3.fragment.base.ToolbarBackFragment;
import com.torrafen.moho.v3.listener.ItemClickListener;

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class MyTaskFragment extends ToolbarBackFragment implements OnRefreshListener {

    /**
     * Found by id in initViews rather than bound, so they are null until onCreateView runs.
     */
    private RecyclerView taskList;
    private SwipeToLoadLayout refreshLayout;
    private ArticleAdapter taskAdapter;
    @Bind(R.id.title_bar_container)
    RelativeLayout title_bar_container;
    @Bind(R.id.title_center)
    TextView title_center;
    @Bind(R.id.title_left)
    TextView title_left;


    public static MyTaskFragment newInstance() {
        MyTaskFragment fragment = new MyTaskFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.v3_fragment_fourth_my_task, container, false);
        ButterKnife.bind(this, view);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        // Needs title_bar_container, so ButterKnife.bind must come first in onCreateView.
        StatusBarUtils.applyStatusBarPadding(getContext(), title_bar_container);
        taskList = (RecyclerView) view.findViewById(R.id.swipe_target);
        refreshLayout = (SwipeToLoadLayout) view.findViewById(R.id.swipeToLoadLayout);
        taskAdapter = new ArticleAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        taskList.setLayoutManager(layoutManager);
        taskList.setAdapter(taskAdapter);
        title_center.setText("我的任务");
        title_left.setText("返回");
        setupRefresh();

    }

    private void setupRefresh() {
        // Only pull-down refresh is enabled; load-more is switched off.
        refreshLayout.setLoadMoreEnabled(false);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setSwipeStyle(3);
        taskAdapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, View itemView, RecyclerView.ViewHolder holder) {

            }
        });

    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Uses the Fragmentation library's vertical animator for this fragment's transitions.
        DefaultVerticalAnimator animator = new DefaultVerticalAnimator();
        return animator;
    }

    @OnClick({R.id.title_left, R.id.title_right})
    public void onClick(View view) {
        // Only title_left is handled; taps on title_right fall through the switch. The keyboard is
        // hidden after the back navigation is requested.
        switch (view.getId()) {
            case R.id.title_left:  // 返回
                _mActivity.onBackPressed();
                hideSoftInput();
                break;
        }
    }

    @Override
    public void onRefresh() {
        scheduleRefresh(true);
    }

    private void scheduleRefresh(final boolean refreshDown) {
        // A Handler created on the calling UI thread runs stopRefreshing there after 1500 ms,
        // which ends the spinner.
        new Handler().postDelayed(this::stopRefreshing, 1500);
    }

    final void stopRefreshing() {
        // Resets both the refreshing and the loading-more state of the layout.
        refreshLayout.setRefreshing(false);
        refreshLayout.setLoadingMore(false);
    }

    @Override
    public boolean onBackPressedSupport() {
        // Hides the keyboard before the base class handles the back press.
        hideSoftInput();
        return super.onBackPressedSupport();
    }
}
