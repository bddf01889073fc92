package unnamed;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Fixed pool of worker threads fed from a FIFO queue. Queueing, dispatch and worker handoff
 * happen under lock.
 */
public final class TaskExecutor {
    private TaskWorker[] workers;

    private Queue<QueuedTask> pending = new LinkedList<QueuedTask>();

    final Object lock = new Object();

    Handler mainHandler;

    /**
     * All threadCount workers start at once. With zero workers, tasks stay queued.
     */
    public TaskExecutor(int threadCount) {
        workers = new TaskWorker[threadCount];

        for(int index = 0; index < threadCount; index++){
            TaskWorker worker = new TaskWorker(this, index);
            workers[index] = worker;
            worker.start();
        }

        mainHandler = new Handler(Looper.getMainLooper());
    }

    public final void execute(Task task, Callback callback){
        QueuedTask queuedTask = new QueuedTask();
        queuedTask.task = task;
        queuedTask.callback = callback;

        synchronized (lock) {
            pending.offer(queuedTask);
        }
        dispatch();
    }

    final void dispatch(){
        synchronized (lock) {
            while (!pending.isEmpty()) {
                QueuedTask head = pending.peek();
                // Drops cancelled tasks, and tasks whose activity is finishing, without any
                // callback. isDestroyed is checked only on API 17 and above.
                if (head.task.isCancelled() || (head.activity != null && ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 ? false : head.activity.isDestroyed()) || head.activity.isFinishing())))
                    pending.remove();
                else {
                    // scan the workers once and dispatch the task to first one available
                    boolean dispatched = false;

                    for (TaskWorker w : workers) {
                        // A worker is free while its queuedTask is null. TaskCompletion resets it
                        // after each task.
                        if (w.queuedTask == null) {
                            w.queuedTask = head;

                            // at this point the worker is free to take off immediately,
                            // so remove it from the queue
                            pending.remove();

                            // some worker is waiting - let know there's one task
                            lock.notifyAll();

                            // since we found at least one worker available we dispatched
                            // the task
                            dispatched = true;
                            break;
                        }
                    }

                    lock.notifyAll();

                    // if we didn't dispatch the task we can stop here, but if we dispatched
                    // it means we may have other workers to trigger
                    if (!dispatched) {
                        // When every worker is busy, the head stays queued for the next dispatch,
                        // so order is kept.
                        break;
                    }
                }
            }
        }
    }
}
