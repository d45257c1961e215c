// Stand-in for the DCloud H5+ runtime (io.dcloud), not served: runs a task with an argument on
// the main thread (posted to the main looper).
package io.dcloud.common.adapter.app;

import android.os.Handler;
import android.os.Looper;

public class TaskDispatcher {

    public static abstract class Task {
        public abstract void run(Object x);
    }

    private static Handler handler;

    public static void dispatch(final Task task, final Object x) {
        synchronized (TaskDispatcher.class) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                task.run(x);
            }
        });
    }
}
