/*
 * Marks a stored track as uploaded and then hands its upload to a local request queue. The track
 * is looked up by the ID this task holds, and the upload's callback gets this task, the track
 * database and the caller's listener.
 */
package com.fennovo.routerecorder.tape;

import com.fennovo.outdoorish.tape.FennovoTask;
import com.fennovo.routerecorder.model.Track;

import com.google.gson.annotations.Expose;
import unnamed.TaskListener;
import unnamed.TrackDatabase;
import unnamed.TrackUploadTask;
import unnamed.UploadTaskCallback;

public class UploadRouteTask extends FennovoTask {

    private static final long serialVersionUID = 6132953355241238483L;

    @Expose
    public long mTrackID;

    public UploadRouteTask(long trackID) {
        mTrackID = trackID;
    }

    @Override
    public void execute(TaskListener listener) {
        TrackDatabase db = TrackDatabase.getInstance(mContext);

        Track track = db.getTrack(mTrackID);
        // The flag is written to the database before the upload is queued, so it is already set
        // while the upload runs.
        track.setUploaded(true);
        track.writeToDatabase(db.getWritableDatabase());

        TrackUploadTask task = new TrackUploadTask(mContext, mSettings, mRequestQueue, mTrackID);
        UploadTaskCallback callback = new UploadTaskCallback(this, db, listener);
        mLocalRequestQueue.execute(task, callback);
    }

    @Override
    public void showErrorNotification() {}
}
