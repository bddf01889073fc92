package unnamed;

import java.util.TimerTask;

import de.greenrobot.event.EventBus;

final class TrackStatsTask extends TimerTask {
    final TrackRecorder recorder;

    TrackStatsTask(TrackRecorder recorder){
        this.recorder = recorder;
    }

    public final void run() {
        synchronized(recorder) {
            recorder.tripStats.resetSpeedFilter();
        }
        // Statistics are read after the reset, so the post carries the reset state.
        recorder.tripState.statistics = recorder.tripStats.getStatistics();
        recorder.tripState.statsTracker = recorder.tripStats;
        if(recorder.recording) {
            EventBus.getDefault().postSticky(recorder.tripState);
        }
    }
}
