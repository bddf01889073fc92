package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.fennovo.routerecorder.model.RecordedPoint;
import com.fennovo.routerecorder.model.Track;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TrackDatabase extends SqlScriptOpenHelper {
    /**
     * Built from the application context, so keeping it in a static field does not hold on to an
     * activity.
     */
    private static TrackDatabase instance;

    private TrackDatabase(Context context) {
        super(context.getApplicationContext(), "TSRecorder.s3db", "TSRecorder/sql", 1);
    }

    /**
     * Synchronized so that two threads making the first call cannot create two helpers.
     */
    public static synchronized TrackDatabase getInstance(Context context) {
        if(instance == null) {
            instance = new TrackDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public final void deleteTrack(long trackId) {
        // Deletes the track row and every point with that track id; an unknown id deletes nothing.
        this.getWritableDatabase().delete("Tracks", "tTrack=?", new String[]{String.valueOf(trackId)});
        this.getWritableDatabase().delete("Locations", "oTrack=?", new String[]{String.valueOf(trackId)});
    }

    public final Track getTrack(long trackId) {
        Track track = null;

        Cursor cursor = getReadableDatabase().query("Tracks", null, "tTrack=?", new String[]{String.valueOf(trackId)}, null, null, null);
        // Returns null when no row matches; the cursor is closed on both paths.
        if (!cursor.moveToFirst() || cursor.getCount() == 0) {
            cursor.close();
        } else {
            track = new Track(cursor);

            cursor.close();
        }
        return track;
    }

    public final List<RecordedPoint> getTrackPoints(long trackId) {
        List<RecordedPoint> points;
        // Ordered by the oIndex column.
        Cursor pointCursor = this.getReadableDatabase().query("Locations", null, "oTrack=?", new String[]{String.valueOf(trackId)}, null, null, "oIndex");
        if(!pointCursor.moveToFirst() || pointCursor.getCount() == 0){
            pointCursor.close();
            // No rows give an immutable empty list, while a found track gives a mutable ArrayList.
            points = Collections.emptyList();
        } else {
            points = new ArrayList<>();
            // Walks every row from the first, building one point per row until the cursor is past
            // the last.
            pointCursor.moveToFirst();
            while(!pointCursor.isAfterLast()){
                points.add(new RecordedPoint(pointCursor));
                pointCursor.moveToNext();
            }
            pointCursor.close();
        }
        return points;
    }
}
