package unnamed;
public class Peek { public static String of(Object o) { NearbyPoiSource s = (NearbyPoiSource) o; return " zoom=" + s.zoomLevel + " req=" + s.requesting + " last=" + s.listView.getLastVisiblePosition() + " first=" + s.listView.getFirstVisiblePosition() + " count=" + s.listView.getCount() + " h=" + s.listView.getHeight(); } }
