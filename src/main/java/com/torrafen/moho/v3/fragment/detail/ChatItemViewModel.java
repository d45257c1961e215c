/*
 * Presents one Chat message in a list row through data binding. Getters turn the message's fields
 * into display text, colored spans and visibility flags. setChat swaps the message and refreshes
 * every bound property, so one view model can serve a recycled row. A picture tap first fetches
 * the image with Picasso and opens the picture screen only when the fetch succeeds, with a loading
 * flag ignoring repeat taps meanwhile. The context must be an Activity, because opening the
 * picture uses a shared-element transition.
 */
package com.torrafen.moho.v3.fragment.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.BaseObservable;
import android.databinding.Bindable;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.torrafen.moho.common.tools.DateUtils2;
import com.torrafen.moho.data.pojo.Chat;
import com.torrafen.moho.v3.activities.PictureActivity;
import com.torrafen.moho.v3.activities.base2.Lifecycle;
import com.torrafen.moho.v3.fragment.video.ChatRoomFragment;

public class ChatItemViewModel extends BaseObservable implements Lifecycle {

    private Chat chat;
    private Context context;
    /**
     * True while a picture fetch is running; it is reset on both success and error.
     */
    private boolean loading;
    private ChatRoomFragment.RoomType mode;

    public ChatItemViewModel(final Context context, Chat chat, ChatRoomFragment.RoomType mode) {
        this.chat = chat;
        this.context = context;
        this.mode = mode;
    }

    /**
     * For guest senders, the span runs from the name's length to the built string's length, which
     * are equal for the text built here. Other senders get the plain name, with a null name shown
     * as empty.
     */
    @Bindable
    public SpannableString getName() {
        if (chat.getPt().equals("guest")) {
            String nameStr = chat.getPn()+ "";
            nameStr = nameStr+"";
            SpannableString spannableString = colorSpan(nameStr, chat.getPn().length(), nameStr.length(),//
                    Color.rgb(255, 72, 43));
            return spannableString;
        } else {
            return new SpannableString(chat.getPn() == null ? "" : chat.getPn());
        }
    }

    /**
     * Writes into the wrapped Chat itself, so any other holder of the same object sees the new
     * name.
     */
    public void setName(String name) {
        chat.setPn(name);
        notifyPropertyChanged(1);
    }

    /**
     * The reply row shows only when the message quotes another message.
     */
    public int getReplyVisibility() {
        return chat.getRe() == null ? View.GONE : View.VISIBLE;
    }

    /**
     * Both a null and an empty picture URL hide the picture.
     */
    public int getPicVisibility() {
        return (chat.getPic() != null && chat.getPic().length() > 0) ? View.VISIBLE : View.GONE;
    }

    /**
     * Relative time is produced only in CHAT mode. Other modes, and a t value that does not parse
     * as a long, give an empty string. A null t becomes the text null and fails the parse.
     */
    public String getTimeText() {
        String time = "";
        if (mode == ChatRoomFragment.RoomType.CHAT) {
            try {
                time = DateUtils2.timeAgo(Long.parseLong("" + chat.getT()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    public String getPhone() {
        return chat.getPh();
    }

    public String getContent() {
        return chat.getC();
    }

    /**
     * Without a reply this returns an empty span string. With one, the quoted name and content are
     * joined with nothing between them, and the range from index 2 to three past the name length
     * is colored blue. The joined text must therefore reach at least that far.
     */
    public SpannableString getReplyText() {
        String name = chat.getRe() == null ? "" : "" + chat.getRe().getPn() + "";
        if (chat.getRe() != null) {
            name += chat.getRe().getC();
        }

        if (chat.getRe() != null) {
            SpannableString spannableString = colorSpan(name, 2, chat.getRe().getPn().length() + 3, //
                    Color.rgb(65, 147, 217));
            return spannableString;
        } else {
            return new SpannableString("");
        }
    }

    public String getPicUrl() {
        return chat.getPic();
    }

    /**
     * notifyChange refreshes every bound property, which the adapter relies on when it rebinds a
     * recycled row to another message.
     */
    public void setChat(Chat chat) {
        this.chat = chat;
        notifyChange();
    }


    @Override
    public void onDestroy() {

    }

    /**
     * Fetching first fills Picasso's cache so the picture screen can show the image at once; taps
     * made while a fetch is running are ignored.
     */
    public void onPictureClick(final View view) {
        if (!loading) {
            loading = true;
            Picasso.with(context).load(chat.getPic()).fetch(new Callback(){

                @Override
                public void onSuccess() {
                    loading = false;
                    openPicture(chat, view);
                }

                @Override
                public void onError() {
                    loading = false;
                }
            });
        }
    }

    private void openPicture(Chat chat, View view) {
        Intent intent = PictureActivity.newIntent(context, chat.getPic(), chat.getC());
        // Requires the view model to have been created with an activity context, or this cast
        // throws.
        Activity activity = (Activity) context;
        ActivityOptionsCompat optionsCompat;
        optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,view, "picture");

        // Fall back to a plain start when the transition cannot be made
        try {
            ActivityCompat.startActivity(activity, intent, optionsCompat.toBundle());
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            context.startActivity(intent);
        }
    }


    /**
     * 字符串特定部分着色
     */
    private SpannableString colorSpan(String str, int start, int end, int color) {
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the color; offsets
        // beyond the string make setSpan throw.
        SpannableString spannableString = new SpannableString(str);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
        spannableString.setSpan(redSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 字符串特定部分样式
     */
    private SpannableString styledReply(String str, int start, int end, int textSize, int color) {
        // Applies normal style and a size in dp (the true flag) to the whole string. The given
        // color goes before start and after end, and a fixed blue goes between start and end.
        SpannableString spannableString = new SpannableString(str);
        StyleSpan normalStyle = new StyleSpan(Typeface.NORMAL);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize, true);

        spannableString.setSpan(normalStyle, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(sizeSpan, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(38, 110, 200)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(color), end, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


}
