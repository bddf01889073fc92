package unnamed;

public final class AnalyticsEvents {
  public static void trackShare(vr tracker, String app) {
    if(tracker != null) {
      tracker.a(new vn().a("Share").b("tapped").c(app).a());
    }
  }

  public static void trackLocateMe(vr tracker) {
    if(tracker != null) {
      tracker.a(new vn().a("Map View").b("tapped").c("locate me").a());
    }
  }

  public static void trackPoiMapToggle(vr tracker, String option) {
    if(tracker != null) {
      tracker.a(new vn().a("POI Map").b("toggle").c(option).a());
    }
  }

  public static void trackSelfRequest(vr tracker, long startTime, long endTime) {
    if(tracker != null) {
      tracker.a(new vp().b("sampleclient").a((endTime - startTime))
          .a("Self Request").a());
    }
  }

  public static void trackFavoritesChange(vr tracker, long startTime, long endTime,
      boolean success) {
    if(tracker != null) {
      if(success) {
        tracker.a(new vp().b("sampleclient").a(endTime - startTime)
            .a("Successfully changed favorites").a());
      } else {
        tracker.a(new vp().b("sampleclient").a(endTime - startTime)
            .a("Failed changing favorites").a());
      }
    }
  }

  public static void trackTimeout(vr tracker, String url) {
    if(tracker != null) {
      vn event = new vn().a("sampleclientError").b("timedout");
      if(url != null && !url.isEmpty()) event.c(url);
      tracker.a(event.a());
    }
  }

  public static void trackException(vr tracker, String message) {
    if(tracker != null) {
      tracker.a(message);
      tracker.a(new vm().a());
    }
  }

  public static void trackEvent(vr tracker, String category, String action,
      String label) {
    if(tracker != null) {
      tracker.a(new vn().a(category).b(action).c(label).a());
    }
  }

  public static void trackTiming(vr tracker, String category, String name,
      long value) {
    if(tracker != null) {
      tracker.a(new vp(category, name, value).a());
    }
  }

  public static void trackElevationToggle(vr tracker) {
    if(tracker != null) {
      tracker.a(new vn().a("Route").b("toggle").c("Elevation Profile").a());
    }
  }
}
