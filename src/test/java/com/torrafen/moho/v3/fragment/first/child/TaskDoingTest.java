package com.torrafen.moho.v3.fragment.first.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.torrafen.moho.AppDriver;
import com.torrafen.moho.R;
import com.torrafen.moho.base.App;
import com.torrafen.moho.base.AppPaths;
import com.torrafen.moho.data.pojo.User;
import com.torrafen.moho.data.repository.TaskRepository;
import com.torrafen.moho.v3.activities.VideoDecoderActivity;
import com.torrafen.moho.v3.wedgit.RangeSeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskDoingTest {

    /** Two pictures answer task 301; the answer is on the server, its picture served. */
    @Test
    @Config(qualifiers = "h1500dp")
    public void pictureAnswerIsUploadedAndSubmitted() throws Exception {
        AppDriver app = openTask("画一画我的家", true);
        picture("a.png");
        picture("b.png");
        app.click(R.id.tv_add);
        pick(app, 2);
        app.click(R.id.title_right);
        String answers = await(app, () -> get("UserTasks/getJoinList?utId=301&page=1"), "/files/photo/1001_");
        assertEquals("作业提交成功！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_progress)).getText().toString());
        String url = answers.replaceAll("(?s).*?(http://[^\"]*/files/photo/1001_[^\"]*)\".*", "$1");
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

    /** Rules: no media → its toast and nothing saved; long press removes a picture; back with content asks. */
    @Test
    @Config(qualifiers = "h1500dp")
    public void answerChecks() throws Exception {
        AppDriver app = openTask("画一画我的家", true);
        app.click(R.id.title_right);
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertEquals(0, TaskRepository.getAll().size());
        picture("a.png");
        picture("b.png");
        app.click(R.id.tv_add);
        pick(app, 2);
        app.settle();
        GridView grid = (GridView) app.current().findViewById(R.id.gv_pic);
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        app.clickInDialog(R.id.tv_2);
        assertEquals(2, grid.getAdapter().getCount()); // one picture and the add item
        app.back();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        app.clickInDialog(R.id.dialog_ensure);
        assertTrue(!(app.current() instanceof com.torrafen.moho.v3.fragment.first.detail.TaskDoingActivity));
        assertEquals(0, TaskRepository.getAll().size());
    }

    /** Record, play back, discard, record again; the audio answer reaches the server. */
    @Test
    public void audioAnswerIsRecordedUploadedAndSubmitted() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        AppDriver app = openTask("讲一个小故事", false);
        // frames run at once, so a click's redraw does not hold the recorder's first countdown tick back
        ShadowChoreographer.setFrameDelay(Duration.ZERO);
        Dialog recorder = ShadowDialog.getLatestDialog();
        record(recorder);
        assertEquals("00:03", ((TextView) recorder.findViewById(R.id.tv_time)).getText().toString());
        File[] recorded = new File(AppPaths.AUDIO_DIR).listFiles();
        assertEquals(1, recorded.length);
        assertTrue(recorded[0].length() > 44);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recorded[0].getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        recorder.findViewById(R.id.iv_recorder_control).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("00:01", ((TextView) recorder.findViewById(R.id.tv_time)).getText().toString()); // playing
        app.settle();
        recorder.findViewById(R.id.iv_retake).performClick();
        app.clickInDialog(R.id.dialog_ensure);
        assertEquals(View.GONE, recorder.findViewById(R.id.iv_complete).getVisibility());
        record(recorder);
        recorder.findViewById(R.id.iv_complete).performClick();
        app.settle().click(R.id.title_right);
        await(app, () -> get("UserTasks/getJoinList?utId=302&page=1"), "/files/audio/1001_");
        assertEquals("作业提交成功！", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_progress)).getText().toString());
    }

    /** The upload host fails: the progress dialog closes with its toast and the answer stays stored as failed. */
    @Test
    @Config(qualifiers = "h1500dp")
    public void failedPictureUploadLeavesTheAnswerFailed() throws Exception {
        AppDriver app = openTask("画一画我的家", true);
        picture("a.png");
        app.click(R.id.tv_add);
        pick(app, 1);
        AppDriver.server().breakRoute("qiniu");
        app.click(R.id.title_right);
        untilStoredAsFailed(app);
        assertTrue(!get("UserTasks/getJoinList?utId=301&page=1").contains("/files/photo/1001_"));
    }

    /** The same for a recorded answer, which goes up in one piece. */
    @Test
    public void failedAudioUploadLeavesTheAnswerFailed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        AppDriver app = openTask("讲一个小故事", false);
        Dialog recorder = ShadowDialog.getLatestDialog();
        record(recorder);
        recorder.findViewById(R.id.iv_complete).performClick();
        AppDriver.server().breakRoute("qiniu");
        app.settle().click(R.id.title_right);
        untilStoredAsFailed(app);
        // the recordings folder outlives the test; the recording test counts its own file there
        for (File f : new File(AppPaths.AUDIO_DIR).listFiles()) f.delete();
    }

    /**
     * A 150 s video goes through the trim screen (end thumb to the middle: 60 s). FFmpeg cannot run here,
     * so the conversion fails: the progress dialog closes with its toast, nothing reaches the server and the answer
     * stays stored as failed (status 2), for FirstHomeFragment to restart.
     */
    @Test
    public void videoAnswerIsTrimmedAndFailsWithoutFfmpeg() throws Exception {
        AppDriver app = pickLongVideo();
        // the trim screen checks its range every second, so AppDriver.settle() would never see it quiet: run here
        Intent toTrim = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<VideoDecoderActivity> trim = Robolectric.buildActivity(VideoDecoderActivity.class, toTrim).setup();
        RangeSeekBar<?> bar = AppDriver.find(trim.get().getWindow().getDecorView(), RangeSeekBar.class);
        float w = bar.getWidth(), y = bar.getHeight() / 2f;
        assertEquals("120.0秒", ((TextView) trim.get().findViewById(R.id.curPosTime)).getText().toString());
        drag(bar, w - 1, w / 2, y); // the end thumb to the middle of the 120 s window
        assertEquals("60.0秒", ((TextView) trim.get().findViewById(R.id.curPosTime)).getText().toString());
        leaveTrim(app, toTrim, trim, R.id.title_right);
        app.settle().click(R.id.title_right); // settle first: ButterKnife takes no click until the looper has run
        untilStoredAsFailed(app);
        assertEquals("60", TaskRepository.getAll().get(0).getDuration());
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertTrue(!get("UserTasks/getJoinList?utId=303&page=1").contains("/files/video/1001_"));
    }

    /** The picked video needs trimming; leaving the trim screen with its back arrow keeps no video: submit only toasts. */
    @Test
    public void cancelledTrimLeavesNothingToSubmit() throws Exception {
        AppDriver app = pickLongVideo();
        cancelTrim(app);
        submitOnlyToasts(app);
    }

    // --------------------------------------------------------------------------------------------

    /** Logs in as 13800000001 and opens "let me try" of a task from the class's new-task list. */
    static AppDriver openTask(String title, boolean dropOwnAnswer) throws Exception {
        AppDriver.server().reset();
        AppDriver app = AppDriver.loginAs("13800000001");
        if (dropOwnAnswer) post("UserTasks/delTasks", "utId=401");
        app.clickText("大一班").clickText("任务").clickText(title);
        return app.click(R.id.tv_let_me_try);
    }

    /** Opens 亲子体操 and picks a 150 s video, which opens the trim screen. */
    private static AppDriver pickLongVideo() throws Exception {
        AppDriver app = openTask("亲子体操", false);
        longVideo();
        app.click(R.id.tv_add);
        pick(app, 1);
        return app;
    }

    /** Runs the upload until the answer is stored as failed (status 2), then checks that the progress dialog closed. */
    private static void untilStoredAsFailed(AppDriver app) throws Exception {
        until(app, () -> !TaskRepository.getAll().isEmpty() && TaskRepository.getAll().get(0).getStatus() == 2);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }

    static String token() {
        return ((User) App.getInstance().getUserCache().get()).token;
    }

    private static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppDriver.server().baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write((form + "&access_token=" + token()).getBytes("UTF-8"));
        return new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    }

    static String get(String pathAndQuery) throws Exception {
        URL url = new URL(AppDriver.server().baseUrl() + pathAndQuery + "&access_token=" + token());
        return new Scanner(url.openStream(), "UTF-8").useDelimiter("\\A").next();
    }

    static void picture(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A 150 s video in Movies: longer than the 120 s allowed, so picking it opens the trim screen. */
    static void longVideo() throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        dir.mkdirs();
        File video = new File(dir, "run.mp4");
        new FileOutputStream(video).close();
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "150000");
    }

    /** Leaves the trim screen the picked video opened with its back arrow and hands its result back. */
    static void cancelTrim(AppDriver app) {
        Intent toTrim = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        leaveTrim(app, toTrim, Robolectric.buildActivity(VideoDecoderActivity.class, toTrim).setup(), R.id.title_left);
    }

    /** Taps the trim screen's button, hands its result back to the screen that opened it and closes it. */
    static void leaveTrim(AppDriver app, Intent toTrim, ActivityController<VideoDecoderActivity> trim, int button) {
        trim.get().findViewById(button).performClick();
        shadowOf(app.current()).receiveResult(toTrim, shadowOf(trim.get()).getResultCode(), shadowOf(trim.get()).getResultIntent());
        trim.pause().stop().destroy();
    }

    /** Taps submit (title_right) with nothing to send: one toast, the same as with no media, and nothing stored. */
    static void submitOnlyToasts(AppDriver app) {
        int toasts = ShadowToast.shownToastCount();
        app.settle().click(R.id.title_right);
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("", ShadowToast.getTextOfLatestToast());
        assertEquals(0, TaskRepository.getAll().size());
    }

    /** Picks the first n files in the photo picker and hands its result back to the screen that opened it. */
    static void pick(AppDriver app, int n) {
        Activity picker = app.current();
        GridView grid = AppDriver.find(picker.getWindow().getDecorView(), GridView.class);
        if (grid == null) throw new AssertionError("no picker: " + app.screen());
        for (int i = 1; i <= n; i++) grid.performItemClick(null, i, i);
        AppDriver.find(picker.getWindow().getDecorView(), Button.class).performClick();
        app.settle();
        shadowOf(app.current()).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void record(Dialog recorder) throws InterruptedException {
        recorder.findViewById(R.id.iv_recorder_control).performClick();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        recorder.findViewById(R.id.iv_recorder_control).performClick();
    }

    private static void drag(View v, float from, float to, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, to, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, y, 0));
    }

    /** Runs the services the app starts (Robolectric only records them) until the probe shows the text. */
    static String await(AppDriver app, Callable<String> probe, String expected) throws Exception {
        String[] seen = new String[1];
        until(app, () -> (seen[0] = probe.call()).contains(expected));
        return seen[0];
    }

    static void until(AppDriver app, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> cls = (Class<? extends Service>) Class.forName(next.getComponent().getClassName());
                Robolectric.buildService(cls, next).create().startCommand(0, 1);
            }
            app.settle();
            if (done.call()) return;
        }
        throw new AssertionError("timed out on " + app.screen() + " toast " + ShadowToast.getTextOfLatestToast());
    }
}
