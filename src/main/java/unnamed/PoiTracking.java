package unnamed;

public final class PoiTracking {

  // POI pick events
  public static void trackPoiSelected(vr tracker, boolean dynamicPois) {
    // track event POI pick
    if(tracker != null) {
      tracker.a(
          new vn().a("list").b("poi_selected").c((dynamicPois) ? "dynamic": "static")
              .a());
    }
  }
}
