/*
 * Builds clusters for the visible map by querying points tile by tile. fetchClusters turns the
 * view's bounding box into a range of map tiles at the current zoom. It sends one
 * PointOfInterestQuery per tile through the TaskExecutor. Each tile's ClusterTileCallback adds to
 * the shared clusters, points and loadedTiles fields, and the last one to answer delivers the
 * lists and clears loading. Because of that flag, only one run is in flight at a time.
 */
package unnamed;

import android.graphics.Point;
import android.location.Location;

import com.fennovo.model.ResultPointOfInterest;
import com.fennovo.settings.SettingsProvider;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.util.TileSystem;
import org.osmdroid.views.MapView;

public class ClusterLoader {
    private static final String TAG = ClusterLoader.class.getSimpleName();
    private final MapView mapView;
    private final TaskExecutor requester;
    final SettingsProvider settings;
    /**
     * Holds pixel coordinates first, then is overwritten in place with the tile coordinates of the
     * view's north-west corner.
     */
    protected final Point topLeft = new Point();
    protected final Point bottomRight = new Point();
    /**
     * Set per run to the number of queries sent. ClusterTileCallback compares loadedTiles with it
     * to detect the last answer.
     */
    int tileCount;
    int loadedTiles;
    List<Cluster> clusters;
    List<ResultPointOfInterest> points;
    /**
     * Cleared only by ClusterTileCallback after the last tile of a run has been delivered.
     */
    boolean loading = false;
    private BoundingBoxE6 viewBox;

    public ClusterLoader(SettingsProvider settings, MapView mapView, TaskExecutor requester) {
        this.settings = settings;
        this.mapView = mapView;
        this.requester = requester;
    }

    public final void fetchClusters(List<ResourceQuery> filters, Location location, ClusterListener cb) {
        // A call made while a run is in flight is dropped, not queued.
        if (loading)
            return;

        // Returns before loading is set, so a null callback does not block later runs.
        if (cb == null)
            return;

        long startTime = System.currentTimeMillis();
        loading = true;
        // The zoom is read once, so every tile and every cluster of this run uses the same level.
        int zoom = this.mapView.getZoomLevel(true);
        this.viewBox = this.mapView.getBoundingBox();
        // The north-west corner goes to topLeft and the south-east corner to bottomRight, both as
        // pixel coordinates at this zoom.
        TileSystem.LatLongToPixelXY(this.viewBox.getLatNorthE6() / 1E6D, this.viewBox.getLonWestE6() / 1E6D, zoom, this.topLeft);
        TileSystem.LatLongToPixelXY(this.viewBox.getLatSouthE6() / 1E6D, this.viewBox.getLonEastE6() / 1E6D, zoom, this.bottomRight);
        TileSystem.PixelXYToTileXY(this.topLeft.x, this.topLeft.y, this.topLeft);
        TileSystem.PixelXYToTileXY(this.bottomRight.x, this.bottomRight.y, this.bottomRight);
        // Both tile ranges are inclusive. For example, x 10..12 and y 5..6 give (1+2)*(1+1) = 6
        // tiles and 6 queries.
        this.tileCount = ((1 + (this.bottomRight.x - this.topLeft.x)) * (1 + (this.bottomRight.y - this.topLeft.y)));
        this.loadedTiles = 0;
        // New lists each run, so lists already handed to a listener are not changed by the next
        // run.
        this.clusters = new ArrayList<Cluster>();
        this.points = new ArrayList<ResultPointOfInterest>();
        Point p = TileSystem.LatLongToPixelXY(48.186072000000003D, 16.355125000000001D, zoom, null);
        TileSystem.PixelXYToTileXY(p.x, p.y, null);

        // one query per visible tile; each result is collected by ClusterTileCallback
        for (int x = this.topLeft.x; x <= this.bottomRight.x; x++) {
            for (int y = this.topLeft.y; y <= this.bottomRight.y; y++) {
                // The corner of tile (x, y) and the corner of tile (x+1, y+1) span this tile. They
                // are converted to the two opposite lat/long corners.
                Point tileCorner = TileSystem.TileXYToPixelXY(x, y, null);
                Point nextTileCorner = TileSystem.TileXYToPixelXY(1 + x, 1 + y, null);
                GeoPoint corner = TileSystem.PixelXYToLatLong(tileCorner.x, tileCorner.y, zoom, null);
                GeoPoint oppositeCorner = TileSystem.PixelXYToLatLong(nextTileCorner.x, nextTileCorner.y, zoom, null);
                ArrayList<GeoPoint> bounds = new ArrayList<GeoPoint>();
                bounds.add(corner);
                bounds.add(oppositeCorner);
                // fromGeoPoints sorts the two corners into north, south, east and west edges.
                BoundingBoxE6 box = BoundingBoxE6.fromGeoPoints(bounds);
                // The bounds are passed as north, east, south, west in degrees. The callback
                // records the zoom and tile indices for the cluster it builds.
                this.requester.execute(PointOfInterestQuery.forBounds(this.settings, filters, box.getLatNorthE6()
                        / 1E6D, box.getLonEastE6() / 1E6D, box.getLatSouthE6() / 1E6D, box.getLonWestE6() / 1E6D, location),
                        new ClusterTileCallback(this, zoom, x, y, cb, startTime));
            }
        }
    }
}
