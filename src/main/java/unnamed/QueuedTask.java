/*
 * Groups a task with its callback and the activity it belongs to.
 */
package unnamed;

import android.app.Activity;

final class QueuedTask {
    Activity activity;

    @SuppressWarnings("rawtypes")
    Callback callback;

    Task task;
}
