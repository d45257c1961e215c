/*
 * Shows a paged timeline for one class item: onCreate reads the ClassItem from the arguments, and
 * onCreateView registers on the event bus, binds views, builds the RecyclerView and adapter, and
 * sets up pull-to-refresh. Pulling down resets listGroup to page 0 and pulling up asks for the
 * next page; both go through fetchPage, whose result is merged into listGroup's data and followed
 * by a fetch of the new-task count. Locally stored items arrive by event, are kept in pendingItems
 * and are placed ahead of the server data on each page-0 reload. listGroup's loading flag allows
 * only one page request at a time.
 */
package com.torrafen.moho.v3.fragment.first.child;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrafen.moho.DataItem;
import com.torrafen.moho.MediaItem;
import com.torrafen.moho.R;
import com.torrafen.moho.base.App;
import com.torrafen.moho.common.LoginPrefs;
import com.torrafen.moho.common.tools.DensityUtils;
import com.torrafen.moho.common.tools.ToastUtils;
import com.torrafen.moho.data.pojo.ClassItem;
import com.torrafen.moho.data.pojo.HomeListReceive;
import com.torrafen.moho.data.pojo.NewMsgNotice;
import com.torrafen.moho.data.pojo.ResultData;
import com.torrafen.moho.data.pojo.User;
import com.torrafen.moho.data.pojo.group.ListGroup;
import com.torrafen.moho.data.repository.TaskRepository;
import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.network.api.ApiService;
import com.torrafen.moho.service.UploadService;
import com.torrafen.moho.utils.PtrHeaderHandler;
import com.torrafen.moho.utils.ScrollVisibilityListener;
import com.torrafen.moho.utils.StatusBarUtils;
import com.torrafen.moho.utils.UiUtils;
import com.torrafen.moho.v3.adapter.HomeListAdapter;
import com.torrafen.moho.v3.event.NewMessageNoticeEvent;
import com.torrafen.moho.v3.event.PageChangeEvent;
import com.torrafen.moho.v3.event.PageRefreshEvent;
import com.torrafen.moho.v3.event.PositionHolder;
import com.torrafen.moho.v3.event.TextHolder;
import com.torrafen.moho.v3.event.TimeHolder;
import com.torrafen.moho.v3.fragment.base.LazyLoadFragment;
import com.torrafen.moho.v3.fragment.first.detail.PictureDetailActivity;
import com.torrafen.moho.v3.fragment.first.detail.TaskCimmitListActivity;
import com.torrafen.moho.v3.fragment.first.detail.TaskListActivity;
import com.torrafen.moho.v3.fragment.first.detail.TaskListNewActivity;
import com.torrafen.moho.v3.fragment.first.detail.VideoDetailActivity;
import com.torrafen.moho.v3.fragment.first.detail.VoiceDetailActivity;
import com.torrafen.moho.v3.view.NoticeView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@SuppressWarnings("ALL")
public class FirstHomeFragment extends LazyLoadFragment implements View.OnClickListener {

    @Bind(R.id.linear_top_view)
    LinearLayout linearTopView;
    @Bind(R.id.tv_new_task)
    TextView tv_new_task;
    @Bind(R.id.title_left)
    TextView title_left;
    @Bind(R.id.title_right)
    TextView title_right;
    @Bind(R.id.title_center)
    TextView title_center;
    @Bind(R.id.title_bar_container)
    RelativeLayout title_bar_container;
    @Bind(R.id.content_home_top)
    RelativeLayout content_home_top;
    @Bind(R.id.tv_new_task_num)
    TextView tv_new_task_num;

