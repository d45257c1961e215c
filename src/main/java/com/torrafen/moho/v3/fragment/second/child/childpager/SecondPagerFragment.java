/*
 * Shows a two-column staggered grid of "hot" discover programs with pull-to-refresh and pull-up
 * load-more, opening a tapped item in a web view. onCreateView binds the views, creates the
 * adapter and listeners, and refresh() starts the first load through the pull-to-refresh layout.
 * refreshAll and loadMore feed requestColumns, whose results arrive in handleColumnsResult or
 * handleColumnsError on the main thread. A DiscoverColumnGroup holds the items, the current page,
 * an on-loading flag and a has-more flag. finishLoading updates both flags, and checkCanDoLoadMore
 * reads them to decide whether a pull-up may start.
 */
package com.torrafen.moho.v3.fragment.second.child.childpager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.torrafen.moho.R;
import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.common.tools.DensityUtils;
import com.torrafen.moho.data.pojo.DiscoverColumnItem;
import com.torrafen.moho.data.pojo.ResultData;
import com.torrafen.moho.data.pojo.group.DiscoverColumnGroup;
import com.torrafen.moho.utils.PtrHeaderHandler;
import com.torrafen.moho.v3.adapter.DiscoverColumnAdapter;
import com.torrafen.moho.v3.event.PositionHolder;
import com.torrafen.moho.v3.fragment.base.BaseFragment;
import com.torrafen.moho.v3.listener.ItemClickListener;
import com.torrafen.moho.v3.view.NoticeView;
import com.torrafen.moho.v3.webview.SDK_WebView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SecondPagerFragment extends BaseFragment{
    /**
     * Argument key under which newInstance stores the position that onCreate reads back into pos.
     */
    private static final String ARG_POS = "arg_pos";
    @Bind(R.id.recycler_view)
    RecyclerView mRecy;
    @Bind(R.id.ptr_layput)
    PtrFrameLayout ptrLayout;
    @Bind(R.id.view_notice)
    NoticeView view_notice;
    private DiscoverColumnAdapter adapter;
    private int pos = TYPE_FIRST;
    private Context context;

    public static int TYPE_FIRST = 1;
    public static int TYPE_SECOND = 2;

    public static SecondPagerFragment newInstance(int pos) {
        Bundle arg = new Bundle();
        arg.putInt(ARG_POS,pos);
        SecondPagerFragment fragment = new SecondPagerFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the Bundle set by newInstance; an instance built another way has no arguments
        // here.
        pos = getArguments().getInt(ARG_POS);
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.v3_fragment_second_pager_second, container, false);
        // Binding comes first so mRecy and ptrLayout exist; initViews then creates the adapter
        // that refresh() hands the group's list to.
        ButterKnife.bind(this, v);
        initViews(v);
        refresh();
        return v;
    }

    private void initViews(View view) {
        // 8 dp of bottom padding, converted to pixels, leaves space under the last grid row.
        mRecy.setPadding(0,0,0, DensityUtils.dip2px(context,8));
        adapter = new DiscoverColumnAdapter(_mActivity,Glide.with(getActivity()));
        // Two vertical columns in which each item keeps its own height.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecy.setLayoutManager(layoutManager);
        mRecy.setAdapter(adapter);
        view_notice.hideNotice();
        // Sets a click listener on the adapter, so it must run after the adapter is created.
        setupListeners();
    }

    private DiscoverColumnGroup group;
    private void refresh() {
        // A new group starts at page 0 with no items; the load itself begins when the posted auto
        // refresh reaches onRefreshBegin.
        group = new DiscoverColumnGroup();
        adapter.setItems(group.getDiscoverColumnItems());
        adapter.notifyDataSetChanged();
        scheduleAutoRefresh();
    }


    private void setupListeners() {
        ptrLayout.setPtrHandler(new PtrHeaderHandler(ptrLayout) {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Judged by mRecy's scroll state rather than by the content view passed in.
                return super.checkCanDoRefresh(ptrLayout, mRecy, header);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
                // Pull-up is offered only while the last load reported more pages and no load is
                // running.
                return group.isHasMore() && !group.isOnLoading() ? super.checkCanDoLoadMore(ptrLayout, mRecy, header) : false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshAll();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                loadMore();
            }
        });
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position, View view, RecyclerView.ViewHolder viewHolder) {
                // There is no header here, so the position indexes the list directly.
                openColumnItem(group.getDiscoverColumnItems().get(position));
            }
        });
        mRecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;
                isTop = scrollY<=0;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState){
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        // Glide requests are paused while a fling is settling and resumed in every
                        // other state.
                        Glide.with(getActivity()).pauseRequests();
                        break;
                    default:
                        Glide.with(getActivity()).resumeRequests();
                        break;
                }
            }
        });
    }

    final void stopRefresh(){
        // autoRefresh(false) runs a refresh as if the user had pulled, leading to onRefreshBegin
        // and refreshAll.
        ptrLayout.autoRefresh(false);
    }
    private void scheduleAutoRefresh(){
        // Delayed 100 ms so it runs only after onCreateView has returned.
        ptrLayout.postDelayed(this::stopRefresh, 100);
    }

    private int scrollY;
    private boolean isTop = true;
    private void scrollToTop() {
        mRecy.scrollToPosition(0);
    }
    private void openColumnItem(DiscoverColumnItem item) {
        Intent intent = new Intent(context, SDK_WebView.class);
        intent.putExtra("html",item.pgLink);
        intent.putExtra("title", item.vTitle);
        startActivity(intent);
    }

    @Subscribe
    public void onTabSelectedEvent(PositionHolder holder) {
        if (holder.position != 1) return;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRecy.setAdapter(null);
        EventBus.getDefault().unregister(this);
    }
    public void loadMore() {
        // Both load entry points return while a request is in flight.
        if (group.isOnLoading()) return;
        startLoading();
    }
    public void refreshAll() {
        if (group.isOnLoading()) return;
        // Page 0 makes requestColumns ask for page 1 and makes the result handler clear the list
        // first.
        group.setCurPage(0);
        startLoading();
    }
    private void startLoading() {
        group.setOnLoading(true);
        requestColumns();
    }
    private void requestColumns() {
        // Asks for page curPage + 1; for example, with curPage 2 after two loaded pages, page 3 is
        // requested.
        subscription = ApiClient.getService().getDiscoverPrograms("hot", group.getCurPage()+1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleColumnsResult, this::handleColumnsError);
    }
    void handleColumnsResult(ResultData resultData) {
        if (resultData.code == 1) {
            List<DiscoverColumnItem> list = group.getDiscoverColumnItems();
            if (group.getCurPage() == 0) list.clear();
            for (DiscoverColumnItem i : (List<DiscoverColumnItem>) resultData.data) {
                list.add(i);
            }
            adapter.notifyDataSetChanged();
            // A non-empty page advances curPage and sets has-more to true. An empty page sets
            // has-more to false, which stops checkCanDoLoadMore from offering pull-up until a
            // later load succeeds.
            if (((List<DiscoverColumnItem>) resultData.data).size() > 0) {
                //有数据
                group.setCurPage(group.getCurPage() + 1);
                finishLoading(true);
            } else {
                if (list.size() > 0)
                    Toast.makeText(context,
                            context.getString(R.string.torrafen_load_finish),
                            Toast.LENGTH_SHORT).show();
                finishLoading(false);
            }
            // Type 2 empty notice, shown only if the list is still empty.
            showNotice(2, context.getString(R.string.torrafen_none_data_notice));
        } else {
            Toast.makeText(context,
                    resultData.msg,
                    Toast.LENGTH_SHORT).show();
            restoreLoadState();
            showNotice(0, context.getString(R.string.torrafen_problem_notice));
        }
    }
    void handleColumnsError(Throwable throwable) {
        restoreLoadState();
        showErrorMessage(throwable, context.getString(R.string.torrafen_notice_error));
        showNotice(0, context.getString(R.string.torrafen_problem_notice));
    }

    private void showNotice(int type, String msg) {
        if (group.getDiscoverColumnItems().size() == 0)
            view_notice.showNotice(type, msg);
        else
            view_notice.hideNotice();
    }
    /**
     * On failure has-more depends on progress. With curPage 0 nothing has loaded, so it becomes
     * false and load-more stays off. Otherwise it becomes true, so a pull-up can retry the same
     * page.
     */
    private void restoreLoadState() {
        if (group.getCurPage() == 0) {
            finishLoading(false);
        } else {
            finishLoading(true);
        }
    }
    private void finishLoading(boolean flag) {
        group.setOnLoading(false);
        group.setHasMore(flag);
        // ptrLayout is null once the binder's unbind has run, so it is checked before closing the
        // header.
        if (ptrLayout != null)
            ptrLayout.refreshComplete();
        dismissLoading();
    }

}
