/*
 * Drives the application's tour task queue from onStartCommand. executeNext peeks at the head,
 * injects the application's settings, request queue and task executor, and runs the task with this
 * service as its listener. The listener's two callbacks then either advance the queue or stop the
 * service.
 */
package com.fennovo.outdoorish.tape;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fennovo.FennovoApplication;
import com.squareup.tape.TaskQueue;

import unnamed.TaskListener;

/**
 * Works off the persistent task queue one task at a time. A finished task is removed and the next
 * one started; a failed task stays at the head and the service stops, so it is tried again at the
 * next add or app start.
 */
public class OutdoorishRequestQueueService extends Service implements TaskListener {
    /**
     * Set while a task runs, so a further start command does not execute the same head twice.
     */
    private boolean running;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        executeNext();
        // START_STICKY asks the system to restart the service if its process is killed.
        return START_STICKY;
    }

    private void executeNext() {
        if (running) return;

        FennovoApplication app = (FennovoApplication) getApplication();
        TaskQueue<FennovoTask> queue = app.getTourTaskQueue();
        // peek leaves the task in the queue; it is removed only in onTaskSucceeded or when it
        // cannot be read.
        FennovoTask task = queue == null ? null : queue.peek();
        // A stored task that can no longer be read peeks as null; it is dropped.
        while (task == null && queue != null && queue.size() > 0) {
            queue.remove();
            task = queue.peek();
        }
        if (task == null) {
            stopSelf();
            return;
        }
        running = true;
        task.inject(getApplicationContext(), app.getSettings(), app.getRequestQueue(), app.getTaskExecutor());
        task.execute(this);
    }

    /**
     * Called by the tasks when they failed. The task stays in the queue.
     */
    @Override
    public void onTaskFailed(FennovoTask task) {
        running = false;
        task.showErrorNotification();
        stopSelf();
    }

    /**
     * Called by the tasks when they succeeded: the head is removed and the next task runs.
     */
    @Override
    public void onTaskSucceeded() {
        running = false;
        TaskQueue<FennovoTask> queue = ((FennovoApplication) getApplication()).getTourTaskQueue();
        // The head is removed before the next peek, otherwise executeNext would run the finished
        // task again.
        queue.remove();
        executeNext();
    }
}
