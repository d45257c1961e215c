/*
 * Checks the task screens of class 21, namely the task list, the task page
 * (TaskCimmitListActivity), task detail, task history and the calendar popup, by driving the app
 * under Robolectric and reading the fake server's answers and tasks tables. Helpers build the
 * user's route: login resets the server, openClass binds a child when asked and opens the class,
 * and task301 opens the class task list and its picture task. holder lays the shown list out at a
 * fixed large size so rows far down the list have holders, and result hands a finished activity's
 * result back to its caller by hand. The calendar tests reach the library's DayView by reflection,
 * matching its simple class name and calling getDate and reading customBackground.
 */
package com.torrafen.moho.v3.fragment.first.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.torrafen.moho.AppDriver;
import com.torrafen.moho.R;
import com.torrafen.moho.api.ApiClient;
import com.torrafen.moho.base.App;
import com.torrafen.moho.data.pojo.TaskDate;
import com.torrafen.moho.data.pojo.ShareInfo;
import com.torrafen.moho.v3.activities.BindPhoneActivity;
import com.torrafen.moho.v3.activities.ShareDialogActivity;
import com.torrafen.moho.utils.UiUtils;
import com.torrafen.moho.v3.event.TaskDeletedEvent;
import com.torrafen.moho.v3.view.BottomBar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Task lists, the task page, task detail and task history. */
@RunWith(RobolectricTestRunner.class)
public class TaskPagesTest {

    static AppDriver login(String phone) throws Exception {
        // Resetting first gives every test the same starting data, whatever earlier tests changed.
        AppDriver.server().reset();
        return AppDriver.loginAs(phone);
    }

    static AppDriver tap(AppDriver app, int id) {
        app.shown(id).performClick();
        return app.settle();
    }

    /** The holder at an adapter position of the shown list, laid out tall enough to hold it. */
    static RecyclerView.ViewHolder holder(AppDriver app, int position) {
        // The list is measured and laid out at exactly 720 by 8000 pixels so it binds far more
        // rows than a screen shows; findViewHolderForAdapterPosition returns null for a position
        // that was not laid out.
        RecyclerView list = (RecyclerView) app.shown(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 8000);
        return list.findViewHolderForAdapterPosition(position);
    }

    static AppDriver row(AppDriver app, int position) {
        holder(app, position).itemView.performClick();
        return app.settle();
    }

    /**
     * Counts adapter items, which can include rows other than tasks: the class task list has 1 + 3
     * here and 1 when refused.
     */
    static int rows(AppDriver app) {
        return ((RecyclerView) app.shown(R.id.recycler_view)).getAdapter().getItemCount();
    }

    /** Logs in as a parent of class 21 and opens the class (tab 0). */
    static AppDriver openClass(String phone) throws Exception {
        AppDriver app = login(phone);
        // the teacher has no child bound yet: binds one first
        if (app.current() instanceof BindPhoneActivity) {
            app.type(R.id.et_baby_name, "王小宝").type(R.id.tv_baby_relationship, "妈妈").click(R.id.tv_bind);
        }
        // Row 1 of the home list opens the class.
        return row(app, 1);
    }

    static JsonObject answer(String utId) {
        // Returns the first row with this utId, or null once it is deleted, which the delete tests
        // assert.
        return AppDriver.server().first("answers", a -> a.get("utId").getAsString().equals(utId));
    }

