/*
 * Hands work between a worker and the main thread. Dispatch sets queuedTask under executor.lock,
 * and the worker computes outside any lock, keeping the result or exception in fields. It then
 * posts a TaskCompletion and blocks on the executor's own monitor until releaseWorker clears the
 * flag and those fields. An interrupt during either wait ends the thread.
 */
package unnamed;

/**
 * One worker thread of a TaskExecutor. It waits on executor.lock until dispatch hands it a task,
 * computes it, posts a TaskCompletion to the main thread and waits until that completion has
 * released it.
 */
final class TaskWorker extends Thread {
    final TaskExecutor executor;
    QueuedTask queuedTask;
    Object result;
    Exception exception;
    private boolean waitingForRelease;

    TaskWorker(TaskExecutor executor, int index) {
        super("TaskWorker-" + index);
        this.executor = executor;
        // As daemons, the workers do not keep the process alive on their own.
        setDaemon(true);
    }

    @Override
    public void run() {
        while (true) {
            QueuedTask item;
            synchronized (executor.lock) {
                while (queuedTask == null) {
                    try {
                        executor.lock.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                item = queuedTask;
            }
            try {
                // Runs without holding any lock, so dispatch and other workers are not blocked
                // while it runs.
                result = item.task.compute();
            } catch (Exception e) {
                // A failing compute leaves result as it was; that is null after any release.
                exception = e;
            }
            synchronized (executor) {
                // Set before the post, so a release that happens after the post can never be
                // overwritten by this assignment.
                waitingForRelease = true;
                executor.mainHandler.post(new TaskCompletion(this));
                while (waitingForRelease) {
                    try {
                        executor.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }
    }

    /**
     * Clears the fields without notifying. The caller must hold the executor monitor and call
     * notifyAll for the waiting worker to see the cleared flag and wake.
     */
    static void releaseWorker(TaskWorker worker) {
        worker.result = null;
        worker.exception = null;
        worker.waitingForRelease = false;
    }
}
