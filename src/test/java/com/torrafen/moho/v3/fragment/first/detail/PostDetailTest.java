/*
 * Checks the class post detail screens by driving the app's UI under Robolectric against the fake
 * server from AppDriver.server(), whose comments, likes and posts tables are read back to confirm
 * what each tap changed. Each test reaches a post through open, which logs in, taps the class name
 * and then the post title. tap and tapInDialog locate a view by visible text with the recursive
 * find, climb to the nearest clickable ancestor, click it and let the app settle. When the text is
 * off screen, tap scrolls every adapter-backed list that lists collects until the text appears.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torrafen.moho.AppDriver;
import com.torrafen.moho.R;
import com.torrafen.moho.v3.activities.MasterActivity;
import com.torrafen.moho.v3.activities.ShareDialogActivity;
import com.torrafen.moho.v3.activities.TopicVideoPlayActivity;
import com.torrafen.moho.v3.wedgit.picture.preview.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A class post opened from the class timeline, with its media, comments, like, share and delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PostDetailTest {

    /**
     * Runs before every test, so each one starts from a freshly reset server and a comment loader
     * that holds nothing from an earlier test's screen.
     */
    @Before
    public void setUp() throws Exception {
        AppDriver.server().reset();
        // the loader is a process-wide singleton bound to the first screen that asked for it
        CommentLoader.getInstance(null).reset();
    }

    @Test
    public void pictureDetailShowsThePostAndTakesRepliesAndDeletes() {
        AppDriver app = open("13800000001", "今天的户外活动");
        assertEquals(PictureDetailActivity.class, app.current().getClass());
        String screen = app.screen();
        for (String s : new String[]{"王芳", "今天的户外活动", "共2张", "全部评论2条", "孩子们玩得真开心！", "是的，小明表现很棒。"}) {
            assertTrue(s + " in " + screen, screen.contains(s));
        }
        // A comment of blanks only is not sent: post 501 still has exactly its two comments.
        app.type(R.id.im_content_ed, "   ").click(R.id.btn_send);
        assertEquals(2, comments("501").size());

        // Tapping someone else's comment turns the input into a reply to its author, which the
        // hint shows.
        tap(app, "是的，小明表现很棒。");
        assertEquals("回复王芳", ((EditText) app.current().findViewById(R.id.im_content_ed)).getHint().toString());
        app.type(R.id.im_content_ed, "谢谢老师").click(R.id.btn_send);
        List<JsonObject> now = comments("501");
        assertEquals(3, now.size());
        // The reply is the third comment of post 501, and its ucBackId names user 1002, the author
        // of the comment it answers.
        assertEquals("1002", now.get(2).get("ucBackId").getAsString());
        assertTrue(app.screen(), app.screen().contains("全部评论3条") && app.screen().contains("谢谢老师"));

        // Tapping one's own comment offers a menu with delete, which then asks for confirmation
        // before the comment leaves both the server and the screen.
        tap(app, "谢谢老师");
        tapInDialog(app, "删除");
        tapInDialog(app, "确定删除此条评论吗？", R.id.dialog_ensure);
        assertEquals(2, comments("501").size());
        assertFalse(app.screen(), app.screen().contains("谢谢老师"));
        assertTrue(app.screen(), app.screen().contains("全部评论2条"));

        RecyclerView pictures = app.current().findViewById(R.id.swipe_target);
        pictures.getChildAt(0).performClick();
        app.settle();
        assertEquals(ImagePreviewActivity.class, app.current().getClass());
    }

    @Test
    public void voiceAndVideoDetailsShowTheirMediaAndComments() throws Exception {
        AppDriver app = open("13800000001", "小明唱的儿歌");
        assertEquals(VoiceDetailActivity.class, app.current().getClass());
        assertTrue(app.screen(), app.screen().contains("小明妈妈") && app.screen().contains("唱得真好听"));
        assertTrue(app.screen(), app.screen().contains("全部评论1条"));
        assertTrue(app.current().findViewById(R.id.image_voice_play).isShown());
        app.back();
        tap(app, "小红学骑车");
        assertEquals(VideoDetailActivity.class, app.current().getClass());
        assertTrue(app.screen(), app.screen().contains("小红爸爸") && app.screen().contains("全部评论0条"));
        app.click(R.id.image_video);
        assertEquals(TopicVideoPlayActivity.class, app.current().getClass());
        // a refused detail leaves the comments unset; back still leaves the screen
        app.back().back();
        // Resetting the server here ends the session, so the second opening of the video post gets
        // its detail request refused.
        AppDriver.server().reset();
        tap(app, "小红学骑车");
        assertEquals(VideoDetailActivity.class, app.current().getClass());
        app.back();
        assertFalse(app.screen(), app.current() instanceof VideoDetailActivity);
    }

    @Test
    public void aLikeCountsOnceAndOnlyTheOwnerOrClassMasterMayDelete() {
        AppDriver app = open("13800000001", "今天的户外活动");
        // Two taps on the heart leave the count at 2 on screen, and two likes rows point at post
        // 501.
        app.click(R.id.heart_layout).click(R.id.heart_layout);
        assertEquals("2", ((TextView) app.current().findViewById(R.id.text_like_num)).getText().toString());
        int likes = 0;
        for (JsonElement e : AppDriver.server().table("likes")) likes += e.getAsJsonObject().get("obj").getAsString().equals("501") ? 1 : 0;
        assertEquals(2, likes);
        // the teacher's post: the parent may share it but not delete it
        app.click(R.id.title_right);
        // The delete row of the menu (tv_2) is hidden because this post is not the parent's own.
        assertFalse(ShadowDialog.getLatestDialog().findViewById(R.id.tv_2).isShown());
        tapInDialog(app, "分享");
        assertEquals(ShareDialogActivity.class, app.current().getClass());
        // The first back leaves the share sheet and the second leaves the detail, returning to the
        // timeline.
        app.back().back();
        // her own post
        tap(app, "小明唱的儿歌");
        app.click(R.id.title_right);
        tapInDialog(app, "删除");
        tapInDialog(app, "确定删除此动态吗？", R.id.dialog_ensure);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting the post closes the detail and lands back on the main screen.
        assertEquals(MasterActivity.class, app.current().getClass());
        // No row of the posts table mentions cm502, so the post is gone from the server as well.
        for (JsonElement e : AppDriver.server().table("posts")) assertFalse(e.toString().contains("cm502"));
    }

    @Test
    public void failedCommentsAndDeletesSayRetryLater() throws Exception {
        AppDriver app = open("13800000001", "今天的户外活动");
        AppDriver.server().reset(); // the session ends: every request is refused
        // With the session ended, sending a comment is refused and only a toast reports it.
        app.type(R.id.im_content_ed, "好").click(R.id.btn_send);
        assertEquals("回复失败，请稍后再试！", ShadowToast.getTextOfLatestToast());
        tap(app, "孩子们玩得真开心！");
        tapInDialog(app, "删除");
        tapInDialog(app, "确定删除此条评论吗？", R.id.dialog_ensure);
        assertEquals("删除回复失败，请稍后再试！", ShadowToast.getTextOfLatestToast());
        // The refused delete leaves the comment on screen.
        assertTrue(app.screen().contains("孩子们玩得真开心！"));
    }

    /**
     * Returns the media comments whose ucObj is this post id, in the order the comments table
     * yields them, so index 2 is the third comment.
     */
    private static List<JsonObject> comments(String cmId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : AppDriver.server().table("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("ucType").getAsString().equals("media") && c.get("ucObj").getAsString().equals(cmId)) out.add(c);
        }
        return out;
    }

    // ------------------------------------------------------------------ the user's way there

    static AppDriver open(String phone, String post) {
        // Opens a post by its title on the class timeline, as a user would.
        AppDriver app = AppDriver.loginAs(phone);
        tap(app, "大一班");
        tap(app, post);
        return app;
    }

    /** Taps the shown view holding this text, scrolling the shown lists to it if needed. */
    static void tap(AppDriver app, String text) {
        // Searches the visible tree first and only scrolls when the text is not found.
        View root = app.current().getWindow().getDecorView();
        View v = find(root, text);
        for (RecyclerView list : lists(root, new ArrayList<>())) {
            // Each scroll is followed by idling the main looper so the newly shown rows bind
            // before the next search; the loop stops at the first match or at the end of the
            // adapter.
            for (int i = 0; v == null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                v = find(root, text);
            }
        }
        if (v == null) throw new AssertionError("no " + text + " on " + app.screen());
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        app.settle();
    }

    /** Taps the row with this text in the dialog shown last, or the view with the given id in it. */
    static void tapInDialog(AppDriver app, String text, int... id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // The text is asserted even when an id is given, so it also checks which dialog is
        // showing.
        assertTrue(text, dialog.isShowing() && find(root, text) != null);
        View v = id.length > 0 ? root.findViewById(id[0]) : find(root, text);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        app.settle();
    }

    /**
     * Depth-first search that skips hidden subtrees and returns the first TextView whose text
     * contains the string, so a short text can match inside a longer one.
     */
    private static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Collects, in pre-order, the shown RecyclerViews that have an adapter, nested ones included,
     * because tap can scroll only those.
     */
    private static List<RecyclerView> lists(View v, List<RecyclerView> out) {
        if (!v.isShown()) return out;
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) out.add((RecyclerView) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), out);
        return out;
    }
}
