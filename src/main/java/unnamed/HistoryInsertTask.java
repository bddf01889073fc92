/*
 * Records that an item was viewed by writing its remote id, resource and the current time into the
 * TSHistory table as a background task. The insert uses CONFLICT_REPLACE, so a row that clashes
 * with a unique constraint is replaced instead of the insert failing.
 */
package unnamed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

final class HistoryInsertTask extends Task<Object> {
    final String remoteId;
    final String resource;
    final MapDatabaseHelper db;

    HistoryInsertTask(String remoteId, String resource, MapDatabaseHelper db) {
        this.remoteId = remoteId;
        this.resource = resource;
        this.db = db;
    }

    @Override
    public Object compute() {
        long time = System.currentTimeMillis();
        KeyValueTimestamp historyItem = new KeyValueTimestamp();
        historyItem.key = remoteId;
        historyItem.value = resource;
        historyItem.timestamp = time;
        SQLiteDatabase writableDatabase = db.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("hRemoteID", historyItem.key);
        values.put("hResource", historyItem.value);
        values.put("hTime", time);
        writableDatabase.insertWithOnConflict("TSHistory", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return null;
    }

    /**
     * Cancelling has no effect, and isCancelled always reports false.
     */
    @Override
    public void cancel() {

    }

    @Override
    public boolean isCancelled() {
        return false;
    }
}
