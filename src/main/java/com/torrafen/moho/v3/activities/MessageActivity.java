/*
 * Shows the user's notification list in a pull-to-refresh RecyclerView and opens a web page or
 * detail screen when an item is tapped. onCreate sets up the views, then loadData creates an empty
 * ListGroup and starts a refresh. onRefresh and onLoadMore go through requestPage, which sets the
 * loading flag before fetchMessages requests a page on an IO thread. Results come back on the main
 * thread to handleResult or handleError, and both end in updateLoadState, which clears the flag. A
 * PageRefreshEvent on the default EventBus also triggers a refresh, so the registration in
 * onCreate is paired with an unregister in onDestroy.
 */
package com.torrafen.moho.v3.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.torrafen.moho.R;
import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.base.App;
import com.torrafen.moho.data.pojo.HomeListReceive;
import com.torrafen.moho.data.pojo.Message;
import com.torrafen.moho.data.pojo.ResultData;
import com.torrafen.moho.data.pojo.User;
import com.torrafen.moho.data.pojo.group.ListGroup;
import com.torrafen.moho.utils.StatusBarUtils;
import com.torrafen.moho.v3.activities.base.BaseActivity;
import com.torrafen.moho.v3.adapter.MessageAdapter;
import com.torrafen.moho.v3.event.PageRefreshEvent;
import com.torrafen.moho.v3.fragment.first.detail.PictureDetailActivity;
import com.torrafen.moho.v3.fragment.first.detail.TaskCimmitListActivity;
import com.torrafen.moho.v3.fragment.first.detail.VideoDetailActivity;
import com.torrafen.moho.v3.fragment.first.detail.VoiceDetailActivity;
import com.torrafen.moho.v3.webview.SDK_WebView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import rx.Subscription;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 消息中心
 */