    static JsonObject task(String utId) {
        return AppDriver.server().first("tasks", t -> t.get("utId").getAsString().equals(utId));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The views under v (v first), depth first. */
    static List<View> all(View v) {
        List<View> out = new ArrayList<>();
        out.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) out.addAll(all(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    @Test
    public void classTaskListOpensTheTaskPage() throws Exception {
        AppDriver app = tap(openClass("13800000001"), R.id.title_right);
        assertEquals(TaskListActivity.class, app.current().getClass());
        // One row besides the three task rows of class 21.
        assertEquals(1 + 3, rows(app));
        row(app, 3);
        assertTrue(app.screen(), app.screen().contains("画一画我的家") && app.screen().contains("已有2人参加"));
        // The page's join list holds the same two answers its header counts.
        assertEquals(2, ((TaskCimmitListActivity) app.current()).joinList.size());
    }

    @Test
    public void refusedListsAndMissingTasksShowTheirMessages() throws Exception {
        AppDriver app = openClass("13800000001");
        // Class 22 is not the parent's class: the list shows a toast, keeps only its one extra row
        // and reveals the notice view.
        app.current().startActivity(new Intent(app.current(), TaskListActivity.class).putExtra("jump_id", 22));
        app.settle();
        assertEquals("你不是该班级的成员", toast());
        assertEquals(1, rows(app));
        assertEquals(View.VISIBLE, app.current().findViewById(R.id.view_notice).getVisibility());
        String getError = app.current().getString(R.string.torrafen_get_error);
        TaskHistoryActivity.startForResult(app.current(), 22, "2020-01-01", 291);
        app.settle();
        assertEquals(getError, toast());
        assertEquals(View.VISIBLE, app.current().findViewById(R.id.view_notice).getVisibility());
        // Task 999 gives the general error, and the let-me-try bar stays hidden.
        TaskCimmitListActivity.start(app.current(), "picture", "999", "21");
        app.settle();
        assertEquals(getError, toast());
        assertEquals(View.GONE, app.current().findViewById(R.id.rl_let_me_try).getVisibility());
    }

    @Test
    public void newTaskListShowsOpenTasksAndLetMeTryStartsTheAnswer() throws Exception {
        AppDriver app = openClass("13800000001");
        // The banner counts 2 new tasks, and the new-task list shows the same 2 rows.
        assertEquals("2", ((TextView) app.shown(R.id.tv_new_task_num)).getText().toString());
        tap(app, R.id.tv_new_task);
        assertEquals(TaskListNewActivity.class, app.current().getClass());
        assertEquals(2, rows(app));
        row(app, 0);
        assertTrue(app.screen(), app.screen().contains("亲子体操"));
        assertEquals(View.VISIBLE, app.current().findViewById(R.id.rl_let_me_try).getVisibility());
        tap(app, R.id.tv_let_me_try);
        assertEquals(TaskDoingActivity.class, app.current().getClass());
        // Let me try passes the task id, here 303, to the answer screen.
        assertEquals("303", app.current().getIntent().getStringExtra("taskId"));
    }

    @Test
    public void teacherWithoutNewTasksSeesNoBanner() throws Exception {
        AppDriver app = openClass("13800000002");
        // The teacher has no new tasks, so no banner is shown at all.
        assertEquals(null, app.shown(R.id.tv_new_task));
    }

    /** Class 21's task list, the picture task 301 (answers 402 by 1003, liked by 1001, then 401 by 1001). */
    static AppDriver task301(String phone) throws Exception {
        return row(tap(openClass(phone), R.id.title_right), 3);
    }

    static View inRow(AppDriver app, int position, int id) {
        return holder(app, position).itemView.findViewById(id);
    }

    /** Delivers the result of a finished activity to the one that started it, as Android does. */
    static AppDriver result(AppDriver app, Activity caller, Activity child) {
        shadowOf(caller).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        return app.settle();
    }

    @Test
    public void likeCountsOnceAndDeleteIsOfferedToTheOwnerOnly() throws Exception {
        AppDriver app = task301("13800000001");
        // Row 1 is answer 402, already liked by this parent; row 2 is the parent's own answer 401,
        // not yet liked.
        TextView liked = (TextView) inRow(app, 1, R.id.tv_heart_num), mine = (TextView) inRow(app, 2, R.id.tv_heart_num);
        assertTrue(liked.isSelected());
        // Tapping an answer already liked leaves its count at 1.
        liked.performClick();
        app.settle();
        assertEquals("1", liked.getText().toString());
        mine.performClick();
        app.settle();
        assertEquals("点赞成功", toast());
        assertEquals("1", mine.getText().toString());
        // The like also reaches the server: 401's utLikeNum goes from 0 to 1.
        assertEquals(1, answer("401").get("utLikeNum").getAsInt());

        // The more button, which offers delete, is hidden on another parent's answer and shown on
        // one's own.
        assertEquals(View.GONE, inRow(app, 1, R.id.iv_more).getVisibility());
        inRow(app, 2, R.id.iv_more).performClick();
        app.settle().clickInDialog(R.id.tv_2);
        assertEquals("确定删除此条作业吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());
        app.clickInDialog(R.id.dialog_ensure);
        assertEquals(null, answer("401"));
        // After deleting answer 401, the join list drops from 2 answers to 1.
        assertEquals(1, ((TaskCimmitListActivity) app.current()).joinList.size());
    }

    @Test
    public void classMasterMayDeleteAnyAnswer() throws Exception {
        AppDriver app = task301("13800000002");
        // The class master sees the more button even on another parent's answer, and deleting
        // through it removes 402.
        assertEquals(View.VISIBLE, inRow(app, 1, R.id.iv_more).getVisibility());
        inRow(app, 1, R.id.iv_more).performClick();
        app.settle().clickInDialog(R.id.tv_2).clickInDialog(R.id.dialog_ensure);
        assertEquals(null, answer("402"));
    }

    @Test
    public void shareOfAnAnswerIsRecordedAfterTheShareSheet() throws Exception {
        AppDriver app = task301("13800000001");
        Activity page = app.current();
        inRow(app, 2, R.id.iv_share).performClick();
        app.settle();
        assertEquals(ShareDialogActivity.class, app.current().getClass());
        Activity sheet = app.current();
        GridView grid = (GridView) sheet.findViewById(R.id.gv_share);
        // Taps the first share target of the sheet.
        grid.performItemClick(grid, 0, 0);
        app.settle();
        // the share stand-in reports failure, yet the sheet answers success once the share is started
        assertEquals("WEIXIN 分享失败啦", toast());
        // The shared link names the answer as ut followed by its id 401.
        assertEquals("http://share.example/app/shareTaskAlbum.php?&cmCode=ut401", ((ShareInfo) sheet.getIntent().getSerializableExtra("shareContent")).getLinkUrl());
        // The share count rises only once the sheet's result reaches the task page.
        result(app, page, sheet);
        assertEquals(1, answer("401").get("utShareNum").getAsInt());
    }

    @Test
    public void joinedParentMayNotTryAgainNorDeleteTheTask() throws Exception {
        AppDriver app = task301("13800000001");
        // The let-me-try bar is hidden, yet a direct click on its button still answers with a
        // toast and leaves the page as it was.
        assertEquals(View.GONE, app.current().findViewById(R.id.rl_let_me_try).getVisibility());
        app.current().findViewById(R.id.tv_let_me_try).performClick();
        app.settle();
        assertEquals("你已经参加过了", toast());
        assertEquals(TaskCimmitListActivity.class, app.current().getClass());
        // the task detail offers a parent sharing only
        tap(row(app, 0), R.id.title_right);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_2).getVisibility());
    }

    @Test
    public void calendarDateOpensThatDaysHistoryAndThePickedTaskLoads() throws Exception {
        AppDriver app = task301("13800000001");
        Activity page = app.current();
        // On the task page the title's right button opens the calendar in a popup window.
        tap(app, R.id.title_right);
        View calendar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // the day of task 303 (set two hours ago)
        String[] d = task("303").get("createTime").getAsString().substring(0, 10).split("-");
        // The month is passed minus one, matching a zero-based month, so the CalendarDay equals
        // what DayView.getDate returns.
        CalendarDay day = CalendarDay.from(Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]));
        for (View v : all(calendar)) {
            if (!v.getClass().getSimpleName().equals("DayView")) continue;
            Method date = v.getClass().getMethod("getDate");
            date.setAccessible(true);
            // Clicks the day view whose date matches the day task 303 was created.
            if (day.equals(date.invoke(v))) v.performClick();
        }
        app.settle();
        assertEquals(TaskHistoryActivity.class, app.current().getClass());
        // That day's history holds one task.
        assertEquals(1, rows(app));
        Activity history = app.current();
        row(app, 0);
        // Picking a history row finishes the history with a result; once it reaches the task page,
        // the page loads that task, 303.
        result(app, page, history);
        assertTrue(app.screen(), app.screen().contains("亲子体操"));
    }

