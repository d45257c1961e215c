package com.torrafen.moho.v3.fragment.fourth.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torrafen.moho.AppDriver;
import com.torrafen.moho.R;
import com.torrafen.moho.v3.activities.MessageActivity;
import com.torrafen.moho.v3.fragment.first.detail.TaskHistoryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @After
    public void close() {
        MeTab.close();
    }

    @Test
    public void meTabShowsTheUserAndOpensItsEntries() throws Exception {
        AppDriver app = MeTab.open("13800000001");
        String me = app.screen();
        for (String text : new String[]{"小明妈妈", "我的任务", "我的班级", "我的消息", "设置"}) {
            assertTrue(text + " in " + me, me.contains(text));
        }
        app.click(R.id.rl_task);
        assertEquals(TaskHistoryActivity.class, app.current().getClass());
        assertEquals(308, app.current().getIntent().getIntExtra("jump_type", 0));
        app.back().click(R.id.rl_classroom);
        assertEquals(MyClassActivity.class, app.current().getClass());
        app.back().click(R.id.rl_message);
        assertEquals(MessageActivity.class, app.current().getClass());
        app.back().click(R.id.rl_head_container);
        assertTrue(app.screen(), app.screen().contains("个人资料"));
        app.back().click(R.id.rl_setting);
        assertTrue(app.screen(), app.screen().contains("清除缓存"));
    }
}
