/*
 * Shows a video's chat room: a realtime query feeds ChatListAdapter, the BarrageViewModel bound to
 * the layout takes part in sending, and this fragment handles scrolling, the empty notice and
 * paging. onCreateView builds the per-video reference under a "room" or "chat" child chosen by
 * mode. onActivityCreated then runs initRoom, which wires the player-position bus, the list, the
 * scroll button and the connection log. Each pull-to-refresh attaches another child listener for
 * an older page and edits the adapter's item and key lists in step. onDestroy detaches the
 * listeners and subscriptions created along the way.
 */
package com.torrafen.moho.v3.fragment.video;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.realtime.client.ChildEventListener;
import com.realtime.client.DataSnapshot;
import com.realtime.client.LikeErrorAction;
import com.realtime.client.Query;
import com.realtime.client.Reference;
import com.realtime.client.ValueEventListener;
import com.torrafen.moho.R;
import com.torrafen.moho.base.RealtimeManager;
import com.torrafen.moho.binding.VideoChatRoomBinding;
import com.torrafen.moho.data.pojo.Chat;
import com.torrafen.moho.data.pojo.DiscoverColumnItem;
import com.torrafen.moho.v3.activities.PlayerActivity;
import com.torrafen.moho.v3.fragment.base.BaseFragment;
import com.torrafen.moho.v3.fragment.video.adapter.ChatListAdapter;
import com.torrafen.moho.v3.fragment.detail.BarrageViewModel;
import com.torrafen.moho.v3.wedgit.CustomLinearLayoutManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.observables.ConnectableObservable;
import rx.subscriptions.CompositeSubscription;

/**
 * Message list for the video in director or chat mode; scroll follows player position
 * events and pull-to-refresh pages older messages.
 */
public class ChatRoomFragment extends BaseFragment implements OnRefreshListener, BarrageViewModel.BarrageListener {
    public final int type = 1;
    /**
     * Static; each instance sets it from its own arguments in onCreateView.
     */
    private static DiscoverColumnItem video;
    /**
     * newCount counts messages inserted by the current page load and sets the scroll target;
     * totalCount counts every child delivered for it. onRefresh resets both.
     */
    int newCount;
    int totalCount;
    private Context context;
    private RealtimeManager repository;
    private CompositeSubscription subscriptions;
    private VideoChatRoomBinding binding;
    /**
     * Read in onCreateView and initRoom, so setMode only takes effect when called before the view
     * is created.
     */
    private RoomType mode = RoomType.DIRECTOR;
    private Reference wilddogRef;
    private BarrageViewModel presenter;
    private ChatListAdapter messageAdapter;
    private ValueEventListener connectionListener;
    /**
     * One entry per load-more query, holding the listener that query returned, so onDestroy can
     * detach each one.
     */
    private final Map<Query, ChildEventListener> moreListeners = new HashMap<>();

    private int page = 1;
    /**
     * Page size for the older-messages query, and also the totalCount threshold that ends
     * refreshing.
     */
    private final int pageSize = 16;
    /**
     * Updated on each scroll from isAtBottom.
     */
    private boolean atBottom = true;

    public void setMode(RoomType mode) {
        this.mode = mode;
    }

    public enum RoomType {
        DIRECTOR,
        CHAT
    }