    @Test
    public void calendarMarksTheDaysWithTasksByStatus() throws Exception {
        AppDriver app = task301("13800000001");
        tap(app, R.id.title_right);
        View calendar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Map<CalendarDay, Integer> status = new HashMap<>();
        // Asks the API directly for this month's task dates, blocking on the first response, and
        // keys each status by its CalendarDay so it can be compared with what each DayView shows.
        for (TaskDate d : ApiClient.getService().getUserDatesFromMonth(new SimpleDateFormat("yyyy-MM").format(new Date()),
                App.getInstance().getToken()).toBlocking().first().data) {
            status.put(CalendarDay.from(UiUtils.parseDate(d.getDate())), d.getStatus());
        }
        int marked = 0;
        for (View v : all(calendar)) {
            if (!v.getClass().getSimpleName().equals("DayView")) continue;
            Field background = v.getClass().getDeclaredField("customBackground");
            background.setAccessible(true);
            Drawable mark = (Drawable) background.get(v);
            Method date = v.getClass().getMethod("getDate");
            date.setAccessible(true);
            Integer s = status.get(date.invoke(v));
            // Days without a task carry no background.
            if (s == null) {
                assertNull(mark);
                continue;
            }
            // finished days (1) and open days (0) in two colours; none on the selected day, which shows its selection
            mark.setState(new int[0]);
            assertEquals(app.current().getResources().getColor(s == 1 ? R.color.system_green : R.color.google_blue),
                    ((GradientDrawable) mark.getCurrent()).getColor().getDefaultColor());
            // In the checked state the mark switches to another drawable, so a selected day shows
            // its selection.
            mark.setState(new int[] {android.R.attr.state_checked});
            assertFalse(mark.getCurrent() instanceof GradientDrawable);
            marked++;
        }
        // At least one day must be marked, so the loop cannot pass without checking any mark.
        assertTrue(marked > 0);
    }