public class MessageActivity extends BaseActivity
        implements com.aspsine.swipetoloadlayout.OnLoadMoreListener,
        com.aspsine.swipetoloadlayout.OnRefreshListener {

    @Bind(R.id.title_bar_container)
    RelativeLayout title_bar_container;

    @Bind(R.id.title_center)
    TextView title_center;

    private RecyclerView recyclerView;

    private SwipeToLoadLayout swipeLayout;

    private MessageAdapter adapter;

    /**
     * Holds the loaded messages, the number of pages loaded so far and the loading flag that keeps
     * a refresh and a load-more from running at the same time.
     */
    private ListGroup<Message> messageGroup;
    private Context mContext;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MessageActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v3_fragment_message);
        // Registered before any refresh can run and unregistered in onDestroy, so events reach
        // only a live activity.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        mContext = this;

        // initViews must run first because loadData uses the adapter it creates.
        initViews();
        loadData();
    }

    private void initViews() {

        StatusBarUtils.applyStatusBarPadding(mContext, title_bar_container);

        recyclerView=(RecyclerView) findViewById(R.id.swipe_target);
        swipeLayout=(SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        swipeLayout.setDragRatio(0.25f);
        adapter = new MessageAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        title_center.setText("\u901A\u77E5");//通知

        initListeners();
    }

    private void loadData() {
        // The adapter is given messageGroup's data list here. Later updates change that list in
        // place and call notifyDataSetChanged rather than calling setMessages again.
        messageGroup = new ListGroup<>();
        adapter.setMessages(messageGroup.getData());
        adapter.notifyDataSetChanged();
        // The first page is loaded through the same path a pull-to-refresh uses.
        onRefresh();
    }

    private void initListeners() {

        // Load-more starts off and is switched on by updateLoadState only after a page arrives
        // that is non-empty or fails.
        this.swipeLayout.setLoadMoreEnabled(false);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setOnLoadMoreListener(this);
        swipeLayout.setSwipeStyle(3);
        adapter.setListener((position, view, viewHolder) -> onItemClick(position, view, viewHolder));
    }

    /**
     * Tapping an item is resolved in priority order. A non-empty umLink opens it in the web view
     * with umTitle as the title. Otherwise umType picks the target: "classTask" opens the task
     * submission list, and "classMedia" opens the picture, voice or video detail screen. In both
     * cases umAdditional must be picture, audio or video. Any other type or additional value does
     * nothing.
     */
    final void onItemClick(int i, View view, RecyclerView.ViewHolder viewHolder) {

        // The adapter position indexes straight into messageGroup's data.
        Message message = messageGroup.getData().get(i);
        if (message.getUmLink() != null && message.getUmLink().length() > 0) {
            String title = message.getUmTitle();
            String url = message.getUmLink();
            openWebPage(title, url);
        } else {
            String objectType = message.getUmType();
            String showType=null;
            int type;
            // A switch on a null String throws a NullPointerException, so a null type is mapped to
            // the empty string, which falls to default.
            switch (objectType == null ? "" : objectType){
                case "classTask":
                     showType = message.getUmAdditional();
                     type = -1;
                    switch (showType == null ? "" : showType){
                        case "picture":
                            type = 0;
                            break;
                        case "audio":
                            type = 1;
                            break;
                        case "video":
                            type = 2;
                            break;
                        default:
                            break;
                    }
                    // All three media kinds open the same screen with the raw umAdditional string;
                    // the mapped number only filters out unknown kinds.
                    switch (type){
                        case 0:
                        case 1:
                        case 2:
                            TaskCimmitListActivity.start(this,message.getUmAdditional(),message.getUmObj(),message.getcId());
                            break;
                        default:
                            break;
                    }
                    break;
                case "classMedia":
                    HomeListReceive.ListData data = new HomeListReceive.ListData();
                    data.setCode(message.getUmObj());
                    // Only the code is known from the message, so the id is set to 0.
                    data.setId(0);
                    showType = message.getUmAdditional();
                    type = -1;
                    switch (showType == null ? "" : showType){
                        case "picture":
                            type = 0;
                            break;
                        case "audio":
                            type = 1;
                            break;
                        case "video":
                            type = 2;
                            break;
                        default:
                            break;
                    }
                    switch (type){
                        case 0:
                            PictureDetailActivity.start(this,data);
                            break;
                        case 1:
                            VoiceDetailActivity.start(this,data);
                            break;
                        case 2:
                            VideoDetailActivity.start(this,data);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * The web view reads the URL from the "html" extra and the title from the "title" extra.
     */
    private void openWebPage(String title, String url) {
        Intent intent = new Intent(mContext, SDK_WebView.class);
        intent.putExtra("html", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @OnClick({R.id.title_left, R.id.title_right})
    public void onClick(View v) {
        // Only the left title button acts, by closing the screen; title_right falls to default and
        // does nothing.
        switch (v.getId()) {
            case R.id.title_left:
                finish();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onPageRefresh(PageRefreshEvent event) {
        onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.unbind();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    //refresh
    @Override
    public void onRefresh() {
        // A refresh already in flight makes this a no-op. Resetting the page to 0 makes
        // handleResult clear the list before adding the new results.
        if (!messageGroup.isOnLoading()) {
            messageGroup.setCurPage(0);
            requestPage();
        }
    }

    //load more
    @Override
    public void onLoadMore() {
        // Keeps the current page count, so the request asks for the next page.
        if (!messageGroup.isOnLoading()) {
            requestPage();
        }
    }


    private void requestPage() {
        messageGroup.setOnLoading(true);
        // The waiting dialog is shown only for a first-page load, not for load-more.
        if (messageGroup.getCurPage() == 0) {
            showWaiting("");
        }
        fetchMessages();
    }

    /**
     * Every request path ends here. It clears the loading flag, stops both swipe indicators, sets
     * whether load-more is allowed and dismisses the waiting dialog.
     */
    private void updateLoadState(boolean isMoreData) {
        messageGroup.setOnLoading(false);
        swipeLayout.setRefreshing(false);
        swipeLayout.setLoadingMore(false);
        if (isMoreData) {
            swipeLayout.setLoadMoreEnabled(true);
        } else {
            swipeLayout.setLoadMoreEnabled(false);
        }
        dismissWaiting();
    }

    private void fetchMessages() {

        User user = (User) App.getInstance().getUserObservable().getValue();
        // The API pages are counted from 1, so the request asks for curPage + 1: a refresh at
        // curPage 0 requests page 1.
        Subscription subscription = ApiClient.getService().
                getUserMessages(user.token, messageGroup.getCurPage() + 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleResult, this::handleError);
        // The subscription is kept in the activity's composite subscription.
        getCompositeSubscription().add(subscription);
    }

    /*
    * 处理加载结果
    * */
    void handleResult(ResultData response) {
        // Only code 1 counts as success; any other code shows the server's msg as a toast.
        if (response.code == 1) {
            List<Message> feedObjects = messageGroup.getData();
            if (messageGroup.getCurPage() == 0) {
                feedObjects.clear();
            }
            List<Message> tmp = (List<Message>) response.data;

            for (Message model : tmp) {
                feedObjects.add(model);
            }
            adapter.notifyDataSetChanged();

            // For example, a refresh requests page 1 and receives 10 items: curPage becomes 1 and
            // load-more is enabled, so the next load-more requests page 2. An empty page leaves
            // curPage unchanged and disables load-more.
            if (((List<Message>) response.data).size() > 0) {
                messageGroup.setCurPage(messageGroup.getCurPage() + 1);
                updateLoadState(true);
            } else {
                updateLoadState(false);
            }
        } else {
            Toast.makeText(mContext, response.msg, Toast.LENGTH_SHORT).show();
            // A failed response leaves curPage as it was and keeps load-more enabled.
            updateLoadState(true);
        }
    }

    /*
    * 处理加载异常
    * */
    void handleError(Throwable error) {
        updateLoadState(true);
        dismissWaiting();
        // The shown message comes from the torrafen_notice_error string resource.
        loadError(error, mContext.getString(R.string.torrafen_notice_error));
    }

}
