/*
 * Uploads a stored track in two blocking Volley steps. If the track has no remote id, a track
 * request creates one and the returned id is saved. Then a GPX document built from the track and
 * its points is written to a cache file and uploaded under that id. After each request, compute()
 * waits on this object's monitor until a listener sets answered or cancel() sets cancelled, then
 * rethrows any error a listener stored. On success the track is marked uploaded and saved, the
 * upload time is sent to analytics, and the remote id is returned.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.fennovo.routerecorder.model.RecordedPoint;
import com.fennovo.routerecorder.model.Track;
import com.fennovo.settings.FennovoSettings;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public final class TrackUploadTask extends Task {

	private TrackUploadRequest trackUploadRequest;

	private boolean cancelled;

	/**
	 * Stored by the error listener before it wakes compute(), which rethrows it after the wait for
	 * either step.
	 */
	Exception error;

	private final Context context;

	/**
	 * Set by TrackResponseListener; holds the "id" of the newly created remote track.
	 */
	JSONObject response;

	/**
	 * Set by each listener before it wakes compute(), so an answer that comes before the wait is
	 * not lost.
	 */
	boolean answered;

	private GpxUploadRequest gpxUploadRequest;

	private final long trackId;

	private final FennovoSettings settings;

	private final RequestQueue requestQueue;

	/**
	 * Reused on each compute() run, and its builder is cleared with setLength(0) before a new
	 * document is written.
	 */
	private final GpxWriter gpxWriter;
	private Track track;
	private List<RecordedPoint> points;
	private final SharedPreferences preferences;
	private final TrackDatabase trackDatabase;
	private Listener<JSONObject> trackResponseListener = new TrackResponseListener(this);

	private Listener<JSONObject> gpxResponseListener = new GpxResponseListener(this);

	private ErrorListener errorListener = new UploadErrorListener(this);

	public TrackUploadTask(Context context, FennovoSettings settings,
			RequestQueue requestQueue,long trackId) {
		this.context = context;
		this.settings = settings;
		// Default preferences supply the author display name, which falls back to "unknown", and
		// they are passed to both requests.
		this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
		this.requestQueue = requestQueue;
		trackDatabase = TrackDatabase.getInstance(this.context);
		PackageInfo packageInfo =  null;
		try {
			 packageInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		this.gpxWriter = new GpxWriter(this.settings,packageInfo.versionName,this.preferences.getString("outdoorish_login_displayname", "unknown"));

		this.trackId = trackId;
	}

	@Override
	public String compute() throws Exception {

		long start = SystemClock.elapsedRealtime();
		// Track and points are read fresh on each compute(). A missing track or an empty point
		// list fails with NullPointerException before any request is sent.
		this.track = this.trackDatabase.getTrack(this.trackId);
		if (this.track == null) {
			throw new NullPointerException("You need to specify a valid track id");
		}
		this.points = this.trackDatabase.getTrackPoints(this.trackId);
		if (this.points == null || this.points.size()== 0) {
			throw new NullPointerException("You need to specify a valid track id");
		}

		// Step 1 - create the track remotely if it has no remote id yet.
		if(this.track.getRemoteID() == null) {
			// Both requests share one error listener, so one error field and one answered flag
			// serve both steps.
			this.trackUploadRequest = new TrackUploadRequest(this.track,	this.settings, this.trackResponseListener, this.errorListener,this.context,this.preferences);
	
			this.requestQueue.add(this.trackUploadRequest);
			
			// Blocks until one of the listeners has answered, or cancel() has run, and called
			// notifyAll on this task.
			synchronized (this) {
				while (!this.answered && !this.cancelled) this.wait();
			}
	
			// Cancellation is checked before error, so a cancelled task returns null even if a
			// failure was also recorded.
			if (this.cancelled) {
				return null;
			}
			if (this.error != null) {
				throw this.error;
			}
			
		}
		String remoteID;
		// A track that already has a remote id skips step 1 and reuses it. Otherwise the id comes
		// from the step-1 reply and is saved right away, so a later compute() for this track skips
		// step 1 even if the GPX upload fails.
		if(this.track.getRemoteID() != null){
			remoteID = this.track.getRemoteID();
		}else{
			remoteID = this.response.getString("id");
			this.track.setRemoteID(remoteID);
			this.track.writeToDatabase(this.trackDatabase.getWritableDatabase());
		}

		// Step 2 - build the GPX document and upload it
		GpxWriter writer = this.gpxWriter;
		writer.track = this.track;
		writer.points = this.points;
		// Clearing the reused builder keeps text from a previous run out of this document.
		writer.builder.setLength(0);

		// An app name X and version 2.0 give the creator "X for Android v2.0".
		String creator = writer.settings.getAppname() + " for Android v" + writer.versionName;

		writer.builder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?><gpx xmlns=\"http://www.topografix.com/GPX/1/1\" version=\"1.1\" creator=\"" + creator + "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd\">");

		writer.builder.append("<metadata>");
		writer.builder.append("<name>");
		writer.builder.append(XmlEscaper.escape(writer.track.getTitle()));
		writer.builder.append("</name>");
		// A null or empty description leaves out the desc element, while name and author are
		// always written through XmlEscaper.
		if(writer.track.getDescription() != null && (!writer.track.getDescription().isEmpty())){
			writer.builder.append("<desc>");
			writer.builder.append(XmlEscaper.escape(writer.track.getDescription()));
			writer.builder.append("</desc>");
		}
		writer.builder.append("<author>");
		writer.builder.append(XmlEscaper.escape(writer.authorName));
		writer.builder.append("</author>");

		// The metadata time is the track's start time, formatted by the same appendTime used for
		// each point.
		writer.appendTime(writer.track.getStartTime());

		writer.builder.append("</metadata>");

		writer.appendTrackSegment();

		writer.builder.append("</gpx>");

		// Dropping the writer's track and points once the document is built; the builder keeps the
		// text until toString below.
		writer.track = null;
		writer.points = null;

		String gpx = writer.builder.toString();
		// Every upload uses the same cache file name, and the file is removed after the GPX
		// request has answered or been cancelled.
		File gpxFile = new File(this.context.getCacheDir(), "temp.gpx");
		FileUtils.writeFile(gpxFile, gpx);

		// Reset so the wait below does not return at once on the step-1 answer.
		this.answered = false;
		this.gpxUploadRequest = new GpxUploadRequest(remoteID,gpxFile ,this.settings,this.gpxResponseListener,this.errorListener,this.context,this.preferences);
		this.requestQueue.add(gpxUploadRequest);

		synchronized (this) {
			while (!this.answered && !this.cancelled) this.wait();
		}

		// The file is deleted before the cancel, error and success outcomes are handled, so all
		// three remove it.
		gpxFile.delete();

		if (this.cancelled) {
			return null;
		}
		if (this.error != null) {
			throw this.error;
		}

		// Only a GPX upload with no error and no cancellation sets uploaded and saves the track.
		this.track.setUploaded(true);
		this.track.writeToDatabase(this.trackDatabase.getWritableDatabase());

		AnalyticsTracker tracker = this.settings.getAnalyticsTracker();
		// The elapsed time since compute() began, in milliseconds, becomes the event value; a
		// 4.2-second upload sends 4200.
		long end = SystemClock.elapsedRealtime();

		if (tracker != null) {
			tracker.send(new AnalyticsEventBuilder().setCategory("outdoorish").setValue(end - start).setAction("Upload Track").build());
		}

		AnalyticsEvents.trackEvent(this.settings.getAnalyticsTracker(), "Route Recorder", "Uploaded Recording",
				"");
		// A non-null result, which TaskCompletion hands to onSuccess.
		return remoteID;
	}

	@Override
	public void cancel() {
		// Set before the requests are cancelled, so a listener that answers meanwhile still leaves
		// compute() returning null.
		this.cancelled = true;

		if (this.trackUploadRequest != null) {
			this.trackUploadRequest.cancel();
		}
		if (this.gpxUploadRequest != null) {
			this.gpxUploadRequest.cancel();
		}
		// A cancelled request delivers no answer, so the waiting compute() is woken here.
		synchronized (this) {
			this.notifyAll();
		}
	}

	@Override
	public boolean isCancelled() {
		return this.cancelled;
	}

	
}
