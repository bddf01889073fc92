package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import com.fennovo.settings.SettingsProvider;

import java.util.ArrayList;

import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

/**
 * The cluster overlay draws all clusters on the map.
 */
public final class ClusterOverlay extends dag implements
        dak {

    // ===========================================================
    // Fields
    // ===========================================================
    private SettingsProvider settings;

    private MapView mapView;

    private int tintColor = -1;

    private DisplayMetrics displayMetrics;

    private dbe textPaint;

    private Context context;

    // ===========================================================
    // Methods
    // ===========================================================

    @Override
    protected final dat a(int i) {
        // Assumes every entry in k is a ClusterMarkerItem, as addCluster adds them.
        return (ClusterMarkerItem) k.get(i);
    }

    /**
     * Zooms to fit the cluster's bounding box and centres on it. An index out of range returns
     * false and changes nothing.
     */
    @Override
    public final boolean a(int i, Object view) {
        boolean flag;
        if (i >= 0 && i < k.size()) {
            ClusterMarkerItem item = (ClusterMarkerItem) k.get(i);

            // Min and max over both corners, so the box works whichever corner holds the larger
            // values.
            int maxLatitude = Integer.MIN_VALUE;
            int minLatitude = Integer.MAX_VALUE;
            int maxLongitude = Integer.MIN_VALUE;
            int minLongitude = Integer.MAX_VALUE;
            BoundingBox box = item.getCluster().getBoundingBox();
            GeoPoint[] corners = {
                    new GeoPoint(box.lat1, box.lon1),
                    new GeoPoint(box.lat2, box.lon2)};
            int arrayIndex = 0;
            // The local k shadows the item list. Here it is only the corner count.
            for (int k = corners.length; arrayIndex < k; arrayIndex++) {
                GeoPoint geopoint = corners[arrayIndex];
                minLatitude = Math.min(geopoint.a(), minLatitude);
                minLongitude = Math.min(geopoint.b(), minLongitude);

                maxLatitude = Math.max(geopoint.a(), maxLatitude);
                maxLongitude = Math.max(geopoint.b(), maxLongitude);
            }

            cwx controller = mapView.getController();
            int zoom = mapView.getZoomLevel();
            // b() receives the absolute latitude and longitude spans of the box.
            controller.b(
                    Math.abs(minLatitude - maxLatitude),
                    Math.abs(minLongitude - maxLongitude));
            // If b() did not raise the zoom level, one level is added so selecting a cluster
            // always zooms in by at least one.
            if (zoom >= mapView.getZoomLevel())
                controller.a(zoom + 1);
            // The centre is the integer mean of the extremes, e.g. 47000000 and 47100000 give
            // 47050000.
            controller.a(new GeoPoint(
                    (maxLatitude + minLatitude) / 2,
                    (maxLongitude + minLongitude) / 2));
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    // ===========================================================
    // Constructor
    // ===========================================================

    public ClusterOverlay(Context context, MapView mapView,
                          SettingsProvider settings) {
        // The default drawable is the non-big cluster image, anchored at its centre.
        super(new ArrayList<dat>(),
                a(new BitmapDrawable(context.getResources(),
                                BitmapCacheManager.getInstance(context)
                                        .loadClusterImage(null, false)),
                        dau.CENTER), new cwq(context));
        this.displayMetrics = context.getResources().getDisplayMetrics();
        this.settings = settings;
        this.context = context;
        this.mapView = mapView;
        this.textPaint = new dbe();
        // Counts are drawn in opaque white, centred and anti-aliased.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setARGB(0xff, 0xff, 0xff, 0xff);
        l = this;
        f();
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    @Override
    public final int a() {
        return k == null ? 0 : k.size();
    }

    /**
     * Always returns false, whatever the index or point.
     */
    @Override
    public final boolean a(final int index, final int subIndex,
                           final Point point) {
        return false;
    }

    /**
     * Nothing is drawn in the shadow pass.
     */
    @Override
    public final void a(final dbc canvas, final MapView osmMapView,
                        final boolean shadow) {

        if (!shadow) {
            // Recomputed each draw from settings, e.g. size 12 at scaledDensity 2.0 gives 24 px.
            textPaint.setTextSize(settings.getClusterFontSize()
                    * displayMetrics.scaledDensity);

            final Rect rect = new Rect();
            final Point point = new Point();
            final daf projection = osmMapView.getProjection_2();
            // Iterates from the last index down, so index 0 is drawn last and ends up on top.
            for (int index = this.k.size() - 1; index >= 0; index--) {

                ClusterMarkerItem item = (ClusterMarkerItem) b(index);

                projection.a(item.h(), point);
                Drawable marker = item.j();
                if (marker == null) {
                    marker = m;
                }
                if (tintColor != -1) {
                    marker.setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
                }
                a(canvas, item, point, mapView.getMapOrientation());
                // The baseline moves down by half the text height so the count sits vertically
                // centred on the marker point.
                textPaint.getTextBounds(item.f(), 0, item.f()
                        .length(), rect);
                canvas.a(item.f(), point.x, point.y
                        + rect.height() / 2, textPaint);
            }
        }
    }

    /**
     * Adds a cluster.
     *
     * @param latitudeE6  latitude
     * @param longitudeE6 longitude
     * @param cluster     cluster
     */
    public final void addCluster(int latitudeE6, int longitudeE6,
                                 Cluster cluster) {
        // The title is the count as text. Counts at or above getBigClusterThreshold get the big
        // image.
        GeoPoint geopoint = new GeoPoint(latitudeE6, longitudeE6);
        ClusterMarkerItem item = new ClusterMarkerItem(geopoint,
                "" + cluster.getCount(), "", cluster);
        if (cluster.getCount() < settings.getBigClusterThreshold())
            item.a(new BitmapDrawable(context.getResources(),
                    BitmapCacheManager.getInstance(context).loadClusterImage(
                            cluster.getResource(), false)));
        else
            item.a(new BitmapDrawable(context.getResources(),
                    BitmapCacheManager.getInstance(context).loadClusterImage(
                            cluster.getResource(), true)));
        item.a(dau.CENTER);
        // Only appends. f() is not called here; repopulate() does that.
        k.add(item);
    }

    /**
     * Repopulates the overlay.
     */
    public final void repopulate() {
        f();
    }

    /**
     * Clears all items.
     */
    public final void clearItems() {
        // Unlike MarkerCalloutOverlay.clearItems, this does not call f().
        k.clear();
    }
}
