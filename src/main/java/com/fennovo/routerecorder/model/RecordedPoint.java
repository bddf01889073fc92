/*
 * Holds one recorded GPS fix of a track, together with its track ID, its index and an optional
 * barometric altitude. It maps that fix to and from a row of the Locations table. The cursor
 * constructor sets only the fields whose columns are non-null. writeToDatabase inserts a new row
 * and writes optional values only when the Location reports having them. NaN marks a missing
 * barometric altitude in both directions, so an unset value stays unset across a save and a load.
 */
package com.fennovo.routerecorder.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

public class RecordedPoint {
    public static final String TABLE_LOCATIONS = "Locations";

    public static final String COL_INDEX= "oIndex";
    public static final String COL_BAROMETRIC_ALTITUDE = "oBarometricAltitude";
    public static final String COL_LATITUDE= "oLatitude";
    public static final String COL_LONGITUDE= "oLongitude";
    public static final String COL_TIME= "oTime";
    public static final String COL_SPEED= "oSpeed";
    public static final String COL_ACCURACY= "oAccuracy";
    public static final String COL_ALTITUDE= "oAltitude";
    public static final String COL_BEARING= "oBearing";
    public static final String COL_FIX_TYPE= "oFixType";
    public static final String COL_TRACK = "oTrack";

    private final long mTrackId;
    private int mIndex;
    private Location mLocation;
    /**
     * NaN means no barometric reading: writeToDatabase then skips the column, and the cursor
     * constructor keeps NaN when that column is null.
     */
    private float mBarometricAltitude = Float.NaN;

    public RecordedPoint(long trackId, int index, Location loc) {
        this.mTrackId = trackId;
        this.mIndex = index;
        this.mLocation = loc;
    }

    public RecordedPoint(Cursor cursor) {
        // The track column is the only required one; a null there throws, while a null in any
        // other column keeps the field's default, such as index 0.
        int c = cursor.getColumnIndex(COL_TRACK);
        if (cursor.isNull(c)) {
            throw new RuntimeException("Point needs a Track ID");
        }
        mTrackId = cursor.getLong(c);

        c = cursor.getColumnIndex(COL_INDEX);
        if (!cursor.isNull(c))
            mIndex = cursor.getInt(c);

        c = cursor.getColumnIndex(COL_BAROMETRIC_ALTITUDE);
        if (!cursor.isNull(c))
            mBarometricAltitude = cursor.getFloat(c);

        // The provider name is a placeholder that the fix-type column replaces when that column is
        // non-null.
        mLocation = new Location("temp");

        c = cursor.getColumnIndex(COL_LATITUDE);
        if (!cursor.isNull(c))
            mLocation.setLatitude(cursor.getDouble(c));
        c = cursor.getColumnIndex(COL_LONGITUDE);
        if (!cursor.isNull(c))
            mLocation.setLongitude(cursor.getDouble(c));

        c = cursor.getColumnIndex(COL_SPEED);
        if (!cursor.isNull(c))
            mLocation.setSpeed(cursor.getFloat(c));

        c = cursor.getColumnIndex(COL_ACCURACY);
        if (!cursor.isNull(c))
            mLocation.setAccuracy(cursor.getFloat(c));

        c = cursor.getColumnIndex(COL_TIME);
        if (!cursor.isNull(c))
            mLocation.setTime(cursor.getLong(c));

        c = cursor.getColumnIndex(COL_ALTITUDE);
        if (!cursor.isNull(c))
            mLocation.setAltitude(cursor.getDouble(c));

        c = cursor.getColumnIndex(COL_BEARING);
        if (!cursor.isNull(c))
            mLocation.setBearing(cursor.getFloat(c));

        c = cursor.getColumnIndex(COL_FIX_TYPE);
        if (!cursor.isNull(c))
            mLocation.setProvider(cursor.getString(c));
    }

    public Location getLocation() {
        return mLocation;
    }

    /**
     * Same as the three-argument constructor, but with a barometric reading that, unless it is
     * NaN, writeToDatabase will store.
     */
    public RecordedPoint(long trackId, int index, Location loc, float barometricAltitude) {
        this(trackId, index, loc);

        this.mBarometricAltitude = barometricAltitude;
    }

    public float getBarometricAltitude() {
        return mBarometricAltitude;
    }

    public void writeToDatabase(SQLiteDatabase db) {
        ContentValues cv = new ContentValues();
        cv.put(COL_TRACK, mTrackId);
        cv.put(COL_INDEX, mIndex);

        // Values coming from the GPS
        cv.put(COL_LATITUDE, mLocation.getLatitude());
        cv.put(COL_LONGITUDE, mLocation.getLongitude());
        if (mLocation.hasSpeed())
            cv.put(COL_SPEED, mLocation.getSpeed());
        if (mLocation.hasAccuracy())
            cv.put(COL_ACCURACY, mLocation.getAccuracy());
        // A Location time of 0 counts as unset and is replaced by the current clock, so every
        // stored row has a time; for example, a Location built without a time is saved with the
        // moment of the insert.
        long time = mLocation.getTime();
        if (time == 0) {
            time = System.currentTimeMillis();
        }
        cv.put(COL_TIME, time);
        if (mLocation.hasAltitude())
            cv.put(COL_ALTITUDE, mLocation.getAltitude());
        if (mLocation.hasBearing())
            cv.put(COL_BEARING, mLocation.getBearing());
        if (!Float.isNaN(mBarometricAltitude))
            cv.put(COL_BAROMETRIC_ALTITUDE, mBarometricAltitude);
        // The provider is stored as the fix type, and the cursor constructor turns it back into
        // the provider.
        cv.put(COL_FIX_TYPE, mLocation.getProvider());

        // Each call inserts a row; nothing here updates an existing one.
        db.insert(RecordedPoint.TABLE_LOCATIONS, null, cv);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // floatToIntBits gives every NaN from Float.NaN the same bits, so unset altitudes hash
        // alike, matching equals.
        result = prime * result + Float.floatToIntBits(mBarometricAltitude);
        result = prime * result + mIndex;
        // By the location's text, as equals compares it.
        result = prime * result + ((mLocation == null) ? 0 : mLocation.toString().hashCode());
        // Folds the 64-bit ID into an int: an ID of 5 gives 5, while 2^32+5 gives 1 XOR (2^32+5),
        // which truncates to 4.
        result = prime * result + (int) (mTrackId ^ (mTrackId >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // instanceof, unlike a getClass check, lets a subclass instance equal a plain
        // RecordedPoint.
        if (!(obj instanceof RecordedPoint))
            return false;
        RecordedPoint other = (RecordedPoint) obj;
        // This is a bit comparison, so two NaN altitudes count as equal, which == on floats would
        // not allow.
        if (Float.floatToIntBits(mBarometricAltitude) != Float
                .floatToIntBits(other.mBarometricAltitude))
            return false;
        if (mIndex != other.mIndex)
            return false;
        if (mLocation == null) {
            if (other.mLocation != null)
                return false;
        } else if (!mLocation.toString().equals(other.mLocation.toString()))
            return false;
        if (mTrackId != other.mTrackId)
            return false;
        return true;
    }
}
