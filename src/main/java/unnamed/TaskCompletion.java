package unnamed;

/**
 * Delivers a worker's outcome to the callback, frees the worker, then hands the next pending task
 * out.
 */
final class TaskCompletion implements Runnable {

    final TaskWorker worker;

    TaskCompletion(TaskWorker worker) {
        this.worker = worker;
    }

    @Override
    public final void run() {
        // Locks the executor object itself, not executor.lock. dispatch takes that lock on its
        // own.
        synchronized (worker.executor) {
            final QueuedTask item = worker.queuedTask;
            // Cancelled tasks get no callback, but the worker is still released.
            if (!item.task.isCancelled() && item.callback != null) {
                // A null result counts as failure, so a compute that returns null reaches onError.
                if (worker.result != null) {
                    @SuppressWarnings("unchecked")
                    Callback<Object> callback = (Callback<Object>) item.callback;
                    callback.onSuccess(worker.result);
                } else {
                    @SuppressWarnings("unchecked")
                    Callback<Object> callback = (Callback<Object>) item.callback;
                    callback.onError(worker.exception);
                }
            }
            // don't hold the reference to the task afterwards - task may hold reference to activity and application context
            worker.queuedTask = null;

            // hand the next pending task to a free worker
            worker.executor.dispatch();

            TaskWorker.releaseWorker(worker);
            worker.executor.notifyAll();
        }
    }
}
