/*
 * Renders chat messages from a realtime query in a RecyclerView. The base class keeps the synced
 * items and decides which of them are visible, and this subclass counts and binds only the visible
 * ones. Each row inflates item_video_chat_room. Binding sets row visibility from the message and
 * the room mode, then either creates a ChatItemViewModel or hands the new message to the existing
 * one.
 */
package com.torrafen.moho.v3.fragment.video.adapter;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.realtime.client.Query;
import com.torrafen.moho.R;
import com.torrafen.moho.binding.ItemVideoChatRoomBinding;
import com.torrafen.moho.data.pojo.Chat;
import com.torrafen.moho.data.pojo.DiscoverColumnItem;
import com.torrafen.moho.v3.fragment.video.ChatRoomFragment;
import com.torrafen.moho.v3.fragment.detail.ChatItemViewModel;

public class ChatListAdapter extends RealtimeListAdapter<Chat> {

    private ChatRoomFragment.RoomType mode;
    private DiscoverColumnItem video2;

    public ChatListAdapter(Query baseRef, ChatRoomFragment.RoomType mode, DiscoverColumnItem video) {
        super(baseRef, Chat.class, mode, video);
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        // Counts visibleItems, which in CHAT mode is the same list as items and in other modes
        // grows as messages become due.
        return visibleItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, //
                                                                int viewType) {
        ItemVideoChatRoomBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), //
                R.layout.item_video_chat_room, parent, false);
        return new ChatViewHolder(binding);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ChatViewHolder) holder).bind(visibleItems.get(position), mode);
    }

    public static class ChatViewHolder extends RecyclerView.ViewHolder {

        final ItemVideoChatRoomBinding binding;

        public ChatViewHolder(ItemVideoChatRoomBinding binding) {
            super(binding.container);
            this.binding = binding;
        }

        /**
         * The time view follows whether the message is a reply, the card follows whether it has a
         * picture, and the name is hidden in DIRECTOR mode.
         */
        void bind(Chat chat, ChatRoomFragment.RoomType mode) {
            if (chat.getRe() == null) {
                binding.timeView.setVisibility(View.GONE);
            } else {
                binding.timeView.setVisibility(View.VISIBLE);
            }
            if (chat.getPic() == null || chat.getPic().length() == 0) {
                binding.cardView.setVisibility(View.GONE);
            } else {
                binding.cardView.setVisibility(View.VISIBLE);
            }
            if (mode == ChatRoomFragment.RoomType.DIRECTOR) {
                binding.nameView.setVisibility(View.GONE);
            } else {
                binding.nameView.setVisibility(View.VISIBLE);
            }
            // A recycled holder keeps its view model, and setChat's notifyChange refreshes all
            // fields. The mode passed here is used only when the model is first created.
            if (binding.getItem() == null) {
                ChatItemViewModel itemViewModel = new ChatItemViewModel(itemView.getContext(), chat, mode);
                binding.setItem(itemViewModel);
            } else {
                binding.getItem().setChat(chat);
            }
        }
    }
}
