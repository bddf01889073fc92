/*
 * Builds and sends analytics hits through an AnalyticsTracker. Each static helper fills either an
 * event builder (category, action, label) or a timing builder (category, variable, value) with
 * fixed or caller-supplied fields, then hands the built hit to tracker.send. Every helper checks
 * the tracker for null first, so a caller without a tracker can call any of them and nothing is
 * sent. No state is kept between calls.
 */
package unnamed;

public final class AnalyticsEvents {
  public static void trackShare(AnalyticsTracker tracker, String app) {
    if(tracker != null) {
      tracker.send(new AnalyticsEventBuilder().setCategory("Share").setAction("tapped").setLabel(app).build());
    }
  }

  public static void trackLocateMe(AnalyticsTracker tracker) {
    if(tracker != null) {
      tracker.send(new AnalyticsEventBuilder().setCategory("Map View").setAction("tapped").setLabel("locate me").build());
    }
  }

  public static void trackPoiMapToggle(AnalyticsTracker tracker, String option) {
    if(tracker != null) {
      tracker.send(new AnalyticsEventBuilder().setCategory("POI Map").setAction("toggle").setLabel(option).build());
    }
  }

  /**
   * The timing value is endTime minus startTime, in whatever unit the caller measured both in; for
   * example, 1200 and 1450 give 250.
   */
  public static void trackSelfRequest(AnalyticsTracker tracker, long startTime, long endTime) {
    if(tracker != null) {
      tracker.send(new AnalyticsTimingBuilder().setCategory("sampleclient").setValue(endTime - startTime).setVariable("Self Request").build());
    }
  }

  /**
   * Success or failure only picks the variable name; the category and duration are the same in
   * both branches.
   */
  public static void trackFavoritesChange(AnalyticsTracker tracker, long startTime, long endTime,
      boolean success) {
    if(tracker != null) {
      if(success) {
        tracker.send(new AnalyticsTimingBuilder().setCategory("sampleclient").setValue(endTime - startTime).setVariable("Successfully changed favorites").build());
      } else {
        tracker.send(new AnalyticsTimingBuilder().setCategory("sampleclient").setValue(endTime - startTime).setVariable("Failed changing favorites").build());
      }
    }
  }

  /**
   * A null or empty url sends the event with no label; any other url becomes the label.
   */
  public static void trackTimeout(AnalyticsTracker tracker, String url) {
    if(tracker != null) {
      AnalyticsEventBuilder event = new AnalyticsEventBuilder().setCategory("sampleclientError").setAction("timedout");
      if(url != null && !url.isEmpty()) event.setLabel(url);
      tracker.send(event.build());
    }
  }

  /**
   * The message is not sent as an event field: it is set as the tracker's screen name, then an
   * empty screen view hit is sent.
   */
  public static void trackException(AnalyticsTracker tracker, String message) {
    if(tracker != null) {
      tracker.setScreenName(message);
      tracker.send(new ScreenViewBuilder().build());
    }
  }

  public static void trackEvent(AnalyticsTracker tracker, String category, String action,
      String label) {
    if(tracker != null) {
      tracker.send(new AnalyticsEventBuilder().setCategory(category).setAction(action).setLabel(label).build());
    }
  }

  /**
   * Category, name and value go straight to the builder's constructor instead of through setters.
   */
  public static void trackTiming(AnalyticsTracker tracker, String category, String name,
      long value) {
    if(tracker != null) {
      tracker.send(new AnalyticsTimingBuilder(category, name, value).build());
    }
  }

  public static void trackElevationToggle(AnalyticsTracker tracker) {
    if(tracker != null) {
      tracker.send(new AnalyticsEventBuilder().setCategory("Route").setAction("toggle").setLabel("Elevation Profile").build());
    }
  }
}