    public static ChatRoomFragment newInstance(int index, DiscoverColumnItem video) {
        // The arguments copy is kept when the fragment is recreated; the static holds whichever
        // item was passed last.
        ChatRoomFragment.video = video;
        ChatRoomFragment fragment = new ChatRoomFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putSerializable("video", video);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        context = inflater.getContext();
        video = (DiscoverColumnItem) getArguments().getSerializable("video");
        // The path depends on video.vId and mode: DIRECTOR listens under "room", CHAT under
        // "chat".
        wilddogRef = new Reference("https://chat-demo.example/program/" + video.vId + "/").child(mode == RoomType.DIRECTOR ? "room" : "chat");
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video_chat_room, container, false);
        // The presenter gets the same reference and mode, so it and the list work on the same
        // child.
        presenter = new BarrageViewModel(context, this, video.vId, mode, wilddogRef);
        binding.setChatRoom(presenter);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so binding and wilddogRef are already set when initRoom uses
        // them.
        initData();
        initRoom();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy(), which dismisses any loading dialog and the base
        // subscription; the remaining steps tear down what initRoom and loadMoreMessages attached.
        presenter.onDestroy();
        wilddogRef.getRoot().child(".info/connected").removeEventListener(connectionListener);
        for (Map.Entry<Query, ChildEventListener> entry : moreListeners.entrySet()) {
            entry.getKey().removeEventListener(entry.getValue());
        }
        messageAdapter.release();
        if (subscriptions != null) {
            // clear() unsubscribes both the bus subscriber and the connect() subscription added in
            // initRoom.
            subscriptions.clear();
            subscriptions = null;
        }
    }

    private void initData() {
    }

    /**
     * Passes 300 ms and the main-thread scheduler to Observable.timer; the emitted Long is ignored and
     * backToTopImage gets the given visibility.
     */
    private void scheduleScrollButtonVisibility(final int visibility) {
        Observable
                .timer(300L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .map(new Func1<Object, Object>() {
                    @Override
                    public Object call(Object value) {
                        return setScrollButtonVisibility(visibility, (Long) value);
                    }
                })
                .subscribe();
    }

    /**
     * Returns null only so it fits the Func1 used in map; subscribe() drops the result.
     */
    private Object setScrollButtonVisibility(int visibility, Long time) {
        binding.backToTopImage.setVisibility(visibility);
        return null;
    }

    private void initRoom() {
        repository = RealtimeManager.getInstance();
        // publish() gives one shared upstream. The subscriber is added before connect() so that no
        // event emitted right after connecting is missed.
        ConnectableObservable<Object> bus = repository.toObservable().publish();
        subscriptions = new CompositeSubscription();
        subscriptions.add(bus.subscribe(new Action1<Object>() {
            @Override
            public void call(Object object) {
                syncPlayerPosition(object);
            }
        }));
        // The connect subscription goes into the same composite, so clearing it in onDestroy() also ends
        // the connection.
        subscriptions.add(bus.connect());
        // Only pull-down refresh is used, for older messages; load-more at the bottom stays off.
        binding.swipeLayout.setLoadMoreEnabled(false);
        binding.swipeLayout.setOnRefreshListener(this);

        Query query;
        // DIRECTOR orders by "rt" and keeps the last 200 children; CHAT keeps the last 15 in the
        // query's default order.
        if (mode == RoomType.DIRECTOR) {
            query = wilddogRef.orderByChild("rt").limitToLast(200);
        } else {
            query = wilddogRef.limitToLast(15);
        }

        messageAdapter = new ChatListAdapter(query, mode, video);
        binding.messageList.setAdapter(messageAdapter);

        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(context);

        binding.messageList.setLayoutManager(manager);
        binding.messageList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView v, int state) {
                super.onScrollStateChanged(v, state);
            }

            @Override
            public void onScrolled(RecyclerView v, int x, int y) {
                super.onScrolled(v, x, y);
                Log.d("tag", "bottom: " + isAtBottom(v) + " " + mode.toString() + " " + x + " " + y);
                atBottom = isAtBottom(v);

                // The visibility check reads the current state, which only changes when the 300 ms
                // timer fires. Fast scrolling can therefore schedule several timers for the same
                // value, and each one just sets it again.
                if (isAtTop(v)) {
                    if (binding.backToTopImage.getVisibility() != View.GONE) {
                        scheduleScrollButtonVisibility(View.GONE);
                    }
                } else {
                    if (binding.backToTopImage.getVisibility() != View.VISIBLE) {
                        scheduleScrollButtonVisibility(View.VISIBLE);
                    }
                }
            }
        });
        binding.backToTopImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTop(v);
            }
        });

        // Make sure we only show the empty view when we have no chat messages
        messageAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                updateEmptyView();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Both hooks call updateEmptyView, which also jumps to the newest item.
                // loadMoreMessages uses notifyDataSetChanged, which arrives through onChanged.
                super.onItemRangeInserted(positionStart, itemCount);
                updateEmptyView();
            }
        });

        // The returned listener is kept so onDestroy() can pass the same instance to removeEventListener(...) on the same
        // ".info/connected" path.
        connectionListener = wilddogRef.getRoot().child(".info/connected").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The value is unboxed to boolean; the listener only logs the connection state.
                boolean connected = (boolean) dataSnapshot.getValue();
                if (connected) {
                    Log.d("tag", "Connected to Wilddog");
                } else {
                    Log.d("tag", "Disconnected from Wilddog");
                }
            }

            @Override
            public void onCancelled(LikeErrorAction wilddogError) {

            }
        });
    }

    private void syncPlayerPosition(Object data) {
        // Only LongHolder events matter; any other object on the bus is ignored.
        if (data instanceof PlayerActivity.LongHolder) {
            PlayerActivity.LongHolder longHolder = (PlayerActivity.LongHolder) data;
            long pos = longHolder.getValue();
            // The cast binds before the division: pos becomes an int and is then divided, so 65432
            // ms gives 65.
            int second = (int) pos / 1000;
            Log.d("tag", "pos: " + second);
            // A position of 0 s, which covers anything under 1000 ms, leaves the scroll where it
            // is.
            if (second == 0) {
                return;
            }
            List<Chat> chats = messageAdapter.getVisibleItems();
            // Finds the first pair of neighbouring visible chats whose getRt() values bracket the
            // second, both ends inclusive, and scrolls to the earlier one. Example: with rt values
            // 10, 40, 70, second 55 gives i = 1, while second 40 matches the pair at i = 0 first.
            // Fewer than two visible chats, or a second outside the range, means no scroll.
            if (chats.size() > 1) {
                for (int i = 0; i < chats.size() - 1; i++) {
                    Chat ch1 = chats.get(i);
                    Chat ch2 = chats.get(i + 1);
                    if (second >= ch1.getRt() && second <= ch2.getRt()) {
                        binding.messageList.smoothScrollToPosition(i);
                        break;
                    }
                }
            }
        }
    }

    private void scrollToTop(View view) {
        binding.messageList.smoothScrollToPosition(0);
    }

    private void updateEmptyView() {
        // Always jumps to the last item first, then shows noticeText only when the adapter is
        // empty.
        binding.messageList.scrollToPosition(messageAdapter.getItemCount() - 1);
        if (messageAdapter.getItemCount() > 0) {
            if (binding.noticeText.getVisibility() != View.GONE) {
                binding.noticeText.setVisibility(View.GONE);
            }
        } else {
            binding.noticeText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onChatsLoaded(List<Chat> chats) {

    }

    @Override
    public void onSendStart() {
        hideKeyboard(binding.inputText);
    }

    @Override
    public void onSendFailed() {
        binding.inputText.setText("");
        binding.messageList.scrollToPosition(messageAdapter.getItemCount() - 1);
    }

    private void setupHistoryList(RecyclerView recyclerView) {
        // Builds a separate adapter over the first 50 children of the same reference, with its own
        // plain LinearLayoutManager, independent of messageAdapter.
        ChatListAdapter adapter = new ChatListAdapter(wilddogRef.limitToFirst(50), mode, video);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void onRefresh() {
        // Each pull increments page, resets newCount and totalCount and queries by "t" from the first loaded
        // chat; refreshing stops after 3 s or once totalCount reaches pageSize.
        page++;
        newCount = 0;
        totalCount = 0;
        loadMoreMessages();
        // Fallback stop: the spinner turns off after 3 s even if fewer than pageSize children
        // arrive.
        Observable
                .timer(3L, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .map(new Func1<Object, Object>() {
                    @Override
                    public Object call(Object value) {
                        return stopRefresh((Long) value);
                    }
                })
                .subscribe();
    }

    private Object stopRefresh(Long time) {
        binding.swipeLayout.setRefreshing(false);
        return null;
    }

    private void loadMoreMessages() {
        // chats and keys are parallel lists: index i in one matches index i in the other, so every
        // insert, remove and move below touches both at the same index.
        final List<Chat> chats = messageAdapter.getItems();
        final List<String> keys = messageAdapter.getKeys();
        // With nothing loaded there is no oldest timestamp to page from, so the refresh ends at
        // once.
        if (chats.size() == 0) {
            binding.swipeLayout.setRefreshing(false);
        } else {
            Log.d("tag", "Time: " + chats.get(0).getT());
            // Asks for up to pageSize children ordered by "t" and ending at the oldest loaded
            // chat's t, which is the page just before the current first message.
            Query view = wilddogRef
                    .orderByChild("t")
                    .endAt(chats.get(0).getT())
                    .limitToLast(pageSize);
            final Class<Chat> chatClass = Chat.class;
            // Each refresh adds a new query and listener. They stay attached, and keep delivering
            // changes, until onDestroy removes them all.
            moreListeners.put(view, view.addChildEventListener(new ChildEventListener() {
                @Override
                public void onChildAdded(DataSnapshot snapshot, String previousChildKey) {
                    Chat chat = snapshot.getValue(chatClass);
                    String chatKey = snapshot.getKey();
                    chat.setsKey(chatKey);

                    // A null previousChildKey means the child comes first in the query's order, so
                    // it goes to the top unless it is the chat already there. Otherwise it goes
                    // right after its previous sibling.
                    if (chats.size() == 0) {
                        chats.add(0, chat);
                        keys.add(0, chatKey);
                        newCount++;
                    } else if (previousChildKey == null) {
                        if (!chat.getsKey().equals(chats.get(0).getsKey())) {
                            chats.add(0, chat);
                            keys.add(0, chatKey);
                            newCount++;
                        }
                    } else {
                        // A previous key missing from the list gives indexOf -1, so nextIndex is 0
                        // and the child goes to the top unless it duplicates the chat at that
                        // slot. Example: with keys [k5, k6], k3 arrives with null and gives [k3,
                        // k5, k6]. k4 then arrives after k3; nextIndex 1 holds k5, so k4 is
                        // inserted there, giving [k3, k4, k5, k6].
                        int previousIndex = keys.indexOf(previousChildKey);
                        int nextIndex = previousIndex + 1;
                        if (nextIndex == chats.size()) {
                            chats.add(chat);
                            keys.add(chatKey);
                            newCount++;
                        } else {
                            Chat n = chats.get(nextIndex);
                            if (!chat.getsKey().equals(n.getsKey())) {
                                chats.add(nextIndex, chat);
                                keys.add(nextIndex, chatKey);
                                newCount++;
                            }
                        }
                    }
                    messageAdapter.notifyDataSetChanged();
                    // After n insertions at the top, the message that was first before the refresh
                    // sits at index n, so this keeps the view near where the reader was.
                    binding.messageList.scrollToPosition(newCount);

                    // Counts every child that arrives, skipped duplicates included, and is reset
                    // on each refresh; refreshing stops once it reaches pageSize.
                    totalCount++;
                    Log.d("tag", "totalCount: " + totalCount + " " + snapshot.getChildrenCount());
                    if (totalCount >= pageSize) {
                        binding.swipeLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onChildChanged(DataSnapshot snapshot, String previousChildKey) {
                    String chatKey = snapshot.getKey();

                    Chat updatedChat = snapshot.getValue(chatClass);
                    // Replaces the chat in place at its key's index; the key list is unchanged.
                    int index = keys.indexOf(chatKey);
                    chats.set(index, updatedChat);
                    messageAdapter.notifyDataSetChanged();
                }

                @Override
                public void onChildRemoved(DataSnapshot snapshot) {
                    String chatKey = snapshot.getKey();

                    int index = keys.indexOf(chatKey);
                    // Only removes when the key is present, so removals of children this list
                    // never held are ignored.
                    if (index >= 0) {
                        keys.remove(index);
                        chats.remove(index);
                        messageAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onChildMoved(DataSnapshot snapshot, String previousChildKey) {
                    String key = snapshot.getKey();
                    Chat movedChat = snapshot.getValue(chatClass);

                    int index = keys.indexOf(key);
                    // The old entry is removed before the previous sibling is looked up, so that
                    // lookup sees indices without the moved item.
                    chats.remove(index);
                    keys.remove(index);

                    if (previousChildKey == null) {
                        chats.add(0, movedChat);
                        keys.add(0, key);
                    } else {
                        int previousIndex = keys.indexOf(previousChildKey);
                        int nextIndex = previousIndex + 1;
                        if (nextIndex == chats.size()) {
                            chats.add(movedChat);
                            keys.add(key);
                        } else {
                            chats.add(nextIndex, movedChat);
                            keys.add(nextIndex, key);
                        }
                    }
                    messageAdapter.notifyDataSetChanged();
                }

                @Override
                public void onCancelled(LikeErrorAction wilddogError) {
                    Log.e("WilddogListAdapter", "Listen was cancelled, no more updates will occur");
                }
            }));
        }
    }

    protected boolean isAtBottom(RecyclerView recyclerView) {
        // True once the visible extent plus the scroll offset reaches the content range. Example:
        // range 2000, extent 800 and offset 1200 give 2000 >= 2000, so true. A null view gives
        // false.
        if (recyclerView != null && (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()) >= recyclerView.computeVerticalScrollRange()) {
            return true;
        }
        return false;
    }

    /**
     * True only when layoutManager.findFirstVisibleItemPosition() returns 0; a null view gives false.
     */
    protected boolean isAtTop(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = layoutManager.findLastVisibleItemPosition();
        if (firstItemPosition == 0) {
            return true;
        }
        return false;
    }
}
