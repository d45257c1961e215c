/*
 * Backs the barrage and chat input bar of a program detail screen through data binding. Observable
 * fields drive the visibility of the header, chat area and send button, and whether input is
 * enabled. The send key and the send button both lead into sendBarrage, and the toggle and
 * input-click handlers sit alongside them. sendBarrage reads the cached user, builds a Chat and
 * pushes it either to the chat reference supplied by the caller or to a barrage reference built
 * from the program id. The toggle state picks which one. Static binding adapters attach
 * SwipeToLoadLayout listeners and a login-on-focus check from layouts.
 */
package com.torrafen.moho.v3.fragment.detail;

import android.content.Context;
import android.content.Intent;
import android.databinding.BindingAdapter;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.realtime.client.LikeErrorAction;
import com.realtime.client.Reference;
import com.torrafen.moho.R;
import com.torrafen.moho.base.App;
import com.torrafen.moho.data.pojo.Chat;
import com.torrafen.moho.data.pojo.User;
import com.torrafen.moho.data.pojo.DiscoverColumnItem;
import com.torrafen.moho.v3.activities.LoginActivity01;
import com.torrafen.moho.v3.activities.base2.RecyclerPresenter;
import com.torrafen.moho.v3.fragment.video.ChatRoomFragment;
import com.torrafen.moho.v3.view.InputDialogCreator;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

public class BarrageViewModel extends RecyclerPresenter implements OnLoadMoreListener, OnRefreshListener {

    /**
     * Callbacks to the host screen. onSendStart fires before a write is issued, and onSendFailed
     * is invoked from both write completion callbacks, in each case only while a listener is set.
     */
    public interface BarrageListener {
        void onChatsLoaded(List<Chat> data);

        void onSendStart();

        void onSendFailed();
    }

    private int programId;

