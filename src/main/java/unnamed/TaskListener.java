package unnamed;

import com.fennovo.outdoorish.tape.FennovoTask;

public interface TaskListener {
    void onTaskDone(FennovoTask task);
    void onQueueEmpty();
}
