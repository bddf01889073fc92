/*
 * Handles the geocoding response for the end of a recording; the raw response is cast to
 * GeocodingResponse, so a response of any other type throws before the service is changed.
 */
package unnamed;

import com.android.volley.Response;
import com.fennovo.routerecorder.RecordingService;

/**
 * Stores the end place first, so the posted update already contains it.
 */
public final class EndPlaceListener implements Response.Listener {
    final RecordingService service;

    public EndPlaceListener(RecordingService service) {
        this.service = service;
    }

    public final void onResponse(Object response) {
        GeocodingResponse places = (GeocodingResponse) response;
        RecordingService.setEndPlace(this.service, places);
        RecordingService.postTrackUpdate(this.service);
    }
}
