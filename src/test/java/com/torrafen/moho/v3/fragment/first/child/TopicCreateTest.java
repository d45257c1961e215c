package com.torrafen.moho.v3.fragment.first.child;

import static com.torrafen.moho.v3.fragment.first.child.TaskDoingTest.await;
import static com.torrafen.moho.v3.fragment.first.child.TaskDoingTest.cancelTrim;
import static com.torrafen.moho.v3.fragment.first.child.TaskDoingTest.longVideo;
import static com.torrafen.moho.v3.fragment.first.child.TaskDoingTest.pick;
import static com.torrafen.moho.v3.fragment.first.child.TaskDoingTest.picture;
import static com.torrafen.moho.v3.fragment.first.child.TaskDoingTest.submitOnlyToasts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;

import com.torrafen.moho.AppDriver;
import com.torrafen.moho.R;
import com.torrafen.moho.data.pojo.HomeListReceive;
import com.torrafen.moho.data.repository.TaskRepository;
import com.torrafen.moho.v3.adapter.HomeListAdapter;
import com.torrafen.moho.v3.fragment.first.detail.TopicCreateActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TopicCreateTest {

    /**
     * From the timeline of class 21 a parent posts two pictures (nothing in the first commit starts the
     * post screen, so its intent is sent); without media it only toasts. The upload is left in the background: the
     * pending post shows on top of the timeline until the post is on the server and the timeline shows that one.
     */
    @Test
    @Config(qualifiers = "h1500dp")
    public void picturePostIsUploadedInTheBackgroundAndPublished() throws Exception {
        AppDriver.server().reset();
        AppDriver app = AppDriver.loginAs("13800000001").clickText("大一班");
        List<HomeListReceive.ListData> timeline = ((HomeListAdapter) ((RecyclerView) app.shown(R.id.swipe_target)).getAdapter()).getItems();
        app.current().startActivity(new Intent(app.current(), TopicCreateActivity.class).putExtra("type", 0).putExtra("classId", "21"));
        app.settle().click(R.id.title_right);
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertEquals(0, TaskRepository.getAll().size());
        picture("a.png");
        picture("b.png");
        GridView grid = (GridView) app.current().findViewById(R.id.gv_pic);
        grid.performItemClick(grid.getChildAt(0), 0, 0); // the add cell
        app.settle();
        pick(app, 2);
        app.type(R.id.et_content, "春游").click(R.id.title_right).clickInDialog(R.id.tv_exit);
        assertEquals("\u8fdb\u5165\u540e\u53f0\u4e0a\u4f20", ShadowToast.getTextOfLatestToast());
        assertTrue(!(app.current() instanceof TopicCreateActivity));
        assertEquals(-1 + " 春游", timeline.get(0).getId() + " " + timeline.get(0).getDescribe());
        String posts = await(app, () -> TaskDoingTest.get("TimeLines/getList?cId=21&page=1"), "/files/photo/1001_");
        assertTrue(posts.contains("春游"));
        app.settle();
        assertTrue(timeline.get(0).getId() > 0);
        assertEquals("春游", timeline.get(0).getDescribe());
        assertEquals(1, timeline.stream().filter(d -> "春游".equals(d.getDescribe())).count()); // the pending one went
    }

    /** A video post: the picked video needs trimming, the trim screen is left with its back arrow; publish only toasts. */
    @Test
    public void cancelledTrimLeavesNothingToPublish() throws Exception {
        AppDriver.server().reset();
        AppDriver app = AppDriver.loginAs("13800000001").clickText("大一班");
        app.current().startActivity(new Intent(app.current(), TopicCreateActivity.class).putExtra("type", 2).putExtra("classId", "21"));
        longVideo();
        GridView grid = (GridView) app.settle().current().findViewById(R.id.gv_pic);
        grid.performItemClick(grid.getChildAt(0), 0, 0); // the add cell
        app.settle();
        pick(app, 1);
        cancelTrim(app);
        submitOnlyToasts(app);
    }
}
