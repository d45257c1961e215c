package com.torrafen.moho;

import android.content.pm.ApplicationInfo;
import android.database.sqlite.SQLiteOpenHelper;

import com.torrafen.moho.base.App;
import com.torrafen.moho.common.tools.MHActivityManagerUtil;
import com.torrafen.moho.data.repository.TaskRepository;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

/**
 * The app under test (robolectric.properties). Each test is a fresh process start: Robolectric keeps the classes
 * between tests, so the process-wide singletons the app keeps (the local store's open database, the event bus
 * and its subscribers, the activity stack) are dropped first. The io scheduler runs its work at once on the
 * calling thread, so a request to the replacement server is answered before AppDriver.settle() looks for quiet.
 * Then the replacement server is started and the app pointed at it before App.onCreate sets up the REST client.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        drop(TaskRepository.class, "helper");
        drop(EventBus.class, "defaultInstance");
        drop(MHActivityManagerUtil.class, "instance");
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        AppDriver.server();
        super.onCreate();
    }

    /**
     * FFmpegAndroid (Util.isDebug) writes getApplicationInfo().flags &= FLAG_DEBUGGABLE. On a device that changes
     * the process's own copy only; under Robolectric it is the package manager's, and the app would count as not
     * installed, so that no activity could start after it. The app gets a copy here, as a process has.
     */
    @Override
    public ApplicationInfo getApplicationInfo() {
        return new ApplicationInfo(super.getApplicationInfo());
    }

    private static void drop(Class<?> owner, String staticField) {
        try {
            Field f = owner.getDeclaredField(staticField);
            f.setAccessible(true);
            Object old = f.get(null);
            if (old instanceof SQLiteOpenHelper) ((SQLiteOpenHelper) old).close();
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
