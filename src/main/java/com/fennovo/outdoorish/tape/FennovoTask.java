/*
 * Defines what every queued task offers the queue service: a way to receive the runtime objects
 * after it is read back, an execute method that reports to a TaskListener, and an error
 * notification for failures.
 */
package com.fennovo.outdoorish.tape;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.fennovo.settings.FennovoSettings;
import com.squareup.tape.Task;

import java.io.Serializable;

import unnamed.TaskExecutor;
import unnamed.TaskListener;

/**
 * A task of the persistent upload queue. Only the subclasses' @Expose fields are stored; the
 * transient context, settings and queues are handed in by the queue service before execute runs.
 */
public abstract class FennovoTask implements Task<TaskListener>, Serializable {
    /**
     * These fields are transient, so they are null in a task read back from the queue until inject
     * runs.
     */
    protected transient Context mContext;
    protected transient FennovoSettings mSettings;
    protected transient RequestQueue mRequestQueue;
    protected transient TaskExecutor mLocalRequestQueue;

    public void inject(Context context, FennovoSettings settings, RequestQueue requestQueue,
            TaskExecutor localRequestQueue) {
        mContext = context;
        mSettings = settings;
        mRequestQueue = requestQueue;
        mLocalRequestQueue = localRequestQueue;
    }

    public abstract void showErrorNotification();
}