    public static class Deleted {
        int count;

        @Subscribe
        public void on(TaskDeletedEvent e) {
            count++;
        }
    }

    @Test
    public void taskDetailCountsTheVisitAndTheClassMasterDeletesTheTask() throws Exception {
        AppDriver app = task301("13800000002");
        // Reads the view count before opening the detail, so the single visit can be measured as
        // plus one.
        int views = task("301").get("utViewNum").getAsInt();
        Activity page = app.current();
        row(app, 0);
        assertEquals(TaskDetailActivity.class, app.current().getClass());
        assertEquals(views + 1, task("301").get("utViewNum").getAsInt());
        Deleted deleted = new Deleted();
        // Registered before the delete, so the event posted by that delete is counted.
        EventBus.getDefault().register(deleted);
        Activity detail = app.current();
        tap(app, R.id.title_right).clickInDialog(R.id.tv_2);
        assertEquals("确定删除此任务吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getText().toString());
        app.clickInDialog(R.id.dialog_ensure);
        // Exactly one event is posted, and task 301 is gone from the server.
        assertEquals(1, deleted.count);
        assertEquals(null, task("301"));
        result(app, page, detail);
        // Handing the detail's result to the task page makes the page finish, since its task no
        // longer exists.
        assertTrue(page.isFinishing());
    }

    @Test
    public void myTaskHistoryFromTheMeTab() throws Exception {
        AppDriver app = login("13800000001");
        BottomBar bar = AppDriver.find(app.current().getWindow().getDecorView(), BottomBar.class);
        ((ViewGroup) bar.getChildAt(0)).getChildAt(3).performClick();
        tap(app.settle(), R.id.rl_task);
        assertEquals(TaskHistoryActivity.class, app.current().getClass());
        // The parent's own task history lists 3 rows, and row 2 is the picture task.
        assertEquals(3, rows(app));
        row(app, 2);
        assertTrue(app.screen(), app.screen().contains("画一画我的家"));
    }
}
