/*
 * Persists background tasks in a file-backed queue and starts the request queue service whenever
 * work is added, or when work is already waiting as the queue is built. create opens the queue
 * file in app storage with a JSON serializer and recreates the file once if opening fails.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.fennovo.outdoorish.tape.OutdoorishRequestQueueService;
import com.fennovo.outdoorish.tape.FennovoTask;
import com.google.gson.Gson;
import com.squareup.tape.FileObjectQueue;
import com.squareup.tape.ObjectQueue;
import com.squareup.tape.TaskQueue;

import java.io.File;
import java.io.IOException;

/**
 * Task queue that starts the request queue service whenever a task is added,
 * and on creation if tasks are already pending.
 */
public class OutdoorishTaskQueue extends TaskQueue<FennovoTask> {
    private final static String TAG = OutdoorishTaskQueue.class.getSimpleName();
    private final Context context;

    private OutdoorishTaskQueue(ObjectQueue<FennovoTask> decorated, Context context) {
        super(decorated);
        this.context = context;
        // Tasks left pending from an earlier run start the service at once, without waiting for a
        // new add.
        if (size() > 0) {
            startQueueService();
        }
    }

    @Override
    public void add(FennovoTask task) {
        try {
            super.add(task);
            startQueueService();
        } catch (Exception e) {
            ErrorMessages.reportError(e);
        }
    }

    private void startQueueService() {
        final Intent intent = new Intent(context, OutdoorishRequestQueueService.class);
        context.startService(intent);
    }

    public static OutdoorishTaskQueue create(Context context, Gson gson) {
        FileObjectQueue.Converter<FennovoTask> serializer = new TaskSerializer<>(gson);
        File file = new File(context.getFilesDir(), "fennovo_task_queue");
        FileObjectQueue<FennovoTask> fileTaskQueue;
        try {
            fileTaskQueue = new FileObjectQueue<>(file, serializer);
        } catch (IOException e) {
            // A file that cannot be opened is deleted, which drops its queued tasks, and one fresh
            // attempt is made; a second failure is thrown as a RuntimeException.
            file.delete();
            try {
                fileTaskQueue = new FileObjectQueue<>(file, serializer);
            } catch (IOException ex) {
                throw new RuntimeException("Unable to create file queue.", ex);
            }
        }

        return new OutdoorishTaskQueue(fileTaskQueue, context);
    }

}
