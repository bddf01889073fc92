package unnamed;

import android.graphics.Point;
import android.location.Location;

import com.fennovo.model.ResultPointOfInterest;
import com.fennovo.settings.SettingsProvider;

import java.util.ArrayList;
import java.util.List;

import org.osmdroid.util.BoundingBoxE6;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;

/**
 * Builds clusters on the device by querying each map tile in view separately. Used when the
 * cluster service cannot be reached.
 */
public class ClusterLoader {
    private static final String TAG = ClusterLoader.class.getSimpleName();
    private final MapView mapView;
    private final TaskExecutor requester;
    final SettingsProvider settings;
    protected final Point topLeft = new Point();
    protected final Point bottomRight = new Point();
    int tileCount;
    int loadedTiles;
    List<Cluster> clusters;
    List<ResultPointOfInterest> points;
    boolean loading = false;
    private BoundingBoxE6 viewBox;

    public ClusterLoader(SettingsProvider paramSettingsProvider, MapView paramMapView, TaskExecutor paramTaskExecutor) {
        this.settings = paramSettingsProvider;
        this.mapView = paramMapView;
        this.requester = paramTaskExecutor;
    }

    /**
     * Results reach cb only after every tile has answered.
     */
    public final void fetchClusters(List<QuerySpec> paramList, Location paramLocation, ClusterListener cb) {
        // A fetch already in progress ignores new calls. The flag is cleared only once all tiles
        // have answered.
        if (loading)
            return;

        if (cb == null)
            return;

        long startTime = System.currentTimeMillis();
        loading = true;
        int zoom = this.mapView.b(true);
        this.viewBox = this.mapView.getBoundingBox();
        MercatorProjection.toPixels(this.viewBox.b() / 1E6D, this.viewBox.e() / 1E6D, zoom, this.topLeft);
        MercatorProjection.toPixels(this.viewBox.c() / 1E6D, this.viewBox.d() / 1E6D, zoom, this.bottomRight);
        // The two corner points are reused: their pixel values are overwritten with tile indexes.
        TileCoordinates.pixelToTile(this.topLeft.x, this.topLeft.y, this.topLeft);
        TileCoordinates.pixelToTile(this.bottomRight.x, this.bottomRight.y, this.bottomRight);
        // Tiles covered, inclusive of both corners. For example, corners (3,5) and (4,7) give 2 *
        // 3 = 6 queries.
        this.tileCount = ((1 + (this.bottomRight.x - this.topLeft.x)) * (1 + (this.bottomRight.y - this.topLeft.y)));
        // Counters and result lists are replaced before any query runs, so every tile callback of
        // this fetch adds to fresh lists.
        this.loadedTiles = 0;
        this.clusters = new ArrayList<Cluster>();
        this.points = new ArrayList<ResultPointOfInterest>();
        Point p = MercatorProjection.toPixels(48.186072000000003D, 16.355125000000001D, zoom, null);
        TileCoordinates.pixelToTile(p.x, p.y, null);

        // one query per visible tile; each result is collected by ClusterTileCallback
        for (int x = this.topLeft.x; x <= this.bottomRight.x; x++) {
            for (int y = this.topLeft.y; y <= this.bottomRight.y; y++) {
                Point a = TileCoordinates.tileToPixel(x, y, null);
                Point b = TileCoordinates.tileToPixel(1 + x, 1 + y, null);
                GeoPoint p1 = MercatorProjection.fromPixels(a.x, a.y, zoom);
                GeoPoint p2 = MercatorProjection.fromPixels(b.x, b.y, zoom);
                ArrayList<GeoPoint> bounds = new ArrayList<GeoPoint>();
                bounds.add(p1);
                bounds.add(p2);
                // Query bounds span one whole tile, from its corner to the next tile's corner. E6
                // values are divided by 1E6, so 48123456 becomes 48.123456.
                BoundingBoxE6 box = BoundingBoxE6.a(bounds);
                this.requester.execute(PointOfInterestQuery.forBounds(this.settings, paramList, box.b()
                        / 1E6D, box.d() / 1E6D, box.c() / 1E6D, box.e() / 1E6D, paramLocation),
                        new ClusterTileCallback(this, zoom, x, y, cb, startTime));
            }
        }
    }
}