    /**
     * chatRef must be usable whenever the barrage toggle is off, since sends then go through it.
     * chatVisibility starts VISIBLE only in CHAT mode, while the header and send button start
     * visible and input starts enabled. The barrage reference is built once here from programId,
     * under its barrage child.
     */
    public BarrageViewModel(Context context, BarrageListener callback, int programId, //
                            ChatRoomFragment.RoomType mode, Reference chatRef) {
        this.context = context;
        this.listener = callback;
        this.programId = programId;
        this.mode = mode;
        this.chatRef = chatRef;
        headerVisibility = new ObservableInt(View.VISIBLE);
        if (this.mode == ChatRoomFragment.RoomType.CHAT) {
            chatVisibility = new ObservableInt(View.VISIBLE);
        } else {
            chatVisibility = new ObservableInt(View.GONE);
        }
        sendVisibility = new ObservableInt(View.VISIBLE);
        inputEnabled = new ObservableBoolean(true);
        videos = new ArrayList<>();
        barrageRef = new Reference("https://YOUR_APP_ID.wilddogio.com/program/" + this.programId + "/").child("barrage");
    }


    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }


    /**
     * Latest text reported by the TextWatcher; onSendClick sends this value, so it stays empty
     * until the watcher from getTextWatcher is attached to a field.
     */
    private String input = "";
    private BarrageListener listener;
    public ObservableBoolean sending = new ObservableBoolean(false);
    /**
     * Chooses the send target: false pushes to chatRef, true to barrageRef. It starts false and is
     * flipped by onBarrageToggle.
     */
    private boolean barrageOn = false;
    /**
     * Created on the first input click and reused for later clicks.
     */
    private InputDialogCreator dialog;
    private Reference barrageRef;
    private Reference chatRef;
    private ChatRoomFragment.RoomType mode;


    public ObservableInt headerVisibility;
    public ObservableInt chatVisibility;
    public ObservableInt sendVisibility;
    public ObservableBoolean inputEnabled;

    private List<DiscoverColumnItem> videos;

    /**
     * Lets a host set the listener again, for example after onDestroy has cleared it.
     */
    public void setCallback(BarrageListener callback) {
        this.listener = callback;
    }

    @Override
    public void onItemClick(View view, int position, View view2, Object o) {

    }

    @Override
    public void reset() {

    }


    @Override
    public void onDestroy() {
        // With the listener cleared, later write callbacks reach no host; sending itself still
        // works.
        listener = null;
    }

    /**
     * Whether the error is an HTTP 404 response.
     */
    private static boolean isNotFound(Throwable e) {
        return e instanceof HttpException && ((HttpException) e).code() == 404;
    }

    /**
     * Lets a layout pass this view model to the swipe layout as its refresh and load-more
     * listener.
     */
    @BindingAdapter("addOnRefresh")
    public static void bindOnRefresh(SwipeToLoadLayout view, OnRefreshListener listener) {
        view.setOnRefreshListener(listener);
    }

    @BindingAdapter("addOnLoadMore")
    public static void bindOnLoadMore(SwipeToLoadLayout view, OnLoadMoreListener listener) {
        view.setOnLoadMoreListener(listener);
    }

    @BindingAdapter("canLoadMore")
    public static void bindCanLoadMore(SwipeToLoadLayout toLoadLayout, boolean enable) {
        toLoadLayout.setLoadMoreEnabled(enable);
    }

    @BindingAdapter("canRefreshLoadMore")
    public static void bindRefreshLoadMore(SwipeToLoadLayout toLoadLayout, boolean enable) {
        toLoadLayout.setLoadMoreEnabled(enable);
    }

    /**
     * The type argument is not used; the attribute only serves to attach the login check to the
     * field.
     */
    @BindingAdapter("focusChangedListener")
    public static void bindFocusChangedListener(EditText view, String type) {
        view.setOnFocusChangeListener(EditTextFocusListener.create(view));
    }

    // Sends a user who is not logged in to the login screen when the input gains focus
    static void onFocusChanged(EditText view, View v, boolean hasFocus) {
        if (hasFocus) {

            // A null cached user means nobody is logged in.
            User user = (User) App.getInstance().getUserCache().get();
            if (user == null) {
                Context context = App.getContext();
                // Focus and cursor are removed before opening login so the field does not stay
                // active behind the login screen.
                view.clearFocus();
                view.setCursorVisible(false);
                Intent intent = LoginActivity01.newIntent(context);
                // NEW_TASK is required because the activity is started from the application
                // context rather than from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }


    /**
     * Value a layout can pass to the focusChangedListener attribute; bindFocusChangedListener
     * ignores it.
     */
    public String getDefaultType() {
        return "default";
    }

    /**
     * Consumes the IME send action even when the text is empty, so the keyboard action is not
     * passed on. Other actions return false and keep their default handling. Unlike onSendClick,
     * this reads the text from the view itself.
     */
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEND) { // 发送
            String content = v.getText().toString();
            if (content.length() > 0) {// 输入长度大于0就发送
                sendBarrage(content);
            }
            handled = true;
        }
        return handled;
    }

    public void onSendClick(View v) {
        sendBarrage(input);
    }

    /**
     * Each tap flips the send target and swaps the icon to match. The view must be an ImageView or
     * the cast throws.
     */
    public void onBarrageToggle(View v) {
        barrageOn = !barrageOn;
        if (barrageOn) {
            ((ImageView) v).setImageResource(R.mipmap.icon_barrage_open);
        } else {
            ((ImageView) v).setImageResource(R.mipmap.icon_barrage_close);
        }
    }

    public void onInputClick(View v) {
        showInputDialog();
    }

    /**
     * A new watcher is returned on every call, and each one writes into the same input field.
     */
    public TextWatcher getTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence content, int start, int before, int count) {
                input = content.toString();
                sendVisibility.set(content.length() > 0 ? View.VISIBLE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    /**
     * Empty input returns without notifying the listener. Otherwise onSendStart fires, then the
     * Chat is built from the cached user's id, avatar and name, the fixed role visitor, and the
     * current time in milliseconds. Precondition: a user is cached, because its fields are read
     * without a null check.
     */
    private void sendBarrage(String input) {
        if (input.equals("")) {
            return;
        }
        if (listener != null) {
            listener.onSendStart();
        }

        User user = (User) App.getInstance().getUserCache().get();

        Chat chat = new Chat(user.pId, //
                input, user.pHeadUrl, user.username, "visitor", //
                System.currentTimeMillis(), "");

        // Each push creates a new child under the chosen reference, and the matching method is
        // passed to setValue as its completion callback.
        if (!barrageOn) {
            chatRef.push().setValue(chat, this::onSendError);
        } else {
            barrageRef.push().setValue(chat, this::resetSendState);
        }
    }

    /**
     * Completion callback for chat writes: reports onSendFailed to the listener and shows a short
     * toast.
     */
    void onSendError(LikeErrorAction error, Reference reference) {
        if (listener != null) {
            listener.onSendFailed();
        }
        Toast.makeText(context, "", Toast.LENGTH_SHORT).show();
    }

    /**
     * Completion callback for barrage writes; it also reports through onSendFailed.
     */
    void resetSendState(LikeErrorAction error, Reference reference) {
        if (listener != null) {
            listener.onSendFailed();
        }
    }

    private void showInputDialog() {
        if (dialog == null) {
            dialog = new InputDialogCreator(context);
        }
        dialog.show();
    }
}
