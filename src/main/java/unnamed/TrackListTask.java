/*
 * Loads every row of the Tracks table as Track objects, newest start time first, and stops early
 * when cancelled.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fennovo.routerecorder.model.Track;

import java.util.ArrayList;
import java.util.List;

public final class TrackListTask extends Task {

    private final SQLiteDatabase database;
    /**
     * The flag is volatile so that a cancel() from another thread is seen by the running loop. A
     * cancelled run returns the tracks read so far.
     */
    public volatile boolean cancelled;

    @Override
    public Object compute() {
        Cursor cursor = database.query("Tracks", null, null, null, null, null,
                "tStartTime DESC");
        List<Track> tracks = new ArrayList<Track>();
        // On an empty table the cursor is already after the last row, so the loop is skipped and
        // the result is an empty list.
        cursor.moveToFirst();
        while (!cursor.isAfterLast() && !cancelled) {
            tracks.add(new Track(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return tracks;
    }

    public TrackListTask(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

}