    @Bind(R.id.store_house_ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @Bind(R.id.iv_new_message)
    ImageView iv_new_message;
    @Bind(R.id.view_notice)
    NoticeView view_notice;

    /**
     * Running total of every vertical scroll delta, from which atTop is recomputed after each
     * scroll.
     */
    private int scrollOffset;
    private HomeListAdapter adapter;

    private static final String classItemKey = "class_item";
    private ClassItem classItem;

    /**
     * Starts true because a new list is at its top. A tab reselect triggers an automatic refresh
     * only while this is true.
     */
    private boolean atTop = true;

    /**
     * Recreated in loadInitialData and handed to the adapter. handlePageResult edits getData() and
     * then notifies the adapter, and curPage counts the pages already loaded (0 means none).
     */
    private ListGroup<HomeListReceive.ListData> listGroup;
    private RecyclerView recyclerView;
    private Context context;

    /**
     * 本地新增的数据
     */
    private List<HomeListReceive.ListData> pendingItems = new ArrayList<>();

    /**
     * Only classItem is stored, as a Serializable under classItemKey, and onCreate reads it back
     * from there.
     */
    public static FirstHomeFragment newInstance(int postion, ClassItem classItem) {
        Bundle bundle = new Bundle();
        FirstHomeFragment fragment = new FirstHomeFragment();
        bundle.putSerializable(classItemKey, classItem);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Fragments must be created through newInstance so that classItem is set before initViews
        // and every request read it.
        if (bundle != null) {
            classItem = (ClassItem) bundle.getSerializable(classItemKey);
        }
        // Cached once because the toast, notice and intent code later uses it.
        context = getContext();
    }

    @Override
    protected void loadData(@Nullable Bundle savedInstanceState) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.v3_fragment_first_home, container, false);
        // Registration lasts until onDestroyView, so the @Subscribe handlers below may use bound
        // views and the adapter during that time.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        ButterKnife.bind(this, v);
        // Must follow bind because initViews reads the bound fields straight away.
        initViews(v);
        return v;
    }

    private void initViews(View v) {
        StatusBarUtils.applyStatusBarPadding(context, title_bar_container);
        // The unread marker and the new-task banner stay hidden until applyNewMessageCount gets a
        // successful result.
        iv_new_message.setVisibility(View.GONE);
        content_home_top.setVisibility(View.GONE);
        title_center.setText(classItem.getcName());
        // Not a bound field, so it is looked up by hand. It must be assigned before
        // initRecyclerView and setupRefresh use it.
        recyclerView = (RecyclerView) v.findViewById(R.id.swipe_target);
        view_notice.hideNotice();
        initRecyclerView();
        // Has to come after initRecyclerView, because it hands data to the adapter that
        // initRecyclerView creates.
        loadInitialData();
        // Posting defers the guide until title_right is laid out, so the guide can be placed
        // against it.
        title_right.post(this::showHomeGuide);
    }

    final void showHomeGuide() {
        // The guide is only requested when the preference for the "HOME_INDEX" key reports that it
        // has not yet been shown.
        if (!LoginPrefs.isGuideShown(context, "HOME_INDEX")) {
            UiUtils.showGuide(title_right, getActivity(), "HOME_INDEX");
        }
    }

    protected void onRestoreState(Bundle savedInstanceState) {

    }


    private void loadInitialData() {
        // A fresh group is created for each new view, so data from an earlier view is dropped and
        // loading starts again from page 0.
        listGroup = new ListGroup<>();
        adapter.setItems(listGroup.getData());
        setupRefresh();
        startUploadService(getContext());
    }


    private void initRecyclerView() {
        adapter = new HomeListAdapter(_mActivity, classItem);
        recyclerView.setPadding(0, 0, 0, 0);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        linearTopView.setVisibility(View.VISIBLE);
        setupScrollListeners();

    }

    private void setupScrollListeners() {
        // 56 dp converted to pixels is both the distance the visibility listener works with and
        // the distance onHide slides the top bar up.
        final int threshold = DensityUtils.dpToPx(context, 56f);
        recyclerView.addOnScrollListener(new ScrollVisibilityListener(threshold) {

            @Override
            public void onOffsetChanged(int yOffset) {
                // Moves the bar by the negative offset so it tracks the scroll: an offset of 30 px
                // places it 30 px above its resting position.
                linearTopView.setTranslationY(-yOffset);
            }

            @Override
            public void onShow() {
                linearTopView.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2)).start();
            }

            @Override
            public void onHide() {
                linearTopView.animate().translationY(-threshold).setInterpolator(new AccelerateInterpolator(2)).start();
            }
        });

        adapter.setItemClickListener(this::onItemClick);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: scrolling down 120 px and back up 120 px brings the total to 0, so
                // atTop becomes true again.
                scrollOffset += dy;
                atTop = scrollOffset <= 0;
            }

        });
    }

    void onItemClick(int position, View view, RecyclerView.ViewHolder holder) {
        // The clicked position is one ahead of the item index, so position 1 opens item 0.
        HomeListReceive.ListData listData = adapter.getItem(position - 1);
        // An itemType or type that no case names is ignored, and no screen opens.
        switch (listData.getItemType()) {
            case "media": // 媒体模式
                switch (listData.getType()) {
                    case "picture":// 图片
                        PictureDetailActivity.start(getActivity(), listData);
                        break;
                    case "audio": // 音频
                        VoiceDetailActivity.start(getActivity(), listData);
                        break;
                    case "video":// 视频
                        VideoDetailActivity.start(getActivity(), listData);
                        break;
                }
                break;
            case "task": // 任务模式
                switch (listData.getType()) {
                    case "picture":// 图片
                    case "audio": // 音频
                    case "video":// 视频
                        // The id and class id are turned into strings by concatenating them with
                        // an empty string before they are passed on.
                        TaskCimmitListActivity.start(getActivity(), listData.getType(), listData.getId() + "", listData.getClassID() + "");
                        break;
                }

                break;
        }
    }

    private void setupRefresh() {
        ptrFrame.setPtrHandler(new PtrHeaderHandler(ptrFrame) {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Passes recyclerView instead of the given content view, so the pull-down check is
                // based on the list's own scroll position.
                return super.checkCanDoRefresh(frame, recyclerView, header);
            }

            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
                // Allows load-more only when the group still reports more pages and no request is
                // running. The base check runs only after both of those pass.
                return listGroup.isHasMore() && !listGroup.isOnLoading() && super.checkCanDoLoadMore(frame, recyclerView, header);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                onLoadMore();
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }
        });

        // Calls autoRefresh on the frame 100 ms after setup, which fires onRefreshBegin and so
        // loads the first page.
        ptrFrame.postDelayed(this::stopRefreshing, 100);
    }

    final void stopRefreshing() {
        ptrFrame.autoRefresh(false);
    }

    private void startUploadService(Context context) {
        // Every stored task id is sent to UploadService under the "upload_list_task" action. A
        // null or empty result starts no service.
        List<DataItem> items = TaskRepository.getAll();
        if (items != null && items.size() > 0) {
            long[] ids = new long[items.size()];
            for (int i = 0; i < items.size(); i++) {
                ids[i] = items.get(i).getId();
            }
            Intent intent = new Intent(context, UploadService.class);
            intent.setAction("upload_list_task");
            intent.putExtra("upload_list_task", ids);
            context.startService(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The new-task count is fetched again on each resume as well as after page results.
        fetchNewMessageCount();
    }

    @OnClick({R.id.title_left, R.id.title_right, R.id.tv_new_task})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
                _mActivity.onBackPressed();
                break;
            case R.id.title_right:
                Intent taskListIntent = new Intent(context, TaskListActivity.class);
                try {
                    // A class id that is not numeric leaves out the "jump_id" extra, and the
                    // activity still starts.
                    taskListIntent.putExtra("jump_id", Integer.parseInt(classItem.getcId()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                startActivity(taskListIntent);
                break;
            default:
                // Any other click, in practice tv_new_task, goes to onTaskButtonClick, which only
                // acts on that id.
                onTaskButtonClick(v);
                break;
        }
    }

    private void onTaskButtonClick(View v) {
        switch (v.getId()) {
            case R.id.tv_new_task:
                Intent taskListNewIntent = new Intent(context, TaskListNewActivity.class);
                try {
                    taskListNewIntent.putExtra("jump_id", Integer.parseInt(classItem.getcId()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                startActivity(taskListNewIntent);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onTabSelectedEvent(PositionHolder holder) {
        // Position 0 with the list at its top triggers a refresh. A reselect while scrolled down
        // does nothing.
        if (holder.position == 0 && atTop) {
            ptrFrame.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter before unbind releases the list's hold on it while the fragment
        // keeps the adapter for onDestroy.
        recyclerView.setAdapter(null);
        // Pairs with the bus call made on this fragment in onCreateView(...) before the views were bound.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    public void onRefresh() {
        // A refresh asked for while a request is running is dropped. Otherwise players stop and
        // the page resets to 0, so the request below asks for page 1.
        if (!listGroup.isOnLoading()) {
            if (adapter != null) {
                if (adapter != null) {
                    adapter.stopPlayers();
                }
            }
            listGroup.setCurPage(0);
            requestNextPage();
        }
    }

    public void onLoadMore() {
        if (!listGroup.isOnLoading()) {
            requestNextPage();
        }
    }

    private void requestNextPage() {
        // Set before the request starts. Only finishLoading clears it, on both the success and the
        // error path, so a request that never returns blocks all later loads.
        listGroup.setOnLoading(true);
        fetchPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            if (adapter != null) {
                adapter.stopPlayers();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pausing only stops playback, while destroying the fragment releases the players for
        // good.
        if (adapter != null) adapter.releasePlayers();
    }

    @Subscribe
    public void onPageRefresh(PageRefreshEvent event){
        onRefresh();
    }

    @Subscribe
    public void onPageChange(PageChangeEvent event) {
        adapter.stopPlayers();
    }

    @Subscribe
    public void onUpdataList(TextHolder holder) {
        if (holder != null) {
            // 更新列表
            DataItem entity = TaskRepository.get(Long.valueOf(holder.text));
            if (entity != null) {
                HomeListReceive.ListData data = buildListData(entity);
                // The item is also kept in pendingItems so that a later page-0 reload, which
                // clears the list, puts it back at the top.
                pendingItems.add(data);
                adapter.getItems().add(0, data);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe
    public void onUpdataList(TimeHolder holder) {
        long id = holder.time;
        // The break is required because removing an entry and then letting the for-each continue
        // would make the iterator throw. Only the first entry with a matching extraId is removed.
        for (HomeListReceive.ListData data : pendingItems) {
            if (data.getExtraId() == id) {
                pendingItems.remove(data);
                break;
            }
        }
        // The refresh reloads page 0, so the server's copy can take the place of the local entry
        // that was just removed.
        ptrFrame.autoRefresh();
    }

    @Subscribe
    public void onNewMessageNotice(NewMessageNoticeEvent event) {
        fetchNewMessageCount();
    }

    /**
     * Errors are only logged. This runs from onResume(), after every page result, and on each
     * NewMessageNoticeEvent.
     */
    private void fetchNewMessageCount() {
        ApiService apiService = ApiClient.getService();
        // The request runs on the io scheduler and the result is delivered on the main thread. The
        // subscription is added to the base fragment's set.
        getSubscriptions().add(
                apiService.getNewTask(getUser().token, classItem.getcId())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::applyNewMessageCount,
                                FirstHomeFragment::logThrowable));
    }

    void applyNewMessageCount(ResultData result) {
        dismissLoading();
        // The field is null after onDestroyView has unbound the views, so a late result is
        // ignored.
        if (tv_new_task_num == null) {
            return;
        }
        // Only code 1 updates the views. Any other code leaves the count, banner and marker as
        // they were.
        if (result.code == 1) {
            tv_new_task_num.setText("" + ((NewMsgNotice) result.data).getNewTaskNum());
            // Example: a count of 3 shows "3" and the banner. A count of 0 still sets the text to
            // "0" but hides the banner.
            if (((NewMsgNotice) result.data).getNewTaskNum() > 0) {
                content_home_top.setVisibility(View.VISIBLE);

            } else {
                content_home_top.setVisibility(View.GONE);
            }
            if (((NewMsgNotice) result.data).getIsUnfinished() == 1) {
                iv_new_message.setVisibility(View.VISIBLE);
            } else {
                iv_new_message.setVisibility(View.GONE);
            }
        }
    }

    static void logThrowable(Throwable throwable) {
        throwable.printStackTrace();
    }


    private void fetchPage() {
        getSubscriptions().add(
                ApiClient.getService()
                        .getTimeLine(classItem.getcId(), listGroup.getCurPage() + 1, App.getInstance().getToken())
                        .subscribeOn(rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(this::handlePageResult,
                                this::handlePageError));
    }

    void handlePageResult(ResultData data) {
        if (data.code == 1) {
            ArrayList<HomeListReceive.ListData> listDatas = toListDataList((ArrayList<HomeListReceive>) data.data);
            List<HomeListReceive.ListData> listData = listGroup.getData();
            // On a reload each pending item is inserted at index 0 in turn, so pending [A, B] ends
            // up as [B, A], with the newest first as it was shown.
            if (listGroup.getCurPage() == 0) {
                listData.clear();
                for (HomeListReceive.ListData item : pendingItems) {
                    listData.add(0, item);
                }
            }
            listData.addAll(listDatas);
            adapter.notifyDataSetChanged();
            // A non-empty page moves curPage forward and keeps load-more on. An empty page turns
            // load-more off, and the "finished" toast appears only if something is already listed.
            if (((ArrayList<HomeListReceive>) data.data).size() > 0) {
                listGroup.setCurPage(listGroup.getCurPage() + 1);
                finishLoading(true);
            } else {
                if (listData.size() > 0) {
                    Toast.makeText(context, context.
                            getString(R.string.torrafen_load_finish), Toast.LENGTH_SHORT).show();
                }
                finishLoading(false);
            }
            // Notice type 2 carries the "no data" text, and showEmptyNotice shows it only when the
            // list is empty.
            showEmptyNotice(2, context.getString(R.string.torrafen_none_data_notice));
        } else {
            Toast.makeText(context, data.msg, Toast.LENGTH_SHORT).show();
            updateLoadingState();
            showEmptyNotice(0, context.getString(R.string.torrafen_problem_notice));
        }
        // The new-task count is fetched again after each page result. The error path below does
        // not do this.
        fetchNewMessageCount();
    }

    void handlePageError(Throwable throwable) {
        updateLoadingState();
        ToastUtils.showShortToast(getString(R.string.torrafen_get_error));
        showEmptyNotice(0, context.getString(R.string.torrafen_problem_notice));
    }

    private void showEmptyNotice(int notice_type, String notice_text) {
        if (view_notice == null) {
            return;
        }
        // Any listed item, including pending local ones, hides the notice instead of showing it.
        if (listGroup.getData().size() == 0) {
            view_notice.showNotice(notice_type, notice_text);
        } else {
            view_notice.hideNotice();
        }
    }

    private void updateLoadingState() {
        // If the first page fails, curPage is 0 and load-more is turned off. After a later page
        // fails, load-more stays on so that the page can be asked for again.
        if (listGroup.getCurPage() == 0) {
            finishLoading(false);
        } else {
            finishLoading(true);
        }
    }

    private void finishLoading(boolean hasMore) {
        listGroup.setOnLoading(false);
        listGroup.setHasMore(hasMore);
        // ptrFrame is null after unbind, so a result that arrives late skips the frame but still
        // clears the loading flag.
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
        dismissLoading();
    }

    private ArrayList<HomeListReceive.ListData> toListDataList(ArrayList<HomeListReceive> homeListReceiveList) {
        ArrayList<HomeListReceive.ListData> result = new ArrayList<>();
        for (HomeListReceive item : homeListReceiveList) {
            for (HomeListReceive.ListData data : item.getListDatas()) {
                // Every entry is stamped with its group's date while the groups are flattened into
                // a single list.
                data.setDate(item.getDate());
                result.add(data);
            }
        }
        return result;
    }

    private HomeListReceive.ListData buildListData(DataItem entity) {
        HomeListReceive.ListData listData = new HomeListReceive.ListData();
        // An id of -1 marks a local entry. extraId keeps the repository id that the TimeHolder
        // event later matches.
        listData.setId(-1);
        listData.setExtraId(entity.getId());
        listData.setCmLikeNum(0);
        listData.setIsLike(0);
        listData.setCmViewNum(0);
        listData.setItemType(entity.getItemType());
        listData.setDate(UiUtils.formatDate(entity.getTime()));
        // The display name is taken from the cached current user and cast to User.
        listData.setName(((User) App.getInstance().getUserCache().get()).realName);
        listData.setDescribe(entity.getDescribe());
        listData.setType(entity.getType());
        listData.setCmViewNum(0);

        ArrayList<HomeListReceive.ListData.MediaDetails> mediaDetailsList = new ArrayList<>();
        for (MediaItem mediaEntity : entity.getMediaItems()) {
            HomeListReceive.ListData.MediaDetails mediaDetails = new HomeListReceive.ListData.MediaDetails();
            mediaDetails.setUrl(mediaEntity.getUrl());
            mediaDetails.setIsFavor(0);
            // Each local media entry also gets id -1 and is not marked as a favourite.
            mediaDetails.setId(-1);
            mediaDetailsList.add(mediaDetails);
        }
        listData.setMediaDetailses(mediaDetailsList);
        return listData;
    }

}
