/*
 * Opens class 大一班 from the class list on a very tall screen so every timeline row is laid out and
 * can be found by its text. The first test checks the header, the newest-first order of tasks and
 * posts, and which activity each row or button starts, read from Robolectric's queue of started
 * intents. The second test loads more until the end, then joins 中二班 and checks its empty state,
 * and finally checks the messages for a broken route and for a lost session. opened climbs from a
 * row's text to its clickable parent and returns the intent that the click started.
 */
package com.torrafen.moho.v3.fragment.first.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.torrafen.moho.AppDriver;
import com.torrafen.moho.R;
import com.torrafen.moho.v3.fragment.first.detail.PictureDetailActivity;
import com.torrafen.moho.v3.fragment.first.detail.TaskCimmitListActivity;
import com.torrafen.moho.v3.fragment.first.detail.TaskListActivity;
import com.torrafen.moho.v3.fragment.first.detail.TaskListNewActivity;
import com.torrafen.moho.v3.fragment.first.detail.VideoDetailActivity;
import com.torrafen.moho.v3.fragment.first.detail.VoiceDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** A tall screen, so the whole timeline of class 21 is laid out at once. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class FirstHomeFragmentTest {

    @Test
    public void showsTheTimelineAndOpensItsItems() throws Exception {
        AppDriver.server().reset();
        // This is class 21, the classId carried by the intents below.
        AppDriver app = AppDriver.loginAs("13800000001").clickText("大一班");
        String screen = app.screen();
        // The header shows 2 new tasks, 40 days since the class was created, and 3 members.
        assertTrue(screen, screen.contains("新任务\n2\n大一班\n创建班级\n40天\n人数\n3人"));
        // newest first: tasks and posts of the class mixed, under their dates
        int at = 0;
        // Each title is searched from where the previous one was found and must lie strictly after
        // it. For example, if 亲子体操 is at index 50, 小红学骑车 must be found past 50.
        for (String title : new String[]{"亲子体操", "小红学骑车", "小明唱的儿歌", "讲一个小故事", "今天的户外活动", "画一画我的家"}) {
            assertTrue(title + " after " + at, screen.indexOf(title, at) > at);
            at = screen.indexOf(title, at);
        }
        assertTrue(screen, screen.contains("画一画我的家\n和宝宝一起画一幅家的画，拍照上传。\n已有2人参与\n已参与"));

        // Each kind of post opens its own detail activity: picture, voice or video.
        assertEquals(PictureDetailActivity.class.getName(), opened(app, "今天的户外活动").getComponent().getClassName());
        assertEquals(VoiceDetailActivity.class.getName(), opened(app, "小明唱的儿歌").getComponent().getClassName());
        assertEquals(VideoDetailActivity.class.getName(), opened(app, "小红学骑车").getComponent().getClassName());
        Intent task = opened(app, "亲子体操");
        assertEquals(TaskCimmitListActivity.class.getName(), task.getComponent().getClassName());
        // Tapping a task passes jump_type video, jump_id 303 and classId 21.
        assertEquals("video 303 21", task.getStringExtra("jump_type") + " " + task.getStringExtra("jump_id") + " " + task.getStringExtra("classId"));
        app.shown(R.id.title_right).performClick();
        // getNextStartedActivity removes the intent it returns, so each read gets the start just
        // made.
        Intent tasks = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        app.settle();
        assertEquals(TaskListActivity.class.getName() + " 21", tasks.getComponent().getClassName() + " " + tasks.getIntExtra("jump_id", 0));
        app.shown(R.id.tv_new_task).performClick();
        Intent newTasks = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        app.settle(); // lets the debounced click listeners take clicks again
        assertEquals(TaskListNewActivity.class.getName() + " 21", newTasks.getComponent().getClassName() + " " + newTasks.getIntExtra("jump_id", 0));
    }

    @Test
    public void endOfListEmptyClassErrorsAndRefusal() throws Exception {
        AppDriver.server().reset();
        AppDriver app = AppDriver.loginAs("13800000001").clickText("大一班");
        // Dragging the content up 600 px asks for page 2, which comes back empty.
        Tab0.drag(app, app.shown(R.id.store_house_ptr_frame), 600);
        assertEquals("已经全部加载完了", ShadowToast.getTextOfLatestToast()); // page 2 is empty

        app.shown(R.id.title_left).performClick();
        // This goes back to the class list and joins 中二班 with the code ABC123, then the next line
        // opens that class.
        app.settle().click(R.id.tv_join_class).type(R.id.et_invite_code, "ABC123").click(R.id.tv_create);
        app.clickText("中二班");
        assertNotNull(app.screen(), AppDriver.withText(app.current().getWindow().getDecorView(), "这里还没有内容哦"));
        // An empty class shows the empty notice and no 新任务 header.
        assertEquals(null, AppDriver.withText(app.current().getWindow().getDecorView(), "新任务"));

        // With the timeline route broken, tapping the tab again reloads and shows both a toast and
        // the network error page.
        AppDriver.server().breakRoute("TimeLines/getList");
        app.clickText("班级"); // the tab again: refresh
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
        assertNotNull(AppDriver.withText(app.current().getWindow().getDecorView(), "网络好像出了点问题，请稍后再试"));
        AppDriver.server().reset(); // the session is gone: code 0
        app.clickText("班级");
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the item and returns the activity it starts (not followed: the detail screens are other jobs). */
    private static Intent opened(AppDriver app, String text) {
        android.view.View v = AppDriver.withText(app.current().getWindow().getDecorView(), text);
        while (!v.isClickable()) v = (android.view.View) v.getParent();
        v.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(text, intent);
        return intent;
    }
}
