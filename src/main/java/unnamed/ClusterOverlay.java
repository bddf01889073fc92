/*
 * Draws clusters as markers with their count painted over them, and zooms the map to a cluster's
 * bounds when it is tapped. Callers fill the overlay with addCluster, which only appends to
 * mItemList, then call repopulate so the base overlay sees the items. clearItems also empties the
 * list without repopulating. The overlay registers itself as its own gesture listener, so taps
 * reach onItemSingleTapUp, which casts items to ClusterMarkerItem. The cluster count and the
 * big-cluster threshold choose each marker image when it is added.
 */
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

import org.osmdroid.DefaultResourceProxyImpl;
import org.osmdroid.api.IMapController;
import org.osmdroid.api.IMapView;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.OverlayItem;
import org.osmdroid.views.safecanvas.ISafeCanvas;
import org.osmdroid.views.safecanvas.SafePaint;

/**
 * The cluster overlay draws all clusters on the map.
 */
public final class ClusterOverlay extends ItemizedIconOverlay<OverlayItem> implements
        ItemizedIconOverlay.OnItemGestureListener<OverlayItem> {

    // ===========================================================
    // Fields
    // ===========================================================
    private SettingsProvider settings;

    /**
     * Map whose controller and zoom level are changed by a tap; drawSafe also reads its
     * orientation.
     */
    private MapView mapView;

    /**
     * -1 means no tint; any other value is applied to markers as a multiply color filter in
     * drawSafe.
     */
    private int tintColor = -1;

    /**
     * Supplies scaledDensity, which turns the configured font size into pixels. For example, size
     * 12 at scaledDensity 3 gives 36 px.
     */
    private DisplayMetrics displayMetrics;

    /**
     * White, anti-aliased, center-aligned paint for the count label; its size is set again on
     * every draw.
     */
    private SafePaint textPaint;

    /**
     * Used in addCluster to load cluster images.
     */
    private Context context;

    // ===========================================================
    // Methods
    // ===========================================================

    @Override
    protected final OverlayItem createItem(int i) {
        // Assumes every entry in mItemList is a ClusterMarkerItem, as addCluster adds them.
        return (ClusterMarkerItem) mItemList.get(i);
    }

    /**
     * Zooms to fit the tapped cluster's bounding box and centers on it. An index outside mItemList
     * returns false, leaving the tap unhandled.
     */
    @Override
    public final boolean onItemSingleTapUp(int index, OverlayItem tappedItem) {
        boolean handled;
        if (index >= 0 && index < mItemList.size()) {
            ClusterMarkerItem item = (ClusterMarkerItem) mItemList.get(index);

            // Starting values are the opposite extremes, so the first corner sets both the minimum
            // and the maximum.
            int maxLatitude = Integer.MIN_VALUE;
            int minLatitude = Integer.MAX_VALUE;
            int maxLongitude = Integer.MIN_VALUE;
            int minLongitude = Integer.MAX_VALUE;
            BoundingBox box = item.getCluster().getBounds();
            // Two opposite corners are enough to find the box's extents. The min/max loop gives
            // the same result whichever corner holds the larger value.
            GeoPoint[] corners = {
                    new GeoPoint(box.north, box.east),
                    new GeoPoint(box.south, box.west)};
            int arrayIndex = 0;
            // The loop bound is only the corner count.
            for (int cornerCount = corners.length; arrayIndex < cornerCount; arrayIndex++) {
                GeoPoint geopoint = corners[arrayIndex];
                minLatitude = Math.min(geopoint.getLatitudeE6(), minLatitude);
                minLongitude = Math.min(geopoint.getLongitudeE6(), minLongitude);

                maxLatitude = Math.max(geopoint.getLatitudeE6(), maxLatitude);
                maxLongitude = Math.max(geopoint.getLongitudeE6(), maxLongitude);
            }

            // The zoom level is read before zoomToSpan so the check below can tell whether
            // zoomToSpan raised it.
            IMapController controller = mapView.getController();
            int zoom = mapView.getZoomLevel();
            // zoomToSpan() receives the absolute latitude and longitude spans of the box.
            controller.zoomToSpan(
                    Math.abs(minLatitude - maxLatitude),
                    Math.abs(minLongitude - maxLongitude));
            // If zoomToSpan() did not raise the zoom level, one level is added so selecting a cluster
            // always zooms in by at least one.
            if (zoom >= mapView.getZoomLevel())
                controller.setZoom(zoom + 1);
            // The center is the integer midpoint in microdegrees. For example, latitudes 52000000
            // and 52100000 give 52050000.
            controller.animateTo(new GeoPoint(
                    (maxLatitude + minLatitude) / 2,
                    (maxLongitude + minLongitude) / 2));
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    /**
     * Long presses are not consumed.
     */
    @Override
    public final boolean onItemLongPress(int index, OverlayItem item) {
        return false;
    }

    // ===========================================================
    // Constructor
    // ===========================================================

    public ClusterOverlay(Context context, MapView mapView,
                          SettingsProvider settings) {
        // The default marker is the cluster image loaded with a null resource. Each added item
        // later gets its own marker in addCluster.
        super(new ArrayList<OverlayItem>(),
                new BitmapDrawable(context.getResources(),
                                BitmapCacheManager.getInstance(context)
                                        .loadClusterImage(null, false)),
                        null, new DefaultResourceProxyImpl(context));
        this.displayMetrics = context.getResources().getDisplayMetrics();
        this.settings = settings;
        this.context = context;
        this.mapView = mapView;
        this.textPaint = new SafePaint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setARGB(0xff, 0xff, 0xff, 0xff);
        // Routes item taps and long presses to this object's handlers.
        mOnItemGestureListener = this;
        // populate runs once on the still empty list; items added later need repopulate.
        populate();
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    @Override
    public final int size() {
        // Returns 0 while mItemList is null.
        return mItemList == null ? 0 : mItemList.size();
    }

    /**
     * Snapping is disabled: this always returns false.
     */
    @Override
    public final boolean onSnapToItem(final int index, final int subIndex,
                           final Point point, final IMapView mapView) {
        return false;
    }

    /**
     * Draws each cluster's marker and then its count text; nothing is drawn on the shadow pass.
     */
    @Override
    protected final void drawSafe(final ISafeCanvas canvas, final MapView osmMapView,
                        final boolean shadow) {

        if (!shadow) {
            // The font size is recomputed every frame, so a settings change shows on the next
            // draw.
            textPaint.setTextSize(settings.getClusterFontSize()
                    * displayMetrics.scaledDensity);

            final Rect rect = new Rect();
            final Point point = new Point();
            final MapView.Projection projection = osmMapView.getProjection();
            // Walks from the last item down to index 0, so items earlier in the list are painted
            // over later ones.
            for (int index = this.mItemList.size() - 1; index >= 0; index--) {

                ClusterMarkerItem item = (ClusterMarkerItem) getItem(index);

                projection.toMapPixels(item.getPoint(), point);
                Drawable marker = item.getDrawable();
                if (marker == null) {
                    marker = mDefaultMarker;
                }
                if (tintColor != -1) {
                    marker.setColorFilter(tintColor, PorterDuff.Mode.MULTIPLY);
                }
                onDrawItem(canvas, item, point, mapView.getMapOrientation());
                // drawText's y is the baseline, so adding half the measured text height centers
                // the label roughly on the point. For example, 10 px tall text at y 200 is drawn
                // with its baseline at 205.
                textPaint.getTextBounds(item.getTitle(), 0, item.getTitle()
                        .length(), rect);
                canvas.drawText(item.getTitle(), point.x, point.y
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
        // The int arguments are microdegrees, as GeoPoint(int, int) expects.
        GeoPoint geopoint = new GeoPoint(latitudeE6, longitudeE6);
        // The title is the cluster count as text, which drawSafe paints over the marker.
        ClusterMarkerItem item = new ClusterMarkerItem(geopoint,
                "" + cluster.getCount(), "", cluster);
        // Counts below the threshold load the small image; counts equal to or above it load the
        // big one. For example, threshold 100 and count 100 select the big image.
        if (cluster.getCount() < settings.getBigClusterThreshold())
            item.setMarker(new BitmapDrawable(context.getResources(),
                    BitmapCacheManager.getInstance(context).loadClusterImage(
                            cluster.getResource(), false)));
        else
            item.setMarker(new BitmapDrawable(context.getResources(),
                    BitmapCacheManager.getInstance(context).loadClusterImage(
                            cluster.getResource(), true)));
        // The CENTER hotspot places the marker's middle on the cluster location, where the count
        // label is also centered.
        item.setMarkerHotspot(OverlayItem.HotspotPlace.CENTER);
        // Only appends. populate() is not called here; repopulate() does that.
        mItemList.add(item);
    }

    /**
     * Repopulates the overlay.
     */
    public final void repopulate() {
        // Must run after addCluster or clearItems before the base overlay reflects the change.
        populate();
    }

    /**
     * Clears all items.
     */
    public final void clearItems() {
        // Unlike MarkerCalloutOverlay.clearItems, this does not call populate().
        mItemList.clear();
    }
}
