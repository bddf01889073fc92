/*
 * Handles the POI menu action that downloads a route as a GPX file. accepts matches the action
 * string; execute gets the GPX URL from the settings' routes, queues it with the system
 * DownloadManager, then records the tap in analytics.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.fennovo.model.PointOfInterest;
import com.fennovo.settings.FennovoSettings;

public final class GpxDownloadAction implements PointOfInterestAction {
  private FennovoSettings settings;

  public GpxDownloadAction(FennovoSettings settings) {
    this.settings = settings;
  }

  @Override public boolean accepts(String action) {
    // The match ignores case.
    return action.equalsIgnoreCase("native://downloadGPX");
  }

  @Override public void execute(PointOfInterest poi, Context context) {
    String gpxUrl = settings.getRoutes().getGpxURL(poi.getResource(),
        poi.getRemoteId());

    // Download GPX
    DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(gpxUrl));
    // The title and description both use the POI title in the settings' language.
    request.setDescription(poi.getTitle(settings.getLanguage()));
    // The file is saved to the public Downloads directory under the POI id, so id 42 becomes
    // 42.gpx.
    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
        poi.getId() + ".gpx");
    request.setTitle(poi.getTitle(settings.getLanguage()));
    // This notification option exists only from API 11; older devices keep the default visibility.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
    }
    manager.enqueue(request);

    AnalyticsTracker tracker = this.settings.getAnalyticsTracker();
    // The event is sent right after the request is queued, not when the download finishes, and
    // only when a tracker is present.
    if(tracker != null)
      tracker.send(new AnalyticsEventBuilder().setCategory("POI Menu").setAction("tapped").setLabel("Download GPX").build());
  }
}
