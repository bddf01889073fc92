package unnamed;

import com.android.volley.Response;
import com.fennovo.routerecorder.RecordingService;

/**
 * Volley callback; the response must be a GeocodingResponse or the cast throws ClassCastException.
 */
public final class StartPlaceListener implements Response.Listener {
    final RecordingService service;

    public StartPlaceListener(RecordingService service) {
        this.service = service;
    }

    public final void onResponse(Object response) {
        GeocodingResponse places = (GeocodingResponse) response;
        RecordingService.setStartPlace(this.service, places);
    }
}
