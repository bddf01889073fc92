package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fennovo.routerecorder.RecordingService;

/**
 * Posts the track update even when the request fails, so the update is not lost with the place.
 */
public final class ServiceErrorListener implements Response.ErrorListener {
    final RecordingService service;

    public ServiceErrorListener(RecordingService service) {
        this.service = service;
    }

    public final void onErrorResponse(VolleyError error) {
        RecordingService.postTrackUpdate(this.service);
    }
}
