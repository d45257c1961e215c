package com.torrafen.moho.v3.fragment.first.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torrafen.moho.AppDriver;
import com.torrafen.moho.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.torrafen.moho.v3.activities.ShareDialogActivity;

import java.lang.reflect.Method;

import org.robolectric.shadows.ShadowApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Task lists (J9, J10), the task page (J11), task detail (J12) and task history (J26). */
@RunWith(RobolectricTestRunner.class)
public class TaskPagesTest {

    static AppDriver login(String phone) throws Exception {
        AppDriver.server().reset();
        return AppDriver.loginAs(phone);
    }

    /** The shown view with the id (the top fragment's, where hidden fragments share ids). */
    static View shown(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = shown(((ViewGroup) v).getChildAt(i), id);
            if (f != null) return f;
        }
        return null;
    }

    static AppDriver tap(AppDriver app, View root, int id) {
        shown(root, id).performClick();
        return app.settle();
    }

    static AppDriver tap(AppDriver app, int id) {
        return tap(app, app.current().getWindow().getDecorView(), id);
    }

    /** The holder at an adapter position of the shown list, laid out tall enough to hold it. */
    static RecyclerView.ViewHolder holder(AppDriver app, int position) {
        RecyclerView list = (RecyclerView) shown(app.current().getWindow().getDecorView(), R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 8000);
        return list.findViewHolderForAdapterPosition(position);
    }

    static AppDriver row(AppDriver app, int position) {
        holder(app, position).itemView.performClick();
        return app.settle();
    }

    static int rows(AppDriver app) {
        return ((RecyclerView) shown(app.current().getWindow().getDecorView(), R.id.recycler_view)).getAdapter().getItemCount();
    }

    /** Logs in as a parent of class 21 and opens the class (tab 0). */
    static AppDriver openClass(String phone) throws Exception {
        AppDriver app = login(phone); System.out.println("AFTERLOGIN " + app.screen()); return row(app, 1);
    }

    static TaskCimmitListActivity taskPage(AppDriver app) {
        return (TaskCimmitListActivity) app.current();
    }

    static JsonObject answer(String utId) {
        return AppDriver.server().first("answers", a -> a.get("utId").getAsString().equals(utId));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void classTaskListOpensTheTaskPage() throws Exception {
        AppDriver app = tap(openClass("13800000001"), R.id.title_right);
        assertEquals(TaskListActivity.class, app.current().getClass());
        assertEquals(1 + 3, rows(app));
        row(app, 3);
        assertTrue(app.screen(), app.screen().contains("画一画我的家") && app.screen().contains("已有2人参加"));
        assertEquals(2, taskPage(app).joinList.size());
    }

    @Test
    public void taskListShowsTheServerMessageWhenRefused() throws Exception {
        AppDriver app = openClass("13800000001");
        app.current().startActivity(new Intent(app.current(), TaskListActivity.class).putExtra("jump_id", 22));
        app.settle();
        assertEquals("你不是该班级的成员", toast());
        assertEquals(1, rows(app));
        assertEquals(View.VISIBLE, app.current().findViewById(R.id.view_notice).getVisibility());
    }

    @Test
    public void newTaskListShowsOpenTasksAndLetMeTryStartsTheAnswer() throws Exception {
        AppDriver app = tap(openClass("13800000001"), R.id.tv_new_task);
        assertEquals(TaskListNewActivity.class, app.current().getClass());
        assertEquals(2, rows(app));
        row(app, 0);
        assertTrue(app.screen(), app.screen().contains("亲子体操"));
        assertEquals(View.VISIBLE, app.current().findViewById(R.id.rl_let_me_try).getVisibility());
        tap(app, R.id.tv_let_me_try);
        assertEquals(TaskDoingActivity.class, app.current().getClass());
        assertEquals("303", app.current().getIntent().getStringExtra("taskId"));
    }

    @Test
    public void teacherHasNoNewTasks() throws Exception {
        AppDriver app = tap(openClass("13800000002"), R.id.tv_new_task);
        assertEquals(0, rows(app));
        assertEquals(View.VISIBLE, app.current().findViewById(R.id.view_notice).getVisibility());
    }
}
