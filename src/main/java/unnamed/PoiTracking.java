/*
 * Sends a list event when a POI is picked, labelled dynamic or static by its source; nothing is
 * sent without a tracker.
 */
package unnamed;

public final class PoiTracking {

  // POI pick events
  public static void trackPoiSelected(AnalyticsTracker tracker, boolean dynamicPois) {
    // track event POI pick
    if(tracker != null) {
      tracker.send(new AnalyticsEventBuilder().setCategory("list").setAction("poi_selected").setLabel((dynamicPois) ? "dynamic": "static").build());
    }
  }
}
