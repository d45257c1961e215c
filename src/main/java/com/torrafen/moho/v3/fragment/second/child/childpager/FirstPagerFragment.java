/*
 * Shows a paged list of discover activities under a banner header, with pull-to-refresh, and lets
 * the user open an item in a web view or share it. onCreateView binds the views, builds the
 * recycler and banner header, and starts the first load through the pull-to-refresh layout.
 * refresh and loadMore feed requestActivities, whose results land in handleActivitiesResult or
 * onActivityLoadError on the main thread. A DiscoverActivityGroup holds the item list, the current
 * page and an on-loading flag used by all the loading methods. Sharing runs onBannerItemSelected,
 * loadShareInfo, handleShareResult and then the share dialog, and returning from that dialog
 * triggers requestFavorite to record the share.
 */
package com.torrafen.moho.v3.fragment.second.child.childpager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.torrafen.moho.R;
import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.base.App;
import com.torrafen.moho.common.tools.DateUtils2;
import com.torrafen.moho.common.tools.DensityUtils;
import com.torrafen.moho.data.pojo.DiscoverActivityItem;
import com.torrafen.moho.data.pojo.ResultData;
import com.torrafen.moho.data.pojo.ShareInfo;
import com.torrafen.moho.data.pojo.User;
import com.torrafen.moho.data.pojo.group.DiscoverActivityGroup;
import com.torrafen.moho.utils.PtrHeaderHandler;
import com.torrafen.moho.v3.activities.ShareDialogActivity;
import com.torrafen.moho.v3.adapter.DiscoverMultipleAdapter;
import com.torrafen.moho.v3.event.PositionHolder;
import com.torrafen.moho.v3.fragment.base.BaseFragment;
import com.torrafen.moho.v3.fragment.second.child.BannerImageLoader;
import com.torrafen.moho.v3.view.NoticeView;
import com.torrafen.moho.v3.view.banner.Banner;
import com.torrafen.moho.v3.view.banner.BannerTransformer;
import com.torrafen.moho.v3.webview.SDK_WebView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FirstPagerFragment extends BaseFragment {
    @Bind(R.id.recycler_view)
    RecyclerView mRecy;
    @Bind(R.id.ptr_layput)
    PtrFrameLayout ptrLayout;
    @Bind(R.id.view_notice)
    NoticeView view_notice;
    private DiscoverMultipleAdapter adapter;
    private RequestManager glideManager;
    private DiscoverActivityGroup activityGroup;
    private Banner banner;
    /**
     * Running sum of the vertical scroll deltas passed to onScrolled; 0 means the list is back at
     * its starting position.
     */
    private int scrollY;
    private boolean isTop = true;
    private RelativeLayout bannerContainer;
    private ArrayList<String> titles;
    /**
     * Item last chosen for sharing. onBannerItemSelected sets it, and handleShareResult and
     * requestFavorite read its id, title and description, so it must be set before either of them
     * runs.
     */
    private DiscoverActivityItem selectedItem = null;
    /**
     * Share data fetched for selectedItem, reused by loadShareInfo until a different item is
     * chosen.
     */
    private ShareInfo shareInfo;
    private final int pageOffset;
    private Context context;

    public FirstPagerFragment() {
        pageOffset = 0;
    }

    public static FirstPagerFragment newInstance() {
        Bundle arg = new Bundle();
        FirstPagerFragment fragment = new FirstPagerFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here and used by the toasts, string lookups, density conversion and intents
        // below.
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.v3_fragment_second_pager_first, container, false);
        // Order matters: bind comes before initViews so the @Bind fields are set, and initViews
        // comes before loadData because loadData uses the adapter that setupRecycler creates.
        ButterKnife.bind(this, v);
        // Registered here and unregistered in onDestroyView, so the subscription lasts as long as
        // the view.
        EventBus.getDefault().register(this);
        initViews(v);
        loadData();
        return v;
    }

    private void initViews(View view) {
        view_notice.hideNotice();
        mRecy.setHasFixedSize(true);
        // The list stays hidden until handleActivitiesResult receives a non-empty page.
        mRecy.setVisibility(View.GONE);
        // Set before setupRecycler, which passes this request manager to the adapter and pauses
        // and resumes it while scrolling.
        glideManager = Glide.with(getActivity());
        setupRecycler();
        setupPtrHandler();
    }

    private void loadData() {
        // Starts with an empty group at page 0 and not loading. The adapter is given the group's
        // list, which handleActivitiesResult then fills in place before notifying the adapter.
        activityGroup = new DiscoverActivityGroup();
        adapter.setItems(activityGroup.getDiscoverActivityItems());
        adapter.notifyDataSetChanged();
        scheduleAutoRefresh();
    }

    private void setupPtrHandler() {
        ptrLayout.setPtrHandler(new PtrHeaderHandler(ptrLayout) {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Passes mRecy instead of the given content view, so whether a pull may refresh is
                // judged by the recycler's own scroll position.
                return super.checkCanDoRefresh(frame, mRecy, header);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
                // The gesture never offers load-more, so onLoadMoreBegin below is not reached from a
                // pull.
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // refresh() ignores the pull if a load is already running; finishLoading's
                // refreshComplete closes the header afterwards.
                refresh();
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                loadMore();
            }
        });
    }

    final void stopRefresh() {
        // autoRefresh(false) makes the layout run a refresh as if the user had pulled, which
        // reaches onRefreshBegin and refresh(); this is how the first page gets loaded.
        ptrLayout.autoRefresh(false);
    }

    private void scheduleAutoRefresh() {
        // Posted on the layout with a 100 ms delay, so it runs only after onCreateView has
        // returned the view.
        ptrLayout.postDelayed(this::stopRefresh, 100);
    }

    private void setupRecycler() {
        // The banner header is built first so the adapter can take it as its header view, which
        // occupies adapter position 0.
        View topView = createBannerHeader();
        adapter = new DiscoverMultipleAdapter(glideManager);
        adapter.setHeaderView(topView);
        mRecy.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mRecy.setLayoutManager(layoutManager);
        // Both adapter callbacks receive positions that count the header, hence the minus one in
        // onItemClick and onBannerItemSelected.
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnPositionClickListener(this::onBannerItemSelected);
        mRecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: scrolling down 120 px and then up 50 px leaves scrollY at 70 and isTop
                // false.
                scrollY += dy;
                isTop = scrollY <= 0;
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Image loads are paused while a fling is settling and resumed on idle or
                    // dragging, so fast scrolling does not start loads for rows that fly past.
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        glideManager.pauseRequests();
                        break;
                    default:
                        glideManager.resumeRequests();
                        break;
                }
            }
        });
    }

    // position 0 is the header view
    void onItemClick(int positoon, View view, RecyclerView.ViewHolder viewHolder) {
        // Example: a tap at position 3 opens the item at list index 2.
        openActivityItem(activityGroup.getDiscoverActivityItems().get(positoon - 1));
    }

    void onBannerItemSelected(int position) {
        // Same header offset as onItemClick: position 1 is the first item.
        DiscoverActivityItem item = activityGroup.getDiscoverActivityItems().get(position - 1);
        // The share info loaded is kept only while the same item is shared again.
        if (item != selectedItem) shareInfo = null;
        selectedItem = item;
        // Fetches share data, or opens the share dialog right away when data was kept from an
        // earlier choice of this same item.
        loadShareInfo(selectedItem.getAtId());
    }

    @NonNull
    private View createBannerHeader() {
        View topView = LayoutInflater.from(getActivity()).inflate(R.layout.content_activity_header,
                null);
        bannerContainer = (RelativeLayout) topView.findViewById(R.id.rl_banner_container);
        banner = (Banner) topView.findViewById(R.id.banner_find);
        // The banner's pager is 170 dp tall, converted to pixels for the current screen density.
        banner.setPagerViewHeight(DensityUtils.dip2px(context, 170));
        banner.setIndicatorStyle(2);
        // Banner clicks reach openBannerItem with the banner's own page index, whose wrap-around
        // numbering differs from the adapter's.
        banner.setOnBannerClickListener(this::openBannerItem);
        banner.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
            }
        });
        return topView;
    }

    // the banner pages wrap around: 0 is the last item, size + 1 the first
    void openBannerItem(int position) {
        List<DiscoverActivityItem> list = activityGroup.getDiscoverActivityItems();
        DiscoverActivityItem item;
        // Example with 4 items: position 0 opens index 3, position 5 opens index 0, and position 2
        // opens index 1.
        if (position == 0)
            item = list.get(list.size() - 1);
        else if (position == list.size() + 1)
            item = list.get(0);
        else item = list.get(position - 1);
        openActivityItem(item);
    }

    private void openActivityItem(DiscoverActivityItem item) {
        Intent intent = new Intent(context, SDK_WebView.class);
        // The link and title travel to SDK_WebView as the "html" and "title" extras.
        intent.putExtra("html", item.getAtLink());
        intent.putExtra("title", item.getAtTitle());
        startActivity(intent);
    }

    private void scrollToTop() {
        mRecy.scrollToPosition(0);
    }

    @Subscribe
    public void onTabSelectedEvent(PositionHolder holder) {
        if (holder.position != 1) return;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes onCreateView: the adapter is detached from the recycler, the EventBus
        // registration is removed and the banner loop stops.
        mRecy.setAdapter(null);
        EventBus.getDefault().unregister(this);
        banner.pauseLoop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner's automatic paging runs only while the fragment is resumed, stopping here and
        // restarting in onResume.
        banner.pauseLoop();
    }

    @Override
    public void onResume() {
        super.onResume();
        banner.startLoop();
    }

    public void loadMore() {
        // Returns while a request is in flight, so a second pull cannot start an overlapping
        // request.
        if (activityGroup.isOnLoading()) return;
        startLoading();
    }

    public void refresh() {
        if (activityGroup.isOnLoading()) return;
        // Resetting to page 0 makes requestActivities ask for page 1 and makes
        // handleActivitiesResult clear the list before adding. Example: after refresh a non-empty
        // reply moves curPage to 1, and the next loadMore asks for page 2.
        activityGroup.setCurPage(0);
        startLoading();
    }

    private void startLoading() {
        // The flag is set before the request and cleared only in finishLoading, which every result
        // and error path below calls.
        activityGroup.setOnLoading(true);
        requestActivities();
    }

    private void finishLoading(boolean hasMore) {
        activityGroup.setOnLoading(false);
        // Closes the pull-to-refresh header, then dismisses any loading indicator shown through
        // BaseFragment.
        ptrLayout.refreshComplete();
        dismissLoading();
    }

    private void requestActivities() {
        // The request runs on an I/O thread and both callbacks run on the main thread, so they may
        // touch views; the subscription is kept in the inherited subscription field.
        subscription = ApiClient.getService().getActivityList("", "", "", activityGroup.getCurPage() + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleActivitiesResult, this::onActivityLoadError);
    }

    void handleActivitiesResult(ResultData resultData) {
        // Code 1 marks success; any other code shows the server's msg and leaves the current list
        // as it is.
        if (resultData.code == 1) {
            List<DiscoverActivityItem> list = activityGroup.getDiscoverActivityItems();
            // Page 0 means a refresh, so the old items are dropped before the new page is added.
            if (activityGroup.getCurPage() == 0) list.clear();
            for (DiscoverActivityItem bean : (List<DiscoverActivityItem>) resultData.data) {
                // Each time string must have at least 19 characters: the date is taken from
                // indexes 0 to 9 and the time from indexes 11 to 18.
                String startDate = bean.getAtStartTime().substring(0, 10);
                String startTime = bean.getAtStartTime().substring(11, 19);
                String stopDate = bean.getAtFinishTime().substring(0, 10);
                String stopTime = bean.getAtFinishTime().substring(11, 19);
                // Rejoining with a space makes the text fit the yyyy-MM-dd HH:mm:ss pattern
                // whatever separator sits at index 10, and drops anything after the seconds.
                String startActDate = startDate + " " + startTime;
                String stopActDate = stopDate + " " + stopTime;
                long startDateMill = DateUtils2.parseTime(startActDate, "yyyy-MM-dd HH:mm:ss");
                long stopDateMill = DateUtils2.parseTime(stopActDate, "yyyy-MM-dd HH:mm:ss");
                long catchDateMill = System.currentTimeMillis();
                // Status follows the device clock: 0 before the start time, 1 strictly between
                // start and finish, 2 in every other case.
                if (catchDateMill < startDateMill) {
                    bean.setCurStatus(0);//还未开始
                } else if (catchDateMill > startDateMill && catchDateMill < stopDateMill) {
                    bean.setCurStatus(1);//正在进行
                } else {
                    bean.setCurStatus(2);//已经结束
                }
                list.add(bean);
            }
            // A single full notify after the loop, since items may have been both removed and
            // added.
            adapter.notifyDataSetChanged();
            // A non-empty page advances curPage; an empty page leaves it unchanged, so the next
            // loadMore asks for the same page again.
            if (((List<DiscoverActivityItem>) resultData.data).size() > 0) {
                if (mRecy.getVisibility() == View.GONE)
                    mRecy.setVisibility(View.VISIBLE);
                //有数据
                activityGroup.setCurPage(activityGroup.getCurPage() + 1);
                finishLoading(true);
            } else {
                // The end-of-list toast appears only when earlier items exist; with none, the
                // notice view reports the empty state instead.
                if (list.size() > 0)
                    Toast.makeText(context,
                            context.getString(R.string.torrafen_load_finish),
                            Toast.LENGTH_SHORT).show();
                finishLoading(false);
            }
            // Runs after every successful page, so the banner is rebuilt from the group's banner
            // list each time; a null or empty list hides the whole banner area instead.
            if (activityGroup.getDiscoverActivityBannerItems() != null && activityGroup.getDiscoverActivityBannerItems().size() > 0) {
                banner.setBannerList(activityGroup.getDiscoverActivityBannerItems())
                        .setPageTransformer(BannerTransformer.transformer)
                        .setDelayTime(6)
                        .setIndicatorGravity(1)
                        .setImageLoader(new BannerImageLoader())
                        .start();
            } else {
                bannerContainer.setVisibility(View.GONE);
            }
            // Type 2 is the empty-data notice.
            showNotice(2, context.getString(R.string.torrafen_none_data_notice));
        } else {
            Toast.makeText(context,
                    resultData.msg,
                    Toast.LENGTH_SHORT).show();
            finishLoading(true);
            showNotice(0, context.getString(R.string.torrafen_problem_notice));
        }
    }

    void onActivityLoadError(Throwable throwable) {
        // Same recovery as a failure code: loading ends, BaseFragment shows the error, and the
        // problem notice appears if the list is empty.
        finishLoading(true);
        showErrorMessage(throwable, context.getString(R.string.torrafen_notice_error));
        showNotice(0, context.getString(R.string.torrafen_problem_notice));
    }

    private void showNotice(int type, String msg) {
        // The notice covers only an empty list; once any item exists it is hidden, whatever the
        // type.
        if (activityGroup.getDiscoverActivityItems().size() == 0)
            view_notice.showNotice(type, msg);
        else
            view_notice.hideNotice();
    }

    private void loadShareInfo(String atIt) {
        // A kept shareInfo skips the network and opens the dialog directly.
        if (shareInfo == null) {
            User user = App.getInstance().getUserCache().get();
            // Without a cached user there is no token, so sharing silently does nothing.
            if (user == null) return;
            // The loading indicator shown here is dismissed in handleShareResult or
            // handleShareError.
            showLoading("");
            subscription = ApiClient.getService().getProgramShareInfo(atIt, user.token).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::handleShareResult, this::handleShareError);
        } else {
            showShareDialog(shareInfo);
        }
    }

    void handleShareResult(ResultData resultData) {
        if (resultData.code == 1) {
            shareInfo = (ShareInfo) resultData.data;
            // The link is built from the selected item's id, so selectedItem must still be the
            // item this request was made for.
            shareInfo.setLinkUrl("http://share.example/WXWeb/program.php?pgId=" + selectedItem.getAtId());
            // An empty title or content from the server falls back to the item's own title and
            // description.
            if (shareInfo.getTitle().length() == 0)
                shareInfo.setTitle(selectedItem.getAtTitle());
            if (shareInfo.getContent().length() == 0)
                shareInfo.setContent(selectedItem.getAtDescribe());
            showShareDialog(shareInfo);
        } else {
            Toast.makeText(context,
                    resultData.msg,
                    Toast.LENGTH_SHORT).show();
        }
        dismissLoading();
    }

    void handleShareError(Throwable throwable) {
        dismissLoading();
        showErrorMessage(throwable, context.getString(R.string.torrafen_share_error));
    }

    private void showShareDialog(ShareInfo info) {
        Intent intent = ShareDialogActivity.createIntent(context);
        intent.putExtra("title", "\u5206\u4eab");
        intent.putExtra("shareContent", info);
        // Request code 0 ties the dialog's return to the case 0 branch of onActivityResult.
        startActivityForResult(intent, 0);
    }

    /**
     * Discards the recordShare response.
     */
    static void handleEmptyResult(ResultData resultData) {
    }

    static void logError(Throwable throwable) {
        // Prints the stack trace of a failed recordShare call; nothing is shown to the user.
        throwable.printStackTrace();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes only from showShareDialog, so returning from the share dialog leads
        // to requestFavorite.
        switch (requestCode) {
            case 0:
                requestFavorite();
                break;
        }
    }

    private void requestFavorite() {
        User user = App.getInstance().getUserCache().get();
        // As in loadShareInfo, nothing is sent when no user is cached.
        if (user == null) return;
        // Records the share as type "activity" with selectedItem's id; the reply is ignored and
        // errors are only logged.
        subscription = ApiClient.getService().recordShare(user.token,
                "activity",
                selectedItem.getAtId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(FirstPagerFragment::handleEmptyResult, FirstPagerFragment::logError);
    }

}
