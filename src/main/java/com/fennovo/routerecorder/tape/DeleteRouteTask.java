/*
 * Sends a delete request for the route whose remote ID this task holds, by building a
 * DeleteRouteRequest and adding it to the inherited request queue. The success and error listeners
 * are each built from this task and the caller's listener.
 */
package com.fennovo.routerecorder.tape;

import android.preference.PreferenceManager;

import com.fennovo.outdoorish.tape.FennovoTask;

import unnamed.DeleteErrorListener;
import unnamed.DeleteSuccessListener;
import com.google.gson.annotations.Expose;
import unnamed.DeleteRouteRequest;
import unnamed.TaskListener;

public class DeleteRouteTask extends FennovoTask {

    private static final long serialVersionUID = 8864775703673554369L;

    @Expose
    private String mRemoteID;

    public DeleteRouteTask(String remoteId) {
        mRemoteID = remoteId;
    }

    @Override
    public void execute(TaskListener listener) {
        DeleteRouteRequest req = new DeleteRouteRequest(mSettings, new DeleteSuccessListener(this, listener), new DeleteErrorListener(this, listener), mContext, PreferenceManager.getDefaultSharedPreferences(mContext), mRemoteID);
        mRequestQueue.add(req);
    }

    @Override
    public void showErrorNotification() {}
}
