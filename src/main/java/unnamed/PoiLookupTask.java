/*
 * Looks up one point of interest by a string key or a numeric id and blocks the calling thread
 * until an answer arrives. With a key, the task runs a local PointOfInterestQuery on the executor
 * and also queues a detailed PoiRequest. With only an id, it sends just the network request.
 * PoiTaskCallback raises resultCount and sets result or error under the task's monitor. The
 * response and error listeners are given the task as well. The wait ends when a result is set,
 * when every expected answer has arrived, or when cancel runs.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.fennovo.model.PointOfInterest;
import com.fennovo.settings.FennovoSettings;

import java.util.ArrayList;

public final class PoiLookupTask extends Task {

	private final TaskExecutor executor;
	private final Context context;
	private final FennovoSettings settings;
	private final RequestQueue queue;
	private final ResourceQuery resource;

	/**
	 * These fields are package-private so PoiTaskCallback can write them while holding the task's
	 * lock.
	 */
	PointOfInterest result;
	Exception error;

	private PoiRequest poiRequest;
	int resultCount;

	/**
	 * Blocks the calling thread until one of the listeners, or cancel, calls notifyAll on this
	 * object.
	 */
	private PointOfInterest awaitResult() throws Exception {
		if (resourceKey != null) {
			// expectedCount starts at 1 for the network request, and a key adds the local query,
			// so it becomes 2.
			expectedCount++;
			ArrayList<String> ids = new ArrayList<String>();
			ids.add(resourceKey);

			localQuery = PointOfInterestQuery.forIds(settings, resource, ids);
			executor.execute(localQuery, new PoiTaskCallback(this));
		}

		if (resourceKey != null) {
			// The String constructor of PoiRequest prefixes each key with "r_", while the int
			// constructor sends the bare id.
			poiRequest = new PoiRequest(settings, resource, successListener, errorListener, context, new String[] { resourceKey });
		} else {
			poiRequest = new PoiRequest(settings, resource, successListener, errorListener, context, new int[] { resourceId });
		}
		// With details required, the URL gets "&details=1".
		poiRequest.enableDetails();
		queue.add(poiRequest);

		// woken by the listeners once a result with contents arrived or all sources answered, or
		// by cancel
		synchronized (this) {
			// The loop re-checks its condition after each wake-up. Example: with a key,
			// expectedCount is 2; if the local query answers with a POI that has no contents,
			// resultCount is 1, so the thread waits on.
			while (result == null && resultCount < expectedCount && !cancelled) {
				wait();
			}
		}
		
		// An error from one source is ignored when another source produced a result.
		if (error != null && result == null) {
			throw error;
		}
		
		// The result can be null when every source answered without a usable POI or when the task
		// was cancelled.
		return result;
	}
	
	@Override public final Object compute() throws Exception {
		return awaitResult();
	}

	public PoiLookupTask(Context context, FennovoSettings settings, RequestQueue queue, TaskExecutor poiExecutor, String resourceName, String resourceKey) {
		this(context, settings, queue, poiExecutor, resourceName);
		// Field initialisers, such as resourceKey = null, run before this assignment, so the value
		// set here stays.
		this.resourceKey = resourceKey;
	}

	public PoiLookupTask(Context context, FennovoSettings settings, RequestQueue queue, TaskExecutor poiExecutor, String resourceName, int resourceId) {
		this(context, settings, queue, poiExecutor, resourceName);
		this.resourceId = resourceId;
	}

	private PoiLookupTask(Context context, FennovoSettings settings, RequestQueue queue, TaskExecutor poiExecutor, String resourceName) {
		this.context = context;
		this.settings = settings;
		this.queue = queue;
		this.executor = poiExecutor;
		// The named resource's usesRoutes setting decides whether responses are read as routes.
		resource = new ResourceQuery(resourceName, this.settings.getResource(resourceName).usesRoutes());
	}

	private PointOfInterestQuery localQuery;

	private boolean cancelled = false;
	private String resourceKey = null;
	private int resourceId = -1;

	@Override
	public final void cancel() {
		cancelled = true;
		
		if (localQuery != null) {
			localQuery.cancel();
		}
		if (poiRequest != null) {
			poiRequest.cancel();
		}
		// Cancelled sources never answer, so the waiting thread is woken here.
		synchronized (this) {
			notifyAll();
		}
	}

	@Override
	public final boolean isCancelled() {
		return cancelled;
	}

	/**
	 * Field initialisers run before any constructor body, so expectedCount and both listeners are
	 * set before awaitResult can run.
	 */
	int expectedCount = 1;

	private Listener<PoiListResponse> successListener = new PoiLookupResponseListener(this);

	private ErrorListener errorListener = new PoiLookupErrorListener(this);


}
