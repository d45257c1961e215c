/*
 * Shows a fixed-title list screen with pull-to-refresh. onCreateView inflates the layout and binds
 * the title views. initView then finds the RecyclerView and SwipeToLoadLayout, attaches an
 * ArticleAdapter, sets the title and calls initListeners. initListeners turns off load-more and
 * makes the fragment its own refresh listener. A pull calls onRefresh, then loadData, which only
 * schedules stopRefreshing 1.5 seconds later, so the adapter is never given items here. Leaving by
 * the title back button or by system back both call setFullscreenUi.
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

public class LoacalUploadListFragment extends ToolbarBackFragment implements OnRefreshListener {
    @Bind(R.id.title_bar_container)
    RelativeLayout title_bar_container;

    @Bind(R.id.title_center)
    TextView title_center;

    private RecyclerView recyclerView;
    private SwipeToLoadLayout swipeToLoadLayout;
    private ArticleAdapter adapter;

    /**
     * The arguments bundle is empty, and onCreate reads it without taking any value from it.
     */
    public static LoacalUploadListFragment newInstance() {
        LoacalUploadListFragment fragment = new LoacalUploadListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View accountRootView = inflater.inflate(R.layout.v3_fragment_fourth_my_task, container, false);
        // Binding has to happen before initView, because initView uses title_bar_container and
        // title_center right away.
        ButterKnife.bind(this, accountRootView);
        initView(accountRootView);
        return accountRootView;
    }

    private void initView(View rootView) {
        StatusBarUtils.applyStatusBarPadding(getContext(), title_bar_container);
        // SwipeToLoadLayout takes the child with id swipe_target as the content it scrolls and
        // pulls.
        recyclerView = (RecyclerView) rootView.findViewById(R.id.swipe_target);
        swipeToLoadLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);

        adapter = new ArticleAdapter(getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        title_center.setText("我的任务");
        // initListeners must come after the adapter is created, or setListener would act on a null
        // adapter.
        initListeners();
    }

    private void initListeners() {
        // With load-more off, pulling down to refresh is the only gesture that reaches this
        // fragment.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setSwipeStyle(3);
        // Item taps are accepted and ignored, so tapping a row has no effect.
        adapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {
                //nothing
            }
        });
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultVerticalAnimator();
    }


    @OnClick({R.id.title_left, R.id.title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                // The host activity's back handling runs first, and then the full-screen UI is
                // restored.
                _mActivity.onBackPressed();
                setFullscreenUi();
                break;
        }
    }

    @Override
    public void onRefresh() {
        loadData(true);
    }

    // Nothing is loaded yet; the refresh indicator is just stopped after a delay
    private void loadData(boolean isRefresh) {
        // The Handler is created on the UI thread that delivers onRefresh, so stopRefreshing runs
        // on that thread after 1500 ms.
        new Handler().postDelayed(this::stopRefreshing, 1500);
    }

    /**
     * Both the refreshing and the loading-more indicators are cleared, whichever one started the
     * call.
     */
    final void stopRefreshing(){
        swipeToLoadLayout.setRefreshing(false);
        swipeToLoadLayout.setLoadingMore(false);
    }

    @Override
    public boolean onBackPressedSupport() {
        setFullscreenUi();
        return super.onBackPressedSupport();
    }
}
