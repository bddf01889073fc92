package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennovo.routerecorder.tape.DeleteRouteTask;

public final class DeleteErrorListener implements Response.ErrorListener {
	final DeleteRouteTask task;
	final TaskListener callback;

	public DeleteErrorListener(DeleteRouteTask task, TaskListener callback) {
		this.task = task;
		this.callback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ErrorMessages.reportError(error);
		// The error is reported first, then the task is handed back through onTaskFailed.
		callback.onTaskFailed(task);
	}

}
