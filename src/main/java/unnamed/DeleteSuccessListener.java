package unnamed;

import com.android.volley.Response;
import com.fennovo.routerecorder.tape.DeleteRouteTask;

public final class DeleteSuccessListener implements Response.Listener<String> {
	final DeleteRouteTask task;
	final TaskListener callback;

	public DeleteSuccessListener(DeleteRouteTask task, TaskListener callback) {
		this.task = task;
		this.callback = callback;
	}

	@Override
	public void onResponse(String response) {
		// Success is reported through onTaskSucceeded; the response content is ignored.
		callback.onTaskSucceeded();
	}
}
