/*
 * Keeps a RecyclerView adapter in step with a realtime query. A child listener inserts each added
 * child into items and keys at the position given by its previous sibling's key, while
 * visibleItems holds what subclasses display. In CHAT mode visibleItems is the same list as items,
 * so each insert shows at once. In other modes, a Handler loop runs every 3 seconds and reveals
 * Chat items whose rt, in seconds, has been reached by the current playback offset. release
 * detaches the listener and stops the loop.
 */
package com.torrafen.moho.v3.fragment.video.adapter;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.realtime.client.ChildEventListener;
import com.realtime.client.DataSnapshot;
import com.realtime.client.LikeErrorAction;
import com.realtime.client.Query;
import com.torrafen.moho.base.App;
import com.torrafen.moho.common.LoginPrefs;
import com.torrafen.moho.common.tools.DateUtils2;
import com.torrafen.moho.data.pojo.Chat;
import com.torrafen.moho.data.pojo.DiscoverColumnItem;
import com.torrafen.moho.v3.fragment.video.ChatRoomFragment;

import java.util.ArrayList;
import java.util.List;

public abstract class RealtimeListAdapter<T> extends RecyclerView.Adapter {

    private DiscoverColumnItem video;
    private Handler handler;
    private Query client;
    private ChildEventListener listener;
    private Class<T> itemClass;
    /**
     * Message code for the reveal loop; as a constant it can serve as a case label.
     */
    private final int refreshWhat = 0;

    protected List<T> items;
    /**
     * Snapshot keys in the same order as items, so keys at index i belongs to items at index i;
     * this is how previousChildKey is resolved.
     */
    private List<String> keys;
    protected List<T> visibleItems;

    public List<String> getKeys() {
        return keys;
    }

    public void setKeys(List<String> keys) {
        this.keys = keys;
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public List<T> getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(List<T> visibleItems) {
        this.visibleItems = visibleItems;
    }

    public RealtimeListAdapter(Query baseRef, final Class<T> itemClass, final ChatRoomFragment.RoomType mode, DiscoverColumnItem video2) {
        this.client = baseRef;
        this.itemClass = itemClass;
        this.video = video2;
        items = new ArrayList<T>();
        keys = new ArrayList<>();

        // Periodically reveals the items whose time has been reached
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case refreshWhat: {
                        int timeOffset;
                        // vOnline 0 takes the recorded-video branch and uses the stored server
                        // offset; any other value is treated as live.
                        if (video.vOnline == 0) {//录播
                            timeOffset = getServerTimeOffset();
                        } else {//直播
                            // Keeps the first 19 characters, the yyyy-MM-ddTHH:mm:ss part, and
                            // swaps T for a space to match the parse pattern; shorter strings make
                            // substring throw. The offset is the whole seconds elapsed since
                            // publishing.
                            long videoPublishTime = DateUtils2.parseTime(video.vPublishTime.substring(0, 19).replace("T", " "), "yyyy-MM-dd HH:mm:ss");
                            timeOffset = (int) ((System.currentTimeMillis() - videoPublishTime) / 1000);
                        }
                        int size2 = visibleItems.size();
                        // Only items beyond the already visible count are checked. For example,
                        // with timeOffset 120, an item with rt 120 is revealed and one with rt 121
                        // waits for a later tick.
                        for(int i = size2; i < items.size(); i++){
                            if(RealtimeListAdapter.this.itemClass == Chat.class){
                                Chat chat = (Chat)items.get(i);
                                int atInRealTime = chat.getRt();
                                if (atInRealTime <= timeOffset) {
                                    // Prevents an item that is already visible from being added
                                    // twice.
                                    if(!visibleItems.contains(items.get(i))){
                                        visibleItems.add(items.get(i));
                                        notifyItemInserted(getItemCount() - 1);
                                    }
                                }
                            }
                        }
                        // Re-posts itself every 3000 ms until release removes pending messages.
                        sendMessageDelayed(obtainMessage(refreshWhat), 3000);
                        break;
                    }
                }
            }
        };

        // In CHAT mode both fields refer to one list, so inserts from onChildAdded are visible
        // immediately and no loop is started.
        if (mode == ChatRoomFragment.RoomType.CHAT) {
            visibleItems = items;
        } else {
            visibleItems = new ArrayList<T>();
            // Removing pending messages first keeps a single loop running.
            handler.removeMessages(refreshWhat);
            handler.sendEmptyMessage(refreshWhat);
        }

        // The returned listener is kept so release can detach it.
        listener = this.client.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot snapshot, String previousChildKey) {
                T item = null;
                try {
                    // A child that cannot be converted to itemClass is skipped, leaving items and
                    // keys untouched.
                    item = snapshot.getValue(itemClass);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                final String key = snapshot.getKey();

                // Stores the snapshot key on Chat items via setsKey.
                if (itemClass == Chat.class) {
                    ((Chat)item).setsKey(key);
                }

                // Insert into the correct location, based on previousChildKey
                if (previousChildKey == null) {
                    items.add(0, item);
                    keys.add(0, key);
                } else {
                    // For keys [a, b, c], previousChildKey b gives previousIndex 1, so the item
                    // goes in at index 2 before c. Key c gives nextIndex 3, equal to the size, so
                    // the item is appended. A key that is not found gives -1, placing the item at
                    // index 0.
                    int previousIndex = keys.indexOf(previousChildKey);
                    int nextIndex = previousIndex + 1;
                    if (nextIndex == items.size()) {
                        items.add(item);
                        keys.add(key);
                    } else {
                        items.add(nextIndex, item);
                        keys.add(nextIndex, key);
                    }
                }
                // Outside CHAT mode, a new Chat is shown at once only if its rt is within the
                // stored server offset; otherwise the handler loop reveals it later.
                if (mode != ChatRoomFragment.RoomType.CHAT) {
                    if(itemClass == Chat.class){

                        Chat chat = (Chat)item;
                        if (chat.getRt() <= getServerTimeOffset()) {
                            visibleItems.add(item);
                            notifyItemInserted(getItemCount() - 1);
                        }
                    }

                } else {
                    // In CHAT mode visibleItems is items, so the new item is already counted.
                    notifyItemInserted(getItemCount() - 1);
                }
            }

            @Override public void onChildChanged(DataSnapshot snapshot, String previousChildKey) {
            }

            @Override public void onChildRemoved(DataSnapshot snapshot) {
            }

            @Override public void onChildMoved(DataSnapshot snapshot, String previousChildKey) {

            }

            @Override
            public void onCancelled(LikeErrorAction error) {
                // Only logged; no list state is changed.
                Log.e("WilddogListAdapter", "Listen was cancelled, no more updates will occur");
            }
        });
    }


    /**
     * Empties items and keys, and in CHAT mode that also empties visibleItems since it is the same
     * list. The adapter is not notified of the cleared data.
     */
    public void release() {
        client.removeEventListener(listener);
        items.clear();
        keys.clear();
        handler.removeMessages(refreshWhat);
    }


    /**
     * The stored offset for this video is divided by 1000, giving the seconds compared against
     * each Chat's rt.
     */
    private int getServerTimeOffset() {
        long curServerTimeOffset = LoginPrefs.getTimeOffset(App.getContext(), video.vId) / 1000;
        return (int) curServerTimeOffset;
    }
}
