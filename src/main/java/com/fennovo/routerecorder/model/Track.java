/*
 * Holds the metadata of one recorded track and maps it to and from a row of the Tracks table. The
 * metadata covers the title and description, integer codes for inclination, surface and category,
 * flags, start time, duration, length, altitude gain and a remote ID. The cursor constructor fills
 * only the fields whose columns are non-null. writeToDatabase writes every field and replaces a
 * clashing row rather than failing. Boolean flags travel as integers and read back as true only
 * for 1. A track counts as uploaded when its flag is set or it has a non-empty remote ID.
 */
package com.fennovo.routerecorder.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class Track {
    public static final String TABLE_TRACKS = "Tracks";

    public static final String COL_TRACK="tTrack";
    public static final String COL_TITLE="tTitle";
    public static final String COL_DESCRIPTION="tDescription";
    public static final String COL_INCLINATION="tInclination";
    public static final String COL_SURFACE="tSurface";
    public static final String COL_CATEGORY="tCategory";
    public static final String COL_BIKETYPE="tBikeType";
    public static final String COL_PRIVATE="tPrivate";
    public static final String COL_RECORDING="tRecording";
    public static final String COL_STARTTIME = "tStartTime";
    public static final String COL_DURATION = "tDuration";
    public static final String COL_LENGTH = "tLength";
    public static final String COL_ALTITUDEGAIN = "tAltitudeGain";
    public static final String COL_UPLOADED = "tUploaded";
    public static final String COL_REMOTEID = "tRemoteID";

    private long mTrackId;
    private String mTitle;
    private String mDescription;
    private int mInclination;
    private int mSurface;
    private int mCategory;
    private boolean mPrivate;
    private String mBikeType;
    private boolean mUploaded;
    private boolean mRecording;
    /**
     * Milliseconds from System.currentTimeMillis for a new track; a loaded track keeps the stored
     * value.
     */
    private long mStartTime;
    private long mDuration;
    private double mLength;
    private double mAltitudeGain;
    /**
     * A non-empty value alone makes isUploaded return true, whatever the flag says.
     */
    private String mRemoteID;

    /**
     * A new track starts at the current clock time; every other field keeps the Java default
     * (null, 0 or false) until it is set.
     */
    public Track(long trackId) {
        this.mTrackId = trackId;
        this.mStartTime = System.currentTimeMillis();
    }

    /**
     * Reads a Tracks row. Unlike the point constructor, a null track ID is not an error and leaves
     * the ID at 0. A null start time gives 0 here, not the current time that the other constructor
     * would set.
     */
    public Track(Cursor c) {
        int i = c.getColumnIndex(Track.COL_TRACK);
        if (!c.isNull(i))
            mTrackId = c.getLong(i);
        i = c.getColumnIndex(Track.COL_TITLE);
        if (!c.isNull(i))
            mTitle = c.getString(i);
        i = c.getColumnIndex(Track.COL_DESCRIPTION);
        if (!c.isNull(i))
            mDescription = c.getString(i);
        i = c.getColumnIndex(Track.COL_INCLINATION);
        if (!c.isNull(i))
            mInclination = c.getInt(i);
        i = c.getColumnIndex(Track.COL_SURFACE);
        if (!c.isNull(i))
            mSurface = c.getInt(i);
        i = c.getColumnIndex(Track.COL_CATEGORY);
        if (!c.isNull(i))
            mCategory = c.getInt(i);
        i = c.getColumnIndex(Track.COL_PRIVATE);
        // Only 1 reads as true; 0 or any other number reads as false, and the same holds for the
        // other flags below.
        if (!c.isNull(i))
            mPrivate = c.getInt(i) == 1;
        i = c.getColumnIndex(Track.COL_BIKETYPE);
        if (!c.isNull(i))
            mBikeType = c.getString(i);
        i = c.getColumnIndex(COL_UPLOADED);
        if (!c.isNull(i))
            mUploaded = c.getInt(i) == 1;
        i = c.getColumnIndex(COL_RECORDING);
        if (!c.isNull(i))
            mRecording = c.getInt(i) == 1;
        i = c.getColumnIndex(COL_STARTTIME);
        if (!c.isNull(i))
            mStartTime = c.getLong(i);
        i = c.getColumnIndex(COL_DURATION);
        if (!c.isNull(i))
            mDuration = c.getLong(i);
        i = c.getColumnIndex(COL_LENGTH);
        if (!c.isNull(i))
            mLength = c.getDouble(i);
        i = c.getColumnIndex(COL_ALTITUDEGAIN);
        if (!c.isNull(i))
            mAltitudeGain = c.getDouble(i);
        i = c.getColumnIndex(COL_REMOTEID);
        if (!c.isNull(i))
            mRemoteID = c.getString(i);
    }

    public long getTrackId() {
        return mTrackId;
    }

    public void setTrackId(long trackId) {
        this.mTrackId = trackId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        this.mDescription = description;
    }

    public int getInclination() {
        return mInclination;
    }

    public void setInclination(int inclination) {
        this.mInclination = inclination;
    }

    public int getSurface() {
        return mSurface;
    }

    public void setSurface(int surface) {
        this.mSurface = surface;
    }

    public int getCategory() {
        return mCategory;
    }

    public void setCategory(int category) {
        this.mCategory = category;
    }

    public boolean isPrivate() {
        return mPrivate;
    }

    public void setPrivate(boolean isPrivate) {
        this.mPrivate = isPrivate;
    }

    public String getBikeType() {
        return mBikeType;
    }

    public void setBikeType(String bikeType) {
        this.mBikeType = bikeType;
    }

    public boolean isUploaded() {
        // True when the flag is set or a remote ID is present. With the flag false, a non-empty ID
        // gives true, while a null or empty ID gives false.
        return mUploaded || !(mRemoteID==null || mRemoteID.isEmpty());
    }

    /**
     * Sets only the stored flag; while a non-empty remote ID is set, setUploaded(false) does not
     * make isUploaded return false.
     */
    public void setUploaded(boolean uploaded) {
        this.mUploaded = uploaded;
    }

    public boolean isRecording() {
        return mRecording;
    }

    public void setRecording(boolean recording) {
        this.mRecording = recording;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        this.mStartTime = startTime;
    }

    public long getDuration() {
        return mDuration;
    }

    public void setDuration(long duration) {
        this.mDuration = duration;
    }

    public double getLength() {
        return mLength;
    }

    public void setLength(double length) {
        this.mLength = length;
    }

    public double getAltitudeGain() {
        return mAltitudeGain;
    }

    public void setAltitudeGain(double altitudeGain) {
        this.mAltitudeGain = altitudeGain;
    }

    public String getRemoteID() {
        return mRemoteID;
    }

    public void setRemoteID(String remoteID) {
        this.mRemoteID = remoteID;
    }

    /**
     * Every field is written, nulls included, so a null title replaces any stored title instead of
     * keeping it.
     */
    public void writeToDatabase(SQLiteDatabase db) {
        ContentValues cv = new ContentValues();
        cv.put(Track.COL_TRACK, mTrackId);
        cv.put(Track.COL_TITLE, mTitle);
        cv.put(Track.COL_DESCRIPTION, mDescription);
        cv.put(Track.COL_INCLINATION, mInclination);
        cv.put(Track.COL_SURFACE, mSurface);
        cv.put(Track.COL_CATEGORY, mCategory);
        // Android's SQLite layer binds a Boolean as 1 or 0, which the cursor constructor maps back
        // with == 1.
        cv.put(Track.COL_PRIVATE, mPrivate);
        cv.put(Track.COL_BIKETYPE, mBikeType);
        // The raw flag is stored, not isUploaded, so a track that counts as uploaded only through
        // its remote ID keeps a false flag in the row.
        cv.put(COL_UPLOADED, mUploaded);
        cv.put(COL_RECORDING, mRecording);
        cv.put(COL_STARTTIME, mStartTime);
        cv.put(COL_DURATION, mDuration);
        cv.put(COL_LENGTH, mLength);
        cv.put(COL_ALTITUDEGAIN, mAltitudeGain);
        cv.put(COL_REMOTEID, mRemoteID);
        // With CONFLICT_REPLACE, a row that clashes on a unique constraint is deleted and this one
        // inserted, instead of the insert failing.
        db.insertWithOnConflict(Track.TABLE_TRACKS, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public int hashCode() {
        // Mixes every field with the multiply-by-31 scheme, over the same fields that equals
        // compares, so equal tracks hash equally.
        final int prime = 31;
        int result = 1;
        long temp;
        temp = Double.doubleToLongBits(mAltitudeGain);
        // A double is hashed by folding its 64-bit pattern into an int, as Double.hashCode does.
        result = prime * result + (int) (temp ^ (temp >>> 32));
        result = prime * result + ((mBikeType == null) ? 0 : mBikeType.hashCode());
        result = prime * result + mCategory;
        result = prime * result + ((mDescription == null) ? 0 : mDescription.hashCode());
        result = prime * result + (int) (mDuration ^ (mDuration >>> 32));
        result = prime * result + mInclination;
        temp = Double.doubleToLongBits(mLength);
        result = prime * result + (int) (temp ^ (temp >>> 32));
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = prime * result + (mPrivate ? 1231 : 1237);
        result = prime * result + (mRecording ? 1231 : 1237);
        result = prime * result + ((mRemoteID == null) ? 0 : mRemoteID.hashCode());
        result = prime * result + (int) (mStartTime ^ (mStartTime >>> 32));
        result = prime * result + mSurface;
        result = prime * result + ((mTitle == null) ? 0 : mTitle.hashCode());
        result = prime * result + (int) (mTrackId ^ (mTrackId >>> 32));
        result = prime * result + (mUploaded ? 1231 : 1237);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // getClass rather than instanceof, so a subclass instance never equals a plain Track.
        if (getClass() != obj.getClass())
            return false;
        Track other = (Track) obj;
        // Doubles are compared by bit pattern, so NaN equals NaN but 0.0 and -0.0 differ.
        if (Double.doubleToLongBits(mAltitudeGain) != Double.doubleToLongBits(other.mAltitudeGain))
            return false;
        if (mBikeType == null) {
            if (other.mBikeType != null)
                return false;
        } else if (!mBikeType.equals(other.mBikeType))
            return false;
        if (mCategory != other.mCategory)
            return false;
        if (mDescription == null) {
            if (other.mDescription != null)
                return false;
        } else if (!mDescription.equals(other.mDescription))
            return false;
        if (mDuration != other.mDuration)
            return false;
        if (mInclination != other.mInclination)
            return false;
        if (Double.doubleToLongBits(mLength) != Double.doubleToLongBits(other.mLength))
            return false;
        if (mPrivate != other.mPrivate)
            return false;
        if (mRecording != other.mRecording)
            return false;
        if (mRemoteID == null) {
            if (other.mRemoteID != null)
                return false;
        } else if (!mRemoteID.equals(other.mRemoteID))
            return false;
        if (mStartTime != other.mStartTime)
            return false;
        if (mSurface != other.mSurface)
            return false;
        if (mTitle == null) {
            if (other.mTitle != null)
                return false;
        } else if (!mTitle.equals(other.mTitle))
            return false;
        if (mTrackId != other.mTrackId)
            return false;
        // The raw flags are compared, so two tracks with the same non-empty remote ID, which both
        // count as uploaded, still differ if only one has the flag set.
        if (mUploaded != other.mUploaded)
            return false;
        return true;
    }
}
