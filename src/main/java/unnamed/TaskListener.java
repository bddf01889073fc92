/*
 * Callback for a processed queue task; a failure receives the task, and a success receives
 * nothing.
 */
package unnamed;

import com.fennovo.outdoorish.tape.FennovoTask;

public interface TaskListener {
    void onTaskFailed(FennovoTask task);
    void onTaskSucceeded();
}
